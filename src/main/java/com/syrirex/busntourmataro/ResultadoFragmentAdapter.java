package com.syrirex.busntourmataro;

import android.support.v4.app.Fragment;

final class ResultadoFragmentAdapter
extends android.support.v4.app.FragmentStatePagerAdapter
{
    final ResultadoPagerActivity activity;

    ResultadoFragmentAdapter(ResultadoPagerActivity resultadopagerActivity, android.support.v4.app.FragmentManager q)
    {
        super(q);
        activity = resultadopagerActivity;
    }

    /**
     * Every page gets a fresh detail fragment for the activity's current route.
     */
    @Override
    public final Fragment getItem(int position)
    {
        return RouteDetailFragment.newInstance(activity.route);
    }

    @Override
    public final int getCount()
    {
        return 1;
    }
}
