/*
 * Passes circular seek bar moves to CircularTimerActivity. Each progress value becomes the
 * activity's minutesBefore, the "minutes before" label is rewritten, and the alarm is recomputed
 * from the stop time given at construction. Progress 0 is lifted to 1, so a zero setting still
 * alerts one minute early.
 */
package com.syrirex.busntourmataro.Assistida;

import com.devadvance.circularseekbar.CircularSeekBar;
import com.syrirex.busntourmataro.R;

final class MinutesSeekListener
    extends NoOpSeekListener
{

    final CircularTimerActivity activity;
    final String time;

    MinutesSeekListener(CircularTimerActivity activity, String time)
    {
        super();
        this.activity = activity;
        this.time = time;
    }

    @Override
    public final void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser)
    {
        // At least one minute before
        if(progress == 0) {
            activity.minutesBefore = progress+1;
            activity.beforeText.setText(String.valueOf(activity.minutesBefore) + " " + activity.context.getString(R.string.minbefore));
            activity.scheduleAlarm(time);
        } else {
            activity.minutesBefore = progress;
            activity.beforeText.setText(String.valueOf(activity.minutesBefore) + " " + activity.context.getString(R.string.minbefore));
            activity.scheduleAlarm(time);
        }
    }
}
