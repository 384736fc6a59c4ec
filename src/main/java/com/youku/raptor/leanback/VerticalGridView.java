/*
 * A vertical BaseGridView that takes its column count from the numberOfColumns attribute and can
 * force one width on every attached child.
 */
package com.youku.raptor.leanback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A grid that scrolls from top to bottom, in one column unless told otherwise (numberOfColumns).
 */
public class VerticalGridView extends BaseGridView {

    private int mColumnWidth;

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, VERTICAL);
        // numberOfColumns defaults to 1 when absent, and the TypedArray is recycled right after it
        // is read.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.youku.tv.resource.R.styleable.lbVerticalGridView);
        setNumColumns(a.getInt(com.youku.tv.resource.R.styleable.lbVerticalGridView_numberOfColumns, 1));
        a.recycle();
    }

    public void setNumColumns(int numColumns) {
        // A missing layout manager, or a count of 0 or less, leaves the span count unchanged.
        if (mLayoutManager != null && numColumns > 0) {
            mLayoutManager.setSpanCount(numColumns);
        }
    }

    /**
     * Gives every item this width (ViewGroup.LayoutParams.WRAP_CONTENT lets items choose).
     */
    public void setColumnWidth(int width) {
        mColumnWidth = width;
        requestLayout();
    }

    @Override
    public void onChildAttachedToWindow(android.view.View child) {
        super.onChildAttachedToWindow(child);
        // As with the horizontal grid's row height, only positive widths and WRAP_CONTENT are
        // applied, and params are reset only when the width differs.
        if (mColumnWidth > 0 || mColumnWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null && lp.width != mColumnWidth && mColumnWidth != 0) {
                lp.width = mColumnWidth;
                child.setLayoutParams(lp);
            }
        }
    }
}
