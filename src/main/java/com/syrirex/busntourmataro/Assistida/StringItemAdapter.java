/*
 * Spinner adapter for Stop items that shows each stop's name. The open list uses ArrayAdapter's
 * simple_list_item_1 row in black, and the closed spinner inflates spinner_dia_dropdown. Both read
 * names from the items field, which holds the same list given to the base adapter.
 */
package com.syrirex.busntourmataro.Assistida;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrirex.busntourmataro.R;
import com.syrirex.busntourmataro.data.Stop;

import java.util.List;

public final class StringItemAdapter extends ArrayAdapter
{

    private Activity activity;
    private List items;

    public StringItemAdapter(Activity activity, List list)
    {
        super(activity, android.R.layout.simple_list_item_1, list);
        items = list;
        this.activity = activity;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewgroup)
    {
        // The base getView fills the TextView row from the item's toString. That text is then
        // replaced with the stop name.
        TextView textview = (TextView)super.getView(i, view, viewgroup);
        if(textview == null)
            textview = new TextView(activity);
        textview.setTextColor(Color.BLACK);
        textview.setText(((Stop)items.get(i)).name);
        return textview;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            LayoutInflater layoutinflater = activity.getLayoutInflater();
            view = layoutinflater.inflate(R.layout.spinner_dia_dropdown, null);
        }
        // The closed view shows the same name, without a text color.
        TextView textview = (TextView)view.findViewById(R.id.item_spinnerDiaAssistida);
        textview.setText(((Stop)items.get(i)).name);
        return view;
    }
}
