package com.syrirex.busntourmataro;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

/**
 * Acts only on successful downloads whose description matches a known request, and installs only
 * its own timetable download. Ids unknown to the fragment's manager give an empty cursor and are
 * skipped.
 */
final class DatabaseDownloadReceiver extends BroadcastReceiver {
    final DatabaseFragment f;
    // The timetable download that this receiver installs, set by downloadDatabase.
    long downloadId;
    DatabaseDownloadReceiver(final DatabaseFragment f) {
        this.f = f;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final long id = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
        final DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        final Cursor cursor = f.downloadManager.query(query);
        if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("status")) == DownloadManager.STATUS_SUCCESSFUL) {
            final String description = cursor.getString(cursor.getColumnIndex("description"));
            // The version file needs no handling of its own.
            if (!description.equals("datos")) {
                if (description.equals("Ciudad de Mataró")
                        && id == downloadId) {
                    // This is the path DownloadManager wrote to, and it becomes the new database.
                    final String localFile = cursor.getString(cursor.getColumnIndex("local_filename"));
                    // A Welcome that was left meanwhile has no activity: MainActivity installs it then.
                    if (f.isAdded()) {
                        DatabaseFragment.installDatabase(f, localFile);
                    } else {
                        ((MainActivity) f.context.getBaseContext()).installDatabase(localFile);
                    }
                } else if (description.equals("actualizaciones")) {
                    DatabaseFragment.checkForUpdate(f);
                }
            }
        }
        cursor.close();
        // Its own timetable download is back, done or failed: each download registers its own receiver.
        if (id == downloadId) {
            context.unregisterReceiver(this);
        }
    }
}
