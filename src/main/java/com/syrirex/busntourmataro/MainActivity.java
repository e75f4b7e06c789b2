/*
 * Runs the drawer-driven app shell. onCreate wires the toolbar, drawer and billing client, and on
 * a fresh start shows the database screen. A drawer pick closes the drawer and posts a
 * DatabaseCheckRunnable for that item. A route from the picker is stored in ZRUTA, then opened in
 * ResultadoPagerActivity. A premium purchase deletes the stored version file, queues the premium
 * database and version file, and registers a ResultDownloadReceiver holding this activity.
 * downloadManager must be set before download() runs, which onProductPurchased ensures by
 * assigning it first.
 */
package com.syrirex.busntourmataro;

import android.app.DownloadManager;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.syrirex.busntourmataro.data.BusDatabaseHelper;
import com.syrirex.busntourmataro.data.MisRutaItem;
import com.syrirex.busntourmataro.data.SavedRoutesHelper;

import java.io.File;

/**
 * Hosts the four screens behind the navigation drawer, the billing client and the premium
 * database download. Opens on the news and database screen.
 */
public final class MainActivity extends AppCompatActivity implements RouteSelectedListener,
        RouteMarker, BillingProcessor.IBillingHandler, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Product id queried by isPremiumUnlocked.
     */
    static final String PREMIUM = "com.syrirex.busntourmataro.premium";
    /**
     * Created in onCreate and released in onDestroy, so it is usable only between the two.
     */
    BillingProcessor billingProcessor;
    /**
     * Null until onProductPurchased assigns it; download() dereferences it, so any call to
     * download() must come after that assignment.
     */
    DownloadManager downloadManager;
    private DrawerLayout drawerLayout;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Kept in a field because onNavigationItemSelected needs it to close the drawer and to
        // post the screen switch.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ((NavigationView) findViewById(R.id.navigation_view)).setNavigationItemSelectedListener(this);
        // The constructor sets the path that BusDatabaseHelper.databaseExists looks in.
        new BusDatabaseHelper(this);
        // The licence key stays a placeholder: purchases are checked by the store.
        billingProcessor = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
        // A null bundle means a fresh start; on recreation the FragmentManager restores the screen
        // that was showing, and replacing it here would throw that screen away.
        if (savedInstanceState == null) {
            showFragment(R.id.nav_welcome);
        }
    }

    @Override
    protected final void onDestroy() {
        // The billing client is released before super.onDestroy, while the activity is still a
        // valid context.
        billingProcessor.release();
        super.onDestroy();
    }

    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // handleActivityResult returns true when the result belonged to the billing flow; only
        // other results reach super and, through it, the fragments.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onNavigationItemSelected(final MenuItem item) {
        drawerLayout.closeDrawers();
        // Posting to the drawer's queue runs the check after this click event returns, while the
        // drawer is already closing; returning true keeps the item shown as selected.
        drawerLayout.post(new DatabaseCheckRunnable(this, item));
        return true;
    }

    final void showFragment(final int itemId) {
        final Fragment fragment;
        // Any id not listed here, nav_welcome included, falls to the default; for example
        // showFragment(R.id.nav_welcome) from onCreate yields a DatabaseFragment.
        switch (itemId) {
            case R.id.nav_assisted_route:
                fragment = new AssistedRouteFragment();
                break;
            case R.id.nav_my_trips:
                fragment = new RoutesFragment();
                break;
            case R.id.nav_map:
                fragment = new MapFragment();
                break;
            default:
                fragment = new DatabaseFragment();
                break;
        }
        // replace drops whatever screen R.id.content held; commit is applied later on the main
        // thread, not during this call.
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    final boolean isPremiumUnlocked() {
        return billingProcessor.isPurchased(PREMIUM);
    }

    /**
     * path is the downloaded file handed to BusDatabaseHelper.replaceDatabase; the toast is shown
     * after that call returns.
     */
    final void installDatabase(final String path) {
        new BusDatabaseHelper(this).replaceDatabase(path);
        Toast.makeText(this, R.string.DatabaseUpdated, Toast.LENGTH_LONG).show();
    }

    /**
     * A route chosen in the assisted picker (save true) is saved into ZRUTA first; a saved one is
     * only shown again.
     */
    @Override
    public final void onTimeTableSelected(final MisRutaItem route, final boolean save) {
        // With save false the route already carries its ZRUTA id and is only shown again.
        if (save) {
            final ContentValues values = new ContentValues();
            values.put("ZBLOQUE", route.travelType);
            values.put("ZDESTINOPDI", route.pdi);
            values.put("ZOBSOLETE", route.obsolete);
            values.put("ZDESTINO", route.stopId);
            values.put("ZDIA", route.dayId);
            values.put("ZDIRECCION", route.direction);
            values.put("ZHORARIODESTINO", route.arrivalTime);
            values.put("ZHORARIOORIGEN", route.departureTime);
            values.put("ZLINEA", route.lineId);
            values.put("ZORIGEN", route.originId);
            values.put("ZPDI", route.pdiId);
            values.put("ZLINEASTRING", route.lineName);
            values.put("ZPDISTRING", route.description);
            values.put("ZORIGENSTRING", route.originName);
            values.put("ZDESTINOSTRING", route.stopName);
            values.put("ZDIASTRING", route.dayName);
            final SQLiteDatabase db = new SavedRoutesHelper(this).getWritableDatabase();
            // insert returns the new row id, or -1 if the insert fails; the id is stored in the
            // route so the result screen gets it with the rest.
            route.id = (int) db.insert("ZRUTA", null, values);
            db.close();
        }
        // MisRutaItem is Serializable, so the route travels whole as the "ruta" extra that
        // ResultadoPagerActivity reads.
        startActivity(new Intent(this, ResultadoPagerActivity.class).putExtra("ruta", route));
    }

    /**
     * The premium database and its version file come with "_a" descriptions, which only
     * ResultDownloadReceiver acts on.
     */
    @Override
    public final void onProductPurchased(final String productId, final TransactionDetails details) {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Removing the stored version file leaves its name free for the premium version file
        // queued two lines below.
        new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "versionNumber.txt").delete();
        download(getString(R.string.DBPremiumURL), "Ciudad de Mataró_a", "AutobusesMataro.sqlite");
        download(getString(R.string.versionNumberPremium), "datos_a", "versionNumber.txt");
        // ACTION_DOWNLOAD_COMPLETE fires for every finished download, so this receiver also hears
        // downloads it did not queue.
        registerReceiver(new ResultDownloadReceiver(this), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Each file goes to the app's own external Downloads folder under the given name, titled "Base
     * de datos".
     */
    private void download(final String url, final String description, final String fileName) {
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription(description);
        request.setTitle("Base de datos");
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
        downloadManager.enqueue(request);
    }

    /**
     * Restored purchases need no action here: premium status is read on demand through
     * isPremiumUnlocked.
     */
    @Override
    public final void onPurchaseHistoryRestored() {
    }

    /**
     * Billing errors are ignored, so a failed purchase leaves the app as it was.
     */
    @Override
    public final void onBillingError(final int errorCode, final Throwable error) {
    }

    @Override
    public final void onBillingInitialized() {
    }
}
