/*
 * Supplies the profile page's card grid: setData takes the card nodes, each position binds one
 * node to a card view, and a recycled card is unbound. The Raptor context is used only when card
 * views are created, and the click listener is handed to each card as it binds.
 */
package app.vip.module.core.profile.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.holder.ItemHolder;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import app.drawable.LayoutRes2;

/**
 * The member cards of the profile page: one card item (the item_vip_card layout) per card node.
 */
public class VipCardAdapter extends RecyclerView.Adapter<ItemHolder> {
    /**
     * Read only by onCreateViewHolder, so setContext changes only the cards created after it.
     */
    public RaptorContext mRaptorContext;
    /**
     * Holds only non-null nodes; adapter positions index straight into it.
     */
    public final List<ENode> mDataList = new ArrayList<>();
    /** Hears a click on a card: the card handles OK itself and calls it (it is dropped when the card unbinds). */
    public OnItemClickListener kitItemClickListener;

    public VipCardAdapter(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
    }

    public void setContext(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
    }

    /**
     * Takes the card nodes (nulls are dropped); null clears the cards.
     */
    public void setData(List<ENode> data) {
        // Cleared first so cards from the previous data never remain, even when data is null.
        mDataList.clear();
        if (data != null) {
            for (ENode node : data) {
                if (node != null) {
                    mDataList.add(node);
                }
            }
        }
        // Every card rebinds, whether the new list grew, shrank or changed.
        notifyDataSetChanged();
    }

    public ENode getItemData(int position) {
        // Positions outside the list give null instead of throwing. For example, position 3 in a
        // list of three cards gives null.
        if (position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type, so every card is made from the same layout.
        return new ItemHolder(ItemBase.createInstance(mRaptorContext, LayoutRes2.item_vip_card));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ENode node = getItemData(position);
        // A position with no node leaves the card unbound and without a click listener.
        if (node != null) {
            // The listener is set again on every bind, so a listener changed later reaches each
            // card the next time it binds.
            holder.bindData(node);
            ((ItemBase) holder.itemView).setOnKitItemClickListener(kitItemClickListener);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ItemHolder holder) {
        super.onViewRecycled(holder);
        // Releases the node once the card leaves the screen, before the holder is used for another
        // position.
        holder.unbindData();
    }
}
