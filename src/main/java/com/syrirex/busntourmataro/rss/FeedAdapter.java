/*
 * Binds a list of FeedItem objects to RecyclerView rows: each row shows title, summary and date,
 * plus up to eight line icons chosen by markers in the item's description. The adapter is also the
 * click listener of every row it creates, and each click toggles that row's description between
 * two ellipsized lines and its full length. Rows are built by onCreateViewHolder, which wraps each
 * view in a FeedViewHolder, and filled by onBindViewHolder for a position in the list.
 */
package com.syrirex.busntourmataro.rss;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrirex.busntourmataro.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FeedAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The caller's list reference is kept as given and read by position on every bind, so changes
     * to it show only after the adapter is notified.
     */
    private List items;

    public FeedAdapter(List feedItems)
    {
        super();
        items = feedItems;
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated without a parent, so the view is not attached here; the RecyclerView attaches
        // it after the holder is returned.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_recycleview,
                null);
        // One listener instance serves every row; onClick finds the description inside whichever
        // row view was clicked.
        view.setOnClickListener(this);
        return new FeedViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
        FeedItem feedItem = (FeedItem) items.get(position);
        feedViewHolder.titleView.setText(feedItem.title);
        feedViewHolder.descriptionView.setText(feedItem.summary);
        feedViewHolder.dateView.setText(feedItem.date);
        // All eight icons are hidden first because a recycled holder keeps the visibility set for
        // an earlier item; only markers in this description switch icons back on.
        feedViewHolder.line1.setVisibility(View.INVISIBLE);
        feedViewHolder.line2.setVisibility(View.INVISIBLE);
        feedViewHolder.line3.setVisibility(View.INVISIBLE);
        feedViewHolder.line4.setVisibility(View.INVISIBLE);
        feedViewHolder.line5.setVisibility(View.INVISIBLE);
        feedViewHolder.line6.setVisibility(View.INVISIBLE);
        feedViewHolder.line7.setVisibility(View.INVISIBLE);
        feedViewHolder.line8.setVisibility(View.INVISIBLE);
        String description = feedItem.description;
        // Each <LAn/LA> tag in the description shows the icon of line n
        Pattern pattern = Pattern.compile("<LA([^<]+)/LA>");
        Matcher matcher = pattern.matcher(description);
        while (matcher.find()) {
            // The captured text must be a plain integer or parseInt throws NumberFormatException;
            // numbers outside 1 to 8 match no case and are ignored. For example a description
            // containing "<LA3/LA>" and "<LA7/LA>" shows icons 3 and 7 only.
            switch (Integer.parseInt(matcher.group(1))) {
                case 1: {
                    feedViewHolder.line1.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    feedViewHolder.line2.setVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    feedViewHolder.line3.setVisibility(View.VISIBLE);
                    break;
                }
                case 4: {
                    feedViewHolder.line4.setVisibility(View.VISIBLE);
                    break;
                }
                case 5: {
                    feedViewHolder.line5.setVisibility(View.VISIBLE);
                    break;
                }
                case 6: {
                    feedViewHolder.line6.setVisibility(View.VISIBLE);
                    break;
                }
                case 7: {
                    feedViewHolder.line7.setVisibility(View.VISIBLE);
                    break;
                }
                case 8: {
                    feedViewHolder.line8.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public final void onClick(View view)
    {
        TextView description = (TextView) view.findViewById(R.id.rss_description);
        // A null ellipsize means the text is currently shown in full, so the click collapses it to
        // two lines ending in an ellipsis.
        if (description.getEllipsize() == null) {
            description.setMaxLines(2);
            description.setEllipsize(TextUtils.TruncateAt.END);
        }
        else {
            // Integer.MAX_VALUE lifts the line limit and a null ellipsize removes truncation,
            // which also marks the row as expanded for the next click.
            description.setMaxLines(Integer.MAX_VALUE);
            description.setEllipsize(null);
        }
    }

}
