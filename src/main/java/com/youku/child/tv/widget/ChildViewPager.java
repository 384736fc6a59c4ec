/*
 * Lets the D-pad left and right keys turn pages only through a PageInterceptor, and switches touch
 * paging off for TYPE_KEY_ONLY. executeKeyEvent checks the key against focus inside the pager
 * (turnsPage) before asking the interceptor. setInterceptor must be called for the left and right
 * keys to reach the pager at all.
 */
package com.youku.child.tv.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view pager for pages filled in step by step with the remote. A page interceptor can hold
 * back a page turn by the left or right key (the key is then used up); without one, the left and
 * right keys are left to the pager's host (the guide dialog turns its own pages). With
 * TYPE_KEY_ONLY the pages do not follow touch drags either.
 */
public class ChildViewPager extends ViewPager {

    public static final int TYPE_DEFAULT = 0;
    /** Pages turn only by key or from code. */
    public static final int TYPE_KEY_ONLY = 2;

    /** Asked before the left or right key turns the page; true holds the turn back. */
    public interface PageInterceptor {
        boolean interceptRightTurn();

        boolean interceptLeftTurn();
    }

    public int type = TYPE_DEFAULT;
    public PageInterceptor interceptor;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setInterceptor(PageInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // With no interceptor both key actions return false, so ViewPager's own arrow handling
        // never runs and the key goes on to the host.
        if (interceptor == null && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
            return false;
        }
        // Only ACTION_DOWN is offered to the interceptor; UP, and a DOWN the interceptor lets
        // through, go to ViewPager's normal handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && turnsPage(View.FOCUS_RIGHT)
                    && interceptor.interceptRightTurn()) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && turnsPage(View.FOCUS_LEFT)
                    && interceptor.interceptLeftTurn()) {
                return true;
            }
        }
        return super.executeKeyEvent(event);
    }

    /** The key turns the page when focus has nowhere to go on the page in that direction. */
    public final boolean turnsPage(int direction) {
        View focused = findFocus();
        // The search is rooted at this pager, so a focusable view outside it does not count. With
        // nothing focused, any left or right key counts as a page turn.
        return focused == null || FocusFinder.getInstance().findNextFocus(this, focused, direction) == null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false for TYPE_KEY_ONLY means the pager neither takes drags from its children
        // nor scrolls on touch.
        return type != TYPE_KEY_ONLY && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return type != TYPE_KEY_ONLY && super.onTouchEvent(ev);
    }
}
