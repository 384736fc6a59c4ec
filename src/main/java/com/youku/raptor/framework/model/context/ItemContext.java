/*
 * Wraps a base context and keeps a separate current context that can be pointed at another page.
 * Every ContextWrapper call still goes to the base given to the constructor. Only
 * getCurrentContext reflects the change.
 */
package com.youku.raptor.framework.model.context;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context of an item's views: it stands for the page the item is shown in and can be pointed
 * at another page when the item is reused there.
 */
public class ItemContext extends ContextWrapper {

    private Context mCurrentContext;

    public ItemContext(Context base) {
        super(base);
        mCurrentContext = base;
    }

    public Context getCurrentContext() {
        return mCurrentContext;
    }

    /**
     * Points the item at another page's context.
     */
    public void setCurrentContext(Context context) {
        // A null argument is ignored, so the current context is only null when the constructor was
        // given a null base.
        if (context != null) {
            mCurrentContext = context;
        }
    }
}
