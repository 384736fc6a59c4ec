/*
 * A vertical scroll container that scrolls a requested child rectangle toward the middle of the
 * visible area instead of by the minimal amount. After the inherited key handling has run, it
 * reports D-pad focus moves to an optional FocusSearchCallback.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import app.focus.selector.FocusSearchCallback;

public class ChildScrollView extends ScrollView {

    public FocusSearchCallback mFocusSearchInterceptor;
    /**
     * Holds the last rectangle handled by computeScrollDeltaToGetChildRectOnScreen. A second
     * request for an identical rectangle returns 0.
     */
    public Rect mTmpRect = new Rect();

    public ChildScrollView(Context context) {
        super(context);
    }

    public ChildScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (getChildCount() == 0) {
            return 0;
        }

        if (mTmpRect.equals(rect)) {
            return 0;
        }

        mTmpRect.set(rect);

        int height = getHeight();
        int screenTop = getScrollY();
        int screenBottom = screenTop + height;

        int fadingEdge = getVerticalFadingEdgeLength();

        // leave room for top fading edge as long as top of rect isn't at very top of view
        if (rect.top > 0) {
            screenTop += fadingEdge;
        }

        // leave room for bottom fading edge as long as bottom of rect isn't at very bottom of view
        if (rect.bottom < getChildAt(0).getHeight()) {
            screenBottom -= fadingEdge;
        }

        // scroll so that the rect's center lands on the visible center
        int targetCenter = (screenTop + screenBottom)/2;
        int scrollYDelta = rect.centerY() - targetCenter;

        if (rect.bottom > screenBottom && rect.top > screenTop) {
            int groupHeight = getChildAt(0).getBottom();
            scrollYDelta = Math.min(scrollYDelta, groupHeight - screenBottom);
        } else if (rect.top < screenTop && rect.bottom < screenBottom) {
            // Moving up is limited to the current scroll offset, so the result never scrolls above
            // the top.
            scrollYDelta = Math.max(scrollYDelta, -getScrollY());
        }

        return scrollYDelta;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        View before = findFocus();
        // Focus is read before and after the inherited handling so the callback sees both ends of
        // any move it made.
        boolean superResult = super.executeKeyEvent(event);
        View after = findFocus();

        if (event.getAction() == KeyEvent.ACTION_DOWN && mFocusSearchInterceptor != null) {
            // Stays -1 for keys other than the four D-pad directions, and the callback is still
            // invoked with that value. Its return value is not used.
            int direction = -1;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    direction = View.FOCUS_UP;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    direction = View.FOCUS_DOWN;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    direction = View.FOCUS_LEFT;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    direction = View.FOCUS_RIGHT;
                    break;
            }

            mFocusSearchInterceptor.afterFocusSearch(before, after, direction);
        }

        return superResult;
    }

    public void setFocusSearchInterceptor(FocusSearchCallback focusSearchInterceptor) {
        mFocusSearchInterceptor = focusSearchInterceptor;
    }
}
