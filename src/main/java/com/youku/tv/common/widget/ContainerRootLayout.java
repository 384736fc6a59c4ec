/*
 * A focus root layout with a switch for darkening around the focused item, off until
 * setEnableDarkening(true) is called.
 */
package com.youku.tv.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.raptor.framework.focus.FocusRootLayout;

/**
 * Root layout of the container pages (ContainerActivity, catalog lists). Unlike the plain
 * FocusRootLayout it can darken everything around the focused item.
 */
public class ContainerRootLayout extends FocusRootLayout {

    private boolean mEnableDarkening;

    public ContainerRootLayout(Context context) {
        super(context);
    }

    public ContainerRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainerRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns the darkening around the focused item on or off (off by default). */
    public void setEnableDarkening(boolean enable) {
        // Redraw is requested only on a real change, so setting the same value repeatedly costs
        // nothing.
        if (mEnableDarkening != enable) {
            mEnableDarkening = enable;
            invalidate();
        }
    }

    /**
     * The answer comes only from the flag, which starts false, so darkening stays off until it is
     * switched on.
     */
    @Override
    public boolean isDarkeningEnabled() {
        return mEnableDarkening;
    }
}
