/*
 * Defines the shared base of a page form: a root view, a numeric life-cycle state, and one
 * listener told of each state change. The page drives the on* callbacks, and each sets the
 * matching state through setState; onDestroy also drops the listener. The remaining methods are
 * defaults for subclasses: no data taken, no scrolling, default position kept and keys not
 * handled.
 */
package com.youku.raptor.framework.model;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.interfaces.ISelector;

/**
 * A form: one area of a page (a tab list, a top bar, a page of content) with its own root view,
 * life cycle and state. The page calls its life cycle; listeners hear its state change.
 */
public abstract class Form {

    public static final int STATE_IDLE = 0;
    public static final int STATE_CREATE = 1;
    public static final int STATE_RESUME = 4;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_STOP = 6;
    public static final int STATE_DESTROY = 7;

    /**
     * Hears a form move from one state to another.
     */
    public interface OnFormStateChangeListener {
        void onFormStateChange(Form form, int state, int oldState);
    }

    public RaptorContext mRaptorContext;

    public ViewGroup mRootView;

    /**
     * Starts at STATE_IDLE; only STATE_RESUME counts as foreground.
     */
    public int mState = STATE_IDLE;

    public OnFormStateChangeListener mOnStateChangeListener;

    public Form(RaptorContext raptorContext, ViewGroup rootView) {
        mRaptorContext = raptorContext;
        mRootView = rootView;
    }

    public ViewGroup getContentView() {
        return mRootView;
    }

    public void setOnStateChangeListener(OnFormStateChangeListener listener) {
        mOnStateChangeListener = listener;
    }

    public int getState() {
        return mState;
    }

    /**
     * Moves the form to state and tells the listener when it changed.
     */
    public void setState(int state) {
        int oldState = mState;
        // The new state is stored before the callback, so a listener calling getState sees it.
        mState = state;
        // Repeating the current state, for example calling onResume twice, notifies nothing.
        if (oldState != state && mOnStateChangeListener != null) {
            mOnStateChangeListener.onFormStateChange(this, state, oldState);
        }
    }

    public boolean isOnForeground() {
        return mState == STATE_RESUME;
    }

    public void onCreate() {
        setState(STATE_CREATE);
    }

    public void onResume() {
        setState(STATE_RESUME);
    }

    public void onPause() {
        setState(STATE_PAUSE);
    }

    public void onStop() {
        setState(STATE_STOP);
    }

    public void onDestroy() {
        // The listener still hears the move to STATE_DESTROY before it is dropped; later setState
        // calls notify nobody.
        setState(STATE_DESTROY);
        mOnStateChangeListener = null;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Shows data in the form; returns whether it was taken.
     */
    public boolean bindData(Object data, boolean fromCache) {
        return false;
    }

    /**
     * Refreshes the CDN cache of the items the form shows now.
     */
    public void updateVisibleItemsCdnCache() {
    }

    public void requestFocus() {
        // A form without a root view ignores focus requests and reports no focus.
        if (mRootView != null) {
            mRootView.requestFocus();
        }
    }

    public boolean hasFocus() {
        return mRootView != null && mRootView.hasFocus();
    }

    public boolean isScrolling() {
        return false;
    }

    /**
     * Whether the form shows its default position (its first item, not scrolled).
     */
    public boolean isDefaultPosition() {
        return true;
    }

    /**
     * Goes back to the default position; returns whether it moved.
     */
    public boolean gotoDefaultPosition() {
        return false;
    }

    public void updateSelector(ISelector selector) {
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }
}
