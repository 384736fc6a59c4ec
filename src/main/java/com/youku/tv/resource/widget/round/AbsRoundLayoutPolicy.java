/*
 * Holds the corner settings shared by the rounded-corner policies. The initial uniform radius
 * comes from the RoundLayout corner_radius attribute, or from the default_round_corner_size
 * dimension when no attributes or context are given. Subclasses decide how the radii are applied
 * when drawing.
 */
package com.youku.tv.resource.widget.round;

import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.R;

/**
 * 圆角策略抽象
 */
public abstract class AbsRoundLayoutPolicy implements IRoundLayoutPolicy {

    /**
     * 每个角的弧形半径
     */
    public int cornerRadius;
    /**
     * 8个数，指定了四个圆角的x和y半径。数组的前两个值定义左上角，后面的值顺时针定义其它的角。
     */
    public float[] cornerRadii;

    public View view;

    public AbsRoundLayoutPolicy(View view, @Nullable AttributeSet attrs) {
        this.view = view;
        if (attrs == null || view.getContext() == null) {
            cornerRadius = (int) ResourceKit.getGlobalInstance().getDimension(R.dimen.default_round_corner_size);
        } else {
            TypedArray ta = view.getContext().obtainStyledAttributes(attrs, R.styleable.RoundLayout);
            cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundLayout_corner_radius,
                    (int) ResourceKit.getGlobalInstance().getDimension(R.dimen.default_round_corner_size));
            ta.recycle();
        }
    }

    /**
     * Only the uniform radius is tested, so per-corner radii set while cornerRadius is 0 are
     * skipped by any subclass that checks this first.
     */
    public boolean hasCornerRadius() {
        return cornerRadius != 0;
    }

    @Override
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    @Override
    public void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Each corner gets the same x and y radius; for example (8, 8, 0, 0) gives
        // {8,8,8,8,0,0,0,0}.
        cornerRadii = new float[8];
        cornerRadii[0] = cornerRadii[1] = topLeft; //左上
        cornerRadii[2] = cornerRadii[3] = topRight; //右上
        cornerRadii[4] = cornerRadii[5] = bottomRight; //右下
        cornerRadii[6] = cornerRadii[7] = bottomLeft; //左下
    }
}
