/*
 * Feeds a RecyclerView an endless cycle over a list of ENode items: any non-empty list reports
 * Integer.MAX_VALUE positions and each position is folded back onto the list with a modulo, so
 * scrolling appears to wrap. setData either hands old and new lists to DiffAdapterHelper or
 * notifies a full change, then replaces the list and calls parseSize to fix one cell size from the
 * first node's layout. Binding applies the node's style first, then binds through the optional
 * IDataHandleDelegate or the holder; recycling undoes that. The
 * ItemScrollExposure.ItemScrollAdapter methods translate between virtual positions and real
 * indices.
 */
package com.youku.uikit.item.impl.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.raptor.framework.model.interfaces.IDataHandleDelegate;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.data.diff.DiffAdapterHelper;
import android.support.v7.util.DiffUtil;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.ItemScrollExposure;

import java.util.ArrayList;
import java.util.List;

public class CycleScrollContentAdapter extends RecyclerView.Adapter<ItemHolder> implements
        ItemScrollExposure.ItemScrollAdapter {
    public RaptorContext mRaptorContext;
    public List<ENode> mDataList;
    public DiffAdapterHelper mDiffAdapterHelper;
    /**
     * Largest extra item height, recomputed by parseSize and added into mHeight.
     */
    public int mIncreasedHeight = 0;

    /**
     * Cell size in pixels; zero means parseSize still has to compute it.
     */
    public int mHeight = 0;
    public int mWidth = 0;
    public IDataHandleDelegate mDataHandleDelegate;

    public CycleScrollContentAdapter(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
        mDiffAdapterHelper = new DiffAdapterHelper(mRaptorContext);
        mDiffAdapterHelper.setAdapter(this);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < getItemCount()) {
            // getItemCount is 0 for an empty list, so this branch then never runs; the fallback of
            // 1 only guards the modulo.
            int count = (mDataList.size() > 0) ? mDataList.size() : 1;
            position = position % count;
            return Integer.parseInt(mDataList.get(position).type);
        }
        return 0;
    }

    public ENode getItemData(int position) {
        if (mDataList == null || mDataList.size() == 0) {
            return null;
        }
        // Wraps a virtual position to a real index, e.g. position 7 with 3 nodes gives node 1.
        position = position % mDataList.size();
        return mDataList.get(position);
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public void parseSize() {
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }

        mIncreasedHeight = 0;
        ELayout layout = mDataList.get(0).layout;
        if (DebugConfig.isDebug()) {
            Log.d("CycleScrollContentAdapter", "ItemCycleScrollList mDataList.get(0).layout " + layout);
        }
        if (layout != null && layout.isValid()) {
            // Sizes are only computed while still zero, so once set they are kept for later data
            // sets.
            if (mHeight == 0) {
                for (int i = 0; i < mDataList.size(); i++) {
                    int increasedHeight = ItemBase.getIncreasedHeight(mDataList.get(i));
                    if (mIncreasedHeight < increasedHeight) {
                        mIncreasedHeight = increasedHeight;
                    }
                }
                // Example: a layout height of 150 gives dpToPixel(100) plus the largest increase
                // among all nodes.
                mHeight = mRaptorContext.getResourceKit().dpToPixel(
                        (layout.height / 1.5F)) +
                        mIncreasedHeight;
            }
            if (mWidth == 0) {
                mWidth = mRaptorContext.getResourceKit().dpToPixel(
                        layout.width / 1.5F);
            }
        }
    }

    public void setContext(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
    }

    public void setData(List<ENode> data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        // The helper is handed mDataList while it still holds the old items; the clear and refill
        // come only after this step.
        if (UIKitConfig.ENABLE_PAGE_MINIMUM_REFRESH) {
            mDiffAdapterHelper.applyAdapterDataDiff(mDataList, data, new DiffAdapterHelper.DiffResultListener() {
                @Override
                public void onDiffResult(DiffUtil.DiffResult diffResult) {
                    if (diffResult != null) {
                        diffResult.dispatchUpdatesTo(CycleScrollContentAdapter.this);
                    }
                }
            }, false);
        } else {
            notifyDataSetChanged();
        }
        mDataList.clear();
        mDataList.addAll(data);
        // The size is derived only after the list holds the new data.
        parseSize();
    }

    public void setDataHandleDelegate(IDataHandleDelegate delegate) {
        mDataHandleDelegate = delegate;
    }

    public final void bindStyle(ENode node, View childView) {
        if (node != null && childView instanceof Item) {
            ((Item) childView).bindStyle(node);
        }
    }

    /**
     * Returns the node's layout width in pixels, scaled as in parseSize.
     */
    public int getWidth(int position) {
        ENode node = getItemData(position);
        if (node != null && node.layout != null) {
            return mRaptorContext.getResourceKit().dpToPixel(node.layout.width / 1.5F);
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Any non-empty list reports Integer.MAX_VALUE items.
        return mDataList == null || mDataList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        if (position < 0 || position >= getItemCount() || holder == null) {
            return;
        }

        final ENode node = getItemData(position);
        if (node == null) {
            return;
        }

        // Style is applied before the data is bound.
        bindStyle(node, holder.itemView);
        if (mDataHandleDelegate != null) {
            mDataHandleDelegate.bindData(holder, node);
        } else {
            holder.bindData(node);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(mRaptorContext.getItemFactory().createItem(mRaptorContext,viewType));
    }

    /**
     * Clears the edge listener and unbinds through the delegate when one is set, matching how
     * onBindViewHolder bound the item.
     */
    @Override
    public void onViewRecycled(ItemHolder holder) {
        super.onViewRecycled(holder);
        View itemView = holder.itemView;
        if (itemView instanceof Item) {
            ((Item) itemView).setOnItemReachEdgeListener(null);
            if (mDataHandleDelegate != null) {
                mDataHandleDelegate.unBindData(holder);
            } else {
                ((Item) itemView).unbindData();
            }
        }
    }

    @Override
    public int getRealCount() {
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    /**
     * Maps a virtual position to its real index by modulo; e.g. position 10 with 4 nodes gives 2.
     */
    @Override
    public int findAdapterIndexByPosition(int position) {
        if (mDataList == null) {
            return -1;
        }
        return position % mDataList.size();
    }

    /**
     * A start position near the middle of the virtual range that is a multiple of the list size,
     * so it shows node 0 and leaves room to scroll both ways; with 4 nodes, 2147483647 / 2 =
     * 1073741823, / 4 = 268435455, * 4 = 1073741820.
     */
    public int getDefaultItemPos() {
        if (mDataList == null || mDataList.size() == 0) {
            return 0;
        }
        return Integer.MAX_VALUE / 2 / mDataList.size() * mDataList.size();
    }

    @Override
    public ENode getItemDataByIndex(int index) {
        // Takes a real index, not a virtual position; an index outside the list prints the stack
        // trace and yields null.
        try {
            return mDataList.get(index);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
