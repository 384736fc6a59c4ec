/*
 * Passes child view-holder selection events to the star detail head as the holder's item view,
 * position and selected flag. The subposition argument is dropped.
 */
package app.home.topbar.listener.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.child.tv.home.widget.item.ItemChildStarDetailHead;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;

public class  ItemChildStarDetailHeadSelectListener extends OnChildViewHolderSelectedListener {
    public final ItemChildStarDetailHead head;

    public ItemChildStarDetailHeadSelectListener(ItemChildStarDetailHead head) {
        this.head = head;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
                                          int subposition, boolean selected) {
        // A null holder is skipped, so the head is never handed a null view or an event without
        // one.
        if (child != null) {
            View v = child.itemView;
            head.callOnItemSelectChange(v, position, selected);
        }
    }
}
