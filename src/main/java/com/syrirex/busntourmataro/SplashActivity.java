package com.syrirex.busntourmataro;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher screen: shows the logo while SplashTimerThread waits, and ends once MainActivity has
 * taken over.
 */
public final class SplashActivity extends Activity {

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new SplashTimerThread(this).start();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        finish();
    }
}
