/*
 * Shared RecyclerView pool for tab-list and sub-list rows, with four view types whose capacities
 * are fixed in the constructor. fullFillViewPool creates holders ahead of time through
 * TabListAdapter instances and pushes them into the pool, so that lists can reuse rows instead of
 * inflating new ones. Each type is topped up to its capacity minus what is already pooled, with an
 * extra cap on the two tab-list types. Every holder that enters the pool passes through
 * putRecycledView, whether it was created here or recycled by a list, and that method detaches its
 * edge listener first.
 */
package com.youku.uikit.form.impl.holder;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.form.impl.adapter.TabListAdapter;

/**
 * 展示列表View缓存池
 */
public class ListViewPool extends RecyclerView.RecycledViewPool {
    /**
     * View type ids. They must match the ids the adapter receives in createViewHolder, because the
     * pool groups holders by type.
     */
    public static final int VIEW_TYPE_TABLIST_TEXT = 0;

    public static final int VIEW_TYPE_TABLIST_IMG = 1;

    public static final int VIEW_TYPE_SUBLIST_TEXT = 2;

    public static final int VIEW_TYPE_SUBLIST_IMG = 3;

    /**
     * Maximum number of pooled holders for each view type, applied in the constructor.
     */
    public static final int VIEW_CAPCITY_TABLIST_TEXT = 15;

    public static final int VIEW_CAPCITY_TABLIST_IMG = 5;

    public static final int VIEW_CAPCITY_SUBLIST_TEXT = 6;

    public static final int VIEW_CAPCITY_SUBLIST_IMG = 2;

    public RaptorContext raptorContext;

    public ListViewPool(RaptorContext realRaptorContext) {
        this.raptorContext = realRaptorContext;
        setMaxRecycledViews(VIEW_TYPE_TABLIST_TEXT, VIEW_CAPCITY_TABLIST_TEXT);
        setMaxRecycledViews(VIEW_TYPE_TABLIST_IMG, VIEW_CAPCITY_TABLIST_IMG);
        setMaxRecycledViews(VIEW_TYPE_SUBLIST_TEXT, VIEW_CAPCITY_SUBLIST_TEXT);
        setMaxRecycledViews(VIEW_TYPE_SUBLIST_IMG, VIEW_CAPCITY_SUBLIST_IMG);
    }

    public void fullFillViewPool() {
        long start = SystemClock.uptimeMillis();
        final TabListAdapter tabListAdapter = new TabListAdapter(raptorContext);
        final TabListAdapter subListAdapter = new TabListAdapter(raptorContext);
        final int maxTabListTextItems = 8;
        // The fill is capped at 8 per call. With 3 already pooled, min(15 - 3, 8) = 8 are added;
        // with 10 pooled, min(5, 8) = 5.
        int numOfTabTextItems = Math.min(VIEW_CAPCITY_TABLIST_TEXT - getRecycledViewCount(VIEW_TYPE_TABLIST_TEXT),
                maxTabListTextItems);
        for (int i = 0; i < numOfTabTextItems; i++) {
            TabListViewHolder viewHolder = null;
            // If creating or casting a holder throws, that slot is skipped and the pool ends up
            // one holder short.
            try {
                viewHolder = (TabListViewHolder) tabListAdapter.createViewHolder(null, VIEW_TYPE_TABLIST_TEXT);
            } catch (Exception e) {
            }

            if (viewHolder != null) {
                putRecycledView(viewHolder);
            }
        }

        final int maxTabListImgItems = 5;
        int numOfTabImgItems = Math.min(VIEW_CAPCITY_TABLIST_IMG - getRecycledViewCount(VIEW_TYPE_TABLIST_IMG),
                maxTabListImgItems);
        for (int i = 0; i < numOfTabImgItems; i++) {
            TabListViewHolder viewHolder = null;
            try {
                viewHolder = (TabListViewHolder) tabListAdapter.createViewHolder(null, VIEW_TYPE_TABLIST_IMG);
            } catch (Exception e) {
            }

            if (viewHolder != null) {
                putRecycledView(viewHolder);
            }
        }

        // Sub-list types have no extra cap and are filled to full capacity. For example, with 2
        // already pooled, 6 - 2 = 4 new holders are created.
        int numOfTextItems = VIEW_CAPCITY_SUBLIST_TEXT - getRecycledViewCount(VIEW_TYPE_SUBLIST_TEXT);
        for (int i = 0; i < numOfTextItems; i++) {
            SubListViewHolder viewHolder = null;
            try {
                viewHolder = (SubListViewHolder) subListAdapter.createViewHolder(null, VIEW_TYPE_SUBLIST_TEXT);
            } catch (Exception e) {
            }

            if (viewHolder != null) {
                putRecycledView(viewHolder);
            }
        }

        int numOfImgItems = VIEW_CAPCITY_SUBLIST_IMG - getRecycledViewCount(VIEW_TYPE_SUBLIST_IMG);
        for (int i = 0; i < numOfImgItems; i++) {
            SubListViewHolder viewHolder = null;
            try {
                viewHolder = (SubListViewHolder) tabListAdapter.createViewHolder(null, VIEW_TYPE_SUBLIST_IMG);
            } catch (Exception e) {
            }

            if (viewHolder != null) {
                putRecycledView(viewHolder);
            }
        }

        // Logs the elapsed uptime in milliseconds for the whole fill.
        Log.d("ListViewPool", "fullFillViewPool cost time = " + (SystemClock.uptimeMillis() - start));
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        if (scrap != null) {
            View view = scrap.itemView;
            if (view != null) {
                // Clears the reach-edge listener before pooling, so that a reused row does not
                // keep a listener from the list it came from.
                EdgeAnimManager.setOnReachEdgeListener(view, null);
            }
        }
        // The base pool discards the holder when its type is already at capacity.
        super.putRecycledView(scrap);
    }
}
