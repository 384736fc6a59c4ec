/*
 * A LinearLayout that hosts CapsuleView children and places them side by side using each capsule's
 * current animated width. Adding a CapsuleView makes this container its controller, and the
 * capsule calls notifyScroll when it starts to expand or collapse. notifyScroll posts
 * mScrollRunnable, at most one pending copy at a time. After LinearLayout finishes its own layout,
 * layoutChildren lays every visible child out again from left to right with getActualWidth. This
 * way the neighbours of a growing or shrinking capsule move along with it.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import child.lifecycle.AppConfig;
import app.tv.widget.internal.CapsuleLayoutRunnable;

/**
 * 胶囊容器
 */
public class CapsuleContainer extends LinearLayout {
    public static final String TAG = "CapsuleLayout";

    public Runnable mScrollRunnable = new CapsuleLayoutRunnable(this);

    public CapsuleContainer(Context context) {
        super(context);
    }

    public CapsuleContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CapsuleContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every public addView overload of ViewGroup passes through this three-argument form, and
        // addViewInLayout below covers the in-layout path, so each added CapsuleView gets this
        // container as its controller.
        super.addView(child, index, params);
        if (child instanceof CapsuleView) {
            ((CapsuleView) child).setController(this);
        }
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        boolean attach = super.addViewInLayout(child, index, params, preventRequestLayout);
        if (child instanceof CapsuleView) {
            ((CapsuleView) child).setController(this);
        }
        return attach;
    }

    public void notifyScroll() {
        // Removing the callback before posting folds several notifications in one frame into a
        // single run of the runnable.
        removeCallbacks(mScrollRunnable);
        post(mScrollRunnable);
    }

    public boolean isScrollFinished() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            // Every child must be a CapsuleView here, because each one is cast without a check.
            if (!((CapsuleView) getChildAt(i)).isScrollFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutChildren();
    }

    public void layoutChildren() {
        // The running x starts at the left padding. Each child adds its left margin, its width and
        // its right margin. With padding 10 and a 100 px child with 5 px margins, that child spans
        // 15 to 115 and the next one starts at 120. Top and bottom are kept from the LinearLayout
        // pass.
        int paddingStart = getPaddingLeft();

        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            // GONE children take no horizontal space.
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }

            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            if (child instanceof CapsuleView) {
                int actualWidth = ((CapsuleView) child).getActualWidth();
                if (actualWidth != childWidth) {
                    child.measure(actualWidth, child.getMeasuredHeight());
                    // The new width is stored in the layout params too, so the next LinearLayout
                    // measure uses it.
                    lp.width = actualWidth;
                    childWidth = actualWidth;
                }
            }
            paddingStart += lp.leftMargin;

            if (AppConfig.debugEnabled) {
                Log.d(TAG, "layoutHorizontal: childRight = " + (paddingStart + childWidth)
                        + ", childLeft = " + paddingStart + ", childWidth = " + childWidth);
            }

            child.layout(paddingStart, child.getTop(), paddingStart + childWidth, child.getBottom());

            paddingStart += childWidth + lp.rightMargin;
        }
    }
}
