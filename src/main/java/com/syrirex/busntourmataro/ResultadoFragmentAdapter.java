/*
 * Feeds the result pager one page holding a RouteDetailFragment for the activity's current route.
 * FragmentStatePagerAdapter may destroy and rebuild that fragment. Each rebuild calls getItem,
 * which reads activity.route at that moment.
 */
package com.syrirex.busntourmataro;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class ResultadoFragmentAdapter
extends FragmentStatePagerAdapter
{
    final ResultadoPagerActivity activity;

    ResultadoFragmentAdapter(ResultadoPagerActivity activity, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        this.activity = activity;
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
        // With a single page, getItem is only asked for position 0.
        return 1;
    }
}
