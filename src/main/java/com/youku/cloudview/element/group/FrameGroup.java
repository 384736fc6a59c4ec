/*
 * Stacks visible children on top of one another inside the group's padding and border, placing
 * each from its own layout gravity and margins. onMeasure measures every visible child against the
 * group's specs and sizes the group from the largest child via getRealWidth and getRealHeight. It
 * then measures again the children that asked to fill the parent along an axis whose spec is not
 * EXACTLY, now against the group's settled size. onLayout reads each child's measured size and
 * places it, so measurement must run first. mMatchParentElement carries the fill children from the
 * first measurement pass to the second.
 */
package com.youku.cloudview.element.group;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View.MeasureSpec;

import com.youku.cloudview.CVContext;
import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.Group;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("RtlHardcoded")
public class FrameGroup extends Group {
    public final String TAG = "CloudView-FrameGroup";
    /**
     * Children whose width or height is -1 on an axis whose spec is not EXACTLY; filled by the
     * first pass of onMeasure and read by its second pass, so its contents only matter during a
     * measure.
     */
    public final List<Element> mMatchParentElement = new ArrayList<Element>();

    public FrameGroup(CVContext context, DataCache cache) {
        super(context, cache);
    }

    /**
     * Resolves the group height from the spec mode using the children's first-pass measured
     * heights, so it must run after they are measured. AT_MOST takes the tallest visible child
     * (margins included) plus vertical padding and both borders, capped at the spec size; EXACTLY
     * keeps the spec size; any other mode uses the content height uncapped. Example: children 40
     * and 60 high, padding 5+5, border 2 gives 74; AT_MOST 100 yields 74, AT_MOST 50 yields 50.
     */
    private int getRealHeight(int heightMode, int height) {
        int index = 0;
        int size = 0;
        int childHeight = -1;

        if (heightMode == MeasureSpec.AT_MOST) {
            for (index = 0, childHeight = 0, size = mChildren.size(); index < size; index++) {
                Element child = mChildren.get(index);
                if (child.isGone()) {
                    continue;
                }
                childHeight = Math.max(childHeight, child.getMeasuredHeightWithMargin());
            }
            // The border is counted once per side, hence the shift that doubles it.
            childHeight = childHeight + mPaddingTop + mPaddingBottom + (mBorderWidth << 1);
            height = Math.min(height, childHeight);
        } else if (heightMode == MeasureSpec.EXACTLY) {

        } else {
            for (index = 0, childHeight = 0, size = mChildren.size(); index < size; index++) {
                Element child = mChildren.get(index);
                if (child.isGone()) {
                    continue;
                }
                childHeight = Math.max(childHeight, child.getMeasuredHeightWithMargin());
            }
            childHeight = childHeight + mPaddingTop + mPaddingBottom + (mBorderWidth << 1);
            height = childHeight;
        }

        return height;
    }

    /**
     * Width counterpart of getRealHeight: the widest visible child with margins, plus horizontal
     * padding and twice the border width, capped by the spec size under AT_MOST, taken as is under
     * UNSPECIFIED, and replaced by the spec size under EXACTLY.
     */
    private int getRealWidth(int widthMode, int width) {
        int index = 0;
        int size = 0;
        int childWidth = 0;

        if (widthMode == MeasureSpec.AT_MOST) {
            for (index = 0, childWidth = 0, size = mChildren.size(); index < size; index++) {
                Element child = mChildren.get(index);
                if (child.isGone()) {
                    continue;
                }
                childWidth = Math.max(childWidth, child.getMeasuredWidthWithMargin());
            }
            childWidth = childWidth + mPaddingLeft + mPaddingRight + (mBorderWidth << 1);
            width = Math.min(width, childWidth);
        } else if (widthMode == MeasureSpec.EXACTLY) {

        } else {
            for (index = 0, childWidth = 0, size = mChildren.size(); index < size; index++) {
                Element child = mChildren.get(index);
                if (child.isGone()) {
                    continue;
                }
                childWidth = Math.max(childWidth, child.getMeasuredWidthWithMargin());
            }
            childWidth = childWidth + mPaddingLeft + mPaddingRight + (mBorderWidth << 1);
            width = childWidth;
        }

        return width;
    }

    /**
     * Places each visible child within l, t, r, b, using the horizontal and vertical bits of its
     * layout gravity separately. RIGHT and BOTTOM subtract padding, border and the child's far
     * margin from the far edge; LEFT, TOP and any unmatched gravity add them to the near edge.
     * Centering uses only the midpoint of the bounds, so padding, border and margins do not shift
     * a centered child. Example: l=0, r=200, width 50 gives childLeft 75.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = mChildren.size();
        for (int index = 0; index < count; index++) {
            final Element child = mChildren.get(index);
            if (child.isGone()) {
                continue;
            }

            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();
            final LayoutParams params = child.getLayoutParams();
            final int gravity = params.mLayoutGravity;

            int childLeft = 0;
            int childTop = 0;

            switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    childLeft = (r + l - width) >> 1;
                    break;
                case Gravity.RIGHT:
                    childLeft = r - mPaddingRight - params.mLayoutMarginRight - width - mBorderWidth;
                    break;
                case Gravity.LEFT:
                default:
                    childLeft = l + mPaddingLeft + mBorderWidth + params.mLayoutMarginLeft;
                    break;
            }

            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL:
                    childTop = (b + t - height) >> 1;
                    break;
                case Gravity.BOTTOM:
                    childTop = b - height - mPaddingBottom - params.mLayoutMarginBottom - mBorderWidth;
                    break;
                case Gravity.TOP:
                default:
                    childTop = t + mPaddingTop + mBorderWidth + params.mLayoutMarginTop;
                    break;
            }

            // The child's box is exactly its measured size; nothing is stretched here, which is
            // why fill children get their EXACTLY sizes in onMeasure.
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // The list is a field reused across measure calls, so it is cleared first; stale entries
        // would otherwise be measured again against the new size.
        mMatchParentElement.clear();
        final int count = mChildren.size();

        for (int index = 0; index < count; index++) {
            final Element child = mChildren.get(index);
            if (child.isGone()) {
                continue;
            }
            final LayoutParams params = child.getLayoutParams();
            // -1 means match parent
            final boolean match = (widthMode != MeasureSpec.EXACTLY && params.mLayoutWidth == -1)
                    || (heightMode != MeasureSpec.EXACTLY && params.mLayoutHeight == -1);
            // When an axis is EXACTLY, the group's size on it is known before the first pass, so a
            // -1 on that axis alone does not queue the child.
            if (match) {
                mMatchParentElement.add(child);
            }

            int newWidthMeasureSpec = widthMeasureSpec;
            int newHeightMeasureSpec = heightMeasureSpec;
            measureChildWithMargins(child, newWidthMeasureSpec, 0, newHeightMeasureSpec, 0);
        }

        // Must follow the loop, because getRealWidth and getRealHeight read the children's
        // measured sizes from this first pass.
        setMeasuredDimension(getRealWidth(widthMode, width), getRealHeight(heightMode, height));

        // measure match-parent children again against the final size
        if (mMatchParentElement.size() > 0) {
            for (int index = 0, count2 = mMatchParentElement.size(); index < count2; index++) {
                final Element child = mMatchParentElement.get(index);
                final LayoutParams params = child.getLayoutParams();
                int margin = 0;
                int childWidthMeasureSpec;
                int childHeightMeasureSpec;

                if (params.mLayoutWidth == -1) {
                    margin = params.mLayoutMarginLeft + params.mLayoutMarginRight
                            + mPaddingLeft + mPaddingRight + (mBorderWidth << 1);
                    // The child gets exactly the group's measured width less its own margins,
                    // floored at 0. Padding and border are subtracted too. Example: 200 with
                    // margins 10+10 and no padding or border gives EXACTLY 180.
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - margin),
                            MeasureSpec.EXACTLY);
                } else {
                    // An axis that is not -1 is derived from the group's original incoming spec
                    // and the child's own margins only, not from the settled size.
                    margin = params.mLayoutMarginLeft + params.mLayoutMarginRight;
                    childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, margin, params.mLayoutWidth);
                }

                if (params.mLayoutHeight == -1) {
                    margin = params.mLayoutMarginTop + params.mLayoutMarginBottom
                            + mPaddingTop + mPaddingBottom + (mBorderWidth << 1);
                    // Same rule vertically. Example: measured height 100, margins 4+6, padding 5+5
                    // and no border gives EXACTLY 80.
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - margin),
                            MeasureSpec.EXACTLY);
                } else {
                    margin = params.mLayoutMarginTop + params.mLayoutMarginBottom;
                    childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, margin, params.mLayoutHeight);
                }

                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }
}
