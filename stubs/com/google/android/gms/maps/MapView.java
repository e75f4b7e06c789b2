// Stand-in for the Google Maps view (a renderer, not to be had here): a plain view that owns one
// GoogleMap, which keeps what the app gives it. The map counts as loaded once the view is laid out.
// Only the calls the app makes.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (map.onMapLoadedCallback != null) {
            map.onMapLoadedCallback.onMapLoaded();
        }
    }

    public GoogleMap getMap() {
        return map;
    }
}
