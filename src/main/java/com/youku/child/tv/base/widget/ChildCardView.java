/*
 * Builds a focusable card that stacks up to three full-size children: an optional plain background
 * at index 0, an image loaded from a URL, and an optional disable mask appended after the image.
 * All three share the per-corner radii in mRadii. setRadius reshapes the image and rebuilds any
 * existing background and mask drawables together. enableBackground and setDisable create their
 * layers lazily, using whatever radii are current at that moment. updateViewSize resizes the
 * existing layers and the card itself in one call.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.context.SkinResources;
import BaseCore.ColorRes2;
import BaseCore.Dimens;
import app.resource.ids.StyleableRes;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.child.tv.app.image.KImageView;
import com.youku.cloudview.utils.ResUtil;

public class ChildCardView extends FrameLayout {
    /**
     * Created in initView from both constructors, so the other methods use it without a null
     * check.
     */
    public KImageView mUrlImageView;
    public View mDisableMask;
    public View mBackgroundView;

    public String mUrl;
    /**
     * Corner radii in the order left-top, right-top, right-bottom, left-bottom. They start at
     * zero, and setRadius replaces the whole array rather than editing it.
     */
    public float[] mRadii = new float[] {0, 0, 0 , 0};

    public boolean isSupportDynamicSize = true;//是否支持动态调整视图的尺寸

    public ChildCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ChildCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * The image view is added first so that a mask added later by setDisable draws above it. Each
     * corner attribute falls back to card_radius, which itself falls back to the skin's medium
     * card corner. For example, card_radius 12px with radius_leftTop 0 gives {0, 12, 12, 12}. With
     * null attrs no radius is applied and mRadii stays all zero.
     */
    private void initView(AttributeSet attrs) {
        setFocusable(true);
        mUrlImageView = new KImageView(getContext());
        mUrlImageView.setPlaceHolderColor(SkinResources.getColor(ColorRes2.child_skin_card_placeholder_layer_color));
        mUrlImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mUrlImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableRes.ChildCardView);
            int cardRadius = typedArray.getDimensionPixelSize(StyleableRes.ChildCardView_card_radius, Resources.getDimensionPixelSize(getResources(), Dimens.child_skin_card_corner_medium));
            float[] radii = new float[] {
                    typedArray.getDimensionPixelSize(StyleableRes.ChildCardView_radius_leftTop, cardRadius),
                    typedArray.getDimensionPixelSize(StyleableRes.ChildCardView_radius_rightTop, cardRadius),
                    typedArray.getDimensionPixelSize(StyleableRes.ChildCardView_radius_rightBottom, cardRadius),
                    typedArray.getDimensionPixelSize(StyleableRes.ChildCardView_radius_leftBottom, cardRadius),
            };
            // The radii are copied into the array before this, because the TypedArray must not be
            // read after recycle.
            typedArray.recycle();
            setRadius(radii[0], radii[1], radii[2], radii[3]);
        }
    }

    /**
     * add view at index 0
     * @param enable
     */
    public void enableBackground(boolean enable) {
        // Enabling creates the background once and inserts it at index 0 so it sits beneath the
        // image. Disabling uses INVISIBLE, whereas the disable mask uses GONE.
        if (enable) {
            if (mBackgroundView == null) {
                mBackgroundView = new View(getContext());
                int color = SkinResources.getColor(ColorRes2.child_skin_card_bg_color_normal);
                Drawable drawable = ResUtil.getColorDrawable(color, mRadii[0], mRadii[1], mRadii[2], mRadii[3]);
                mBackgroundView.setBackgroundDrawable(drawable);
                addView(mBackgroundView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mBackgroundView.setVisibility(VISIBLE);
        } else if (mBackgroundView != null) {
            mBackgroundView.setVisibility(INVISIBLE);
        }
    }

    public void setDisable(boolean disable) {
        if (disable) {
            // Created on the first disable and appended to the end of the child list, so it covers
            // the image and any background. Later setRadius calls redraw it with the new corners.
            if (mDisableMask == null) {
                mDisableMask = new View(getContext());
                int color = SkinResources.getColor(ColorRes2.child_skin_card_disable_layer_color);
                Drawable drawable = ResUtil.getColorDrawable(color, mRadii[0], mRadii[1], mRadii[2], mRadii[3]);
                mDisableMask.setBackgroundDrawable(drawable);
                addView(mDisableMask, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mDisableMask.setVisibility(VISIBLE);
        } else if (mDisableMask != null) {
            mDisableMask.setVisibility(GONE);
        }
    }

    public void setImgUrl(String url) {
        // TextUtils.equals treats two nulls as equal, so the image request is made only when the
        // URL changes, including a change from or to null.
        if (!TextUtils.equals(url, mUrl)) {
            mUrl = url;
            mUrlImageView.setImageUrl(url, true);;
        }
    }

    public void setRadius(int radius) {
        setRadius(radius, radius, radius, radius);
    }

    /**
     * 设置是否支持内部动态调整大小，默认为true
     * @param supportDynamicSize
     */
    public void setSupportDynamicSize(boolean supportDynamicSize) {
        isSupportDynamicSize = supportDynamicSize;
    }

    /**
     * 调整视图尺寸，动态调整子view的大小，并不影响父节点的大小
     * @param width
     * @param height
     */
    public void updateViewSize(int width, int height) {
        // Both checks return without touching any layout params, so a zero or negative size leaves
        // the current sizes in place.
        if (!isSupportDynamicSize) {
            return;
        }
        if (width <= 0 || height <= 0) {
            return;
        }

        // The casts hold because every child was added with FrameLayout params. The fields are
        // changed in place, without a layout request of their own.
        LayoutParams urlLayoutParams = (LayoutParams) mUrlImageView.getLayoutParams();
        urlLayoutParams.width = width;
        urlLayoutParams.height = height;

        if (mDisableMask != null) {
            LayoutParams disableLayoutParams = (LayoutParams) mDisableMask.getLayoutParams();
            disableLayoutParams.width = width;
            disableLayoutParams.height = height;
        }

        if (mBackgroundView != null) {
            LayoutParams backgroundLayoutParams = (LayoutParams) mBackgroundView.getLayoutParams();
            backgroundLayoutParams.width = width;
            backgroundLayoutParams.height = height;
        }

        // The card's own params get the same size. Only when it has none yet is setLayoutParams
        // called, which also requests a layout.
        ViewGroup.LayoutParams thisLayoutParams = getLayoutParams();
        if (thisLayoutParams != null) {
            thisLayoutParams.height = height;
            thisLayoutParams.width = width;
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
    }

    /**
     * 设置圆角半径
     * @param leftTop
     * @param rightTop
     * @param rightBottom
     * @param leftBottom
     */
    public void setRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        // isChanged ignores tiny differences, so passing the current radii again rebuilds no
        // drawables.
        if (isChanged(leftTop, rightTop, rightBottom, leftBottom)) {
            mRadii = new float[] {leftTop, rightTop, rightBottom, leftBottom};
            mUrlImageView.setCornerRadius(mRadii);

            if (mBackgroundView != null) {
                int color = SkinResources.getColor(ColorRes2.child_skin_card_bg_color_normal);
                mBackgroundView.setBackgroundDrawable(ResUtil.getColorDrawable(color, mRadii[0], mRadii[1], mRadii[2], mRadii[3]));
            }

            if (mDisableMask != null) {
                int color = SkinResources.getColor(ColorRes2.child_skin_card_disable_layer_color);
                mDisableMask.setBackgroundDrawable(ResUtil.getColorDrawable(color, mRadii[0], mRadii[1], mRadii[2], mRadii[3]));
            }
        }
    }

    /**
     * Returns true when any corner differs from the stored value by more than 0.05. For example,
     * stored {12, 12, 12, 12} against 12.03 on every corner gives false, while 12.1 on one corner
     * gives true.
     */
    private boolean isChanged(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        if (Math.abs(leftTop - mRadii[0]) > 0.05
                || Math.abs(rightTop - mRadii[1]) > 0.05
                || Math.abs(rightBottom - mRadii[2]) > 0.05
                || Math.abs(leftBottom - mRadii[3]) > 0.05) {
            return true;
        }

        return false;
    }
}
