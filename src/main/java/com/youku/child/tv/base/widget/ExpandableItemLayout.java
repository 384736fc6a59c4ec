/*
 * Animates a vertical LinearLayout between title-only height and full height. setExpanded measures
 * the target height, then either sets it at once or runs a ValueAnimator from the current height.
 * ExpandableItemHeightUpdater and ExpandableClipEndListener are registered on that animator, and
 * an inline listener restores content visibility and WRAP_CONTENT when it ends. mClipContent makes
 * dispatchDraw clip the children to the current bounds. The focus overrides call setExpanded, so
 * focus arriving anywhere in the group opens it.
 */
package com.youku.child.tv.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.tv.widget.internal.ExpandableClickListener;
import app.tv.widget.internal.ExpandableClipEndListener;
import app.tv.widget.internal.ExpandableItemHeightUpdater;

/**
 * A menu group: its first child is the title, the rest its content. The group shows its content
 * while it is expanded and only its title when collapsed (the content is gone, so none of it lies
 * under the next group); the height change is animated, with the content clipped to the changing
 * height until the animation ends; an opened group then wraps its content again.
 */
public class ExpandableItemLayout extends LinearLayout {

    public static final long ANIMATION_DURATION = 200L;

    /**
     * Starts true, so a new group counts as expanded, and setExpanded(true, ...) does nothing
     * until the group has been collapsed.
     */
    public boolean mExpanded = true;
    /**
     * Set when an animation starts. dispatchDraw clips only while it is true.
     */
    public boolean mClipContent = false;
    public ValueAnimator mAnimator;

    public ExpandableItemLayout(Context context) {
        this(context, null);
    }

    public ExpandableItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setOnClickListener(new ExpandableClickListener(this));
    }

    /** Grows to the full content or shrinks to the title. */
    public void setExpanded(boolean expanded, boolean animate) {
        // Without layout params there is no height to set. A group not yet added to a parent
        // ignores the call and keeps its old flag.
        if (expanded == mExpanded || getLayoutParams() == null) {
            return;
        }
        mExpanded = expanded;
        // cancel also delivers onAnimationEnd to the old animator's listeners, and by then they
        // read the new mExpanded. getHeight below then starts from the height reached so far.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (expanded) {
            // Content is made visible before measuring, otherwise measureFullHeight would skip the
            // GONE children and return only the title's height.
            showContent(true);
        }
        int target = expanded ? measureFullHeight() : measureTitleHeight();
        if (!animate) {
            // An expanded group ends on WRAP_CONTENT so later content changes resize it. A
            // collapsed group is fixed to the title height.
            getLayoutParams().height = expanded ? ViewGroup.LayoutParams.WRAP_CONTENT : target;
            showContent(expanded);
            requestLayout();
            return;
        }
        mClipContent = true;
        // Animates from the present height, for example from 60 to a measured 300, over 200 ms.
        mAnimator = ValueAnimator.ofInt(getHeight(), target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ExpandableItemHeightUpdater(this));
        mAnimator.addListener(new ExpandableClipEndListener(this));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // On collapse the content is hidden only now, so it stays drawn, clipped, while
                // the group shrinks.
                showContent(mExpanded);
                if (mExpanded) {
                    // as the path without animation: the opened group follows its content's height
                    getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    requestLayout();
                }
            }
        });
        mAnimator.start();
    }

    private void showContent(boolean shown) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(shown ? VISIBLE : GONE);
        }
    }

    public final int measureFullHeight() {
        // Measures at the current width with no height limit. Before the first layout getWidth is
        // 0, so the content is measured at zero width. This call also overwrites the group's own
        // measured size until the next layout pass.
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthSpec, heightSpec);
        return getMeasuredHeight();
    }

    public final int measureTitleHeight() {
        View title = getChildAt(0);
        if (title == null) {
            return 0;
        }
        // Measured here, as before the first layout the title has no height yet.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        title.measure(unspecified, unspecified);
        // The group's padding is added because the title's measure does not include it. A title of
        // 40 with padding 8 and 8 gives 56.
        return title.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
    }

    /** Focus sent to the group expands it and goes where a search into it goes: the list's selected item. */
    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        setExpanded(true, true);
        // Focusables are gathered after expanding, so the content just made visible is included.
        // The first one takes focus, and an empty list returns false.
        ArrayList<View> focusables = getFocusables(direction);
        return !focusables.isEmpty() && focusables.get(0).requestFocus(direction, previouslyFocusedRect);
    }

    /** The group expands as soon as focus enters it. */
    @Override
    public void requestChildFocus(View child, View focused) {
        // super passes the request up to the parent. When the parent is an ExpandableScrollLayout
        // it has already expanded this group, so this call finds the group expanded and returns
        // early.
        super.requestChildFocus(child, focused);
        setExpanded(true, true);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (mClipContent) {
            canvas.save();
            // Clips to the current bounds so content taller than the animated height is not drawn
            // outside the group.
            canvas.clipRect(0, 0, getWidth(), getHeight());
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
