/*
 * Shows one saved route as a list row: origin and stop names, a departure-to-arrival line, and
 * icons for the line, the day type and an optional pdi marker. The three-argument constructor
 * inflates item_misrutas into the view and caches its seven children. setItem sets the text, image
 * or visibility of each shown child on every call, so a recycled row shows nothing from its
 * earlier item.
 */
package com.syrirex.busntourmataro.Lista.AdaptersyViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirex.busntourmataro.R;
import com.syrirex.busntourmataro.data.MisRutaItem;

public class misRutasView extends RelativeLayout {

    private TextView origenTextView;
    private TextView destinoTextView;
    private TextView horarioTextView;
    private ImageView arrowImageView;
    private ImageView lineImageView;
    private ImageView diaImageView;
    private ImageView pdiImageView;

    public misRutasView(Context context) {
        this(context, null);
    }

    public misRutasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public misRutasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.item_misrutas, this, true);

        origenTextView = (TextView) findViewById(R.id.item_origenTextView);
        destinoTextView = (TextView) findViewById(R.id.item_destinoTextView);
        horarioTextView = (TextView) findViewById(R.id.item_horarioTextView);
        arrowImageView = (ImageView) findViewById(R.id.imagearrow);
        lineImageView = (ImageView) findViewById(R.id.item_imageLinea);
        diaImageView = (ImageView) findViewById(R.id.item_imagedia);
        pdiImageView = (ImageView) findViewById(R.id.item_imagepdi);
    }

    public static misRutasView create(ViewGroup parent) {
        // The cast throws ClassCastException unless the root element of misrutas_view is a
        // misRutasView.
        return (misRutasView) LayoutInflater.from(parent.getContext()).inflate(R.layout.misrutas_view, parent, false);
    }

    /**
     * Returns the origin text view, since this row has no separate title field.
     */
    public TextView getTitleTextView() {
        return origenTextView;
    }

    public void setItem(MisRutaItem item) {
        origenTextView.setText(item.originName);
        destinoTextView.setText(item.stopName);

        // Same format as the Connection rows: times 9:00 and 9:30 give "9:00h - 9:30h".
        horarioTextView.setText(item.departureTime + "h - " + item.arrivalTime + "h");

        arrowImageView.setImageResource(R.drawable.ic_keyboard_arrow_right_black_48dp);

        // Line icon is looked up by drawable name
        lineImageView.setImageResource(this.getContext().getResources().getIdentifier("drawable/linea" + item.lineId, null, this.getContext().getPackageName()));

        // Hidden first so a recycled row that showed the marker for an earlier item drops it when
        // pdi is false; INVISIBLE still keeps the icon's space in the layout.
        pdiImageView.setVisibility(View.INVISIBLE);
        if (item.pdi) {
            pdiImageView.setVisibility(View.VISIBLE);
            pdiImageView.setImageResource(R.drawable.pdi);
        }

        // Pick the drawable name for the day type
        final String dianombre;
        // Same mapping as DiaListView: dayId 2, 3 and 4 choose their own names, and any other
        // dayId reuses the name of 3.
        switch (item.dayId) {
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

        // A name with no matching drawable gives id 0 from getIdentifier; for example, dayId 2
        // looks up drawable/sab.
        diaImageView.setImageResource(this.getContext().getResources().getIdentifier("drawable/" + dianombre, null, this.getContext().getPackageName()));
    }
}
