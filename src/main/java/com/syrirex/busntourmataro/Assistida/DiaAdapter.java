package com.syrirex.busntourmataro.Assistida;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirex.busntourmataro.R;
import com.syrirex.busntourmataro.data.Day;

import java.util.List;

/**
 * Shows Day names. Drop-down rows also get an icon chosen by the day id.
 */
public final class DiaAdapter extends ArrayAdapter
{

    private Activity activity;
    private List items;

    public DiaAdapter(Activity activity1, List list)
    {
        super(activity1, android.R.layout.simple_list_item_1, list);
        items = list;
        activity = activity1;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            LayoutInflater layoutinflater = activity.getLayoutInflater();
            view = layoutinflater.inflate(R.layout.spinner_dia_dropdown, null);
        }
        TextView textview = (TextView)view.findViewById(R.id.item_spinnerDiaAssistida);
        // -16777216 is 0xFF000000, opaque black.
        textview.setTextColor(-16777216);
        textview.setText(((Day)items.get(i)).name);

        // Ids 2, 3 and 4 select the sab, dom and lab drawables. Any other id falls back to dom.
        String as = "dom";
        switch(((Day)items.get(i)).id) {
            case 2: as = "sab";
                break;

            case 3: as = "dom";
                break;

            case 4: as = "lab";
                break;
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.item_imageView);
        Context context = getContext();
        // The drawable is looked up by name at runtime, and getIdentifier returns 0 when no such
        // name exists.
        int id = context.getResources().getIdentifier("drawable/"+as, null, context.getPackageName());
        imageView.setImageResource(id);

        return view;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            LayoutInflater layoutinflater = activity.getLayoutInflater();
            view = layoutinflater.inflate(R.layout.spinner_dia_dropdown, null);
        }
        TextView textview = (TextView)view.findViewById(R.id.item_spinnerDiaAssistida);
        textview.setText(((Day)items.get(i)).name);
        // Returns the whole row: its TextView already has that row as parent.
        return view;
    }
}
