package com.syrirex.busntourmataro;

import android.support.v4.app.Fragment;

final class ResultadoFragmentAdapter
extends android.support.v4.app.y
{
    final ResultadoPagerActivity activity;

    ResultadoFragmentAdapter(ResultadoPagerActivity resultadopagerActivity, android.support.v4.app.q q)
    {
        super(q);
        activity = resultadopagerActivity;
    }

    /**
     * Takes no position, so every page gets a fresh detail fragment for the activity's current
     * route.
     */
    @Override
    public final Fragment a()
    {
        return RouteDetailFragment.newInstance(activity.route);
    }
}
