/*
 * Sizes and binds the item views of a scrolling list. setData replaces the node list, dispatching
 * either a diff or a full change, and parseSize then computes the list-wide width and height.
 * onBindViewHolder sizes each child with getItemViewWidth and getItemViewHeight, binds its style
 * and then its data, through the data-handle delegate when one is set. onViewRecycled unbinds the
 * same way. A node's view type is its type string parsed as an int, and the context's item factory
 * turns that type into a view.
 */
package com.youku.uikit.item.impl.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.raptor.framework.model.interfaces.IDataHandleDelegate;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.data.diff.DiffAdapterHelper;
import android.support.v7.util.DiffUtil;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.ItemScrollExposure;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a horizontally scrolling list of item nodes: one view holder per node, each sized
 * from its node's layout (scaled by 1/1.5), or from the unified size set on the adapter.
 */
public class ScrollContentAdapter extends RecyclerView.Adapter<ItemHolder> implements
        ItemScrollExposure.ItemScrollAdapter {
    public RaptorContext mRaptorContext;
    public List<ENode> mDataList;
    public DiffAdapterHelper mDiffAdapterHelper;
    /**
     * When set, binding and unbinding go through it instead of through the holder or the item
     * directly.
     */
    public IDataHandleDelegate mDataHandleDelegate;

    /**
     * The largest ItemBase.getIncreasedHeight among the current nodes, added on top of the list
     * height.
     */
    public int mIncreasedHeight = 0;
    public int mHeight = 0;
    public int mWidth = 0;
    /**
     * A size set from outside through setWidth / setHeight, used for every item when positive.
     */
    public int mUnifiedWidth = 0;
    public int mUnifiedHeight = 0;
    /**
     * When true (and minimum refresh is enabled in UIKitConfig) new data is dispatched as a diff.
     */
    public boolean mEnableMinimumRefresh = true;

    public ScrollContentAdapter(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
        mDiffAdapterHelper = new DiffAdapterHelper(mRaptorContext);
        mDiffAdapterHelper.setAdapter(this);
    }

    public void setContext(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
    }

    public void setDataHandleDelegate(IDataHandleDelegate delegate) {
        mDataHandleDelegate = delegate;
    }

    public void setData(List<ENode> data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (data == null) {
            // Null is treated as an empty list, so the adapter empties rather than keeping its old
            // data.
            data = new ArrayList<>();
        }
        // The diff compares the old list with the new one, so it runs before the list is replaced.
        if (mEnableMinimumRefresh && UIKitConfig.ENABLE_PAGE_MINIMUM_REFRESH) {
            mDiffAdapterHelper.applyAdapterDataDiff(mDataList, data, new DiffAdapterHelper.DiffResultListener() {
                @Override
                public void onDiffResult(DiffUtil.DiffResult diffResult) {
                    if (diffResult != null) {
                        diffResult.dispatchUpdatesTo(ScrollContentAdapter.this);
                    }
                }
            }, false);
        } else {
            notifyDataSetChanged();
        }
        // mDataList is reused, and the nodes are copied into it, so later changes to the caller's
        // list do not reach the adapter.
        mDataList.clear();
        mDataList.addAll(data);
        parseSize();
    }

    /**
     * mWidth is the width of the first item, mHeight the height of the tallest one.
     */
    public void parseSize() {
        // Sizes are reset first, so an empty list reports a width and height of 0.
        mIncreasedHeight = 0;
        mWidth = 0;
        mHeight = 0;
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            int increasedHeight = ItemBase.getIncreasedHeight(mDataList.get(i));
            if (mIncreasedHeight < increasedHeight) {
                mIncreasedHeight = increasedHeight;
            }
        }
        ENode first = mDataList.get(0);
        if (first != null && first.layout != null && first.layout.isValid()) {
            // Example: a first node 300 wide in its layout gives dpToPixel(200).
            mWidth = mRaptorContext.getResourceKit().dpToPixel(first.layout.width / 1.5F);
        }
        for (ENode node : mDataList) {
            if (node != null && node.layout != null && node.layout.isValid()) {
                int height = mRaptorContext.getResourceKit().dpToPixel(node.layout.height / 1.5F);
                if (mHeight < height) {
                    mHeight = height;
                }
            }
        }
        if (mHeight > 0) {
            // Example: a tallest node 450 high gives dpToPixel(300), and an increased height of 20
            // makes it dpToPixel(300) + 20. With no valid layout, mHeight stays 0 and the increase
            // is not added.
            mHeight += mIncreasedHeight;
        }
    }

    public int getWidth() {
        return mUnifiedWidth > 0 ? mUnifiedWidth : mWidth;
    }

    public int getHeight() {
        // A unified height still gets the increased height added, matching the heights the items
        // themselves are given.
        return mUnifiedHeight > 0 ? mUnifiedHeight + mIncreasedHeight : mHeight;
    }

    public void setWidth(int width) {
        mUnifiedWidth = width;
    }

    public void setHeight(int height) {
        mUnifiedHeight = height;
    }

    public int getItemViewWidth(ENode node) {
        // Precedence is the unified width first, then the node's own layout, then the width of the
        // first item.
        if (mUnifiedWidth > 0) {
            return mUnifiedWidth;
        }
        if (node != null && node.layout != null && node.layout.isValid()) {
            return mRaptorContext.getResourceKit().dpToPixel(node.layout.width / 1.5F);
        }
        return mWidth;
    }

    public int getItemViewHeight(ENode node) {
        int increasedHeight = ItemBase.getIncreasedHeight(node);
        int height;
        if (mUnifiedHeight > 0) {
            height = mUnifiedHeight;
        } else if (node != null && node.layout != null && node.layout.isValid()) {
            height = mRaptorContext.getResourceKit().dpToPixel(node.layout.height / 1.5F);
        } else {
            // Without a unified size or a layout, the tallest height minus the increase is used,
            // because the increase is added back below.
            height = mHeight - mIncreasedHeight;
        }
        // The extra height is written back to the data so the item's own layout uses the same value.
        if (node != null && node.data != null && node.data.s_data instanceof EItemClassicData) {
            ((EItemClassicData) node.data.s_data).increaseHeight = increasedHeight;
        }
        return height + increasedHeight;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        ENode node = getItemDataByIndex(position);
        if (node != null) {
            try {
                // A null or non-numeric type falls back to view type 0.
                return Integer.parseInt(node.type);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type from getItemViewType selects which item the factory creates.
        return new ItemHolder(mRaptorContext.getItemFactory().createItem(mRaptorContext, viewType));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (position < 0 || position >= getItemCount() || holder == null) {
            return;
        }
        ENode node = getItemDataByIndex(position);
        if (node == null) {
            return;
        }
        if (holder.itemView instanceof Item) {
            // The params are rebuilt at every bind, because a recycled view can receive a node of
            // a different size.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    getItemViewWidth(node), getItemViewHeight(node));
            ((Item) holder.itemView).setViewLayoutParams(params);
        }
        // The order is size, style, hook, then data, so the data is bound with the final size and
        // style already in place.
        bindStyle(node, holder.itemView);
        beforeChildBindData(holder, position, node);
        if (mDataHandleDelegate != null) {
            mDataHandleDelegate.bindData(holder, node);
        } else {
            holder.bindData(node);
        }
    }

    /**
     * Hook run after the style and before the data is bound to a child.
     */
    public void beforeChildBindData(ItemHolder itemHolder, int position, ENode itemData) {
    }

    public final void bindStyle(ENode node, View childView) {
        if (node != null && childView instanceof Item) {
            ((Item) childView).bindStyle(node);
        }
    }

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
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int findAdapterIndexByPosition(int position) {
        // Positions map one to one onto indexes of mDataList.
        return position;
    }

    @Override
    public ENode getItemDataByIndex(int index) {
        if (mDataList == null || index < 0 || index >= mDataList.size()) {
            return null;
        }
        return mDataList.get(index);
    }
}
