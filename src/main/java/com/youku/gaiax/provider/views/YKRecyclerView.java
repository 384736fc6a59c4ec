/*
 * Adds nothing to the support RecyclerView, so its layout manager and adapter must be set by the
 * caller; the constructors serve code and XML inflation.
 */
package com.youku.gaiax.provider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.RecyclerView;

/**
 * The view that the template engine creates for a scrolling list of template nodes.
 */
public class YKRecyclerView extends RecyclerView {

    public YKRecyclerView(Context context) {
        super(context);
    }

    public YKRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
