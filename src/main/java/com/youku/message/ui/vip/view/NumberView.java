/*
 * A view whose measured width follows its height in a 34:59 ratio.
 */
package com.youku.message.ui.vip.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class NumberView extends View {
    public NumberView(Context context) {
        super(context);
    }

    public NumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int spec = MeasureSpec.getSize(heightMeasureSpec);
        // Height is taken from the spec size whatever the mode, and the width is truncated to int:
        // 59 px high gives 34 px wide, 118 px gives 68 px.
        setMeasuredDimension((int) (spec * 34.0f / 59), spec);
    }
}
