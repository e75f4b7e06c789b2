/*
 * Caches a row's child views once per holder, so each bind sets them without searching the view
 * tree again: three text views and eight line icons, looked up by resource id in the inflated row
 * layout.
 */
package com.syrirex.busntourmataro.rss;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirex.busntourmataro.R;

public final class FeedViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView descriptionView;
    public TextView dateView;
    public ImageView line1;
    public ImageView line2;
    public ImageView line3;
    public ImageView line4;
    public ImageView line5;
    public ImageView line6;
    public ImageView line7;
    public ImageView line8;

    public FeedViewHolder(View itemView)
    {
        // super stores itemView as the holder's root; a lookup returns null when the layout lacks
        // that id, and the failure then appears only when the adapter uses the field.
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.rss_title);
        this.descriptionView = (TextView) itemView.findViewById(R.id.rss_description);
        this.dateView = (TextView) itemView.findViewById(R.id.rss_date);
        // line1 to line8 map in order to rss_linea1 to rss_linea8; FeedAdapter shows icon n for a
        // marker numbered n, so this order must match.
        this.line1 = (ImageView) itemView.findViewById(R.id.rss_linea1);
        this.line2 = (ImageView) itemView.findViewById(R.id.rss_linea2);
        this.line3 = (ImageView) itemView.findViewById(R.id.rss_linea3);
        this.line4 = (ImageView) itemView.findViewById(R.id.rss_linea4);
        this.line5 = (ImageView) itemView.findViewById(R.id.rss_linea5);
        this.line6 = (ImageView) itemView.findViewById(R.id.rss_linea6);
        this.line7 = (ImageView) itemView.findViewById(R.id.rss_linea7);
        this.line8 = (ImageView) itemView.findViewById(R.id.rss_linea8);
    }

}
