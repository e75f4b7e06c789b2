package com.syrirex.busntourmataro;

import android.view.View;

/**
 * A new instance is built on every page selection; a click performs no action.
 */
final class PageClickListener
    implements android.view.View.OnClickListener
{

    final PageChangeListener listener;

    PageClickListener(PageChangeListener pagechangelistener)
    {
        super();
        listener = pagechangelistener;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
