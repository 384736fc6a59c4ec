/*
 * Stops the focus highlight renderer while the channel content list scrolls and restarts it when
 * scrolling stops.
 */
package app.child.limit.tasks;

import android.support.v7.widget.RecyclerView;

import com.youku.child.tv.app.activity.ChildChannelActivity;
import com.youku.raptor.framework.focus.interfaces.IFocusRoot;

public class ChildChannelScrollListener extends RecyclerView.OnScrollListener {
    public final ChildChannelActivity activity;

    public ChildChannelScrollListener(ChildChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Dragging and settling both stop the renderer.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            // The renderer is used only when the root layout implements IFocusRoot; other roots
            // are left alone.
            if (activity.rootLayout instanceof IFocusRoot) {
                ((IFocusRoot) activity.rootLayout).getFocusRender().stop();
            }
        } else {
            if (activity.rootLayout instanceof IFocusRoot) {
                ((IFocusRoot) activity.rootLayout).getFocusRender().start();
            }
        }
    }
}
