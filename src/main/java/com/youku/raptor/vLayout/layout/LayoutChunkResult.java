/*
 * Carries one layout step's outcome from a helper back to its caller. Helpers only ever set
 * fields, e.g. handleStateOnResult never clears mFocusable, so resetInternal clears them before an
 * instance is reused.
 */
package com.youku.raptor.vLayout.layout;

/**
 * What one layout step of a layout helper produced.
 */
public class LayoutChunkResult {
    /** Space used along the scrolling direction, margins and padding included. */
    public int mConsumed;
    /** True when no more views could be obtained; the layout pass stops. */
    public boolean mFinished;
    /** True when the consumed space must not count against the space to fill. */
    public boolean mIgnoreConsumed;
    /** True when a laid out view can take focus. */
    public boolean mFocusable;

    public void resetInternal() {
        mConsumed = 0;
        mFinished = false;
        mIgnoreConsumed = false;
        mFocusable = false;
    }
}
