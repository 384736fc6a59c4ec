/*
 * Feeds a RecyclerView tab row from a list of ENode entries and tracks one selected position.
 * setData copies the non-null nodes and drops a selection that no longer fits. setSelectedPos
 * changes the index and walks the attached RecyclerView's children to update each tab's selected
 * flag without a rebind, while onBindViewHolder sets the same flag on views bound later. The
 * RecyclerView reference comes either from setListView or from attachment, and the selection
 * refresh does nothing until one is known.
 */
package com.youku.uikit.item.impl.list.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.uikit.R;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.list.ItemRankListTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the tab row of a list with tabs (a rank list): one item per tab node, and one tab
 * marked selected, the one whose content the list shows. The view type is the node type, so a
 * subclass can create its tabs through the item factory.
 *
 * Recycled holders are not unbound here; a subclass that binds through a data delegate unbinds
 * in its own onViewRecycled, and the list unbinds its tabs when it is unbound.
 */
public class ScrollTabAdapter extends RecyclerView.Adapter<ItemHolder> {

    /**
     * Used to build tab items and to convert layout sizes to pixels; replacing it with setContext
     * affects only holders created or bound afterwards.
     */
    public RaptorContext mRaptorContext;
    /**
     * The adapter's own copy of the tabs; getData returns this live list, so changes made through
     * it are not followed by notifyDataSetChanged.
     */
    public final List<ENode> mDataList = new ArrayList<>();
    public RecyclerView mListView;
    /**
     * Index into mDataList of the selected tab, or -1 for none; setSelectedPos does not
     * range-check it, so an out-of-range value simply matches no tab.
     */
    public int mSelectedPos = -1;

    public ScrollTabAdapter(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
    }

    public void setContext(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
    }

    public void setListView(RecyclerView listView) {
        mListView = listView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Replaces any view given through setListView, so checkActivatedView walks the list this
        // adapter is attached to.
        mListView = recyclerView;
    }

    /**
     * Takes the tab nodes (nulls are dropped); null clears the row.
     */
    public void setData(List<ENode> data) {
        mDataList.clear();
        if (data != null) {
            for (ENode node : data) {
                if (node != null) {
                    mDataList.add(node);
                }
            }
        }
        // Keeps the selection only while it still indexes a tab: with 5 tabs, selection 4 and new
        // data of 3 tabs, it becomes -1; a shorter list that still covers the index leaves it
        // unchanged even if a different node now sits there.
        if (mSelectedPos >= mDataList.size()) {
            mSelectedPos = -1;
        }
        notifyDataSetChanged();
    }

    public List<ENode> getData() {
        return mDataList;
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing, which getItemViewType and
     * onBindViewHolder rely on.
     */
    public ENode getItemData(int position) {
        if (position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position);
    }

    /**
     * Marks the tab at position selected and refreshes the shown tabs.
     */
    public void setSelectedPos(int position) {
        // The same index means no child walk, because the bound views already show this state.
        if (mSelectedPos == position) {
            return;
        }
        mSelectedPos = position;
        checkActivatedView();
    }

    /**
     * Refreshes the selected state of the tabs on screen.
     */
    public void checkActivatedView() {
        if (mListView == null) {
            return;
        }
        // Only attached children are visited; positions off screen pick up the state in
        // onBindViewHolder when they are bound again.
        int count = mListView.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = mListView.getChildAt(i);
            RecyclerView.ViewHolder holder = mListView.getChildViewHolder(childView);
            // Only ItemRankListTab views take the flag, and the adapter position is compared
            // rather than the child index, because the first visible child is usually not position
            // 0.
            if (holder != null && holder.itemView instanceof ItemRankListTab) {
                holder.itemView.setSelected(mSelectedPos == holder.getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        ENode node = getItemData(position);
        if (node != null) {
            try {
                // A node type string such as "12" becomes view type 12; a null, empty or
                // non-numeric type throws NumberFormatException and falls to 0.
                return Integer.parseInt(node.type);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * The tabs of a rank list are ItemRankListTab items of the item_rank_list_tab layout; a
     * subclass with other tabs creates them by their node type.
     */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used here, so every holder this class creates gets the same layout
        // whatever node type it shows.
        return new ItemHolder(ItemBase.createInstance(mRaptorContext, R.layout.item_rank_list_tab));
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        ENode node = getItemData(position);
        if (node == null || itemHolder == null) {
            return;
        }
        // The node's layout size is applied at two thirds: a width of 300 and a height of 90
        // become dpToPixel(200) and dpToPixel(60); views that are not an Item, and nodes without a
        // valid layout, keep their own size.
        if (itemHolder.itemView instanceof Item && node.layout != null && node.layout.isValid()) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    mRaptorContext.getResourceKit().dpToPixel(node.layout.width / 1.5F),
                    mRaptorContext.getResourceKit().dpToPixel(node.layout.height / 1.5F));
            ((Item) itemHolder.itemView).setViewLayoutParams(params);
        }
        // The selected flag is set before bindData, so it is already in place while the node is
        // bound.
        itemHolder.itemView.setSelected(mSelectedPos == position);
        itemHolder.bindData(node);
    }
}
