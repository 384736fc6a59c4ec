/*
 * Maps one flat position space onto an ordered list of sub adapters. Each sub adapter holds a
 * contiguous block whose first position lives in its AdapterDataObserver. Whenever counts may
 * change, rebuildRanges recomputes those starts, the total and each helper's range. Every
 * RecyclerView call is routed through findAdapterByPosition and translated to the sub adapter's
 * own position, while view types go through mTypeMap. Notifications come back through the
 * observers, which shift positions by the start offset and rebuild first when the count changed,
 * so getItemCount already reports the new total.
 */
package com.youku.raptor.vLayout;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Merges several sub adapters into one RecyclerView adapter; each sub adapter brings the
 * LayoutHelper that lays out its items, and the helpers are handed to the VirtualLayoutManager in
 * the same order.
 *
 * With {@code hasConsistItemType} the sub adapters share one view type space (their own types are
 * used as is); otherwise every sub adapter gets its own block of types.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A sub adapter: an ordinary adapter plus the helper that lays out its items. */
    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract LayoutHelper onCreateLayoutHelper();

        /** Binds with the item's position in the whole list ({@code offsetTotal}). */
        public void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        }

        public void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal, List<Object> payloads) {
            onBindViewHolderWithOffset(holder, position, offsetTotal);
        }

        /** The data object of the item, for position-based lookups; null by default. */
        public Object getItemViewData(int position) {
            return null;
        }
    }

    /** Forwards a sub adapter's change notifications with its start offset added. */
    protected class AdapterDataObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Absolute position of this adapter's first item. rebuildRanges rewrites it, so it stays
         * correct after items are inserted or removed in an earlier adapter.
         */
        int mStartPosition;
        /**
         * Index in mAdapters at registration, counting only non-null adapters.
         */
        int mIndex;

        AdapterDataObserver(int startPosition, int index) {
            mStartPosition = startPosition;
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }

        @Override
        public void onChanged() {
            // Counts may have changed, so ranges are rebuilt before the notification lets
            // RecyclerView read them.
            rebuildRanges();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // The item count is unchanged, so there is no rebuild. Example: an adapter starting at
            // 10 changes its item 2, and the change is notified as position 12.
            notifyItemRangeChanged(mStartPosition + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(mStartPosition + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // The rebuild runs first so the total includes the new items; this adapter's own start
            // does not move because of its own insertion. Example: with adapters of 5 and 3 items,
            // the second inserts 2 at 1, the total becomes 10 and position 6 is notified.
            rebuildRanges();
            notifyItemRangeInserted(mStartPosition + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuildRanges();
            notifyItemRangeRemoved(mStartPosition + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            rebuildRanges();
            // A move is reported as a full change rather than translated.
            notifyDataSetChanged();
        }
    }

    protected final VirtualLayoutManager mLayoutManager;
    private final boolean mHasConsistItemType;
    /**
     * The order of this list is the order of the position blocks and of the helpers handed to the
     * manager.
     */
    private final List<Pair<AdapterDataObserver, Adapter>> mAdapters = new ArrayList<Pair<AdapterDataObserver, Adapter>>();
    /**
     * Item total as of the last rebuildRanges, not a live sum.
     */
    private int mTotal = 0;
    /**
     * Without consistent types: merged type -> (an adapter of that kind, its own type). Merged types
     * are keyed by adapter class and own type and never reused for another kind, so views kept in
     * the recycled view pool stay valid when the adapters are replaced.
     */
    private final SparseArray<Pair<Adapter, Integer>> mTypeMap = new SparseArray<Pair<Adapter, Integer>>();
    /**
     * The key is the sub adapter's class name, '#', and its own type, so all instances of one
     * class share merged types.
     */
    private final java.util.HashMap<String, Integer> mTypeKeys = new java.util.HashMap<String, Integer>();
    /**
     * Merged types start at 1 and only grow.
     */
    private int mNextType = 1;

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this(layoutManager, false);
    }

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        if (layoutManager == null) {
            throw new NullPointerException("layoutManager can not be null");
        }
        mLayoutManager = layoutManager;
        mHasConsistItemType = hasConsistItemType;
    }

    // ------------------------------------------------------------------ adapters

    /** Replaces the sub adapters. */
    @SuppressWarnings("unchecked")
    public void setAdapters(List<Adapter> adapters) {
        for (Pair<AdapterDataObserver, Adapter> pair : mAdapters) {
            try {
                // Unregistering an observer that is no longer registered throws
                // IllegalStateException; it is ignored so every old adapter is still detached.
                pair.second.unregisterAdapterDataObserver(pair.first);
            } catch (IllegalStateException ignored) {
            }
        }
        mAdapters.clear();
        if (adapters != null) {
            int start = 0;
            for (Adapter adapter : adapters) {
                if (adapter == null) {
                    // Null entries are skipped and take no position or index.
                    continue;
                }
                // The start is provisional here; rebuildRanges below recomputes every start.
                AdapterDataObserver observer = new AdapterDataObserver(start, mAdapters.size());
                adapter.registerAdapterDataObserver(observer);
                mAdapters.add(Pair.create(observer, adapter));
                start += adapter.getItemCount();
            }
        }
        rebuildRanges();
        // A full refresh, since every position and type may have changed.
        notifyDataSetChanged();
    }

    /** Removes every sub adapter. */
    public void clear() {
        setAdapters(null);
    }

    public int getAdaptersCount() {
        return mAdapters.size();
    }

    public Adapter getAdapter(int index) {
        return index >= 0 && index < mAdapters.size() ? mAdapters.get(index).second : null;
    }

    /** Recomputes start positions and the helpers' ranges from the current item counts. */
    protected void rebuildRanges() {
        int start = 0;
        List<LayoutHelper> helpers = new ArrayList<LayoutHelper>();
        List<LayoutHelper> created = new ArrayList<LayoutHelper>();
        for (Pair<AdapterDataObserver, Adapter> pair : mAdapters) {
            pair.first.mStartPosition = start;
            int count = pair.second.getItemCount();
            // The helper is asked for on every rebuild. With a null helper the adapter's items
            // still take positions but have no helper in the manager.
            LayoutHelper helper = pair.second.onCreateLayoutHelper();
            created.add(helper);
            if (helper != null) {
                helper.setItemCount(count);
                helpers.add(helper);
            }
            start += count;
        }
        mTotal = start;
        mLayoutManager.setLayoutHelpers(helpers);
        // the adapters' item counts are authoritative for the positions
        for (int i = 0; i < mAdapters.size(); i++) {
            Pair<AdapterDataObserver, Adapter> pair = mAdapters.get(i);
            LayoutHelper helper = created.get(i);
            if (helper != null) {
                int s = pair.first.mStartPosition;
                // Each helper gets [start, start+count-1]; an empty adapter gives end < start,
                // which setRange turns into RANGE_EMPTY. Example: counts 4, 0 and 3 give [0,3],
                // empty and [4,6].
                helper.setRange(s, s + pair.second.getItemCount() - 1);
            }
        }
    }

    /** The (observer, sub adapter) pair owning the position, or null. */
    public Pair<AdapterDataObserver, Adapter> findAdapterByPosition(int position) {
        // Linear scan in list order. An adapter with no items never matches, and positions outside
        // 0..total-1 give null.
        for (Pair<AdapterDataObserver, Adapter> pair : mAdapters) {
            int start = pair.first.mStartPosition;
            if (position >= start && position < start + pair.second.getItemCount()) {
                return pair;
            }
        }
        return null;
    }

    /** The position inside its sub adapter, or -1. */
    public int findOffsetPosition(int absolutePosition) {
        Pair<AdapterDataObserver, Adapter> pair = findAdapterByPosition(absolutePosition);
        // Example: position 7 in an adapter starting at 4 gives 3.
        return pair == null ? -1 : absolutePosition - pair.first.mStartPosition;
    }

    /** The data object of the item at the position (see Adapter.getItemViewData), or null. */
    public Object getItemViewData(int position) {
        Pair<AdapterDataObserver, Adapter> pair = findAdapterByPosition(position);
        return pair == null ? null : pair.second.getItemViewData(position - pair.first.mStartPosition);
    }

    // ------------------------------------------------------------------ RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return mTotal;
    }

    @Override
    public int getItemViewType(int position) {
        Pair<AdapterDataObserver, Adapter> pair = findAdapterByPosition(position);
        if (pair == null) {
            return RecyclerView.INVALID_TYPE;
        }
        // The sub adapter sees its own position, for example 2 for absolute position 7 when its
        // block starts at 5.
        int subType = pair.second.getItemViewType(position - pair.first.mStartPosition);
        if (mHasConsistItemType) {
            // The own type is returned unchanged. The map keeps the last adapter that reported it,
            // and that adapter creates the views for it.
            mTypeMap.put(subType, Pair.create(pair.second, subType));
            return subType;
        }
        String key = pair.second.getClass().getName() + "#" + subType;
        Integer type = mTypeKeys.get(key);
        if (type == null) {
            // Example: the first class to report own type 0 gets merged type 1, a second class's
            // type 0 gets 2, and another instance of the first class reporting 0 gets 1 again.
            type = mNextType++;
            mTypeKeys.put(key, type);
        }
        // remember a current adapter of this kind to create the views
        mTypeMap.put(type, Pair.create(pair.second, subType));
        return type;
    }

    @Override
    public long getItemId(int position) {
        Pair<AdapterDataObserver, Adapter> pair = findAdapterByPosition(position);
        return pair == null ? RecyclerView.NO_ID : pair.second.getItemId(position - pair.first.mStartPosition);
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mHasConsistItemType) {
            Pair<Adapter, Integer> owner = mTypeMap.get(viewType);
            if (owner != null) {
                return owner.first.onCreateViewHolder(parent, viewType);
            }
            for (Pair<AdapterDataObserver, Adapter> pair : mAdapters) {
                // With no adapter remembered for the type, the first sub adapter creates the view;
                // with no sub adapters at all, this throws.
                return pair.second.onCreateViewHolder(parent, viewType);
            }
            throw new IllegalStateException("no adapter for view type " + viewType);
        }
        Pair<Adapter, Integer> p = mTypeMap.get(viewType);
        if (p == null) {
            // Only types handed out by getItemViewType are known; any other type throws.
            throw new IllegalStateException("unknown view type " + viewType);
        }
        // The sub adapter receives its own type, not the merged one.
        return p.first.onCreateViewHolder(parent, p.second);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Pair<AdapterDataObserver, Adapter> pair = findAdapterByPosition(position);
        if (pair == null) {
            return;
        }
        int sub = position - pair.first.mStartPosition;
        pair.second.onBindViewHolder(holder, sub);
        // The plain bind runs first, then the offset variant with the absolute position as
        // offsetTotal.
        pair.second.onBindViewHolderWithOffset(holder, sub, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Pair<AdapterDataObserver, Adapter> pair = findAdapterByPosition(position);
        if (pair == null) {
            return;
        }
        int sub = position - pair.first.mStartPosition;
        pair.second.onBindViewHolder(holder, sub, payloads);
        // The sub adapter's default offset method with payloads forwards to the three-argument
        // one, so an override of either form is reached.
        pair.second.onBindViewHolderWithOffset(holder, sub, position, payloads);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // First tries the holder's current adapter position.
        Pair<AdapterDataObserver, Adapter> pair = findAdapterByPosition(holder.getAdapterPosition());
        if (pair != null) {
            pair.second.onViewRecycled(holder);
        } else if (!mHasConsistItemType) {
            // a recycled holder usually has no position any more: find its adapter by view type
            Pair<Adapter, Integer> byType = mTypeMap.get(holder.getItemViewType());
            if (byType != null) {
                byType.first.onViewRecycled(holder);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Attach and detach are forwarded only when the holder's adapter position falls in a sub
        // adapter's block.
        Pair<AdapterDataObserver, Adapter> pair = findAdapterByPosition(holder.getAdapterPosition());
        if (pair != null) {
            pair.second.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        Pair<AdapterDataObserver, Adapter> pair = findAdapterByPosition(holder.getAdapterPosition());
        if (pair != null) {
            pair.second.onViewDetachedFromWindow(holder);
        }
    }
}
