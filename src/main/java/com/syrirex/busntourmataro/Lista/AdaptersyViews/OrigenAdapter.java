/*
 * Binds a list of Stop objects to list rows, reusing a recycled OrigenListView when one is passed
 * back and making a new one otherwise.
 */
package com.syrirex.busntourmataro.Lista.AdaptersyViews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syrirex.busntourmataro.data.Stop;

import java.util.List;

public final class OrigenAdapter extends ArrayAdapter<Stop> {

    public OrigenAdapter(Context context, List<Stop> items) {
        // Layout id 0 is never inflated here, because getView builds every row itself.
        super(context, 0, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OrigenListView itemView = (OrigenListView) convertView;

        if (null == itemView) {
            itemView = OrigenListView.create(parent);
        }

        itemView.setItem(getItem(position));

        return itemView;
    }
}
