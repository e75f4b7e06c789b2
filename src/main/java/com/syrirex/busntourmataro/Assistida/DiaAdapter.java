/*
 * Spinner adapter for Day items. The open list shows each day's name in black with an icon chosen
 * from the day's id. The closed spinner shows only the name. Both views inflate
 * spinner_dia_dropdown when no recycled view is passed in, and both cast list elements to Day.
 */
package com.syrirex.busntourmataro.Assistida;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirex.busntourmataro.R;
import com.syrirex.busntourmataro.data.Day;

import java.util.List;

public final class DiaAdapter extends ArrayAdapter
{

    private Activity activity;
    private List items;

    public DiaAdapter(Activity activity, List list)
    {
        super(activity, android.R.layout.simple_list_item_1, list);
        items = list;
        this.activity = activity;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            LayoutInflater layoutinflater = activity.getLayoutInflater();
            // Inflated without a parent. After that, the list's recycled rows are reused as they
            // are.
            view = layoutinflater.inflate(R.layout.spinner_dia_dropdown, null);
        }
        TextView textview = (TextView)view.findViewById(R.id.item_spinnerDiaAssistida);
        textview.setTextColor(Color.BLACK);
        textview.setText(((Day)items.get(i)).name);

        // Ids 2, 3 and 4 select sab, dom and lab. Any other id keeps the default dom.
        String drawableName = "dom";
        switch(((Day)items.get(i)).id) {
            case 2: drawableName = "sab";
                break;

            case 3: drawableName = "dom";
                break;

            case 4: drawableName = "lab";
                break;
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.item_imageView);
        Context context = getContext();
        // The icon is looked up by its name at run time. A name with no matching drawable gives id
        // 0.
        int id = context.getResources().getIdentifier("drawable/"+drawableName, null, context.getPackageName());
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
        // Same row layout as the open list, but the icon and text color are left untouched.
        TextView textview = (TextView)view.findViewById(R.id.item_spinnerDiaAssistida);
        textview.setText(((Day)items.get(i)).name);
        // Returns the whole row: its TextView already has that row as parent.
        return view;
    }
}
