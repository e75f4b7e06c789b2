/*
 * Runs the Welcome screen, which keeps the local timetable database in step with the server and
 * lists an RSS news feed. onCreateView sets context, premium and the premium or express dbUrl and
 * versionUrl pair, and every later method relies on them. onViewCreated then either fetches the
 * cloud version number into versionCloud.txt or, when no versionNumber.txt exists yet, downloads
 * the whole database; DatabaseDownloadReceiver installs that file through installDatabase. A
 * finished download described "actualizaciones" leads to checkForUpdate, which compares the two
 * version files in the app's external Downloads folder. The receivers reach the fragment through
 * its package-private fields.
 */
package com.syrirex.busntourmataro;

import android.app.DownloadManager;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.syrirex.busntourmataro.data.BusDatabaseHelper;
import com.syrirex.busntourmataro.data.SavedRoutesHelper;
import com.syrirex.busntourmataro.rss.FeedLoadTask;
import com.syrirex.busntourmataro.rss.RssFeedReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DatabaseFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * downloadManager is the one DatabaseDownloadReceiver queries, so it must be set before that
     * receiver is registered; updateDownloadManager is set for the cloud version check.
     */
    DownloadManager downloadManager, updateDownloadManager;
    ProgressBar progressBar;
    /**
     * The URL pair for the whole database and for its version number file, chosen in onCreateView
     * and switched to the express pair by initDatabaseDownload.
     */
    String dbUrl, versionUrl;
    /**
     * Wraps the activity for strings and file paths; the wrapped activity is what
     * DatabaseDownloadReceiver casts back to MainActivity when the fragment is no longer added.
     */
    ContextWrapper context;
    /**
     * Read from MainActivity.isPremiumUnlocked in onCreateView; it picks the menu and the URL
     * pair.
     */
    boolean premium;
    private View rootView;
    /**
     * Joins all lines with no separator, so a version file holding "12" and a newline reads as
     * "12". A missing or unreadable file is reported and yields what was read so far, an empty
     * string when nothing was.
     */
    private static String readFile(final File file) {
        final StringBuilder sb = new StringBuilder();
        try {
            final BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    /**
     * url is the local path of the finished download. A failed replace throws replaceDatabase's
     * Error, which handlers that catch Exception do not stop.
     */
    static void installDatabase(final DatabaseFragment f, final String url) {
        final BusDatabaseHelper mDBHelper = new BusDatabaseHelper(f.getActivity());
        mDBHelper.replaceDatabase(url);
        final Snackbar snackbar = Snackbar.make(f.getView(), f.context.getString(R.string.DatabaseUpdated), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.parseColor("#3CB371"));
        snackbar.show();
    }
    /**
     * Without a connection it only shows a red Snackbar and returns. Otherwise it queues the
     * database and its version file and registers a fresh DatabaseDownloadReceiver for completion
     * broadcasts.
     */
    final void downloadDatabase(final String dbUrl, final String versionUrl) {
        if (!isNetworkAvailable()) {
            final Snackbar snackbar = Snackbar.make(getView(), "Do you really have internet?", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(Color.parseColor("#DC143C"));
            snackbar.show();
            return;
        }
        final DatabaseDownloadReceiver broadcastReceiver = new DatabaseDownloadReceiver(this);
        final Snackbar snackbar = Snackbar.make(getView(), context.getString(R.string.DownloadingDatabase), Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.parseColor("#FFCC00"));
        snackbar.show();
        // Deleting the old version file first means checkForUpdate reads an empty version, and
        // onViewCreated finds no file, until the new one has been downloaded.
        this.deleteFile("versionNumber.txt");
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(dbUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // The receiver recognises the database by this description together with the id kept in
        // downloadId; the version request below uses "datos", which the receiver skips.
        request.setDescription("Ciudad de Mataró");
        request.setTitle("Base de datos");
        request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, "AutobusesMataro.sqlite");
        this.downloadManager = (DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // The id is stored before the receiver is registered, so no completion can reach it while
        // downloadId is still 0.
        broadcastReceiver.downloadId = this.downloadManager.enqueue(request);
        final DownloadManager.Request versionRequest = new DownloadManager.Request(Uri.parse(versionUrl));
        versionRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        versionRequest.setDescription("datos");
        versionRequest.setTitle("Base de datos");
        versionRequest.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, "versionNumber.txt");
        this.downloadManager = (DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        this.downloadManager.enqueue(versionRequest);
        // A new receiver for each call; each one unregisters itself once its own database download
        // reports back.
        this.getActivity().registerReceiver(broadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    /**
     * True as soon as any network reports CONNECTED; false when the ConnectivityManager or its
     * list is missing, or when nothing is connected.
     */
    private boolean isNetworkAvailable() {
        boolean connected = false;
        final NetworkInfo[] allNetworkInfo;
        final ConnectivityManager mgr = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null && (allNetworkInfo = mgr.getAllNetworkInfo()) != null) {
            for (int i = 0; i < allNetworkInfo.length; ++i) {
                if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    connected = true;
                    break;
                }
            }
        }
        return connected;
    }
    /**
     * Every download here is saved in the app's external Downloads folder. A missing file just
     * makes delete return false.
     */
    private boolean deleteFile(final String s) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), s).delete();
    }
    // Falls back to the express database.
    private void initDatabaseDownload() {
        // Writes a fixed value under DB_encryption_cache before switching to the express URLs;
        // commit writes synchronously.
        final SharedPreferences.Editor edit = this.getActivity().getSharedPreferences("com.syrirex.busntourmataro.DBDataCache", Context.MODE_PRIVATE).edit();
        edit.putString("DB_encryption_cache", "YOUR_DB_CACHE_KEY");
        edit.commit();
        dbUrl = context.getString(R.string.DBExpressURL);
        versionUrl = context.getString(R.string.versionNumberExpressUrl);
        // The fields are overwritten, so later menu downloads and update checks use the express
        // pair too.
        this.downloadDatabase(this.dbUrl, this.versionUrl);
    }
    // Downloads the database again when the cloud version is newer than the local one.
    static void checkForUpdate(final DatabaseFragment fragment) {
        final File externalFilesDir = fragment.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final String localVersion = readFile(new File(externalFilesDir, "versionNumber.txt"));
        // No local version, or one still empty: a download asked for meanwhile deleted it, and that one brings the newest timetable.
        if (localVersion.isEmpty()) {
            return;
        }
        // Otherwise both files must hold only an integer, or parseInt throws NumberFormatException. Local 7
        // and cloud 8 triggers a new download; 8 and 8 does nothing.
        if (Integer.parseInt(localVersion) < Integer.parseInt(readFile(new File(externalFilesDir, "versionCloud.txt")))) {
            // Uses the URL pair held now, which initDatabaseDownload may have switched to express.
            fragment.downloadDatabase(fragment.dbUrl, fragment.versionUrl);
        }
    }
    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        // Both menus send their items through onOptionsItemSelected.
        if (premium) {
            menuInflater.inflate(R.menu.opcionesbasedatospremium, menu);
        } else {
            menuInflater.inflate(R.menu.opcionesbasedatos, menu);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.fragment_1, viewGroup, false);
        // Created before anything else reads context; onViewCreated and the receivers depend on
        // it.
        context = new ContextWrapper(this.getActivity());
        this.setHasOptionsMenu(true);
        this.getActivity().setTitle(context.getString(R.string.Welcome));
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar1);
        progressBar.setIndeterminate(true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // The URL pair follows this flag, but onViewCreated still falls back to express if the
        // purchase is not confirmed.
        premium = ((MainActivity)this.getActivity()).isPremiumUnlocked();
        if (premium) {
            dbUrl = context.getString(R.string.DBPremiumURL);
            versionUrl = context.getString(R.string.versionNumberPremium);
        } else {
            dbUrl = context.getString(R.string.DBExpressURL);
            versionUrl = context.getString(R.string.versionNumberExpressUrl);
        }
        return rootView;
    }
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Downloads the database again with the current URL pair.
            case R.id.drawer_item_1: {
                this.downloadDatabase(this.dbUrl, this.versionUrl);
                return true;
            }
            case R.id.drawer_item_2: {
                // Deletes every row of the saved routes table ZRUTA; the table itself stays.
                final SavedRoutesHelper mDbHelper = new SavedRoutesHelper(this.getActivity());
                final SQLiteDatabase writableDatabase = mDbHelper.getWritableDatabase();
                writableDatabase.execSQL("delete from ZRUTA");
                writableDatabase.close();
                return true;
            }
            // Starts the purchase flow for the premium product through MainActivity's billing
            // processor.
            case R.id.drawer_item_3: {
                ((MainActivity)this.getActivity()).billingProcessor.purchase(this.getActivity(), "com.syrirex.busntourmataro.premium");
                return true;
            }
            // Asks the billing processor to reload the purchases already owned.
            case R.id.drawer_item_4: {
                ((MainActivity)this.getActivity()).billingProcessor.loadOwnedPurchasesFromGoogle();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        if (this.isNetworkAvailable()) {
            final File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // A version file means a database was installed before, so only the cloud version
            // number is fetched; without one the whole database is downloaded.
            if (new File(externalFilesDir, "versionNumber.txt").exists()) {
                // Cleared first so the new cloud number is saved under this exact name for the
                // comparison in checkForUpdate.
                this.deleteFile("versionCloud.txt");
                final BroadcastReceiver broadcastReceiver = new UpdateDownloadReceiver(this);
                final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionUrl));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setDescription("actualizaciones");
                request.setTitle("Base de datos");
                // Hidden from notifications: this check runs in the background on each online
                // visit.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, "versionCloud.txt");
                this.updateDownloadManager = (DownloadManager)this.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // Registered before enqueue, so the completion cannot arrive before a receiver
                // listens.
                this.getActivity().registerReceiver(broadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                this.updateDownloadManager.enqueue(request);
            } else {
                this.downloadDatabase(this.dbUrl, this.versionUrl);
            }
            // The flag alone is not enough: the purchase record must be found and its responseData
            // must hold purchaseState 0.
            if (premium) {
                // Without a confirmed premium purchase the express database is used.
                final TransactionDetails purchase = ((MainActivity)this.getActivity()).billingProcessor.getPurchaseTransactionDetails("com.syrirex.busntourmataro.premium");
                if (purchase == null) {
                    // No purchase record, so the express database is fetched; this download can
                    // follow the one started above.
                    this.initDatabaseDownload();
                } else {
                    try {
                        // optInt returns 1 when purchaseState is missing, so {"purchaseState":0}
                        // keeps the premium URLs while {"purchaseState":1} or {} fall back to
                        // express. Unparseable data leaves the premium URLs in place.
                        if (new JSONObject(purchase.purchaseInfo.responseData).optInt("purchaseState", 1) != 0) {
                            this.initDatabaseDownload();
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }
            // The feed loads on each online visit; FeedLoadCallback fills recyclerView and hides
            // the progress bar.
            final RssFeedReader feedReader = new RssFeedReader(context.getString(R.string.FeedsUrl), new FeedLoadCallback(this));
            new FeedLoadTask(feedReader).execute();
        } else {
            // Offline, no download or feed is started; the spinner is hidden and a short toast is
            // shown.
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this.getActivity(), R.string.Doyoureallyhaveinternet, Toast.LENGTH_SHORT).show();
        }
    }
}
