/*
 * Pauses image loads through ImageLoadHelper while the star grid is dragging or settling, and
 * resumes them once it is idle.
 */
package app.child.limit.tasks;

import android.support.v7.widget.RecyclerView;

import com.youku.child.tv.app.activity.CartoonStarActivity;

import image.loader.ImageLoadHelper;

public class CartoonStarScrollListener extends RecyclerView.OnScrollListener {
    public final CartoonStarActivity.StarGridPanel host;

    public CartoonStarScrollListener(CartoonStarActivity.StarGridPanel host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Image loading is paused while the list scrolls
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Each scroll that comes to rest resumes loads, so a pause lasts only as long as the
            // motion.
            ImageLoadHelper.resumeAllLoads();
        } else {
            ImageLoadHelper.pauseAllLoads();
        }
    }
}
