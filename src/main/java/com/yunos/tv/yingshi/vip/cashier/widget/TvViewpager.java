/*
 * A ViewPager moved by the remote's up and down keys: dispatchKeyEvent moves one page per key
 * press and consumes the key only when a move happens. Page transforms come from a
 * ViewPagerTransformer that is given this pager, and getPageAlpha clamps an alpha value into
 * range.
 */
package com.yunos.tv.yingshi.vip.cashier.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;

import app.vip.account.dialog.ViewPagerTransformer;

/**
 * A pager for the remote: its pages lie one above the other and fade as they move away, and the
 * up and down keys turn them.
 */
public class TvViewpager extends ViewPager {

    public TvViewpager(Context context) {
        super(context);
        init();
    }

    public TvViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The true argument reverses the order in which pages are drawn.
        setPageTransformer(true, new ViewPagerTransformer(this));
        // No overscroll glow at the first or last page.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * The alpha of a page from its nearness to the shown page (1 shown, 0 one page away), kept
     * within 0 and 1.
     */
    public float getPageAlpha(float nearness) {
        // For example 1.4 gives 1, 0.3 stays 0.3 and -0.2 gives 0.
        return Math.max(0f, Math.min(1f, nearness));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && getAdapter() != null) {
            int current = getCurrentItem();
            // At the first page up falls through to the default handling, so focus can leave the
            // pager; down at the last page does the same below.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && current > 0) {
                setCurrentItem(current - 1, true);
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && current < getAdapter().getCount() - 1) {
                setCurrentItem(current + 1, true);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
