/*
 * A horizontal tab grid that clips its drawing differently depending on whether the first or last
 * tab is selected, and that detects long presses of the left and right keys. dispatchKeyEvent sets
 * and clears the longPressing flag and reports its start and end through the registered callback.
 * It also throttles repeated key events using lastKeyTime. setLeftRightKeyLongPressed lets callers
 * clear the flag from outside, which fires the same end callback.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.UIKitConfig;

/**
 * 横向TabList
 */
@SuppressWarnings("PMD")
public class TabListHorizontalView extends com.youku.raptor.leanback.HorizontalGridView {

    public interface OnLeftRightKeyLongPressedCallback {
        void onLeftRightKeyLongPressedBegin();
        void onLeftRightKeyLongPressedEnd();
    }

    public long lastKeyTime = 0;
    public boolean longPressing = false;

    /**
     * The extra width allowed outside the first or last edge when that tab is selected.
     */
    public int edgeClipWidth = ResourceKit.getGlobalInstance().dpToPixel(20.0f);

    public OnLeftRightKeyLongPressedCallback longPressCallback;

    public TabListHorizontalView(Context context) {
        this(context, null);
    }

    public TabListHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabListHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        boolean clipLeft = false;
        boolean clipRight = false;
        // With no adapter or no items, both flags stay false and nothing is clipped; a single
        // selected item also clips nothing.
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            clipLeft = getSelectedPosition() != 0;
            clipRight = getSelectedPosition() != getAdapter().getItemCount() - 1;
        }

        if (clipLeft || clipRight) {
            // 未选中首/尾项时裁掉对应边缘，选中首/尾项时该侧额外放出edgeClipWidth
            int restoreCount = canvas.save();
            // With 5 items and item 0 selected, the clip is (−edgeClipWidth, 0, width, height), so
            // the left side can draw outside the view bounds.
            canvas.clipRect(clipLeft ? 0 : -edgeClipWidth, 0, clipRight ? getWidth() : getWidth() + edgeClipWidth, getHeight());
            super.dispatchDraw(canvas);
            canvas.restoreToCount(restoreCount);

        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                long keyTime = SystemClock.uptimeMillis();
                if (event.getRepeatCount() > 0) {
                    if (!longPressing) {
                        // A long press begins only with focus, and only when the move is not
                        // blocked at an end: holding left on the first tab, or right on the last,
                        // starts nothing.
                        if (hasFocus()
                                && getAdapter() != null
                                && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || getSelectedPosition() != 0)
                                && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || getSelectedPosition() != getAdapter().getItemCount() - 1)) {
                            longPressing = true;
                            if (longPressCallback != null) {
                                longPressCallback.onLeftRightKeyLongPressedBegin();
                            }
                        }
                    }
                    // 长按重复按键节流，间隔过短的事件直接消费
                    if ((int) (keyTime - lastKeyTime) <= (UIKitConfig.ENABLE_TAB_LIST_LONG_PRESS ? 100 : 50)) {
                        return true;
                    }
                }
                lastKeyTime = keyTime;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // Releasing the key ends the long press and notifies the callback.
                if (longPressing) {
                    longPressing = false;
                    if (longPressCallback != null) {
                        longPressCallback.onLeftRightKeyLongPressedEnd();
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public boolean isLeftRightKeyLongPressed() {
        return this.longPressing;
    }

    /**
     * Setting the flag to true fires no begin callback; only clearing it fires the end callback.
     */
    public void setLeftRightKeyLongPressed(boolean longPressing) {
        if (this.longPressing != longPressing) {
            this.longPressing = longPressing;
            if (!longPressing && longPressCallback != null) {
                longPressCallback.onLeftRightKeyLongPressedEnd();
            }
        }
    }

    public void setLeftRightKeyLongPressedFinishedCallback(OnLeftRightKeyLongPressedCallback callback) {
        this.longPressCallback = callback;
    }

}
