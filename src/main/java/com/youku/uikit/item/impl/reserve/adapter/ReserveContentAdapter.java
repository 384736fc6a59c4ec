/*
 * Scroll list adapter for ItemReserveListContent cells. It sizes each cell from the node layout
 * plus the card margins, and it pushes one shared flag into every created or bound cell so that
 * each cell restores focus to the same child, button or card.
 */
package com.youku.uikit.item.impl.reserve.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.list.adapter.ScrollContentAdapter;
import com.youku.uikit.item.impl.reserve.ItemReserveListContent;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ReserveContentAdapter extends ScrollContentAdapter {

    /**
     * Set through setButtonDescendantFocused. A change reaches a cell only on that cell's next
     * create or bind.
     */
    public boolean buttonDescendantFocused;

    public ReserveContentAdapter(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = super.onCreateViewHolder(parent, viewType);
        View itemView = holder.itemView;
        if (itemView instanceof ItemReserveListContent) {
            ((ItemReserveListContent) itemView).setButtonDescendantFocused(buttonDescendantFocused);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int pos) {
        super.onBindViewHolder(holder, pos);
        View itemView = holder.itemView;
        if (itemView instanceof ItemReserveListContent) {
            ((ItemReserveListContent) itemView).setButtonDescendantFocused(buttonDescendantFocused);
        }
    }

    @Override
    public int getItemViewWidth(ENode node) {
        // A unified width wins. Otherwise a valid layout width divided by 1.5 is converted from
        // dp, and without one the default mWidth is used.
        if (mUnifiedWidth > 0) {
            return mUnifiedWidth;
        }

        if (node != null && node.layout != null && node.layout.isValid()) {
            return mRaptorContext.getResourceKit().dpToPixel(node.layout.width / 1.5F);
        }

        return mWidth;
    }

    @Override
    public int getItemViewHeight(ENode node) {
        int increasedHeight = ItemBase.getIncreasedHeight(node);

        int height = mUnifiedHeight;
        // Without a unified height, the cell height is the card height plus its increased height
        // plus the three card margins. For example, a layout height of 300 gives dpToPixel(200),
        // plus the increase, plus 130dp of margins. A unified height is used unchanged.
        if (height <= 0 && node != null && node.layout != null && node.layout.isValid()) {
            height = mRaptorContext.getResourceKit().dpToPixel(node.layout.height / 1.5F) +
                    increasedHeight + ItemReserveListContent.CONTENT_MARGIN_TOP +
                    ItemReserveListContent.CONTENT_MARGIN_BOTTOM_BTN +
                    ItemReserveListContent.CONTENT_MARGIN_BOTTOM_COUNT;
        }

        // Stores the increase in the item data, as handleLayout does.
        if (node != null && node.data != null && node.data.s_data instanceof EItemClassicData) {
            ((EItemClassicData) node.data.s_data).increaseHeight = increasedHeight;
        }

        return height;
    }

    public void setButtonDescendantFocused(boolean isFocus) {
        buttonDescendantFocused = isFocus;
    }
}
