/*
 * Receives the broadcast that CircularTimerActivity schedules through AlarmManager and posts the
 * Notification carried in its extras. The two key constants are shared with that activity, which
 * writes both extras.
 */
package com.syrirex.busntourmataro.Assistida;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimerNotificationPublisher extends BroadcastReceiver {
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        // Id 0 is used when the extra is missing. Posting with an id already on screen replaces
        // that notification.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        notificationManager.notify(id, notification);
    }
}
