/*
 * A grid layout manager that lets a caller pin the extra layout space. A positive stored value
 * replaces the parent's answer; otherwise the parent's own calculation is used.
 */
package com.youku.tv.catalog.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.youku.raptor.framework.layout.managers.GridLayoutManager;

public class CatalogGridLayoutManager extends GridLayoutManager {
    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        // A value of 300 is returned as 300; the initial -1 or a stored 0 falls through to super.
        if (extraLayoutSpace2 > 0) {
            return extraLayoutSpace2;
        }
        return super.getExtraLayoutSpace(state);
    }

    @Override
    public void setExtraLayoutSpace(int extraLayoutSpace) {
        // super is not called, so the parent's own stored value stays unchanged.
        this.extraLayoutSpace2 = extraLayoutSpace;
    }

    public int extraLayoutSpace2 = -1;
    public CatalogGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CatalogGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CatalogGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
