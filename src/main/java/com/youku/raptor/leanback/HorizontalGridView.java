/*
 * A horizontal BaseGridView that can force one height on every child as it is attached.
 */
package com.youku.raptor.leanback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid that scrolls from left to right, in one row unless told otherwise.
 */
public class HorizontalGridView extends BaseGridView {

    /**
     * It is 0 by default, which leaves each child's height as its layout params set it.
     */
    private int mRowHeight;

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, HORIZONTAL);
    }

    /**
     * Gives every item this height (ViewGroup.LayoutParams.WRAP_CONTENT lets items choose).
     */
    public void setRowHeight(int height) {
        mRowHeight = height;
        requestLayout();
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // Only positive heights and WRAP_CONTENT are applied; 0, MATCH_PARENT and other negatives
        // leave children as they are. Params are reassigned only when the height differs, which
        // avoids a needless relayout.
        if (mRowHeight > 0 || mRowHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null && lp.height != mRowHeight) {
                lp.height = mRowHeight;
                child.setLayoutParams(lp);
            }
        }
    }
}
