/*
 * Spinner adapter for StopRecord items. The open list reuses ArrayAdapter's own simple_list_item_1
 * row and writes the description in black. The closed spinner inflates spinner_dia_dropdown and
 * shows the description followed by the stop name.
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
import com.syrirex.busntourmataro.data.StopRecord;

import java.util.List;

public final class RouteAdapter extends ArrayAdapter
{

    private Activity activity;
    private List items;

    public RouteAdapter(Activity activity, List list)
    {
        super(activity, android.R.layout.simple_list_item_1, list);
        items = list;
        this.activity = activity;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewgroup)
    {
        // The base getView builds or recycles a simple_list_item_1 row, whose root is a TextView,
        // and fills it from the item's toString. That text is then replaced with the description.
        TextView textview = (TextView)super.getView(i, view, viewgroup);
        if(textview == null)
            textview = new TextView(activity);
        textview.setTextColor(Color.BLACK);
        textview.setText(((StopRecord)items.get(i)).description);
        return textview;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            LayoutInflater layoutinflater = activity.getLayoutInflater();
            // Inflated without a parent, only when the list has no row to recycle.
            view = layoutinflater.inflate(R.layout.spinner_dia_dropdown, null);
        }
        TextView textview = (TextView)view.findViewById(R.id.item_spinnerDiaAssistida);
        // The closed view shows the description followed by the stop name in parentheses. Example:
        // "Centre" and "L1" give "Centre (L1)".
        textview.setText(((StopRecord)items.get(i)).description + " (" + ((StopRecord)items.get(i)).stopName + ")");
        return view;
    }
}
