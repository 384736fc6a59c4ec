/*
 * Wraps an item view in a RecyclerView holder and looks up no child views.
 */
package app.catalog.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View view) {
        super(view);
    }
}
