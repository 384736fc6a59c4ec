/*
 * Scroller that runs every scroll with one fixed duration, 200 ms unless setDuration changes it,
 * whatever duration the caller asks for.
 */
package com.youku.tv.common.pageSwitch.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FormPagerScroller extends Scroller {
    public int mDuration = 200;

    /**
     * Affects only scrolls started after this call; a scroll already running keeps the duration it
     * began with.
     */
    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public FormPagerScroller(Context context) {
        super(context);
    }

    public FormPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
