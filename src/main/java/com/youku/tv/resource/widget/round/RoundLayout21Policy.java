/*
 * Rounds the view on API 21 and above by clipping it to an outline instead of masking pixels.
 * beforeDraw turns on clipToOutline and afterDraw installs an outline provider, both only while
 * the uniform radius is non-zero. The provider reads the view size and the radii each time the
 * outline is queried, so onRoundLayout has nothing to do.
 */
package com.youku.tv.resource.widget.round;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 21(5.0) 及其上圆角布局policy
 */
public class RoundLayout21Policy extends AbsRoundLayoutPolicy {

    public RoundLayout21Policy(View view, @Nullable AttributeSet attrs) {
        super(view, attrs);
    }

    @TargetApi(21)
    @Override
    public void beforeDraw(Canvas canvas) {
        if (hasCornerRadius()) {
            view.setClipToOutline(true);
        }
    }

    @TargetApi(21)
    @Override
    public void afterDraw(Canvas canvas) {
        if (hasCornerRadius()) {
            // A new provider is installed on every draw. It reads this policy's fields when
            // queried, so radius changes show up on the next outline query.
            view.setOutlineProvider(new ViewOutlineProvider() {

                @Override
                public void getOutline(View view, Outline outlineRect) {
                    // setRoundRect takes one radius for all four corners. Per-corner shapes are
                    // made by stretching the rectangle past one edge, so that edge's corners fall
                    // outside the view and are clipped. Only the two patterns below are handled;
                    // any other per-corner mix leaves the outline unset.
                    if (cornerRadii != null) {
                        int left = 0;
                        int top = 0;
                        int rigth = 0;
                        int bottom = 0;
                        float radius = 0;
                        if (cornerRadii[0] == 0 && cornerRadii[2] == 0
                                && cornerRadii[4] > 0 && cornerRadii[6] > 0) {
                            // 如果上面两个角是直角，下面两个角是圆角
                            left = 0;
                            // For a 200x100 view with a bottom radius of 10, the outline is
                            // (0,-10,200,100) with radius 10. The top corners sit above the view,
                            // so its top edge stays square.
                            top = -(int) cornerRadii[4];
                            rigth = RoundLayout21Policy.this.view.getWidth();
                            bottom = RoundLayout21Policy.this.view.getHeight();
                            radius = cornerRadii[4];
                            outlineRect.setRoundRect(left, top, rigth, bottom, radius);
                        } else if (cornerRadii[0] != 0 && cornerRadii[2] != 0
                                && cornerRadii[4] == 0 && cornerRadii[6] == 0) {
                            // 如果下面两个角是直角，上面两个角是圆角
                            left = 0;
                            top = 0;
                            rigth = RoundLayout21Policy.this.view.getWidth();
                            // Mirror case: the rectangle extends below the view by the top radius,
                            // which squares the bottom corners.
                            bottom = RoundLayout21Policy.this.view.getHeight() + (int) (cornerRadii[0]);
                            radius = cornerRadii[0];
                            outlineRect.setRoundRect(left, top, rigth, bottom, radius);
                        }
                    } else {
                        outlineRect.setRoundRect(0, 0, RoundLayout21Policy.this.view.getWidth(),
                                RoundLayout21Policy.this.view.getHeight(), cornerRadius);
                    }
                }
            });
        }
    }

    @Override
    public void setCornerRadius(int radius) {
        super.setCornerRadius(radius);

    }

    @Override
    public void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        super.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public void onRoundLayout(int left, int top, int right, int bottom) {

    }
}
