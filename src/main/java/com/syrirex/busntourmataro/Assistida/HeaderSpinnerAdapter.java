/*
 * Wraps another SpinnerAdapter and adds a header row at position 0 that cannot be selected,
 * shifting every wrapped position up by one. Each position method checks for 0 first; otherwise it
 * forwards to the wrapped adapter with i - 1. Observers, stable ids and emptiness come straight
 * from the wrapped adapter, so its data changes reach the spinner. The closed header inflates
 * spinner_dia_sinseleccion. The open header is a blank View unless dropDownLayoutRes holds a
 * layout.
 */
package com.syrirex.busntourmataro.Assistida;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import com.syrirex.busntourmataro.R;

public final class HeaderSpinnerAdapter
    implements ListAdapter, SpinnerAdapter
{

    protected Context context;
    protected int dropDownLayoutRes;
    protected int emptyLayoutRes;
    protected LayoutInflater inflater;
    protected SpinnerAdapter wrapped;

    /**
     * The byte parameter only tells this constructor apart from the public one. dropDownLayoutRes
     * starts at 0xffffffff, the value getDropDownView checks for to draw a blank header.
     */
    private HeaderSpinnerAdapter(SpinnerAdapter wrapped, Context context, byte byte0)
    {
        this.wrapped = wrapped;
        this.context = context;
        emptyLayoutRes = R.layout.spinner_dia_sinseleccion;
        dropDownLayoutRes = 0xffffffff;
        inflater = LayoutInflater.from(context);
    }

    public HeaderSpinnerAdapter(SpinnerAdapter wrapped, Context context)
    {
        this(wrapped, context, (byte)0);
    }

    @Override
    public final boolean areAllItemsEnabled()
    {
        // Returning false makes the list ask isEnabled for each row, which is how the header stays
        // unclickable.
        return false;
    }

    @Override
    public final int getCount()
    {
        // One extra row for the header, none when the wrapped adapter is empty
        int i = wrapped.getCount();
        // Example: 3 wrapped items give 4 rows. 0 items give 0 rows, so an empty spinner shows no
        // header.
        if(i == 0)
            return 0;
        return i + 1;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewgroup)
    {
        // convertView is ignored, and null is passed on. With a single view type reported, a
        // recycled header could otherwise be handed to the wrapped adapter, or the reverse.
        if(i == 0)
            if(dropDownLayoutRes == 0xffffffff)
                view = new View(context);
            else
                view = inflater.inflate(dropDownLayoutRes, viewgroup, false);
        else
            view = wrapped.getDropDownView(i - 1, null, viewgroup);
        return view;
    }

    @Override
    public final Object getItem(int i)
    {
        if(i == 0)
            return null;
        return wrapped.getItem(i - 1);
    }

    @Override
    public final long getItemId(int i)
    {
        // The header gets id -1 (0 - 1). Every other row takes the wrapped id of the previous
        // position.
        if(i > 0)
            return wrapped.getItemId(i - 1);
        else
            return i - 1;
    }

    @Override
    public final int getItemViewType(int i)
    {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        if(i == 0)
            view = inflater.inflate(emptyLayoutRes, viewgroup, false);
        else
            view = wrapped.getView(i - 1, null, viewgroup);
        return view;
    }

    @Override
    public final int getViewTypeCount()
    {
        // Headers and wrapped rows share one reported type, which is why neither getView nor
        // getDropDownView reuses convertView.
        return 1;
    }

    @Override
    public final boolean hasStableIds()
    {
        return wrapped.hasStableIds();
    }

    @Override
    public final boolean isEmpty()
    {
        // Matches getCount, which returns 0 exactly when the wrapped adapter has no items.
        return wrapped.isEmpty();
    }

    @Override
    public final boolean isEnabled(int i)
    {
        return i != 0;
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver datasetobserver)
    {
        wrapped.registerDataSetObserver(datasetobserver);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
        wrapped.unregisterDataSetObserver(datasetobserver);
    }
}
