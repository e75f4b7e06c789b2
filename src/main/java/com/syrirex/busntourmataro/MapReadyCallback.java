package com.syrirex.busntourmataro;

import android.os.RemoteException;

import com.google.android.gms.maps.b;
import com.google.android.gms.maps.c;

final class MapReadyCallback
    implements com.google.android.gms.maps.e
{

    final ResultadoPagerActivity activity;

    MapReadyCallback(ResultadoPagerActivity resultadopagerActivity)
    {
        super();
        activity = resultadopagerActivity;
    }

    @Override
    public final void a()
    {
        c c1 = activity.googleMap;
        com.google.android.gms.maps.a_2 b1 = b.a(activity.routeBounds);
        // The map call's RemoteException is rethrown wrapped, which compiles only because the
        // wrapper is unchecked, since this method declares no throws.
        try
        {
            c1.a.a(b1.a);
        }
        catch (RemoteException remoteexception)
        {
            throw new com.google.android.gms.maps.model.g(remoteexception);
        }
        activity.googleMap.a((com.google.android.gms.maps.e) null);
    }
}
