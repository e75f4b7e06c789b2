/*
 * The app's download receiver can query while handling DOWNLOAD_COMPLETE and find the request
 * already marked successful or failed, with its local path. That works because completeAll sets
 * the status before broadcasting, and query reads the status, description and destination from the
 * same recorded requests.
 */
package com.syrirex.busntourmataro;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's DownloadManager: Robolectric's records the requests; this one also fetches
 * them into their destination, answers queries with status, description and local_filename, and
 * sends DOWNLOAD_COMPLETE.
 */
@Implements(DownloadManager.class)
public class HostDownloadManager extends ShadowDownloadManager {

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        // The four column names are the ones the app reads from a DownloadManager cursor. Each id
        // that has a request becomes one row, and unknown ids are left out.
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "status", "description", "local_filename"});
        for (long id : ((ShadowQuery) Shadow.extract(query)).getIds()) {
            DownloadManager.Request request = getRequest(id);
            if (request != null) {
                ShadowRequest shadow = Shadow.extract(request);
                cursor.addRow(new Object[] {id, shadow.getStatus(), shadow.getDescription(),
                        shadow.getDestination().getPath()});
            }
        }
        return cursor;
    }

    /** Fetches each request not fetched yet and tells the app; returns how many there were. */
    static int completeAll(Context context) throws Exception {
        HostDownloadManager manager = Shadow.extract(context.getSystemService(Context.DOWNLOAD_SERVICE));
        int done = 0;
        // The bound is read again on every pass, so requests the receiver enqueues during idle are
        // fetched in the same call. Scanning from 0 through the count inclusive covers the first
        // id whichever it is, and ids with no request are skipped.
        for (long id = 0; id <= manager.getRequestCount(); id++) {
            ShadowRequest request = manager.getRequest(id) == null ? null : Shadow.extract(manager.getRequest(id));
            // Requests that are already finished are skipped, so a later call fetches and counts
            // only the new ones.
            if (request == null || request.getStatus() == DownloadManager.STATUS_SUCCESSFUL || request.getStatus() == DownloadManager.STATUS_FAILED) {
                continue;
            }
            File file = new File(request.getDestination().getPath());
            // The destination folder may not exist yet.
            file.getParentFile().mkdirs();
            // The request's URI is opened over real HTTP, so the test server must be serving the
            // file.
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (java.io.IOException e) {
                request.setStatus(DownloadManager.STATUS_FAILED);
            }
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            // Running the main looper lets the receiver handle this completion before the next
            // request is fetched.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            done++;
        }
        return done;
    }
}
