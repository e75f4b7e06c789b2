/*
 * Listens to the result pager. Each time a page is selected, it gives the activity's floating
 * button a new PageClickListener linked to this listener. Scroll and scroll-state callbacks are
 * ignored.
 */
package com.syrirex.busntourmataro;

import android.support.v4.view.ViewPager;

final class PageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final ResultadoPagerActivity activity;

    PageChangeListener(ResultadoPagerActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        activity.fab.setOnClickListener(new PageClickListener(this));
    }
}
