/*
 * Binds a list of MisRutaItem objects to list rows, reusing a recycled misRutasView when one is
 * passed back and making a new one otherwise.
 */
package com.syrirex.busntourmataro.Lista.AdaptersyViews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syrirex.busntourmataro.data.MisRutaItem;

import java.util.List;

public final class MisRutasAdapter extends ArrayAdapter<MisRutaItem> {

    public MisRutasAdapter(Context context, List<MisRutaItem> items) {
        // Layout id 0 is never inflated here, because getView builds every row itself.
        super(context, 0, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        misRutasView itemView = (misRutasView) convertView;

        if (null == itemView) {
            itemView = misRutasView.create(parent);
        }

        itemView.setItem(getItem(position));

        return itemView;
    }
}
