/*
 * ScrollView that moves a fixed distance for each up or down key press once a step is set, and
 * forwards every scroll position change to one optional listener. With no step (0 or negative),
 * all keys get the normal ScrollView handling. executeKeyEvent makes the decision on each
 * key-down. onScrollChanged reports both these fixed steps and any other scrolling.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ScrollView;

/**
 * ScrollView that scrolls by a fixed step (setOnceScrollRange, e.g. one line of text) for each
 * up or down key, and tells a listener about each scroll. At the end of its content the key is
 * left to the caller.
 */
public class ChangelessScrollView extends ScrollView {

    public interface OnScrollLisenter {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public OnScrollLisenter mOnScrollLisenter;
    /**
     * The distance in pixels moved per key press; 0 turns fixed stepping off.
     */
    public int mOnceScrollRange = 0;

    public ChangelessScrollView(Context context) {
        super(context);
    }

    public ChangelessScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangelessScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollLisenter(OnScrollLisenter listener) {
        mOnScrollLisenter = listener;
    }

    public void setOnceScrollRange(int range) {
        mOnceScrollRange = range;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Only key-down events are stepped; key-up events and all other keys go to the normal
        // handling.
        if (mOnceScrollRange > 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // For example, with a step of 60, down scrolls by +60 and up by -60.
                int direction = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1;
                if (!canScrollVertically(direction)) {
                    // Returning false at the top or bottom lets the key go on, for example to move
                    // focus out of the view.
                    return false;
                }
                // Follows the view's smooth-scrolling setting, so the step is animated only when
                // that setting is on.
                if (isSmoothScrollingEnabled()) {
                    smoothScrollBy(0, direction * mOnceScrollRange);
                } else {
                    scrollBy(0, direction * mOnceScrollRange);
                }
                // The key is consumed even when the step would pass the end, since ScrollView
                // clamps the scroll position.
                return true;
            }
        }
        return super.executeKeyEvent(event);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first so the view's own state is updated before the listener sees the new
        // position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollLisenter != null) {
            mOnScrollLisenter.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
