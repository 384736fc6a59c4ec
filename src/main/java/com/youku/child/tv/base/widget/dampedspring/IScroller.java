/*
 * Declares a scroller that advances in steps by elapsed time. It either jumps straight to a target
 * or glides there, and it reports its current vertical position.
 */
package com.youku.child.tv.base.widget.dampedspring;

/**
 * A scroller driven step by step toward a target: jump to a target, or move to it over the
 * following steps at one of a few speeds.
 */
public interface IScroller {

    enum SpeedPara {
        FAST_SPEED,
        MEDIUM_SPEED,
        SLOW_SPEED,
        SLOWER_SPEED
    }

    /** Advances by the elapsed time; false once the scroller has come to rest. */
    boolean computeScrollOffset(float diff);

    int getCurrY();

    /**
     * Sets the target without moving there step by step.
     */
    void setScrollToTarget(float x, float y);

    void startScrollToTarget(float x, float y);
}
