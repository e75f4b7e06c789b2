/*
 * Runs the departure alert end to end: it picks an assisted route, opens the circular timer from
 * the result screen's fab, turns the dial to 15 minutes, saves, and then fires the scheduled alarm
 * by hand to read the notification it posts. The timer's alert line, the AlarmManager entry and
 * the notification text must all agree on 07:45 and 15 minutes. Because a started activity is only
 * recorded, each screen is built from the intent captured from the one before it.
 */
package com.syrirex.busntourmataro;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.view.MotionEvent;
import android.view.View;

import com.syrirex.busntourmataro.Assistida.CircularTimerActivity;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the departure alert, from the result's fab. */
public class DepartureAlertTest extends AppTest {

    /** Today or tomorrow, as the time is still to come or not. */
    static final String ALERT = "I'll alert you (tomorrow )?at ";

    /**
     * The departure is 08:00, so the default alert one minute earlier reads 07:59, and the ALERT
     * pattern lets the text carry "tomorrow " when that time has already passed today.
     */
    @Test
    public void seekBarSetsTheAlertThatSaveSchedulesAndPosts() throws Exception {
        MainActivity main = startWithTimetable();
        // Beach Club (Beach) from Station, 08:00.
        ResultadoPagerActivity result = Robolectric.buildActivity(ResultadoPagerActivity.class,
                AssistedRouteTest.chooseRoute(main, true, 1, 1, 1)).setup().get();
        result.findViewById(R.id.fab).performClick();
        // The fab click only records the intent. The timer is built from that intent so it
        // receives the route the result screen put in it.
        Intent timerIntent = shadowOf(result).getNextStartedActivity();
        CircularTimerActivity timer = Robolectric.buildActivity(CircularTimerActivity.class, timerIntent).setup().get();
        assertTrue(text(timer.findViewById(R.id.item_avisare)).matches(ALERT + "07:59h"));

        // A touch at the right of the dial is a quarter turn: 15 minutes.
        View dial = timer.findViewById(R.id.circularSeekBar1);
        // The event has down time, event time and meta state all 0. The x and y values are the
        // middle of the dial's right edge.
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dial.getWidth(), dial.getHeight() / 2f, 0));
        assertEquals("15 min before", text(timer.findViewById(R.id.item_antes)));
        // 08:00 minus the 15 minutes set on the dial gives 07:45.
        assertTrue(text(timer.findViewById(R.id.item_avisare)).matches(ALERT + "07:45h"));

        // Taken before saving, so the trigger time must be strictly later than this.
        long now = System.currentTimeMillis();
        shadowOf(timer).clickMenuItem(R.id.action_saveTimer);
        assertTrue(timer.isFinishing());
        ScheduledAlarm alarm = shadowOf((AlarmManager) timer.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals("07:45", new SimpleDateFormat("HH:mm").format(alarm.triggerAtTime));
        // 24 * 3600 * 1000 = 86,400,000 ms, so the alarm is the next 07:45, either today or
        // tomorrow, and never a past one.
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + 24 * 3600 * 1000);
        // Sending the alarm's PendingIntent stands in for the alarm going off. idle then runs the
        // main looper so the receiver can post the notification.
        alarm.operation.send();
        idle();
        Notification posted = shadowOf((NotificationManager) timer.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Hey, your Station-Beach bus will arrive in 15 min!", posted.extras.getString(Notification.EXTRA_TEXT));

        // Up is handled and leads to the result (Robolectric leaves the system's part undone).
        CircularTimerActivity again = Robolectric.buildActivity(CircularTimerActivity.class, timerIntent).setup().get();
        // This uses a fresh timer because the first one is finishing after the save. clickMenuItem
        // returns true only when the activity handles Up itself.
        assertTrue(shadowOf(again).clickMenuItem(android.R.id.home));
        assertEquals(ResultadoPagerActivity.class.getName(), NavUtils.getParentActivityIntent(again).getComponent().getClassName());
    }
}
