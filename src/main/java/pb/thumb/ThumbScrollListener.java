/*
 * Relays the strip's scroll state to the event bus and refreshes the edge shadows on every scroll
 * step.
 */
package pb.thumb;

import android.support.v7.widget.RecyclerView;

import com.youku.kubus.Event;

/**
 * 滑动状态监听
 */
public class ThumbScrollListener extends RecyclerView.OnScrollListener {
    public final ThumbPlugin plugin;

    public ThumbScrollListener(ThumbPlugin thumbPlugin) {
        this.plugin = thumbPlugin;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the start of a drag and the return to idle are posted; a settling fling posts
        // nothing.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            ThumbPlugin.getPlayerContext6(plugin).getEventBus().post(new Event("kubus://pb_player/notification/on_thumb_scrolling"));
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ThumbPlugin.getPlayerCtx(plugin).getEventBus().post(new Event("kubus://pb_player/notification/on_thumb_scroll_idle"));
        }

    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Position of the leftmost attached child, passed with the child and item counts, so
        // updateShadows can tell whether either end of the list is on screen.
        int i = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int childCount = recyclerView.getChildCount();
        ThumbPlugin.forwardUpdate(plugin, recyclerView, i, childCount, layoutManager.getItemCount());
    }
}
