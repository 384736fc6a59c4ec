/*
 * Draws a scan effect in the centered square of the view. onLayout computes bounds, then initPath
 * builds the four-corner bracket path once and starts a repeating animator once. onDraw fills
 * bounds with a paint whose shader is a vertical linear gradient, created lazily on the first
 * draw. The animator's listeners receive this view, and the static getters give them the gradient
 * and its matrix. Drawing waits until both bounds and path exist.
 */
package com.youku.message.ui.vip.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.vip.scan.ScanAnimatorListener;
import app.vip.scan.ScanAnimatorUpdateListener;

public class VipScanView extends View {

    //枚举
    public static final int style_gridding = 0;
    /**
     * Radar is also the default in onDraw, so any unknown style value draws the same way.
     */
    public static final int style_radar = 1;
    public static final int style_hybrid = 2;

    //默认扫描线样式
    public int scanStyle = 1;
    //默认网格宽高
    public float griddingSpacing = 2f;
    //默认网格条数
    public int griddingCount = 40;

    //绘制边缘的样式
    public int boundaryStyle = -1;
    //边界的粗细，默认 8
    public float boundaryWidth = 8f;
    //默认边界长度占边视图宽度的 0.06f
    public float boundaryRatio = 0.06f;
    /**
     * Replaced by bounds.width() * boundaryRatio when the path is first built: width 500 gives 500
     * * 0.06 = 30.
     */
    public float boundaryLength = 50.0f;

    //默认扫描线的颜色
    public int scanColor;
    //默认扫描动画的时长
    public int scanDuration = 3600;

    //四个角的Path
    public Path path;
    //扫描边缘的矩形
    public Rect bounds;
    public Paint paint;
    public LinearGradient gradient;
    /**
     * Starts translated 30 px down and is set as the gradient's local matrix in updateGradient.
     */
    public Matrix gradientMatrix;
    /**
     * Created once in initPath; the null check there keeps later layouts from starting a second
     * one.
     */
    public ValueAnimator scanAnimator;

    public VipScanView(Context context) {
        this(context, null);
    }

    public VipScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public static Matrix getGradientMatrix(VipScanView view) {
        return view.gradientMatrix;
    }

    public static LinearGradient getGradient(VipScanView view) {
        return view.gradient;
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        getResources();
        scanColor = Color.parseColor("#03D7D5");
        gradientMatrix = new Matrix();
        gradientMatrix.setTranslate(0, 30);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: width 1000 and height 600 give left 200, right 800, top 0, bottom 600.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // 取居中的正方形区域
        if (width > height) {
            left = (width - height) / 2;
            right = left + height;
            top = 0;
            bottom = height;
        } else {
            left = 0;
            right = width;
            top = (height - width) / 2;
            bottom = top + width;
        }
        // bounds is rebuilt on every layout, but initPath builds the path only once, so later size
        // changes keep the first corners.
        bounds = new Rect(left, top, right, bottom);
        initPath();
    }

    public final void initPath() {
        if (path == null) {
            boundaryLength = bounds.width() * boundaryRatio;
            //需要通过Path来绘制上下左右4个角
            path = new Path();
            // Each corner is one arm's end, then the corner point, then the other arm's end, in
            // the order top-left, top-right, bottom-right, bottom-left.
            path.moveTo(bounds.left, bounds.top + boundaryLength);
            path.lineTo(bounds.left, bounds.top);
            path.lineTo(bounds.left + boundaryLength, bounds.top);

            path.moveTo(bounds.right - boundaryLength, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            path.lineTo(bounds.right, bounds.top + boundaryLength);

            path.moveTo(bounds.right, bounds.bottom - boundaryLength);
            path.lineTo(bounds.right, bounds.bottom);
            path.lineTo(bounds.right - boundaryLength, bounds.bottom);

            path.moveTo(bounds.left + boundaryLength, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom);
            path.lineTo(bounds.left, bounds.bottom - boundaryLength);
        }
        if (scanAnimator == null) {
            startScanAnimation(bounds.height());
        }
    }

    /**
     * 设置扫描的样式
     * @param griddingSpacing 空心网格大小
     * @param griddingCount 空心网格条数
     */
    public void setScanGriddingStyle(float griddingSpacing, int griddingCount) {
        this.griddingSpacing = griddingSpacing;
        this.griddingCount = griddingCount;
    }

    /**
     * 设置扫描线样式：style_gridding、style_radar 或 style_hybrid
     */
    public void setScanStyle(int scanStyle) {
        this.scanStyle = scanStyle;
    }

    /**
     * The gradient copies the color when it is built on the first draw, so a later change does not
     * reach it.
     */
    public void setScancolor(int color) {
        this.scanColor = color;
    }

    /**
     * Read only in startScanAnimation, so it must be set before the first layout.
     */
    public void setScanAnimatorDuration(int duration) {
        this.scanDuration = duration;
    }

    /**
     * boundaryRatio is read only when the path is first built.
     */
    public void setBoundaryStyle(int boundaryStyle, int boundaryWidth, float boundaryRatio) {
        this.boundaryStyle = boundaryStyle;
        this.boundaryWidth = boundaryWidth;
        this.boundaryRatio = boundaryRatio;
    }

    /**
     * For height 600, values run from -620 to 0, slowing toward the end and restarting up to
     * Integer.MAX_VALUE times.
     */
    public void startScanAnimation(int height) {
        scanAnimator = new ValueAnimator();
        scanAnimator.setDuration(scanDuration);
        scanAnimator.setFloatValues(-height - 20, 0.0f);
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        scanAnimator.setInterpolator(new DecelerateInterpolator());
        scanAnimator.setRepeatCount(Integer.MAX_VALUE);
        scanAnimator.addUpdateListener(new ScanAnimatorUpdateListener(this));
        scanAnimator.addListener(new ScanAnimatorListener(this));
        scanAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling leaves scanAnimator non-null, so a later layout does not start another.
        if (scanAnimator != null && scanAnimator.isRunning()) {
            scanAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (bounds == null || path == null) {
            return;
        }
        // Gridding draws nothing; hybrid and every other value draw the same gradient fill.
        switch (scanStyle) {
            case style_gridding:
                break;
            case style_hybrid:
                updateGradient();
                canvas.drawRect(bounds, paint);
                break;
            default:
                updateGradient();
                canvas.drawRect(bounds, paint);
                break;
        }
    }

    public final void updateGradient() {
        if (gradient == null) {
            // Vertical from 0 to the bounds height and clear until 0.93, the color peaks at 0.99
            // and is clear again at 1. For height 600, that puts a thin line near 594 px before
            // the matrix shift, with clamped edges staying clear.
            gradient = new LinearGradient(bounds.width() / 2.0f,
                0, bounds.width() / 2.0f, bounds.height(), new int[] {0, 0, scanColor, 0},
                new float[] {0, 0.93f, 0.99f, 1}, Shader.TileMode.CLAMP);
            gradient.setLocalMatrix(gradientMatrix);
            paint.setShader(gradient);
        }
    }
}
