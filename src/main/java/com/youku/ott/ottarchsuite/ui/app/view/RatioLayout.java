/*
 * Sizes one side of a FrameLayout from the other using an integer ratio, then lets the frame
 * measure its children with the adjusted spec. The ratio and which side drives it come from XML or
 * from setRatio. A ratio of 0, which a layout built in code keeps until setRatio is called, leaves
 * measuring unchanged.
 */
package com.youku.ott.ottarchsuite.ui.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.res.ids.StyleIds;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;

// add ratio logic for layout
// 会根据属性及设置及给的size计算自身尺寸
public class RatioLayout extends FrameLayout {
    private String tag() { return LogEx.tag(this); }

    // 属性
    // 宽度 width与height的百分比
    public int mRatio;

    // 是否是宽度为主，还是高度为主
    public boolean mIsWH;

    public RatioLayout(Context context) {
        super(context);
        constructor(null);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor(attrs);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructor(attrs);
    }

    /**
     * Without attributes, mRatio stays 0 and mIsWH false, whereas XML defaults mIsWH to true.
     */
    private void constructor(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleIds.RatioLayout);

            mRatio = a.getInt(StyleIds.RatioLayout_ratio, 0);
            mIsWH = a.getBoolean(StyleIds.RatioLayout_w_h, true);

            a.recycle();
        }
    }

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
     * In width-major mode, height is 100 * width / ratio with integer division, so width 1920 and
     * ratio 178 give 1078. In height-major mode, width is 100 * height / ratio, so height 1080 and
     * ratio 50 give 2160. Nothing changes unless the driving side is EXACTLY and positive.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0) {
            // 宽为主
            if (mIsWH) {
                if (MeasureSpec.EXACTLY == MeasureSpec.getMode(widthMeasureSpec)) {
                    int width = MeasureSpec.getSize(widthMeasureSpec);
                    if (width > 0) {
                        // 宽度乘以height的百分比
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(100 * width / mRatio, MeasureSpec.EXACTLY);
                    }
                }
            }
            // 高为主
            else {
                if (MeasureSpec.EXACTLY == MeasureSpec.getMode(heightMeasureSpec)) {
                    int height = MeasureSpec.getSize(heightMeasureSpec);
                    if (height > 0) {
                        // height乘以宽度的百分比
                        widthMeasureSpec = MeasureSpec.makeMeasureSpec(100 * height / mRatio, MeasureSpec.EXACTLY);
                    }
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Clamps the ratio into 10..1000 and maps zero or negative values to 100, which makes both
     * sides equal. It always requests a layout, and values read from XML skip this clamp.
     */
    public void setRatio(int ratio, boolean isWH) {
        if (ratio <= 0) {
            ratio = 100;
        }
        else if (ratio < 10) {
            ratio = 10;
        }
        else {
            if (ratio > 1000) {
                ratio = 1000;
            }
        }
        mRatio = ratio;
        mIsWH = isWH;

        requestLayout();
    }
}
