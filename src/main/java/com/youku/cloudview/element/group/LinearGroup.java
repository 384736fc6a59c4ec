/*
 * Lays out visible children in a single row or column chosen by mOrientation; the group's gravity
 * shifts the whole run, and each child's layout gravity places it across the run. onMeasure clears
 * the cached child extents and dispatches to measureHorizontal or measureVertical. Each of these
 * measures children in order while tracking the space already used, sets the group size via
 * getRealWidth and getRealHeight, then measures again the children that fill the cross axis.
 * onLayout relies on the measured sizes and on mMeasureChildrenWidth or mMeasureChildrenHeight, a
 * cache shared by the getReal and getChildren helpers. Orientation arrives through setAttribute
 * under key 300 and is passed on by copyAttribute.
 */
package com.youku.cloudview.element.group;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View.MeasureSpec;

import com.youku.cloudview.CVContext;
import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.Group;
import com.youku.cloudview.model.EElement;
import com.youku.cloudview.utils.ExprUtil;

@SuppressLint("RtlHardcoded")
public class LinearGroup extends Group {
    public final String TAG = "CloudView-LinearGroup";
    /**
     * Total extent of the visible children with margins, kept from measure to layout. onMeasure
     * zeroes both; getRealWidth and getRealHeight overwrite them (a sum along the main axis, a
     * maximum across it) when the mode is not EXACTLY; getChildrenWidth and getChildrenHeight fill
     * them lazily otherwise.
     */
    public int mMeasureChildrenWidth;
    public int mMeasureChildrenHeight;
    // 0: vertical, 1: horizontal
    public int mOrientation = 1;

    public LinearGroup(CVContext context, DataCache cache) {
        super(context, cache);
    }

    /**
     * Returns the summed heights of the visible children, margins included, recomputing only when
     * the cached value is not positive. With no visible children the result stays 0 and is
     * recomputed on every call. Used by vertical layout, where getRealHeight has already stored
     * this sum unless the height mode was EXACTLY.
     */
    private int getChildrenHeight() {
        if (mMeasureChildrenHeight <= 0) {
            mMeasureChildrenHeight = 0;
            for (int index = 0, size = mChildren.size(); index < size; index++) {
                Element child = mChildren.get(index);
                if (child.isGone()) {
                    continue;
                }
                mMeasureChildrenHeight += child.getMeasuredHeightWithMargin();
            }
        }
        return mMeasureChildrenHeight;
    }

    /**
     * Horizontal counterpart: the sum of the visible children's widths with margins, read only by
     * the row branch of onLayout.
     */
    private int getChildrenWidth() {
        if (mMeasureChildrenWidth <= 0) {
            mMeasureChildrenWidth = 0;
            for (int index = 0, size = mChildren.size(); index < size; index++) {
                Element child = mChildren.get(index);
                if (child.isGone()) {
                    continue;
                }
                mMeasureChildrenWidth += child.getMeasuredWidthWithMargin();
            }
        }
        return mMeasureChildrenWidth;
    }

    /**
     * Resolves the group height from the children's first-pass sizes. In a row (orientation 1) the
     * content height is the tallest child; in a column (0) it is the sum of all children; either
     * adds vertical padding and twice the border. AT_MOST caps that at the spec size, EXACTLY
     * keeps the spec size and leaves the cache at zero, and any other mode uses the content
     * height. Example: a column with children 30 and 50 high, padding 4+4 and border 1 gives 90.
     */
    private int getRealHeight(int heightMode, int height) {
        if (heightMode == MeasureSpec.AT_MOST) {
            if (mOrientation == 1) {
                mMeasureChildrenHeight = 0;
                for (int index = 0, size = mChildren.size(); index < size; index++) {
                    Element child = mChildren.get(index);
                    if (child.isGone()) {
                        continue;
                    }
                    mMeasureChildrenHeight = Math.max(mMeasureChildrenHeight, child.getMeasuredHeightWithMargin());
                }
                height = Math.min(height, mMeasureChildrenHeight + mPaddingTop + mPaddingBottom + (mBorderWidth << 1));
            } else if (mOrientation == 0) {
                mMeasureChildrenHeight = 0;
                for (int index = 0, size = mChildren.size(); index < size; index++) {
                    Element child = mChildren.get(index);
                    if (child.isGone()) {
                        continue;
                    }
                    mMeasureChildrenHeight += child.getMeasuredHeightWithMargin();
                }
                height = Math.min(height, mMeasureChildrenHeight + mPaddingTop + mPaddingBottom + (mBorderWidth << 1));
            } else {
                height = Math.min(height, 0);
            }

        } else if (heightMode == MeasureSpec.EXACTLY) {

        } else {
            if (mOrientation == 1) {
                mMeasureChildrenHeight = 0;
                for (int index = 0, size = mChildren.size(); index < size; index++) {
                    Element child = mChildren.get(index);
                    if (child.isGone()) {
                        continue;
                    }
                    mMeasureChildrenHeight = Math.max(mMeasureChildrenHeight, child.getMeasuredHeightWithMargin());
                }
                height = mMeasureChildrenHeight + mPaddingTop + mPaddingBottom + (mBorderWidth << 1);
            } else if (mOrientation == 0) {
                mMeasureChildrenHeight = 0;
                for (int index = 0, size = mChildren.size(); index < size; index++) {
                    Element child = mChildren.get(index);
                    if (child.isGone()) {
                        continue;
                    }
                    mMeasureChildrenHeight += child.getMeasuredHeightWithMargin();
                }
                height = mMeasureChildrenHeight + mPaddingTop + mPaddingBottom + (mBorderWidth << 1);
            } else {
                height = 0;
            }
        }

        return height;
    }

    /**
     * Width mirror of getRealHeight: in a row the children's widths are summed, in a column the
     * widest is taken, then padding and both borders are added. Example: a row of children 100 and
     * 80 wide under AT_MOST 150, with no padding or border, yields 150.
     */
    private int getRealWidth(int widthMode, int width) {
        if (widthMode == MeasureSpec.AT_MOST) {
            if (mOrientation == 1) {
                mMeasureChildrenWidth = 0;
                for (int index = 0, size = mChildren.size(); index < size; index++) {
                    Element child = mChildren.get(index);
                    if (child.isGone()) {
                        continue;
                    }
                    mMeasureChildrenWidth += child.getMeasuredWidthWithMargin();
                }
                width = Math.min(width, mMeasureChildrenWidth + mPaddingLeft + mPaddingRight + (mBorderWidth << 1));
            } else if (mOrientation == 0) {
                mMeasureChildrenWidth = 0;
                for (int index = 0, size = mChildren.size(); index < size; index++) {
                    Element child = mChildren.get(index);
                    if (child.isGone()) {
                        continue;
                    }
                    mMeasureChildrenWidth = Math.max(mMeasureChildrenWidth, child.getMeasuredWidthWithMargin());
                }
                width = Math.min(width, mMeasureChildrenWidth + mPaddingLeft + mPaddingRight + (mBorderWidth << 1));
            } else {
                width = Math.min(width, 0);
            }
        } else if (widthMode == MeasureSpec.EXACTLY) {

        } else {
            if (mOrientation == 1) {
                mMeasureChildrenWidth = 0;
                for (int index = 0, size = mChildren.size(); index < size; index++) {
                    Element child = mChildren.get(index);
                    if (child.isGone()) {
                        continue;
                    }
                    mMeasureChildrenWidth += child.getMeasuredWidthWithMargin();
                }
                width = mMeasureChildrenWidth + mPaddingLeft + mPaddingRight + (mBorderWidth << 1);
            } else if (mOrientation == 0) {
                mMeasureChildrenWidth = 0;
                for (int index = 0, size = mChildren.size(); index < size; index++) {
                    Element child = mChildren.get(index);
                    if (child.isGone()) {
                        continue;
                    }
                    mMeasureChildrenWidth = Math.max(mMeasureChildrenWidth, child.getMeasuredWidthWithMargin());
                }
                width = mMeasureChildrenWidth + mPaddingLeft + mPaddingRight + (mBorderWidth << 1);
            } else {
                width = 0;
            }
        }

        return width;
    }

    /**
     * Measures a row. Unless the width mode is UNSPECIFIED, each visible child is offered as an
     * EXACTLY spec the width left after the children before it, so earlier children take priority;
     * under UNSPECIFIED the group's spec is passed through. Example: width 300 and a first child
     * using 120 with margins gives the second an EXACTLY 180 spec.
     */
    private void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int count = mChildren.size();
        int fillHeightCount = 0;
        int offsetX = 0;

        for (int index = 0; index < count; index++) {
            final Element child = mChildren.get(index);
            if (child.isGone()) {
                continue;
            }
            final LayoutParams params = child.getLayoutParams();
            // A -1 height can only be resolved once the group's own height is known, so such
            // children are counted here and measured again after setMeasuredDimension.
            if (heightMode != MeasureSpec.EXACTLY && params.mLayoutHeight == -1) {
                fillHeightCount++;
            }

            if (widthMode != MeasureSpec.UNSPECIFIED) {
                measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(width - offsetX, MeasureSpec.EXACTLY), 0,
                        heightMeasureSpec, 0);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }

            // Added after measuring, so offsetX always holds the width, with margins, of the
            // children already measured in this row.
            offsetX += child.getMeasuredWidthWithMargin();
        }

        // Must come after the loop, since getRealWidth and getRealHeight read the children's fresh
        // measurements.
        setMeasuredDimension(getRealWidth(widthMode, width), getRealHeight(heightMode, height));

        if (fillHeightCount > 0) {
            for (int index = 0, count2 = mChildren.size(); index < count2; index++) {
                final Element child = mChildren.get(index);
                if (child.isGone()) {
                    continue;
                }
                final LayoutParams params = child.getLayoutParams();
                if (params.mLayoutHeight == -1) {
                    // Second pass: the child gets the group's full measured height as an EXACTLY
                    // spec, while its width spec is the group's original one rather than the
                    // remaining-width spec used above. Testing -1 alone matches the counted
                    // children, because this block only runs when the height mode is not EXACTLY.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                }
            }
        }
    }

    /**
     * Column counterpart of measureHorizontal: children are offered the remaining height from top
     * to bottom, then children with a -1 width are measured again against the group's measured
     * width once it is set.
     */
    private void measureVertical(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int count = mChildren.size();
        int fillWidthCount = 0;
        int offsetY = 0;

        for (int index = 0; index < count; index++) {
            final Element child = mChildren.get(index);
            if (child.isGone()) {
                continue;
            }
            final LayoutParams params = child.getLayoutParams();
            if (widthMode != MeasureSpec.EXACTLY && params.mLayoutWidth == -1) {
                fillWidthCount++;
            }

            if (heightMode != MeasureSpec.UNSPECIFIED) {
                measureChildWithMargins(child, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(height - offsetY,
                        MeasureSpec.EXACTLY), 0);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }

            offsetY += child.getMeasuredHeightWithMargin();
        }

        setMeasuredDimension(getRealWidth(widthMode, width), getRealHeight(heightMode, height));

        if (fillWidthCount > 0) {
            for (int index = 0, count2 = mChildren.size(); index < count2; index++) {
                final Element child = mChildren.get(index);
                if (child.isGone()) {
                    continue;
                }
                final LayoutParams params = child.getLayoutParams();
                if (params.mLayoutWidth == -1) {
                    // Width is EXACTLY the group's full measured width; the height spec is the
                    // group's original one, not the remaining height.
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                }
            }
        }
    }

    /**
     * Copies orientation from this group onto ele after the base attributes, but only when ele is
     * also a LinearGroup; any other target receives only the base copy.
     */
    @Override
    public void copyAttribute(Element ele, DataCache cache) {
        super.copyAttribute(ele, cache);

        if (ele instanceof LinearGroup) {
            LinearGroup dest = (LinearGroup) ele;
            dest.mOrientation = mOrientation;
        }
    }

    /**
     * Passes the definition's orientation under key 300, the number the string-keyed setAttribute
     * below handles as orientation; a null define skips this step.
     */
    @Override
    public void initAttribute(EElement define) {
        super.initAttribute(define);

        if (define != null) {
            // orientation
            setAttribute(300, define.orientation);
        }
    }

    /**
     * Places children in sequence along the main axis, starting from an offset set by the group's
     * own gravity and the children's total extent. In a column each child goes below the previous
     * one's bottom margin; in a row, to the right of the previous one's right margin. The
     * cross-axis position comes from the child's layout gravity, measured against the group's full
     * bounds. Any orientation other than 0 or 1 places nothing.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = 0;

        if (mOrientation == 0) {
            switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL:
                    // Centers the run within t..b, ignoring padding and border. Example: t=0,
                    // b=200 and children totalling 100 give offset 50.
                    offset = ((b + t - getChildrenHeight()) >> 1);
                    break;
                case Gravity.BOTTOM:
                    offset = b - getChildrenHeight() - mPaddingBottom - mBorderWidth;
                    break;
                case Gravity.TOP:
                default:
                    offset = t + mPaddingTop + mBorderWidth;
                    break;
            }

            // origin tracks the bottom edge of the last placed child plus its bottom margin, so
            // the margins of neighbouring children add rather than overlap.
            int origin = offset;

            for (int index = 0, size = mChildren.size(); index < size; index++) {
                Element child = mChildren.get(index);
                if (child.isGone()) {
                    continue;
                }
                LayoutParams params = child.getLayoutParams();
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int childLeft = 0;
                int childTop = 0;

                childTop = origin + params.mLayoutMarginTop;

                switch (params.mLayoutGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.CENTER_HORIZONTAL:
                        childLeft = (r + l - width) >> 1;
                        break;
                    case Gravity.RIGHT:
                        childLeft = r - mPaddingRight - mBorderWidth - params.mLayoutMarginRight - width;
                        break;
                    case Gravity.LEFT:
                    default:
                        childLeft = l + mPaddingLeft + mBorderWidth + params.mLayoutMarginLeft;
                        break;
                }

                child.layout(childLeft, childTop, childLeft + width, childTop + height);

                origin = childTop + height;
                origin += params.mLayoutMarginBottom;
            }
        } else if (mOrientation == 1) {
            switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    // Example: l=0, r=300 and children totalling 120 give offset 90.
                    offset = ((r + l - getChildrenWidth()) >> 1);
                    break;
                case Gravity.RIGHT:
                    offset = r - getChildrenWidth() - mPaddingRight - mBorderWidth;
                    break;
                case Gravity.LEFT:
                default:
                    offset = l + mPaddingLeft + mBorderWidth;
                    break;
            }

            int origin = offset;

            for (int index = 0, size = mChildren.size(); index < size; index++) {
                Element child = mChildren.get(index);
                if (child.isGone()) {
                    continue;
                }
                LayoutParams params = child.getLayoutParams();
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int childLeft = 0;
                int childTop = 0;

                childLeft = origin + params.mLayoutMarginLeft;

                switch (params.mLayoutGravity & Gravity.VERTICAL_GRAVITY_MASK) {
                    case Gravity.BOTTOM:
                        childTop = b - height - mPaddingBottom - mBorderWidth - params.mLayoutMarginBottom;
                        break;
                    case Gravity.CENTER_VERTICAL:
                        childTop = (b + t - height) >> 1;
                        break;
                    case Gravity.TOP:
                    default:
                        childTop = t + mPaddingTop + mBorderWidth + params.mLayoutMarginTop;
                        break;
                }

                child.layout(childLeft, childTop, childLeft + width, childTop + height);

                origin = childLeft + width;
                origin += params.mLayoutMarginRight;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zeroed before every measure so that getChildrenWidth and getChildrenHeight recompute,
        // rather than reuse the last pass's totals, when getRealWidth or getRealHeight leave them
        // untouched under EXACTLY.
        mMeasureChildrenWidth = 0;
        mMeasureChildrenHeight = 0;

        if (mOrientation == 0) {
            measureVertical(widthMeasureSpec, heightMeasureSpec);
        } else if (mOrientation == 1) {
            measureHorizontal(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Lets the base class claim the key first; only keys it rejects are tried here. A numeric key
     * 300 sets orientation: a String value is first turned into a number by
     * ExprUtil.parseOrientation, then ExprUtil.toInteger converts it. A null result leaves
     * mOrientation unchanged, yet the key is still reported as handled. Any other key returns
     * false.
     */
    @Override
    public boolean setAttribute(String key, Object value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;

            if (ExprUtil.isNumeric(key)) {
                switch (Integer.parseInt(key)) {
                    // orientation
                    case 300: {
                        Object converted = value;

                        if (value instanceof String) {
                            converted = ExprUtil.parseOrientation((String) value);
                        }

                        if ((converted = ExprUtil.toInteger(converted)) != null) {
                            mOrientation = (Integer) converted;
                        }
                    }
                        break;
                    default:
                        ret = false;
                        break;
                }
            } else {
                ret = false;
            }
        }
        return ret;
    }
}
