/*
 * A horizontal scroll list of reserve entries that passes focus on to its children so each child
 * can update its focus-dependent look. When a child is selected it gets the list's focus flag, and
 * when the list gains or loses focus the currently selected child gets the same flag. The adapter
 * is a ReserveContentAdapter, and an item_reserve_select event tells that adapter whether the
 * button inside the selected entry holds focus.
 */
package com.youku.uikit.item.impl.reserve;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.impl.list.ItemScrollList;
import com.youku.uikit.item.impl.list.adapter.ScrollContentAdapter;
import com.youku.uikit.item.impl.reserve.adapter.ReserveContentAdapter;

public class ItemReserveList extends ItemScrollList {
    public static final String TAG = "ItemReserveList";

    public ItemReserveList(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemReserveList(Context context) {
        super(context);
    }

    public ItemReserveList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemReserveList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void handleChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
            int subposition, boolean hasFocus) {
        // Forwarded after the default selection handling; only children whose view is an Item are
        // told.
        super.handleChildViewHolderSelected(parent, child, position, subposition, hasFocus);
        if (child != null && child.itemView instanceof Item) {
            ((Item)child.itemView).handleFocusState(hasFocus);
        }
    }

    @Override
    public void handleFocusState(boolean focus) {
        super.handleFocusState(focus);
        HorizontalGridView rv = mScrollListView;
        // Only the holder at the selected adapter position is updated. If that position is not
        // laid out, the holder is null and nothing happens.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(rv.getSelectedPosition());
        if (holder != null && holder.itemView instanceof Item) {
            if (focus) {
                ((Item) holder.itemView).handleFocusState(true);
            } else {
                ((Item) holder.itemView).handleFocusState(false);
            }
        }
    }

    @Override
    public ScrollContentAdapter createContentAdapter() {
        return new ReserveContentAdapter(mRaptorContext);
    }

    @Override
    public String[] getSubscribeEventTypes() {
        // Subscribing to this event type is what routes it to handleEvent.
        return new String[]{"item_reserve_select"};
    }

    @Override
    public void handleEvent(Event event) {
        switch (event.eventType) {
            case "item_reserve_select":
                EventDef.EventItemReserveSelect select = (EventDef.EventItemReserveSelect)event;
                // The event is dropped if the adapter is not a ReserveContentAdapter.
                if (mAdapter instanceof ReserveContentAdapter) {
                    ((ReserveContentAdapter)mAdapter).setButtonDescendantFocused(select.isButtonSelected);
                }
                break;
        }
    }

}
