package com.syrirex.busntourmataro.Assistida;

import com.syrirex.busntourmataro.R;

final class MinutesSeekListener
    extends NoOpSeekListener
{

    final CircularTimerActivity activity;
    final String time;

    MinutesSeekListener(CircularTimerActivity circulartimeractivity, String s)
    {
        super();
        activity = circulartimeractivity;
        time = s;
    }

    /**
     * Maps the seek value to minutesBefore with 0 raised to 1, then updates the label and
     * recomputes the alarm. Example: 0 gives 1 and 7 gives 7.
     */
    @Override
    public final void a(int i)
    {
        // At least one minute before
        if(i == 0) {
            activity.minutesBefore = i+1;
            activity.beforeText.setText(String.valueOf(activity.minutesBefore) + " " + activity.context.getString(R.string.minbefore));
            activity.scheduleAlarm(time);
        } else {
            activity.minutesBefore = i;
            activity.beforeText.setText(String.valueOf(activity.minutesBefore) + " " + activity.context.getString(R.string.minbefore));
            activity.scheduleAlarm(time);
        }
    }
}
