/*
 * Click listener that PageChangeListener sets on the floating button whenever a page is selected.
 * It keeps a reference back to that listener.
 */
package com.syrirex.busntourmataro;

import android.view.View;

final class PageClickListener
    implements View.OnClickListener
{

    final PageChangeListener listener;

    PageClickListener(PageChangeListener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
