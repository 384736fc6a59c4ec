/*
 * A video element that adds no behaviour of its own except reporting a content rect that covers
 * its full measured size.
 */
package com.youku.cloudview.ext.element;

import android.graphics.Rect;

import com.youku.cloudview.CVContext;
import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;

public class SoftVideoElement extends Element {
    public SoftVideoElement(CVContext ctx, DataCache cache) {
        super(ctx, cache);
    }

    /**
     * The rect starts at the origin; an existing Rect is reused rather than reallocated.
     */
    @Override
    public void makeContentRect() {
        if (mContentRect == null) {
            mContentRect = new Rect(0, 0, mMeasuredWidth, mMeasuredHeight);
        } else {
            mContentRect.set(0, 0, mMeasuredWidth, mMeasuredHeight);
        }
    }
}
