/*
 * Coordinates a column of ExpandableItemLayout groups. requestChildFocus is the central step: when
 * focus lands in a group it opens that group and collapses every other one. It then scrolls the
 * layout with scrollBy so the group is in view and reports the bounds through notifyClip.
 * focusSearch supplies the next group for DOWN and UP. Key and touch dispatch pass through
 * mEventListener around the normal child dispatch.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.tv.widget.internal.ClipCallback;

/**
 * A vertical list of expandable menu groups: the focused group expands and the others collapse,
 * DOWN and UP move group by group, and the list scrolls so the focused group stays in view. An
 * event listener sees keys and touches before (and keys after) the groups; the clip listener hears
 * the visible area.
 */
public class ExpandableScrollLayout extends LinearLayout {

    /** Hooks around the dispatch of input to the groups; returning true consumes the event. */
    public interface EventListener {
        boolean processKeyEventBeforeChild(KeyEvent event);

        boolean processKeyEventAfterChild(KeyEvent event, boolean handled);

        boolean processTouchEventBeforeChild(MotionEvent event);
    }

    public EventListener mEventListener;
    public ClipCallback mClipListener;

    public ExpandableScrollLayout(Context context) {
        this(context, null);
    }

    public ExpandableScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    public void setClipListener(ClipCallback listener) {
        mClipListener = listener;
    }

    public void resetScroll() {
        scrollTo(0, 0);
        notifyClip();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        for (int i = 0; i < getChildCount(); i++) {
            View group = getChildAt(i);
            // Each group animates on its own. Children that are not groups are left as they are.
            if (group instanceof ExpandableItemLayout) {
                ((ExpandableItemLayout) group).setExpanded(group == child, true);
            }
        }
        // Scrolls the least distance that brings the focused group into view.
        int top = child.getTop() - getScrollY();
        int bottom = child.getBottom() - getScrollY();
        if (top < 0) {
            scrollBy(0, top);
        } else if (bottom > getHeight()) {
            scrollBy(0, Math.min(bottom - getHeight(), top));
        }
        notifyClip();
    }

    /** DOWN and UP go to the next shown group that way, whose collapsed content a search can't see. */
    @Override
    public View focusSearch(View focused, int direction) {
        // Left and right give step 0, which skips the loop and leaves the search to the framework.
        int step = direction == FOCUS_DOWN ? 1 : direction == FOCUS_UP ? -1 : 0;
        // The loop starts one past the focused group. indexOfChild(null) is -1, and the null check
        // ends the loop in that case.
        for (int i = indexOfChild(getFocusedChild()) + step; step != 0 && getFocusedChild() != null
                && i >= 0 && i < getChildCount(); i += step) {
            // Non-group children and hidden groups are stepped over. Past the first or last group,
            // the search falls back to the framework.
            if (getChildAt(i) instanceof ExpandableItemLayout && getChildAt(i).getVisibility() == VISIBLE) {
                return getChildAt(i);
            }
        }
        return super.focusSearch(focused, direction);
    }

    public final void notifyClip() {
        if (mClipListener != null) {
            // Sends this layout's own position in its parent, not the scrolled content area.
            mClipListener.onClip(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mEventListener != null && mEventListener.processKeyEventBeforeChild(event)) {
            return true;
        }
        boolean handled = super.dispatchKeyEvent(event);
        if (mEventListener != null) {
            // The after hook sees whether a child handled the key and can only add to handled: a
            // child's true stays true.
            handled = mEventListener.processKeyEventAfterChild(event, handled) || handled;
        }
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches have no after hook. A true from the before hook keeps the event from the
        // children.
        if (mEventListener != null && mEventListener.processTouchEventBeforeChild(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
