/*
 * Forwards the card grid's selection changes to the profile item.
 */
package app.vip.module.core.profile.listener;

import android.support.v7.widget.RecyclerView;

import com.youku.business.vip.profile.item.ItemVipProfile;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;

/**
 * Tells the profile item which card is selected, so that the selected card shows its rights
 * picture.
 */
public class CardSelectedListener extends OnChildViewHolderSelectedListener {
    public final ItemVipProfile item;

    public CardSelectedListener(ItemVipProfile item) {
        this.item = item;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
                                          int subposition, boolean selected) {
        // Both selection and deselection are forwarded with the selected flag, so the profile item
        // can tell a card gaining focus from one losing it.
        item.onCardItemSelect(position, selected);
    }
}
