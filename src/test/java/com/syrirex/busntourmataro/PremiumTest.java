/*
 * Follows the premium state through MainActivity. Unpaid, the app requests the express files and
 * keeps the buy item. Once a purchase is put by reflection into BillingProcessor's product cache,
 * reopening the home screen requests premium updates and removes that item. Calling
 * onProductPurchased then fetches and installs the premium database. The download helper reads the
 * request with a given id from the download manager as its description followed by its server
 * path.
 */
package com.syrirex.busntourmataro;

import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.maps.GoogleMap;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Premium: unpaid with no store here; paid only once this test puts the purchase in the billing cache. */
public class PremiumTest extends AppTest {

    @Test
    public void unpaidUsesExpressAndAPurchaseUnlocksAndInstallsPremium() throws Exception {
        MainActivity main = startWithTimetable();
        // Ids 0 and 1 are the two files the first launch asked for.
        assertEquals("Ciudad de Mataró express/AutobusesMataro.sqlite", download(main, 0));
        assertEquals("datos express/versionNumber.txt", download(main, 1));
        assertNotNull(menu(main).findItem(R.id.drawer_item_3));

        // What the library does on a purchase: it caches the product with Google's purchase data.
        Field cache = BillingProcessor.class.getDeclaredField("cachedProducts");
        cache.setAccessible(true);
        // cachedProducts is a private field of the billing library. Its put method takes the
        // product id, the purchase JSON and a signature. The JSON has purchaseState 0.
        Object products = cache.get(main.billingProcessor);
        Method put = products.getClass().getDeclaredMethod("put", String.class, String.class, String.class);
        put.setAccessible(true);
        put.invoke(products, MainActivity.PREMIUM, "{\"orderId\":\"GPA.1234\",\"productId\":\"" + MainActivity.PREMIUM
                + "\",\"purchaseTime\":1500000000000,\"purchaseState\":0,\"purchaseToken\":\"token\"}", "signature");

        // Reopening the home screen makes the app read the cache again, and it queues request 2
        // for the premium update file.
        open(main, R.id.nav_welcome);
        assertEquals("actualizaciones premium/versionNumber.txt", download(main, 2));
        // The buy item is gone and the download item stays.
        assertNull(menu(main).findItem(R.id.drawer_item_3));
        assertNotNull(menu(main).findItem(R.id.drawer_item_1));
        HostDownloadManager.completeAll(main);

        open(main, R.id.nav_map);
        GoogleMap map = ((MapFragment) screen(main)).googleMap;
        for (int i = 4; i < 8; i++) {
            MapTest.choose(main, R.id.linea1);
            assertFalse(map.markers.isEmpty());
            MapTest.choose(main, MapTest.LINES[i]);
            assertTrue(map.markers.isEmpty());
        }

        // The purchase callback is called directly with the cached details, and it queues requests
        // 3 and 4.
        main.onProductPurchased(MainActivity.PREMIUM, main.billingProcessor.getPurchaseTransactionDetails(MainActivity.PREMIUM));
        assertEquals("Ciudad de Mataró_a premium/AutobusesMataro.sqlite", download(main, 3));
        assertEquals("datos_a premium/versionNumber.txt", download(main, 4));
        HostDownloadManager.completeAll(main);
        assertEquals("Database updated", ShadowToast.getTextOfLatestToast());
        // After installation the downloaded database file is not left in the external Downloads
        // folder.
        assertFalse(new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "AutobusesMataro.sqlite").exists());
    }

    /** The description and the server path of a download the app asked the host for. */
    private static String download(MainActivity main, long id) {
        ShadowDownloadManager.ShadowRequest request = DatabaseDownloadTest.request(id);
        // The local test server's base is stripped, so only the path on the server remains.
        return request.getDescription() + " " + request.getUri().toString().replace("http://localhost:18089/", "");
    }

    private static Menu menu(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }
}
