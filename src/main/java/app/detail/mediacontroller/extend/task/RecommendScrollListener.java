/*
 * Keeps the recommend list's countdown and item sizes in step with scrolling. A drag stops the
 * tick. When scrolling comes to rest, each visible item whose holder is not selected shrinks back
 * to 0.63 scale, and the settling state does nothing.
 */
package app.detail.mediacontroller.extend.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.child.tv.app.detail.mediacontroller.extend.RecommendExtendView;

public class RecommendScrollListener extends RecyclerView.OnScrollListener {
    public final RecommendExtendView view;

    public RecommendScrollListener(RecommendExtendView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int state) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            view.stopTick();
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // current view scale maybe keep largest, force it to be normal
            RecommendExtendView.GuessLikeViewHolder holder;
            for (int i = 0; i < recyclerview.getChildCount(); i += 1) {
                View child = recyclerview.getChildAt(i);
                // Children without a GuessLikeViewHolder tag are skipped, and the selected item
                // keeps whatever scale its focus gave it.
                if (child != null && child.getTag() instanceof RecommendExtendView.GuessLikeViewHolder) {
                    holder = (RecommendExtendView.GuessLikeViewHolder) child.getTag();
                    if (!holder.isSelected()) {
                        child.setScaleX(0.63f);
                        child.setScaleY(0.63f);
                    }
                }
            }
        }
    }
}
