/*
 * Handles a tap in the line chooser shown to premium users. Each of the eight line items draws
 * that line's stops and route on the map, numbered 1 to 8, through MapFragment.drawRoute.
 */
package com.syrirex.busntourmataro;

import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.gms.common.GooglePlayServicesUtil;

final class LineChooserListener implements DialogInterface.OnClickListener {
    final MapFragment f;

    LineChooserListener(final MapFragment f) {
        this.f = f;
    }

    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // playServicesStatus comes from MapFragment.onCreateView; 0 means Play services are
        // available, and only then does googleMap exist for drawRoute.
        if (f.playServicesStatus == 0) {
            switch (which) {
                case R.id.linea1: {
                    f.drawRoute(1);
                    break;
                }
                case R.id.linea2: {
                    f.drawRoute(2);
                    break;
                }
                case R.id.linea3: {
                    f.drawRoute(3);
                    break;
                }
                case R.id.linea4: {
                    f.drawRoute(4);
                    break;
                }
                case R.id.linea5: {
                    f.drawRoute(5);
                    break;
                }
                case R.id.linea6: {
                    f.drawRoute(6);
                    break;
                }
                case R.id.linea7: {
                    f.drawRoute(7);
                    break;
                }
                case R.id.linea8: {
                    f.drawRoute(8);
                    break;
                }
                // Any other item is ignored and the map stays as it was.
                default: {
                    break;
                }
            }
        } else {
            // Without Play services no line is drawn; the dialog for that status is shown if
            // getErrorDialog provides one.
            final Dialog dialog = GooglePlayServicesUtil.getErrorDialog(f.playServicesStatus, f.getActivity(), 0);
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
