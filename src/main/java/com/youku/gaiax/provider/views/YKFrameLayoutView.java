/*
 * Adds nothing to FrameLayout; the one-argument constructor serves creation in code, the
 * AttributeSet one inflation from XML.
 */
package com.youku.gaiax.provider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that the template engine creates for a template node that holds others (a frame or a layout).
 */
public class YKFrameLayoutView extends FrameLayout {

    public YKFrameLayoutView(Context context) {
        super(context);
    }

    public YKFrameLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
