/*
 * Scroll listener that forwards state changes to an ItemPayPackageDetailHead and pauses its root
 * view's focus rendering while the list moves.
 */
package app.child.widget.item.listeners;

import android.support.v7.widget.RecyclerView;

import com.youku.child.tv.widget.item.ItemPayPackageDetailHead;

public class PayPackageScrollListener extends RecyclerView.OnScrollListener {
    public final ItemPayPackageDetailHead head;

    public PayPackageScrollListener(ItemPayPackageDetailHead head) {
        this.head = head;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The state change is forwarded before the focus render is toggled.
        head.callOnScrollStateChange(recyclerView, newState);
        // Dragging and settling both count as scrolling; only SCROLL_STATE_IDLE restarts the focus
        // render.
        boolean isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
        if (isScrolling) {
            // Without a root view there is no focus render to toggle.
            if (head.mRootView != null) {
                head.mRootView.getFocusRender().stop();
            }
        } else {
            if (head.mRootView != null) {
                head.mRootView.getFocusRender().start();
            }
        }
    }
}
