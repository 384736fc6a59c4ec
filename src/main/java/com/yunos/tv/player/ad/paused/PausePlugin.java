/*
 * Base for what a paused video shows. Subclasses build their views into the given parent in
 * onCreateView, then show, hide and report state. The base keeps the context, the anchor used for
 * focus placement, and one list of callbacks of either event kind, which subclasses read through
 * getCallbacks. addCallback skips null and duplicates. release empties the list.
 */
package com.yunos.tv.player.ad.paused;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * What the video shows while it is paused (a pause ad, or the buy buttons of a trial), built into
 * the pause area of the media view. It keeps the callbacks that are told of its clicks and of
 * its ad; the kinds of pause view say how they show and hide.
 */
public abstract class PausePlugin {
    public static final String TAG = "PausePlugin";

    protected Context mContext;
    /** The media view's root, which places the focus among the pause views. */
    protected ViewGroup mFocusPositionManager;
    /**
     * Holds both click and ad callbacks. Users check each entry's type before calling it.
     */
    protected ArrayList<IPauseCallback> mCallbacks = new ArrayList<IPauseCallback>();

    /**
     * The anchor is kept as mFocusPositionManager.
     */
    public PausePlugin(Context context, FrameLayout anchor) {
        mContext = context;
        mFocusPositionManager = anchor;
    }

    /**
     * Takes the pause area that the views are built into.
     */
    public abstract void onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    public abstract void showPause(boolean resetVisibility);

    public abstract void hidePause();

    public abstract boolean isPauseShowing();

    /**
     * Whether the pause view has anything to act on (a button or an ad).
     */
    public abstract boolean hasAction();

    /**
     * Does nothing here. Subclasses with focusable views override it.
     */
    public void clearCurrFocus() {
    }

    public void addCallback(IPauseCallback callback) {
        // contains uses equals, so adding the same callback twice keeps one entry.
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public ArrayList<IPauseCallback> getCallbacks() {
        // Returns the live list, not a copy, so changes made by callers affect later
        // notifications.
        return mCallbacks;
    }

    /**
     * Forgets the callbacks; the kinds of pause view drop their views.
     */
    public void release() {
        mCallbacks.clear();
    }
}
