/*
 * Binds a list of Line objects to list rows, reusing a recycled LineaListView when one is passed
 * back and making a new one otherwise.
 */
package com.syrirex.busntourmataro.Lista.AdaptersyViews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syrirex.busntourmataro.data.Line;

import java.util.List;

public final class LineaAdapter extends ArrayAdapter<Line> {

    public LineaAdapter(Context context, List<Line> items) {
        // Layout id 0 is never inflated here, because getView builds every row itself.
        super(context, 0, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LineaListView itemView = (LineaListView) convertView;

        if (null == itemView) {
            itemView = LineaListView.create(parent);
        }

        itemView.setItem(getItem(position));

        return itemView;
    }
}
