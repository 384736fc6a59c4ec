package com.youku.raptor.leanback;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid that scrolls from left to right, in one row unless told otherwise.
 */
public class HorizontalGridView extends BaseGridView {

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, HORIZONTAL);
    }
}
