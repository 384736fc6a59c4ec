package com.youku.raptor.leanback;

import android.support.v7.widget.RecyclerView;

/**
 * Hears the selected child of a grid change: its holder, position and sub position, and whether
 * it is now selected.
 */
public abstract class OnChildViewHolderSelectedListener {

    /** Called when a child is selected (or deselected); does nothing by default. */
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
                                          int position, int subposition, boolean selected) {
    }
}
