/*
 * Draws its text with a diagonal linear gradient from the top-left to the bottom-right corner. The
 * two colors come from skin resources, and the gradient is set as the paint's shader after a
 * layout change.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import BaseCore.ColorRes2;
import app.core.context.SkinResources;

public class PageColorTitle extends TextView {

    public LinearGradient mLinearGradient;

    public PageColorTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The gradient is built once, from the size at the first changed layout, so later size
            // changes keep the first end point.
            if (mLinearGradient == null) {
                mLinearGradient = new LinearGradient(
                        0,
                        0,
                        getWidth(),
                        getHeight(),
                        SkinResources.getColor(ColorRes2.child_skin_page_title_color_start),
                        SkinResources.getColor(ColorRes2.child_skin_page_title_color_end),
                        Shader.TileMode.CLAMP
                );
            }

            // The shader is reapplied on every changed layout.
            if (getPaint() != null) {
                getPaint().setShader(mLinearGradient);
            }
        }
    }
}
