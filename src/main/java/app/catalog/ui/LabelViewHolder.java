/*
 * Holds the text view of one recommended label, found by the txt id; FilterKeyAdapter styles it
 * and fills it.
 */
package app.catalog.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.res.drawable3.ViewIds;

public class LabelViewHolder extends RecyclerView.ViewHolder {

    public TextView labelView;

    public LabelViewHolder(View view) {
        super(view);
        labelView = (TextView) view.findViewById(ViewIds.txt);
    }
}
