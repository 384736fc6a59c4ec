/*
 * Extends ScrollContentAdapter so each bound item gets its own pixel size: unified sizes win, then
 * the node's layout scaled down by 1.5 and converted from dp, with the item's extra height added
 * on top. Items implementing IFlexibleContent keep their current layout width instead, and the
 * first one bound also sets mAlignOffset, which setData clears so new data recomputes it.
 */
package com.youku.uikit.item.impl.list.adapter;

import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.list.interfaces.IFlexibleContent;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.List;

public class FlexibleContentAdapter extends ScrollContentAdapter {
    public int mAlignOffset;

    public FlexibleContentAdapter(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, int position) {
        if (position < 0 || position >= getItemCount() || itemHolder == null) {
            return;
        }

        final ENode itemData = getItemDataByIndex(position);

        int finalWidth = 0;
        int finalHeight = 0;
        if (itemHolder.itemView instanceof Item) {
            Item itemView = (Item) itemHolder.itemView;
            ResourceKit resourceKit = mRaptorContext.getResourceKit();
            // Flexible items keep the width already in their layout params, falling back to mWidth
            // when they have none.
            if (itemHolder.itemView instanceof IFlexibleContent) {
                finalWidth = itemView.getLayoutParams() != null ? itemView.getLayoutParams().width : mWidth;
            } else {
                // Example: with no unified width, a valid layout width of 300 gives
                // dpToPixel(200).
                finalWidth = mUnifiedWidth > 0 ? mUnifiedWidth :
                        (itemData != null && itemData.layout != null && itemData.layout.isValid() ?
                                resourceKit.dpToPixel(itemData.layout.width / 1.5f) : mWidth);
            }

            finalHeight = mUnifiedHeight > 0 ? mUnifiedHeight :
                    (itemData != null && itemData.layout != null && itemData.layout.isValid() ?
                            resourceKit.dpToPixel(itemData.layout.height / 1.5f) : mUnifiedHeight);

            // The node's extra height is added after the base height is chosen, including when
            // that base is a unified height.
            int increaseHeight = ItemBase.getIncreasedHeight(itemData);
            finalHeight += increaseHeight;

            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(finalWidth, finalHeight);
            itemView.setViewLayoutParams(marginLayoutParams);
            // Stored before the bind call below, so binding sees this value.
            if (itemData != null && itemData.data != null
                    && itemData.data.s_data instanceof EItemClassicData) {
                ((EItemClassicData)itemData.data.s_data).increaseHeight = increaseHeight;
            }
        }

        // Computed once, from the first flexible item bound: e.g. an expand width of 400 and a
        // collapse width of 300 give an offset of 50.
        if (mAlignOffset <= 0) {
            if (itemHolder.itemView instanceof IFlexibleContent) {
                IFlexibleContent flexibleContent = (IFlexibleContent) itemHolder.itemView;
                mAlignOffset = (flexibleContent.getContentExpandWidth() - flexibleContent.getContentCollapseWidth())/2;
            }
        }

        // Style first, then the pre-bind hook, then data binding.
        bindStyle(itemData, itemHolder.itemView);
        beforeChildBindData(itemHolder, position, itemData);

        if (mDataHandleDelegate != null) {
            mDataHandleDelegate.bindData(itemHolder, itemData);
        } else {
            itemHolder.bindData(itemData);
        }
    }

    public int getAlignOffset() {
        return mAlignOffset;
    }

    @Override
    public void setData(List<ENode> data) {
        super.setData(data);
        // Reset after the parent stores the new data, so the next flexible item bound sets the
        // offset again.
        mAlignOffset = 0;
    }
}
