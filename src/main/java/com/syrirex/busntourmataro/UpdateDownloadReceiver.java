package com.syrirex.busntourmataro;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

/**
 * Receives the finished "actualizaciones" download of the cloud version file and starts the
 * version comparison. Other downloads are left to DatabaseDownloadReceiver.
 */
final class UpdateDownloadReceiver extends BroadcastReceiver {
    final DatabaseFragment f;
    UpdateDownloadReceiver(final DatabaseFragment f) {
        this.f = f;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
        final Cursor cursor = f.updateDownloadManager.query(query);
        if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("status")) == DownloadManager.STATUS_SUCCESSFUL
                && cursor.getString(cursor.getColumnIndex("description")).equals("actualizaciones")) {
            // One check for each visit to Welcome: a Welcome that was left checks again on the next visit.
            context.unregisterReceiver(this);
            if (f.isAdded()) {
                DatabaseFragment.checkForUpdate(f);
            }
        }
        cursor.close();
    }
}
