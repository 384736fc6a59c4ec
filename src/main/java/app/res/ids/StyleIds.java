/*
 * Constant holder that re-exposes the generated styleable arrays and attribute indices of
 * GridRowLayout and RatioLayout, so callers can obtain a TypedArray with the array and read each
 * attribute at its index.
 */
package app.res.ids;

import app.R;

/**
 * The styleable attributes of the row and ratio layouts, as aapt gives them: each array and, beside
 * it, the index of each attribute in it.
 */
public final class StyleIds {
    public static final int[] GridRowLayout = R.styleable.GridRowLayout;
    public static final int GridRowLayout_gridRow_itemGap = R.styleable.GridRowLayout_gridRow_itemGap;
    public static final int GridRowLayout_gridRow_maxItemCnt = R.styleable.GridRowLayout_gridRow_maxItemCnt;
    public static final int[] RatioLayout = R.styleable.RatioLayout;
    public static final int RatioLayout_ratio = R.styleable.RatioLayout_ratio;
    public static final int RatioLayout_w_h = R.styleable.RatioLayout_w_h;

    /**
     * Constants only; the private constructor keeps the class from being instantiated.
     */
    private StyleIds() {
    }
}
