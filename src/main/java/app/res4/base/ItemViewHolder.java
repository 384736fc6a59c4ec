/*
 * Thin ViewHolder around one inflated row, with a typed lookup of its child views.
 */
package app.res4.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder of one row of a CashierBaseAdapter: the row view inflated from the layout of its
 * position.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Unchecked cast: the caller's target type must match the found view or a ClassCastException
     * is thrown where the result is assigned; an unknown id yields null.
     */
    public <T extends View> T findView(int id) {
        return (T) itemView.findViewById(id);
    }
}
