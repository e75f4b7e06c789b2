package com.syrirex.busntourmataro.Assistida;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrirex.busntourmataro.R;
import com.syrirex.busntourmataro.data.Stop;

import java.util.List;

/**
 * Shows Stop names in both the closed view and the drop-down.
 */
public final class StringItemAdapter extends ArrayAdapter
{

    private Activity activity;
    private List items;

    public StringItemAdapter(Activity activity1, List list)
    {
        super(activity1, android.R.layout.simple_list_item_1, list);
        items = list;
        activity = activity1;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewgroup)
    {
        // ArrayAdapter's simple_list_item_1 row is a TextView. A new TextView is used only if that
        // row comes back null.
        Object obj = (TextView)super.getView(i, view, viewgroup);
        if(obj == null)
            obj = new TextView(activity);
        ((TextView) (obj)).setTextColor(0xff000000);
        ((TextView) (obj)).setText(((Stop)items.get(i)).name);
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
        textview.setText(((Stop)items.get(i)).name);
        return view;
    }
}
