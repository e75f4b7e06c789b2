/*
 * Spinner adapter for Connection items. The open list shows the departure and arrival times plus
 * the travel minutes in a second text view. The closed spinner shows only the time range. Both
 * views inflate a layout only when no recycled view is passed in, and both cast list elements to
 * Connection.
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
import com.syrirex.busntourmataro.data.Connection;

import java.util.List;

public final class HorarioAdapter extends ArrayAdapter
{

    private Activity activity;
    private List items;

    public HorarioAdapter(Activity activity, List list)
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
            // Inflated without a parent. Rows are reused whenever the list passes one back.
            view = layoutinflater.inflate(R.layout.spinner_horario_dropdown, null);
        }
        TextView textview = (TextView)view.findViewById(R.id.item_titleTextView);
        textview.setTextColor(Color.BLACK);
        // Example: departure 08:10 and arrival 08:35 show as "08:10h - 08:35h". On the next line,
        // travelMinutes 25 shows as "25 min".
        textview.setText(((Connection)items.get(i)).departureTime + "h - " + ((Connection)items.get(i)).arrivalTime + "h");

        TextView textview2 = (TextView)view.findViewById(R.id.item_intervaloTextView);
        textview2.setText(((Connection)items.get(i)).travelMinutes + " min");
        return view;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            LayoutInflater layoutinflater = activity.getLayoutInflater();
            // The closed view uses the day layout and its text id, as DiaAdapter does.
            view = layoutinflater.inflate(R.layout.spinner_dia_dropdown, null);
        }
        TextView textview = (TextView)view.findViewById(R.id.item_spinnerDiaAssistida);
        // Same range text as the open list, but with no duration and no text color set.
        textview.setText(((Connection)items.get(i)).departureTime + "h - " + ((Connection)items.get(i)).arrivalTime + "h");
        return view;
    }
}
