/*
 * Base for one part of a combined recycler adapter; each part reports how many items it holds.
 */
package com.youku.ott.ottarchsuite.ui.app.integratedrecycleradapter;

/**
 * One part of an integrated recycler adapter: a run of items of type T that it lays out; a
 * position inside it is a SubAdapterPosition.
 */
public abstract class RecyclerSubAdapter<T> {

    public abstract int getItemCount();
}
