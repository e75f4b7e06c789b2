/*
 * Binds a list of Day objects to list rows, reusing a recycled DiaListView when the list passes
 * one back and making a new one otherwise.
 */
package com.syrirex.busntourmataro.Lista.AdaptersyViews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syrirex.busntourmataro.data.Day;

import java.util.List;

public final class DiaAdapter extends ArrayAdapter<Day> {

    public DiaAdapter(Context context, List<Day> items) {
        // Layout id 0 is never inflated here, because getView builds every row itself.
        super(context, 0, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DiaListView itemView = (DiaListView) convertView;

        if (null == itemView) {
            itemView = DiaListView.create(parent);
        }

        itemView.setItem(getItem(position));

        return itemView;
    }
}
