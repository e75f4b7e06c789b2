package com.syrirex.busntourmataro;

import android.content.Intent;

final class SplashTimerThread
extends Thread
{
    final SplashActivity activity;

    SplashTimerThread(SplashActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // This runs off the UI thread, so the 3-second wait does not block drawing. An
        // interruption only cuts the wait short, because finally still starts MainActivity.
        try
        {
            // Our SplashScreen will be displayed for 3 seconds
            sleep(3000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Then we will load our second activity
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        }
    }
}
