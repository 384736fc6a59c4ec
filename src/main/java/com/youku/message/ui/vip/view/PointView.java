/*
 * A view whose measured width follows its height in a 13:59 ratio.
 */
package com.youku.message.ui.vip.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class PointView extends View {
    public PointView(Context context) {
        super(context);
    }

    public PointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int spec = MeasureSpec.getSize(heightMeasureSpec);
        // Height is taken from the spec size whatever the mode, and the width is truncated to int:
        // 59 px high gives 13 px wide, 118 px gives 26 px.
        setMeasuredDimension((int) (spec * 13.0f / 59), spec);
    }
}
