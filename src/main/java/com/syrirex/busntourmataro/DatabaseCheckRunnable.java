/*
 * When run, opens the screen for the chosen menu item only if the local bus database exists;
 * otherwise it shows a long toast saying no database was found and stays on the current screen.
 */
package com.syrirex.busntourmataro;

import android.view.MenuItem;
import android.widget.Toast;

import com.syrirex.busntourmataro.data.BusDatabaseHelper;

final class DatabaseCheckRunnable implements Runnable {
    final MainActivity activity;
    final MenuItem item;

    DatabaseCheckRunnable(final MainActivity activity, final MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        if (BusDatabaseHelper.databaseExists()) {
            activity.showFragment(item.getItemId());
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.noDatabasefound, Toast.LENGTH_LONG).show();
        }
    }
}
