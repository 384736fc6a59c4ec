/*
 * Draws one drawable, chosen by a style token, across the whole area of an otherwise empty view.
 * setViewStyle sets a preferred width or height in pixels and the drawable. onMeasure resolves the
 * size through resolveDimension and stretches the drawable's bounds to it, and onDraw paints it.
 * Corner radii are kept in four fields. setViewStyle writes them directly for the solid styles,
 * while setRadius changes them and pushes them into the drawable when it is a GradientDrawable.
 * init reads the style and then the radii from XML attributes, and makes the view non-focusable.
 */
package com.youku.tv.resource.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.R;
import com.youku.tv.resource.ResConfig;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.uiutils.log.Log;

public class YKMask extends View implements CustomizedView {

    /**
     * Resolves one dimension from a measure spec. UNSPECIFIED gives des and EXACTLY gives the spec
     * size. AT_MOST gives the larger of providedSize and des, capped at the spec size, or the
     * whole spec size when providedSize is zero or less. Under AT_MOST 500 px with des 0, a
     * providedSize of 480 gives 480, one of 600 gives 500, and 0 gives 500.
     */
    public final int resolveDimension(int des, int measureSpec, int providedSize){
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = des;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = des;
                break;
            case MeasureSpec.AT_MOST:
                if(providedSize > 0){
                    result = Math.max(providedSize, des);
                    if(result > specSize){
                        result = specSize;
                    }
                }else
                    result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A mask size of 0 lets that side fill the space the parent offers under AT_MOST, while
        // the other side keeps its style size.
        int width = resolveDimension(getSuggestedMinimumWidth(), widthMeasureSpec, mMaskWidth);
        int height = resolveDimension(getSuggestedMinimumHeight(), heightMeasureSpec, mMaskHeight);
        setMeasuredDimension(width,height);
        // Drawable bounds are set only here, always to the full measured size.
        if(mMaskDrawable != null)
            mMaskDrawable.setBounds(0, 0, width, height);
    }

    /**
     * Clears the four corner radii only; the size and drawable are kept.
     */
    public void reset(){
        mRadius0 = 0;
        mRadius1 = 0;
        mRadius2 = 0;
        mRadius3 = 0;
    }

    /**
     * Radii follow GradientDrawable corner order, each as an x and y pair: r0 top-left, r1
     * top-right, r2 bottom-right, r3 bottom-left.
     */
    public void setRadius(float r0, float r1, float r2, float r3){
        if(ResConfig.DEBUG)
            Log.d("YKMaskView", "setRadius: r0 = " + r0 + ", r1 = " + r1 + ", r2 = " +
                    r2 + ", r3 = " + r3);
        // Unchanged radii return early without touching the drawable. Because setViewStyle writes
        // the fields directly, passing its own values here again does nothing.
        if(mRadius0 == r0 && mRadius1 == r1 && mRadius2 == r2 && mRadius3 == r3)
            return;
        mRadius0 = r0;
        mRadius1 = r1;
        mRadius2 = r2;
        mRadius3 = r3;

        // For any other drawable type the new values are only kept in the fields.
        if(mMaskDrawable instanceof GradientDrawable){
            ((GradientDrawable)mMaskDrawable).setShape(GradientDrawable
                    .RECTANGLE);
            ((GradientDrawable)mMaskDrawable).setCornerRadii(new float[] {
                    r0,r0,r1,r1,r2,r2,r3,r3
            });
        }
    }

    @Override
    public void setViewStyle(String style){
        // An empty or null style returns before reset, leaving radii, size and drawable unchanged.
        if(TextUtils.isEmpty(style))
            return;
        if(ResConfig.DEBUG)
            Log.d("YKMaskView", "setViewStyle: style = " + style);
        // Radii are cleared first, so only the corners set by the chosen case end up rounded.
        reset();
        final ResourceKit rk = ResourceKit.getGlobalInstance();
        switch (style){
            // Solid styles pass the four radii to DrawableTokenUtil together with the color token;
            // this one gives radius_middle to corners 1 and 2.
            case "mask_overall_solid_left":
                // Side masks have a fixed width and a height of 0, so under resolveDimension they
                // span the height the parent allows.
                mMaskWidth = rk.dpToPixel(240f);
                mMaskHeight = 0;
                mRadius1 = rk.getDimension(R.dimen.radius_middle);
                mRadius2 = rk.getDimension(R.dimen.radius_middle);
                mMaskDrawable = DrawableTokenUtil.getDrawable("color_bg_secondaryGrouped_black",
                        mRadius0,mRadius1,mRadius2,mRadius3);
                break;
            case "mask_overall_solid_right":
                mMaskWidth = rk.dpToPixel(240f);
                mMaskHeight = 0;
                mRadius0 = (int) rk.getDimension(R.dimen.radius_middle);
                mRadius3 = (int) rk.getDimension(R.dimen.radius_middle);
                mMaskDrawable = DrawableTokenUtil.getDrawable("color_bg_secondaryGrouped_black",
                        mRadius0,mRadius1,mRadius2,mRadius3);
                break;
            case "mask_overall_solid_down":
                mMaskWidth = 0;
                mMaskHeight = rk.dpToPixel(122.67f);
                mRadius0 = (int) rk.getDimension(R.dimen.radius_middle);
                mRadius1 = (int) rk.getDimension(R.dimen.radius_middle);
                mMaskDrawable = DrawableTokenUtil.getDrawable("color_bg_secondaryGrouped_black",
                        mRadius0,mRadius1,mRadius2,mRadius3);
                break;
            case "mask_overall_solid_up":
                mMaskWidth = 0;
                mMaskHeight = rk.dpToPixel(122.67f);
                mRadius2 = (int) rk.getDimension(R.dimen.radius_middle);
                mRadius3 = (int) rk.getDimension(R.dimen.radius_middle);
                mMaskDrawable = DrawableTokenUtil.getDrawable("color_bg_secondaryGrouped_black",
                        mRadius0,mRadius1,mRadius2,mRadius3);
                break;
            // Gradient token styles take their drawable wholly from the token, and the radii stay
            // at zero.
            case "mask_overall_gradients_left":
                mMaskWidth = rk.dpToPixel(240f);
                mMaskHeight = 0;
                mMaskDrawable = DrawableTokenUtil.getDrawable("mask_overall_gradients_left");
                break;
            case "mask_overall_gradients_right":
                mMaskWidth = rk.dpToPixel(240f);
                mMaskHeight = 0;
                mMaskDrawable = DrawableTokenUtil.getDrawable("mask_overall_gradients_right");
                break;
            case "mask_overall_gradients_down":
                mMaskWidth = 0;
                mMaskHeight = rk.dpToPixel(129.3f);
                mMaskDrawable = DrawableTokenUtil.getDrawable("mask_overall_gradients_down");
                break;
            case "mask_overall_gradients_up":
                mMaskWidth = 0;
                mMaskHeight = rk.dpToPixel(48f);
                mMaskDrawable = DrawableTokenUtil.getDrawable("mask_overall_gradients_up");
                break;
            // Media masks build a gradient here, running from the color_black60 color at the named
            // edge to transparent at the opposite edge; LEFT_RIGHT starts at the left.
            case "mask_overmedia_left":
                mMaskWidth = rk.dpToPixel(80f);
                mMaskHeight = 0;
                mMaskDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{
                                rk.getColor(R.color.color_black60),
                                rk.getColor(R.color.color_transparent)});
                break;
            case "mask_overmedia_right":
                mMaskWidth = rk.dpToPixel(80f);
                mMaskHeight = 0;
                mMaskDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.RIGHT_LEFT,
                        new int[]{
                                rk.getColor(R.color.color_black60),
                                rk.getColor(R.color.color_transparent)});
                break;
            case "mask_overmedia_down":
                mMaskWidth = 0;
                mMaskHeight = rk.dpToPixel(80f);
                // BOTTOM_TOP puts the first color at the bottom edge.
                mMaskDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{
                                rk.getColor(R.color.color_black60),
                                rk.getColor(R.color.color_transparent)});
                break;
            case "mask_overmedia_up":
                mMaskWidth = 0;
                mMaskHeight = rk.dpToPixel(80f);
                mMaskDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{
                                rk.getColor(R.color.color_black60),
                                rk.getColor(R.color.color_transparent)});
                break;
            // An unknown token only logs. The radii are already zeroed, but the previous size and
            // drawable stay in use.
            default:
                Log.w("YKMaskView", "token " + style + " not support!");
                break;
        }
        // A style set on screen is measured again, which gives the new drawable its bounds.
        requestLayout();
        invalidate();
    }

    /**
     * Paints the current drawable within the bounds from the last measure; nothing is drawn when
     * no style has set a drawable.
     */
    public void drawMask(Canvas canvas){
        if(mMaskDrawable != null)
            mMaskDrawable.draw(canvas);
    }

    @Override
    public void init(Context context, AttributeSet attrs){
        if(attrs != null){
            // The style is applied first, so its radii become the defaults for the radius
            // attributes; any radius given in XML then overrides that corner through setRadius.
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.YKMask);
            setViewStyle(a.getString(R.styleable.YKMask_mask_style));
            setRadius(a.getDimension(R.styleable.YKMask_mask_radius0, mRadius0),
                    a.getDimension(R.styleable.YKMask_mask_radius1, mRadius1),
                    a.getDimension(R.styleable.YKMask_mask_radius2, mRadius2),
                    a.getDimension(R.styleable.YKMask_mask_radius3, mRadius3));
            a.recycle();
        }
        // The mask never takes focus, in touch or non-touch mode.
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The mask is drawn after super.onDraw, on top of anything that call paints.
        super.onDraw(canvas);
        drawMask(canvas);
    }

    public YKMask(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    public YKMask(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public YKMask(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public Drawable mMaskDrawable;
    /**
     * Preferred size in pixels set by the style; 0 means that side fills the AT_MOST space.
     */
    public int mMaskWidth , mMaskHeight;

    public float mRadius0, mRadius1, mRadius2, mRadius3 ;
}
