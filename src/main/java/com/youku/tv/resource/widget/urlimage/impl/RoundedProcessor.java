/*
 * Holds what a rounded-image processor needs before it loads: the corner radii, the view's scale
 * type mapped to a ScaledEffect type, and a fixed target size read from the layout params.
 * setFixWidthHeight refreshes that size and isFixDimesionValid tells whether both sides are known.
 * isOssUrlCanWork compares a size-rewritten url with the plain one.
 */
package com.youku.tv.resource.widget.urlimage.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youku.tv.resource.widget.urlimage.impl.effect.ScaledEffect;

/**
 * Shared state of the rounded-image processors: the corner radii (radius0 top-left, then
 * clockwise) and the fixed size of the view taken from its layout params, which lets the image be
 * asked from the server at that size.
 */
public abstract class RoundedProcessor implements IRoundedProcessor {

    public ImageViewGetter imageViewGetter;
    public float radius0;
    public float radius1;
    public float radius2;
    public float radius3;
    public int mFixWidth;
    public int mFixHeight;
    /**
     * When false, setFixWidthHeight leaves both sizes at 0, so isFixDimesionValid is never true.
     */
    public boolean mEnableFixWidthHeight = true;

    public RoundedProcessor(ImageViewGetter imageViewGetter) {
        this.imageViewGetter = imageViewGetter;
    }

    public Context getContext() {
        return imageViewGetter.getContext();
    }

    public ImageView getImageView() {
        return imageViewGetter.getImageView();
    }

    public ImageView.ScaleType getImageViewScaleType() {
        ImageView imageView = getImageView();
        // With no view, FIT_XY is assumed, which getScaledEffectType maps to the fit-xy effect.
        return imageView != null ? imageView.getScaleType() : ImageView.ScaleType.FIT_XY;
    }

    /**
     * The scale type of the scaling and rounding effects: fit-center for a FIT_CENTER view, fit-xy
     * otherwise
     */
    public int getScaledEffectType() {
        return getImageViewScaleType() == ImageView.ScaleType.FIT_CENTER
                ? ScaledEffect.SCALE_TYPE_FIT_CENTER : ScaledEffect.SCALE_TYPE_FITXY;
    }

    @Override
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radius0 = topLeft;
        radius1 = topRight;
        radius2 = bottomRight;
        radius3 = bottomLeft;
    }

    public boolean isZeroRadius() {
        // Negative radii count as zero, so (0, -1, 0, 0) is a zero radius.
        return radius0 <= 0 && radius1 <= 0 && radius2 <= 0 && radius3 <= 0;
    }

    public boolean isSameRadius() {
        // Floats are compared exactly: 8f and 8.0001f differ, so such corners count as unequal.
        return radius0 == radius1 && radius1 == radius2 && radius2 == radius3;
    }

    @Override
    public void setEnableFixWidthHeight(boolean fix) {
        mEnableFixWidthHeight = fix;
    }

    /**
     * Takes the fixed size from the view's layout params; a size that is not exact stays 0.
     */
    public void setFixWidthHeight() {
        // Resetting first means a view whose params are gone or not exact doesn't keep an old
        // size.
        mFixWidth = 0;
        mFixHeight = 0;
        if (mEnableFixWidthHeight && imageViewGetter.getImageView() != null) {
            ViewGroup.LayoutParams lp = imageViewGetter.getLayoutParams();
            if (lp != null) {
                // MATCH_PARENT (-1) and WRAP_CONTENT (-2) become 0; for example, width 300 with
                // height WRAP_CONTENT gives 300 by 0, which isFixDimesionValid rejects.
                mFixWidth = lp.width > 0 ? lp.width : 0;
                mFixHeight = lp.height > 0 ? lp.height : 0;
            }
        }
    }

    public boolean isFixDimesionValid() {
        return mFixWidth > 0 && mFixHeight > 0;
    }

    /**
     * True when the url could be rewritten to ask the server for the size, which the server then
     * serves
     */
    public boolean isOssUrlCanWork(String url, String ossUrl) {
        // False when the rewritten url is empty or identical to the original, meaning the rewrite
        // added nothing.
        return !TextUtils.isEmpty(ossUrl) && !TextUtils.equals(url, ossUrl);
    }
}
