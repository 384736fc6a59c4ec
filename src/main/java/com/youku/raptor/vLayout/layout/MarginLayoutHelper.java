/*
 * Stores the four padding and four margin values that subclasses use to inset their items and size
 * their background. The setters only assign fields and the getters sum opposite sides, so nothing
 * is validated or recalculated.
 */
package com.youku.raptor.vLayout.layout;

import com.youku.raptor.vLayout.LayoutHelper;
import com.youku.raptor.vLayout.LayoutManagerHelper;
import com.youku.raptor.vLayout.OrientationHelperEx;

/**
 * A layout helper with margins (outside its background) and padding (inside it).
 */
public abstract class MarginLayoutHelper extends LayoutHelper {

    protected int mPaddingLeft;
    protected int mPaddingRight;
    protected int mPaddingTop;
    protected int mPaddingBottom;

    protected int mMarginLeft;
    protected int mMarginRight;
    protected int mMarginTop;
    protected int mMarginBottom;

    /**
     * Arguments come in left, top, right, bottom order, which differs from the order the fields
     * are declared in.
     */
    public void setPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        mPaddingLeft = leftPadding;
        mPaddingRight = rightPadding;
        mPaddingTop = topPadding;
        mPaddingBottom = bottomPadding;
    }

    public void setMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        mMarginLeft = leftMargin;
        mMarginTop = topMargin;
        mMarginRight = rightMargin;
        mMarginBottom = bottomMargin;
    }

    public void setPaddingLeft(int paddingLeft) {
        mPaddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        mPaddingRight = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        mPaddingTop = paddingTop;
    }

    public void setPaddingBottom(int paddingBottom) {
        mPaddingBottom = paddingBottom;
    }

    /**
     * E.g. margins of 8 on each side give 16, which ColumnLayoutHelper subtracts from the width it
     * shares among items in a vertical list.
     */
    public int getHorizontalMargin() {
        return mMarginLeft + mMarginRight;
    }

    public int getVerticalMargin() {
        return mMarginTop + mMarginBottom;
    }

    public int getHorizontalPadding() {
        return mPaddingLeft + mPaddingRight;
    }

    /**
     * Added to getVerticalMargin to form a chunk's consumed height in a vertical list.
     */
    public int getVerticalPadding() {
        return mPaddingTop + mPaddingBottom;
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }

}
