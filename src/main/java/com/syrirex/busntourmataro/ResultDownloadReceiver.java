/*
 * On each download-complete broadcast, looks the download up in MainActivity's download manager
 * and, when it succeeded and its description is "Ciudad de Mataró_a", passes its local file path
 * to MainActivity.installDatabase.
 */
package com.syrirex.busntourmataro;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

final class ResultDownloadReceiver extends BroadcastReceiver {
    final MainActivity activity;
    ResultDownloadReceiver(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final Bundle extras = intent.getExtras();
        final DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
        final Cursor cursor = activity.downloadManager.query(query);
        // An id unknown to this manager gives an empty cursor and is skipped, as are downloads
        // that did not succeed.
        if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("status")) == DownloadManager.STATUS_SUCCESSFUL) {
            final String description = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
            // The "datos_a" version file is skipped, and so is any description other than "Ciudad
            // de Mataró_a".
            if (!description.equals("datos_a")) {
                if (description.equals("Ciudad de Mataró_a")) {
                    activity.installDatabase(cursor.getString(cursor.getColumnIndex("local_filename")));
                }
            }
        }
        cursor.close();
    }
}
