// Stand-in for Google Play services (a host program on the device, not to be had here): only the
// calls the app makes. Play services count as present, so the maps screens run.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /** 0 is the success status that the app's callers check for. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    /** No error is ever reported here, so there is no dialog to offer. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
