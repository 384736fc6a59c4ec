/*
 * Answers the focus edge of an order card from the card's current child index and its count of
 * clickable child views.
 */
package app.tv.vip.core.order;

import android.view.View;

import com.youku.business.vip.order.ItemChildClickBase;

/**
 * The edge shake of an order card with buttons: left and right move between its buttons, so the
 * card shakes only when no button lies that way; up and down shake as usual.
 */
public class ChildClickEdgeListener implements com.youku.raptor.framework.focus.managers.EdgeAnimManager.OnReachEdgeListener {
    public final ItemChildClickBase item;

    public ChildClickEdgeListener(ItemChildClickBase item) {
        this.item = item;
    }

    @Override
    public boolean onReachEdge(int direction, int cmd, View view) {
        // A null list counts as 0, and then right is false for any index of zero or more. Example:
        // three buttons at curIndex 1 give true for left and right; at curIndex 2, right gives
        // false.
        int count = item.canClickViews == null ? 0 : item.canClickViews.size();
        if (direction == View.FOCUS_LEFT) {
            return item.curIndex > 0;
        }
        if (direction == View.FOCUS_RIGHT) {
            return item.curIndex < count - 1;
        }
        // Up, down and every other direction always return false.
        return false;
    }
}
