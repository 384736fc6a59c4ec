/*
 * A leanback vertical grid for a tab list that thins out held up/down key repeats and reports when
 * such a hold starts and ends. dispatchKeyEvent keeps the time of the last forwarded up/down press
 * and a long-press flag in public fields, which the callback, getters and setters share.
 * focusSearch sends rightward focus to a chosen view when one is set.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.youku.raptor.leanback.VerticalGridView;

public class TabListVerticalView extends VerticalGridView {
    public View mNextFocusRight;

    /**
     * Uptime in ms of the last up/down press that was passed on to the grid, or 0 before any.
     */
    public long lastUpDownKeyTime = 0;
    /**
     * Set on the first repeated press and cleared on key release. setUpDownKeyLongPressed can also
     * change it directly.
     */
    public boolean upDownKeyLongPressed = false;
    public OnUpDownKeyLongPressedCallback upDownKeyLongPressedCallback;

    public TabListVerticalView(Context context) {
        this(context, null);
    }

    public TabListVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabListVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {
                final long curr = SystemClock.uptimeMillis();
                // A repeat count above zero means the key is being held. The Begin callback fires
                // on every repeat, not only the first one.
                if (event.getRepeatCount() > 0) {
                    upDownKeyLongPressed = true;
                    if (upDownKeyLongPressedCallback != null) {
                        upDownKeyLongPressedCallback.onUpDownKeyLongPressedBegin();
                    }
                    // For example, a repeat 40 ms after the last forwarded press gives diff 40, so
                    // it is consumed without updating lastUpDownKeyTime. A repeat at 80 ms then
                    // gives diff 80 and passes.
                    final int diff = (int) (curr - lastUpDownKeyTime);
                    if (diff <= 50) {
                        // throttle repeated key events while the key is held down
                        return true;
                    }
                }
                // Only forwarded presses are recorded, so the 50 ms window is always measured from
                // the last press the grid actually handled.
                lastUpDownKeyTime = curr;
            } else if (action == KeyEvent.ACTION_UP) {
                // End fires once per release, and only when a repeat was seen during that hold.
                if (upDownKeyLongPressed) {
                    upDownKeyLongPressed = false;
                    if (upDownKeyLongPressedCallback != null) {
                        upDownKeyLongPressedCallback.onUpDownKeyLongPressedEnd();
                    }
                }
            }
        }
        // Other keys, and up/down events that pass the throttle, get the grid's normal handling.
        return super.dispatchKeyEvent(event);
    }

    public void setNextFocusRight(View view) {
        mNextFocusRight = view;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Rightward focus jumps to mNextFocusRight whatever view is focused. Other directions, or
        // a null target, use the default search.
        if (direction == FOCUS_RIGHT && mNextFocusRight != null) {
            return mNextFocusRight;
        }
        return super.focusSearch(focused, direction);
    }

    public interface OnUpDownKeyLongPressedCallback {
        void onUpDownKeyLongPressedBegin();

        void onUpDownKeyLongPressedEnd();
    }

    public OnUpDownKeyLongPressedCallback getOnUpDownKeyLongPressedCallback() {
        return upDownKeyLongPressedCallback;
    }

    /**
     * Writes the same field that getOnUpDownKeyLongPressedCallback returns, despite the different
     * name.
     */
    public void setUpDownKeyLongPressedFinishedCallback(OnUpDownKeyLongPressedCallback callback) {
        upDownKeyLongPressedCallback = callback;
    }

    public boolean isUpDownKeyLongPressed() {
        return upDownKeyLongPressed;
    }

    public void setUpDownKeyLongPressed(boolean upDownKeyLongPressed) {
        this.upDownKeyLongPressed = upDownKeyLongPressed;
    }
}
