/*
 * Shows one Day as a list row: a title, a fixed right-arrow icon and an image picked from the
 * day's id. The three-argument constructor, reached from the other two and from layout inflation,
 * inflates item_dia into the view and caches its children. setItem then fills those children, so
 * it relies on the constructor having run first.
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
import com.syrirex.busntourmataro.data.Day;

public class DiaListView extends RelativeLayout {

    private TextView titleTextView;
    private ImageView imageView;
    private ImageView arrowImageView;


    public DiaListView(Context context) {
        this(context, null);
    }

    public DiaListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.item_dia, this, true);

        titleTextView = (TextView) findViewById(R.id.item_titleTextView);
        imageView = (ImageView) findViewById(R.id.item_imageView);
        arrowImageView = (ImageView) findViewById(R.id.imagearrow);
    }

    public static DiaListView create(ViewGroup parent) {
        // The cast throws ClassCastException unless the root element of item_view is a
        // DiaListView, which also makes inflation run this class's constructors.
        return (DiaListView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view, parent, false);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setItem(Day item) {

        String name = item.name;
        titleTextView.setText(name);

        // The arrow is set again on every bind, so a recycled row always shows it.
        arrowImageView.setImageResource(R.drawable.ic_keyboard_arrow_right_black_48dp);

        // Pick the drawable name for the day type
        final String dianombre;
        // Ids 2, 3 and 4 each pick their own drawable name; any other id, such as 0 or 1, falls
        // back to the same name as id 3.
        switch (item.id) {
            case 2:
                dianombre = "sab";
                break;
            case 3:
                dianombre = "dom";
                break;
            case 4:
                dianombre = "lab";
                break;
            default:
                dianombre = "dom";
                break;
        }

        // The drawable is found by name at runtime, so a missing one gives id 0 rather than a
        // build error; for example, id 4 looks up drawable/lab in the app's package.
        imageView.setImageResource(getContext().getResources().getIdentifier("drawable/"+dianombre, null, getContext().getPackageName()));
    }
}
