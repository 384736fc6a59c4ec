/*
 * A LinearLayout whose visible width animates between an original width and an expanded width. The
 * animation runs through a Scroller, and the scroller's x value is used as the current width.
 * onMeasure reports that width, dispatchDraw clips the children to it, and the parent
 * CapsuleContainer, told through notifyScroll, lays the capsules out again. Animation happens only
 * in flexible mode and once both widths are positive. The original width must be set by the
 * caller, and the expanded width defaults to the first measured width. A listener is told each
 * time the expanded/finished pair changes.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可伸缩的胶囊视图
 */
public class CapsuleView extends LinearLayout {
    public CapsuleContainer mController = null;

    /**
     * -1 means not set yet; expand and collapse do nothing until both widths are positive.
     */
    public int mOriginalWidth;
    public int mExpandWidth;

    public Scroller mScroller;
    public int mDuration;
    public boolean mExpand;
    public boolean mFlexible;
    public CapsuleScrollListener mCapsuleScrollListener;

    /**
     * The pair last sent to the listener, so onCapsuleScroll reports only changes.
     */
    public boolean mLastExpand;
    public boolean mLastScrollFinished = true;

    public interface CapsuleScrollListener {
        /**
         * 伸缩状态或滚动完成状态发生变化时回调
         */
        void onCapsuleScrolled(boolean expand, CapsuleView capsuleView, boolean scrollFinished);
    }

    public CapsuleView(Context context) {
        super(context);
        mScroller = new Scroller(getContext(), new DecelerateInterpolator());
        mOriginalWidth = -1;
        mExpandWidth = -1;
        mDuration = 300;
    }

    public CapsuleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(getContext(), new DecelerateInterpolator());

        mOriginalWidth = -1;
        mExpandWidth = -1;

        mDuration = 300;
    }

    public CapsuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(getContext(), new DecelerateInterpolator());

        mOriginalWidth = -1;
        mExpandWidth = -1;

        mDuration = 300;
    }

    /**
     * 由CapsuleContainer在添加子视图时调用
     */
    public void setController(CapsuleContainer container) {
        mController = container;
    }

    public void setOriginalWidth(int width) {
        mOriginalWidth = width;
    }

    public int getOriginalWidth() {
        return mOriginalWidth;
    }

    public void setFlexible(boolean flexible) {
        mFlexible = flexible;
        // When flexible is set to true, mLastExpand becomes false. The first expand's (true, true)
        // notice then differs from it and is delivered.
        mLastExpand = !flexible;
    }

    public boolean isFlexible() {
        return mFlexible;
    }

    public void expand() {
        if (!mFlexible || mExpand) {
            return;
        }
        if (mOriginalWidth <= 0 || mExpandWidth <= 0) {
            return;
        }
        // The animation starts at the original width, or at the current x if an animation is still
        // running. Example: original 100, expanded 300, a collapse cut off at x=200 makes this
        // expand run from 200 by +100.
        int currX = mOriginalWidth;
        if (!mScroller.isFinished()) {
            currX = mScroller.getCurrX();
            // Before a running animation is cut off, the listener is told it ended unfinished in
            // its old direction.
            onCapsuleScroll(mExpand, false);
            mScroller.forceFinished(true);
        }
        int destWidth = mExpandWidth - currX;
        onCapsuleScroll(true, true);//receive message of start scrolling
        mScroller.startScroll(currX, 0, destWidth, 0, mDuration);
        if (mController != null) {
            mController.notifyScroll();
        }
        // Setting mExpand last makes a repeated expand call return early at the top.
        mExpand = true;
    }

    public void collapse() {
        if (!mFlexible || !mExpand) {
            return;
        }
        if (mOriginalWidth <= 0 || mExpandWidth <= 0) {
            return;
        }
        int currX = mExpandWidth;
        if (!mScroller.isFinished()) {
            currX = mScroller.getCurrX();
            onCapsuleScroll(mExpand, false);
            mScroller.forceFinished(true);
        }
        // Same as expand but toward mOriginalWidth. Example: original 100, fully expanded 300
        // gives a -200 scroll from 300.
        int destWidth = mOriginalWidth - currX;
        onCapsuleScroll(false, true);//receive message of start scrolling
        mScroller.startScroll(currX, 0, destWidth, 0, mDuration);
        if (mController != null) {
            mController.notifyScroll();
        }
        mExpand = false;
    }

    public void setScrollDuration(int duration) {
        mDuration = duration;
    }

    public void setOnCapsuleScrollListener(CapsuleScrollListener listener) {
        mCapsuleScrollListener = listener;
    }

    public boolean isScrollFinished() {
        return mScroller.isFinished();
    }

    public void onCapsuleScroll(boolean expanding, boolean scrollFinished) {
        // The last pair is updated only when a listener is set. So a listener added later is
        // compared against the older state.
        if (mLastExpand != expanding || mLastScrollFinished != scrollFinished) {
            if (mCapsuleScrollListener != null) {
                mLastExpand = expanding;
                mLastScrollFinished = scrollFinished;
                mCapsuleScrollListener.onCapsuleScrolled(expanding, this, scrollFinished);
            }
        }
    }

    public int getActualWidth() {
        if (mFlexible) {
            // computeScrollOffset moves the scroller to the current time. The width never drops
            // below the original width while the animation runs.
            if (!mScroller.isFinished()) {
                mScroller.computeScrollOffset();
                return Math.max(mScroller.getCurrX(), mOriginalWidth);
            }
            if (mExpand) {
                // If the view is expanded before any measure has set mExpandWidth, the current
                // measured width is used and kept.
                if (mExpandWidth <= 0) {
                    mExpandWidth = getMeasuredWidth();
                }
                return mExpandWidth;
            }
            return mOriginalWidth;
        }
        // A capsule that is not flexible simply uses its normal measured width.
        return getMeasuredWidth();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        if (mFlexible) {
            // The first measure stores the content's natural width as the expanded width.
            // Afterwards the measured width is replaced by the animated width: with content 300
            // and original 100, a collapsed capsule measures 100.
            if (mExpandWidth <= 0) {
                mExpandWidth = measuredWidth;
            }

            int actualWidth = getActualWidth();
            if (actualWidth != measuredWidth) {
                setMeasuredDimension(actualWidth, getMeasuredHeight());
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (mFlexible) {
            canvas.save();
            // Clipping hides children that reach past the current animated width while the capsule
            // is narrower than its content.
            canvas.clipRect(0, 0, getActualWidth(), getMeasuredHeight());
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
