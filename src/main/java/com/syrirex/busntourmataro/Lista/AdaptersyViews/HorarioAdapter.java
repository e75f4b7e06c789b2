/*
 * Binds a list of Connection objects to list rows, reusing a recycled HorarioListView when one is
 * passed back and calling HorarioListView.create otherwise.
 */
package com.syrirex.busntourmataro.Lista.AdaptersyViews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syrirex.busntourmataro.data.Connection;

import java.util.List;

public final class HorarioAdapter extends ArrayAdapter<Connection> {

    public HorarioAdapter(Context context, List<Connection> items) {
        // Layout id 0 is never inflated here, because getView makes every row itself.
        super(context, 0, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HorarioListView itemView = (HorarioListView) convertView;

        if (null == itemView) {
            itemView = HorarioListView.create(parent);
        }

        itemView.setItem(getItem(position));

        return itemView;
    }
}
