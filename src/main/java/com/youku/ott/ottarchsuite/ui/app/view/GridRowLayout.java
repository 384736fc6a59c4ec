/*
 * Lays its children out in one horizontal row, splitting an exact width equally among them with a
 * fixed gap between neighbours. The gap and the maximum item count come from XML attributes or
 * their setters, and each setter requests a new layout only when the value changes. During
 * measuring, a nonzero maximum pads the row with blank views up to that count, so a row with fewer
 * items keeps the same cell width.
 */
package com.youku.ott.ottarchsuite.ui.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.res.ids.StyleIds;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;

// item数量可设置最大值
//      item数量超过最大值后，会触发断言
//      如果指定了最大值（不为0），则不足时，空余位置会被填充以空白View
//      如果指定为0，则数量对结果不产生任何影响
// 支持item间隔
public class GridRowLayout extends LinearLayout {
    private String tag() { return LogEx.tag(this); }

    // 属性
    public int mItemGap;

    public int mMaxItemCnt;

    public GridRowLayout(Context context) {
        super(context);
        constructor(null);
    }

    public GridRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor(attrs);
    }

    public GridRowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructor(attrs);
    }

    /**
     * Orientation and baseline alignment are forced for every constructor. The attribute defaults
     * of 0 mean no gap and no item limit.
     */
    private void constructor(AttributeSet attrs) {
        // 如果属性不从xml里读，则要在这里初始化
        setOrientation(LinearLayout.HORIZONTAL);
        setBaselineAligned(false);

        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleIds.GridRowLayout);

            mItemGap = a.getDimensionPixelOffset(StyleIds.GridRowLayout_gridRow_itemGap, 0);
            setMaxItemCnt(a.getInt(StyleIds.GridRowLayout_gridRow_maxItemCnt, 0));

            a.recycle();
        }
        // layout xml里没有声明属性，并非使用时没做设置，可能是通过代码动态配置也不一定
        else {
            mItemGap = 0;
            setMaxItemCnt(0);
        }
    }

    public int getItemGap() { return mItemGap; }
    public int getMaxItemCnt() { return mMaxItemCnt; }

    // 避免重复调用
    public boolean mOnFinishInflateCalled;

    // 调用时，所有控件的属性都已经从xml读入
    // 可重写
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (mOnFinishInflateCalled) {
            return;
        }
        else {
            mOnFinishInflateCalled = true;
        }
    }

    /**
     * All adjustments happen only when the width is EXACTLY a positive size and there is at least
     * one child. Otherwise the row measures as a plain LinearLayout using the children's own
     * params.
     */
    @SuppressLint("DrawAllocation") // 这里无法避免重复创建layoutParams
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean hasFixedWidth = (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
                && (MeasureSpec.getSize(widthMeasureSpec) > 0);
        if ((hasFixedWidth) && (getChildCount() > 0)) {
            // 空位填充
            if (mMaxItemCnt > 0) {
                if (getChildCount() < mMaxItemCnt) {
                    int addCnt = mMaxItemCnt - getChildCount();
                    while (addCnt > 0) {
                        // Filler views become permanent children, so later passes find the count
                        // already at the maximum and add none. Adding a real item afterwards
                        // pushes the count above the maximum and fails the assertion.
                        addView(new View(getContext()));
                        --addCnt;
                        LayoutParams layoutParams = (LayoutParams) getChildAt(getChildCount() - 1)
                                .getLayoutParams();
                        // Filler views are one pixel tall and centred, so they take a cell's width
                        // while adding almost no height.
                        layoutParams.gravity = Gravity.CENTER;
                        layoutParams.height = 1;
                    }
                } else {
                    AssertEx.logic(
                            getChildCount() + " items existed, but declared max item count is "
                                    + mMaxItemCnt, getChildCount() == mMaxItemCnt);
                }

                AssertEx.logic(getChildCount() == mMaxItemCnt);
            }

            // 均分所有空间
            for (int index = 0; index < getChildCount(); ++index) {
                // Zero width with weight 1 makes LinearLayout share the space left after margins
                // equally. Example: width 1000, three items and gap 20 give 40 of margins and
                // cells of 320 each, ignoring padding.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getChildAt(
                        index).getLayoutParams();
                layoutParams.width = 0;
                layoutParams.weight = 1;

                // item间隔
                if (index > 0) {
                    // The first item gets no gap, so n items have n-1 gaps; its existing
                    // leftMargin is left as it was.
                    layoutParams.leftMargin = mItemGap;
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setItemGap(int itemGap) {
        AssertEx.logic(itemGap >= 0);

        if (mItemGap != itemGap) {
            mItemGap = itemGap;
            requestLayout();
        }
    }

    public void setMaxItemCnt(int maxItemCnt) {
        AssertEx.logic(maxItemCnt >= 0);

        if (mMaxItemCnt != maxItemCnt) {
            mMaxItemCnt = maxItemCnt;
            requestLayout();
        }
    }

}
