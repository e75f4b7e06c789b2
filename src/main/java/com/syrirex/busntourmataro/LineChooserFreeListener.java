package com.syrirex.busntourmataro;

import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.gms.common.GooglePlayServicesUtil;

final class LineChooserFreeListener implements DialogInterface.OnClickListener {
    final MapFragment f;

    LineChooserFreeListener(final MapFragment f) {
        this.f = f;
    }

    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // playServicesStatus is stored by MapFragment.onCreateView; 0 means Play services are
        // available, the only case in which googleMap exists for drawRoute.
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
                default: {
                    // Other lines need the premium purchase.
                    ((MainActivity) f.getActivity()).billingProcessor.purchase(f.getActivity(), "com.syrirex.busntourmataro.premium");
                    break;
                }
            }
        } else {
            // Otherwise the dialog for that status is shown, when getErrorDialog provides one.
            final Dialog dialog = GooglePlayServicesUtil.getErrorDialog(f.playServicesStatus, f.getActivity(), 0);
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
