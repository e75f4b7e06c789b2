/*
 * Lets the user choose how many minutes before a stop time to be alerted, then schedules a wake-up
 * alarm that posts a notification. createIntent puts the stop time and the two stop names into
 * extras, and onCreate reads them back. onCreate wires the circular seek bar to a
 * MinutesSeekListener and calls scheduleAlarm once, so alarmTime and the alert text are filled
 * before any menu action. Each seek change updates minutesBefore and runs scheduleAlarm again, so
 * alarmTime follows the latest choice. The save action builds the notification, wraps it in a
 * broadcast to TimerNotificationPublisher, hands it to AlarmManager for alarmTime and closes the
 * screen.
 */
package com.syrirex.busntourmataro.Assistida;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.devadvance.circularseekbar.CircularSeekBar;
import com.syrirex.busntourmataro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CircularTimerActivity extends AppCompatActivity {

    String origin;
    String destination;

    Context context;
    /**
     * Minutes subtracted from the stop time. It starts at 1, and MinutesSeekListener lifts a zero
     * setting back to 1.
     */
    int minutesBefore;
    TextView beforeText;
    TextView alertText;
    CircularSeekBar seekBar;

    /**
     * Alert moment from the last scheduleAlarm call whose time parsed. The save action reads it.
     */
    Calendar alarmTime;

    /**
     * The extra keys written here must match the ones read in onCreate. stopTime is parsed later
     * as an HH:mm string.
     */
    public static Intent createIntent(Context context, String stopTime, String origin, String destination){

        Intent intent = new Intent(context, CircularTimerActivity.class);
        intent.putExtra("horarioOrigen", stopTime);
        intent.putExtra("origenString", origin);
        intent.putExtra("destinoString", destination);
        return intent;
    }

    /**
     * Turns an HH:mm stop time into the next future moment that lies minutesBefore earlier, stores
     * it in alarmTime and shows it. The parsed value carries only the time of day, so its hour and
     * minute are copied onto a calendar set to now. Example: at 10:00 with time 10:03 and 5
     * minutes before, today's 09:58 is already past, so the alarm becomes tomorrow at 09:58 and
     * the "tomorrow" text is shown.
     */
    public void scheduleAlarm(final String time) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            Calendar calendar = Calendar.getInstance();
            Calendar cal = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(time));
            cal.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
            cal.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
            // Subtracting can cross midnight. 00:02 minus 5 gives yesterday's 23:57, which is
            // past, so the branch below moves it to today's 23:57.
            cal.add(Calendar.MINUTE, this.minutesBefore * (-1));
            if (cal.after(Calendar.getInstance())) {
                alarmTime = cal;
                String arrivalTime = dateFormat.format(cal.getTime());
                alertText.setText(context.getString(R.string.illalertyou) + " " + arrivalTime + "h");
            } else {
                // A moment equal to now does not count as after now, so it also moves to the next
                // day.
                cal.add(Calendar.DATE, 1);
                alarmTime = cal;
                String arrivalTime = dateFormat.format(cal.getTime());
                alertText.setText(context.getString(R.string.illalertyoutomorrow) + " " + arrivalTime + "h");
            }
        } catch (ParseException e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because MinutesSeekListener also reads it for string lookups.
        this.context = new ContextWrapper(this);
        setContentView(R.layout.activity_circulartimer);

        Intent intent = getIntent();
        // Strings are Serializable, so this cast works. A missing extra gives null.
        String stopTime = (String) intent.getSerializableExtra("horarioOrigen");
        this.origin = (String) intent.getSerializableExtra("origenString");
        this.destination = (String) intent.getSerializableExtra("destinoString");

        //seekBar
        this.minutesBefore = 1;
        this.beforeText = (TextView) findViewById(R.id.item_antes);
        this.alertText = (TextView) findViewById(R.id.item_avisare);
        this.beforeText.setText(String.valueOf(this.minutesBefore) + " " + this.context.getString(R.string.minbefore));
        this.seekBar = (CircularSeekBar) findViewById(R.id.circularSeekBar1);
        // The listener keeps the original stop time. Each progress change reschedules from it, not
        // from the already shifted alarm.
        this.seekBar.setOnSeekBarChangeListener(new MinutesSeekListener(this, stopTime));

        // Must run after alertText is looked up, because scheduleAlarm writes to it.
        scheduleAlarm(stopTime);

        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Status bar color on Lollipop and above
        if(Build.VERSION.SDK_INT >= 21 ) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.primaryDark));
        }

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
         //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.timer_items, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        switch(item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            case R.id.action_saveTimer:
                // The minute count in the text is minutesBefore at the moment of saving.
                String message = "Hey, your " + origin + "-" + destination + " bus will arrive in " + minutesBefore + " min!";

                Notification.Builder mBuilder = new Notification.Builder(this);
                mBuilder.setContentTitle("Bus n'Tour Mataró");
                mBuilder.setContentText(message);

                // Notifications can be any icon you want !!
                mBuilder.setSmallIcon(R.drawable.ic_logo);
                mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);

                Notification notification;
                // Below API 16 getNotification is used, because build is only available from that
                // level on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    notification = mBuilder.getNotification();
                else
                    notification = mBuilder.build();


                Intent notificationIntent = new Intent(this, TimerNotificationPublisher.class);
                // With the fixed id 1, a new alert replaces one that is still on screen.
                notificationIntent.putExtra(TimerNotificationPublisher.NOTIFICATION_ID, 1);
                notificationIntent.putExtra(TimerNotificationPublisher.NOTIFICATION, notification);
                // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent each time
                // and refreshes its extras. The alarm.set call below then replaces any alarm
                // pending for it.
                final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                final AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
                // RTC_WAKEUP fires at wall-clock time and wakes the device.
                // alarmTime is the moment from the last scheduleAlarm call.
                alarm.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);

                finish();
                break;
            default:
                // Any other item goes to the default handling, and its result is returned.
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }
}
