/*
 * Adapts a list of ENode tabs for a RecyclerView, turning each node's numeric type into a view
 * type, creating item views through the context's item factory and binding them either through an
 * optional IDataHandleDelegate or directly on the holder. setData derives one shared cell size
 * from the first node's layout plus the largest extra height any node asks for, and
 * onBindViewHolder gives each ItemCategoryListTab its own height out of that size. Selection is
 * kept on the tab views by comparing their adapter position with mSelectedPos, both when binding
 * and in checkActivatedView.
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
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.list.ItemCategoryListTab;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.List;

public class CategoryTabAdapter extends ScrollTabAdapter {
    /**
     * Cell size in pixels computed by setData; the height already includes maxIncreasedHeight.
     */
    public int width;
    public int height;

    public IDataHandleDelegate dataHandleDelegate;
    /**
     * Largest ItemBase.getIncreasedHeight over the data; setData does not reset it, so it keeps
     * the largest value seen across calls.
     */
    public int maxIncreasedHeight = 0;

    public CategoryTabAdapter(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Each node's type must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise.
        if (position >= 0 && position < getItemCount()) {
            return Integer.parseInt(mDataList.get(position).type);
        }
        return 0;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public void setData(List<ENode> data) {
        super.setData(data);
        if (data != null && data.size() > 0) {
            ELayout layout = data.get(0).layout;
            // Only the first node's layout sets the size of every cell; for example a layout of
            // 300 by 150 becomes dpToPixel(200) by dpToPixel(100) plus maxIncreasedHeight.
            if (layout != null && layout.isValid()) {
                for (int i = 0; i < mDataList.size(); i ++) {
                    int increasedHeight = ItemBase.getIncreasedHeight(mDataList.get(i));
                    if (maxIncreasedHeight < increasedHeight) {
                        maxIncreasedHeight = increasedHeight;
                    }
                }
                width = mRaptorContext.getResourceKit().dpToPixel(layout.width / 1.5F);
                height = mRaptorContext.getResourceKit().dpToPixel(layout.height / 1.5F) +
                        maxIncreasedHeight;
            }
        }
    }

    @Override
    public void checkActivatedView() {
        int count = mListView.getChildCount();
        // Updates the selected state on the views currently attached, without rebinding them.
        for (int i = 0; i < count; i++) {
            View childView = mListView.getChildAt(i);
            RecyclerView.ViewHolder childHolder = mListView.getChildViewHolder(childView);
            if (childHolder.itemView instanceof ItemCategoryListTab) {
                ((ItemCategoryListTab) childHolder.itemView).setSelected(mSelectedPos == childHolder.getAdapterPosition());
            }
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(mRaptorContext.getItemFactory().createItem(mRaptorContext,viewType));
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, int position) {
        if (position < 0 || position >= getItemCount() || itemHolder == null) {
            return;
        }

        final ENode itemData = mDataList.get(position);

        if (itemHolder.itemView instanceof ItemCategoryListTab) {
            ItemCategoryListTab itemView = (ItemCategoryListTab) itemHolder.itemView;
            itemView.setSelected(mSelectedPos == position);
            int increaseHeight = ItemBase.getIncreasedHeight(itemData);
            // Example: with height = P + 20 where 20 is the maximum increase, an item whose own
            // increase is 5 gets P + 20 + 5 - 20 = P + 5, so each tab is its base height plus only
            // its own extra.
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(width, height + (increaseHeight - maxIncreasedHeight));
            itemView.setViewLayoutParams(marginLayoutParams);
            // Stored before the bind call below, so binding sees this value.
            if (itemData != null && itemData.data != null
                    && itemData.data.s_data instanceof EItemClassicData) {
                ((EItemClassicData)itemData.data.s_data).increaseHeight = increaseHeight;
            }
        }

        if (dataHandleDelegate != null) {
            dataHandleDelegate.bindData(itemHolder, itemData);
        } else {
            itemHolder.bindData(itemData);
        }
    }

    @Override
    public void onViewRecycled(ItemHolder holder) {
        super.onViewRecycled(holder);
        View itemView = holder.itemView;
        // Clears the edge listener and releases the item's data through the delegate when one is
        // set, matching how onBindViewHolder bound it.
        if (itemView instanceof Item) {
            ((Item) itemView).setOnItemReachEdgeListener(null);
            if (dataHandleDelegate != null) {
                dataHandleDelegate.unBindData(holder);
            } else {
                ((Item) itemView).unbindData();
            }
        }
    }

    public void setDataHandleDelegate(IDataHandleDelegate delegate) {
        this.dataHandleDelegate = delegate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
