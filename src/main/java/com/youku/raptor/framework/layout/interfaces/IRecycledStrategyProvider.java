/*
 * Declares one hook through which a list can be offered a reusable view holder by view type and
 * position.
 */
package com.youku.raptor.framework.layout.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * Offers a view holder to reuse for a position before the list falls back to its recycled pool;
 * null means none.
 */
public interface IRecycledStrategyProvider {

    RecyclerView.ViewHolder getRecycledView(int viewType, int position);
}
