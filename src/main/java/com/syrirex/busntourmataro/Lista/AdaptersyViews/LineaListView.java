/*
 * Shows one Line as a list row: a localized title, an icon looked up from the line's name and a
 * fixed arrow. The three-argument constructor, reached from the other two and from layout
 * inflation, inflates item_linea into the view and caches its children; setItem fills them on each
 * bind.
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
import com.syrirex.busntourmataro.data.Line;

public class LineaListView extends RelativeLayout {

    private TextView titleTextView;
    private ImageView imageView;
    private ImageView arrowImageView;


    public LineaListView(Context context) {
        this(context, null);
    }

    public LineaListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.item_linea, this, true);

        titleTextView = (TextView) findViewById(R.id.item_titleTextView);
        imageView = (ImageView) findViewById(R.id.item_imageView);
        arrowImageView = (ImageView) findViewById(R.id.imagearrow);
    }

    public static LineaListView create(ViewGroup parent) {
        // The cast throws ClassCastException unless the root element of linea_view is a
        // LineaListView.
        return (LineaListView) LayoutInflater.from(parent.getContext()).inflate(R.layout.linea_view, parent, false);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setItem(Line item) {

        // The title is the localized Line string, a space, then the raw name, so name 3 shows that
        // string followed by " 3".
        String name = getContext().getString(R.string.Line) + " " + item.name;

        // The arrow is set again on every bind, so a recycled row always shows it.
        arrowImageView.setImageResource(R.drawable.ic_keyboard_arrow_right_black_48dp);
        titleTextView.setText(name);

        // Line icon is looked up by drawable name
        // The name is appended raw, so name "3" looks up drawable linea3. getIdentifier gives 0
        // when no such drawable exists.
        imageView.setImageResource(getContext().getResources().getIdentifier("drawable/linea"+item.name, null, getContext().getPackageName()));
    }
}
