/*
 * Overrides the parent grid's horizontal scroll check using the adapter positions of its edge
 * children. It reports that the grid cannot scroll right once the adapter's last item is in the
 * last child and fully on screen. It does the same toward the left for the first item in the first
 * child.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HorizontalGridView extends com.youku.raptor.leanback.HorizontalGridView {
    public HorizontalGridView(Context context) {
        this(context,null);
    }
    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if(getChildCount() != 0 && getLayoutManager() != null) {
            if(direction > 0) {
                RecyclerView.ViewHolder holder = this.findContainingViewHolder(this.getChildAt(this.getChildCount() - 1));
                // isViewPartiallyVisible(view, true, true) asks whether the child lies completely
                // inside the layout bounds, with edges counting as inside. A last item that is
                // still cut off therefore lets scrolling right continue.
                if(holder != null&& holder.getAdapterPosition() == this.getAdapter().getItemCount() - 1
                        && this.getLayoutManager().isViewPartiallyVisible(this.getChildAt(this.getChildCount() - 1), true, true)) {
                    return false;
                }
            } else if(direction < 0) {
                RecyclerView.ViewHolder holder = this.findContainingViewHolder(this.getChildAt(0));
                if(holder != null&& holder.getAdapterPosition() == 0&&this.getLayoutManager().isViewPartiallyVisible(this.getChildAt(0), true, true)){
                    return false;
                }
            }
        } else {
            // An empty grid, or one without a layout manager, cannot scroll either way.
            return false;
        }
        // Every other case returns true, including direction 0 and an edge item that is not yet
        // fully shown.
        return true;
    }
}
