/*
 * Shows one Connection as a list row with a departure-to-arrival title, a travel time in minutes
 * and a fixed arrow icon. The three-argument constructor, reached from the other two and from
 * layout inflation, puts item_horario inside the view and caches the children that setItem later
 * fills.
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
import com.syrirex.busntourmataro.data.Connection;

public class HorarioListView extends RelativeLayout {

    private TextView titleTextView;
    private TextView intervalTextView;
    private ImageView arrowImageView;

    public HorarioListView(Context context) {
        this(context, null);
    }

    public HorarioListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorarioListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.item_horario, this, true);

        titleTextView = (TextView) findViewById(R.id.item_titleTextView);
        intervalTextView = (TextView) findViewById(R.id.item_intervaloTextView);
        arrowImageView = (ImageView) findViewById(R.id.imagearrow);
    }

    public static HorarioListView create(ViewGroup parent) {
        // The cast needs the root element of horario_view to be a HorarioListView; otherwise it
        // throws ClassCastException.
        return (HorarioListView) LayoutInflater.from(parent.getContext()).inflate(R.layout.horario_view, parent, false);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setItem(Connection partidahorario) {

        // Both times are joined as given, with an h after each, so values 8:15 and 8:40 give
        // "8:15h - 8:40h".
        String nombrepartidallegada = partidahorario.departureTime + "h - " + partidahorario.arrivalTime + "h";

        arrowImageView.setImageResource(R.drawable.ic_keyboard_arrow_right_black_48dp);

        titleTextView.setText(nombrepartidallegada);
        // travelMinutes 25 shows as "25 min".
        intervalTextView.setText(partidahorario.travelMinutes + " min");
    }

}
