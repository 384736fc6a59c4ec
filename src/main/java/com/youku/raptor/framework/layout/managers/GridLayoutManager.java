/*
 * Wraps the support grid manager so callers can force how much space is laid out beyond the
 * screen; a setting of zero defers to the grid manager's own default.
 */
package com.youku.raptor.framework.layout.managers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The support GridLayoutManager with a settable extra layout space (space laid out beyond the
 * visible area, so items just off screen are ready before they scroll in).
 */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {

    private int mExtraLayoutSpace = 0;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        // Negative values clamp to 0, so setExtraLayoutSpace(-50) restores the default rather than
        // shrinking layout.
        mExtraLayoutSpace = Math.max(0, extraLayoutSpace);
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        // Only a positive setting overrides the default.
        return mExtraLayoutSpace > 0 ? mExtraLayoutSpace : super.getExtraLayoutSpace(state);
    }
}
