/*
 * Starts the app with its timetable, chooses a route in the assisted picker and opens the result
 * pager with it. It then checks the pager's text, the stop markers put on the map and the camera
 * box fitted round them.
 */
package com.syrirex.busntourmataro;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/** Job 8: the result of a route chosen in the assisted picker. */
public class RouteResultTest extends AppTest {

    @Test
    public void resultShowsTheRouteAndFitsTheMapToItsStops() throws Exception {
        MainActivity main = startWithTimetable();
        // Beach Club (Beach) from Station, 08:00.
        ResultadoPagerActivity result = Robolectric.buildActivity(ResultadoPagerActivity.class,
                AssistedRouteTest.chooseRoute(main, true, 1, 1, 1)).setup().get();
        idle();
        assertEquals("Station Beach 08:00h - 08:40h 1 Weekdays", text(result.findViewById(R.id.pager)));

        List<String> markers = new ArrayList<>();
        // The stub map keeps markers in the order they were added, so the expected list checks
        // that order too.
        for (MarkerOptions marker : result.googleMap.markers) {
            markers.add(marker.getTitle() + " " + marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        assertEquals(asList("Station 41.538,2.444", "Beach 41.534,2.452", "Beach Club 41.5336,2.4527"), markers);
        CameraUpdate camera = result.googleMap.camera;
        // The box is the extremes of the three markers: south 41.5336 and east 2.4527 come from
        // Beach Club, and west 2.444 and north 41.538 come from Station.
        assertEquals(asList(41.5336, 2.444, 41.538, 2.4527), asList(camera.bounds.southwest.latitude,
                camera.bounds.southwest.longitude, camera.bounds.northeast.latitude, camera.bounds.northeast.longitude));
    }
}
