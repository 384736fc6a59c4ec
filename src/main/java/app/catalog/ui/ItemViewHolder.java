/*
 * Holds the text view of one filter option; FilterItemAdapter styles it, fills it and activates
 * it.
 */
package app.catalog.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.res.drawable3.ViewIds;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public ItemViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(ViewIds.txt);
    }
}
