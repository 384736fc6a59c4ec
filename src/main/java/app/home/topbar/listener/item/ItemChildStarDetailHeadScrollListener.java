/*
 * Forwards each scroll state change of the watched recycler view to the star detail head, passing
 * the view and new state unchanged. Scroll offsets are not forwarded, because onScrolled is not
 * overridden.
 */
package app.home.topbar.listener.item;

import android.support.v7.widget.RecyclerView;

import com.youku.child.tv.home.widget.item.ItemChildStarDetailHead;

public class ItemChildStarDetailHeadScrollListener extends RecyclerView.OnScrollListener {

    public final ItemChildStarDetailHead head;

    public ItemChildStarDetailHeadScrollListener(ItemChildStarDetailHead head) {
        this.head = head;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        head.callOnScrollStateChange(recyclerView, newState);
    }
}
