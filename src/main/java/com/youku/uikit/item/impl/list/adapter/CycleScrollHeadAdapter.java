/*
 * Variant of ScrollContentAdapter that makes the list endless: any non-empty list reports
 * Integer.MAX_VALUE items, and view types and item data wrap back onto the list by modulo, with
 * mEnableMinimumRefresh set to false.
 */
package com.youku.uikit.item.impl.list.adapter;

import android.view.View;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.ItemScrollExposure;

public class CycleScrollHeadAdapter extends ScrollContentAdapter implements ItemScrollExposure.ItemScrollAdapter {

    public CycleScrollHeadAdapter(RaptorContext raptorContext) {
        super(raptorContext);
        this.mEnableMinimumRefresh = false;
    }

    @Override
    public void beforeChildBindData(ItemHolder itemHolder, int position, final ENode itemData) {
        super.beforeChildBindData(itemHolder, position, itemData);
        if (itemHolder == null) {
            return;
        }

        View itemView = itemHolder.itemView;
        // Wide items, whose layout width is at least 840, get a scale value of 1.1.
        if (itemView instanceof ItemBase) {
            if (itemData != null && itemData.layout != null
                    && itemData.layout.width >= 840) {
                ((ItemBase) itemView).setScaleValue(1.1f);
            }
        }
    }

    public int getDefaultItemPos() {
        if (mDataList == null || mDataList.size() == 0) {
            return 0;
        }
        // Starts near the middle, rounded down to a multiple of the size so it maps to the first
        // node; with 3 nodes it is 1073741823.
        return Integer.MAX_VALUE / 2 / mDataList.size() * mDataList.size();
    }

    @Override
    public int getItemCount() {
        return mDataList == null || mDataList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public ENode getItemDataByIndex(int index) {
        if (mDataList == null) {
            return null;
        }
        // Wraps the index, so a virtual position such as 5 with 2 nodes gives node 1.
        index = index % mDataList.size();
        return mDataList.get(index);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < getItemCount()) {
            int count = (mDataList.size() > 0) ? mDataList.size() : 1;
            position = position % count;
            return Integer.parseInt(mDataList.get(position).type);
        }
        return 0;
    }
}
