package com.syrirex.busntourmataro.Assistida;

import android.app.Activity;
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

    public RouteAdapter(Activity activity1, List list)
    {
        super(activity1, android.R.layout.simple_list_item_1, list);
        items = list;
        activity = activity1;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewgroup)
    {
        // ArrayAdapter builds its simple_list_item_1 row, a TextView, and only the description is
        // shown in black.
        Object obj = (TextView)super.getView(i, view, viewgroup);
        if(obj == null)
            obj = new TextView(activity);
        ((TextView) (obj)).setTextColor(0xff000000);
        ((TextView) (obj)).setText(((StopRecord)items.get(i)).description);
        return ((View) (obj));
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
        // The closed view shows the description followed by the stop name in parentheses. Example:
        // "Centre" and "L1" give "Centre (L1)".
        StringBuilder stringbuilder = (new StringBuilder()).append(((StopRecord)items.get(i)).description).append(" (");
        String s = ((StopRecord)items.get(i)).stopName;
        textview.setText((new StringBuilder()).append(stringbuilder.append(s).append(")").toString()).toString());
        return view;
    }
}
