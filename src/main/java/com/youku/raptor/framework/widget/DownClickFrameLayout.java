/*
 * FrameLayout whose key dispatch turns the first key-down of a confirm key into performClick while
 * the layout itself is focused. It consumes every event of that key, so the key-up click does not
 * come a second time. Subclasses can turn this off through enableDownClick.
 */
package com.youku.raptor.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that, while it has focus itself, clicks on the key-down of the remote's OK key instead of its key-up
 * (the matching key-up is then swallowed), unless {@link #enableDownClick()} says no.
 */
public class DownClickFrameLayout extends FrameLayout {

    public DownClickFrameLayout(Context context) {
        this(context, null);
    }

    public DownClickFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownClickFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses return false to fall back to FrameLayout's own key handling.
     */
    public boolean enableDownClick() {
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Applies only when this view itself is focused, not a child; isConfirmKey covers the
        // D-pad center and enter keys.
        if (isFocused() && enableDownClick() && KeyEvent.isConfirmKey(event.getKeyCode())) {
            // Only the first down of a press clicks, so holding OK does not repeat the click.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                performClick();
            }
            // Downs, repeats and the up are all consumed, which keeps the default key-up click
            // from firing again.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
