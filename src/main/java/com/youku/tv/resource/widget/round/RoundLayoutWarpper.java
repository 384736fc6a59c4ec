/*
 * Chooses the rounding policy by platform level: outline clipping from API 21 and layer masking
 * below it. Every call is forwarded to that policy. The host view is expected to call beforeDraw
 * before drawing its content, afterDraw after it, and onRoundLayout from its layout pass.
 */
package com.youku.tv.resource.widget.round;

import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角view，给具体的view使用
 */
public class RoundLayoutWarpper {

    public IRoundLayoutPolicy policy;

    public RoundLayoutWarpper(View view, @Nullable AttributeSet attrs) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            policy = new RoundLayout21Policy(view, attrs);
        }else {
            policy = new RoundLayoutPolicy(view, attrs);
        }
    }

    public void beforeDraw(Canvas canvas) {
        policy.beforeDraw(canvas);
    }

    public void afterDraw(Canvas canvas) {
        policy.afterDraw(canvas);
    }

    public void onRoundLayout(int left, int top, int right, int bottom) {
        policy.onRoundLayout(left, top, right, bottom);
    }

    public void setCornerRadius(int radius) {
        policy.setCornerRadius(radius);
    }

    /**
     * 设置自定义的圆角布局policy
     */
    public void setRoundLayoutPolicy(IRoundLayoutPolicy roundLayoutPolicy) {
        // A null argument is ignored, so policy stays non-null after construction.
        if (roundLayoutPolicy != null) {
            this.policy = roundLayoutPolicy;
        }
    }

    /**
     * 为4个角分别设置弧度
     */
    public void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        policy.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }
}
