/*
 * Shows one Stop as a list row with its name and a fixed arrow icon. The three-argument
 * constructor, reached from the other two and from layout inflation, inflates item_origen into the
 * view and caches the two children that setItem fills.
 */
package com.syrirex.busntourmataro.Lista.AdaptersyViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirex.busntourmataro.R;
import com.syrirex.busntourmataro.data.Stop;

public class OrigenListView extends RelativeLayout {

    private TextView titleTextView;
    private ImageView arrowImageView;

    public OrigenListView(Context context) {
        this(context, null);
    }

    public OrigenListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrigenListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.item_origen, this, true);

        titleTextView = (TextView) findViewById(R.id.item_titleTextView);
        arrowImageView = (ImageView) findViewById(R.id.imagearrow);
    }

    public static OrigenListView create(ViewGroup parent) {
        // The cast throws ClassCastException unless the root element of origen_view is an
        // OrigenListView.
        return (OrigenListView) LayoutInflater.from(parent.getContext()).inflate(R.layout.origen_view, parent, false);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setItem(Stop item) {

        // The name is shown exactly as stored, with no prefix or formatting.
        String name = item.name;

        arrowImageView.setImageResource(R.drawable.ic_keyboard_arrow_right_black_48dp);

        titleTextView.setText(name);
    }

}
