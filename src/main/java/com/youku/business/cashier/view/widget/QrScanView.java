/*
 * Draws an animated scan line over a square area centred in the view, for the QR panels in this
 * package. Every layout resizes the square. The first layout also makes buildCornerPath build the
 * corner path and start an endlessly repeating animator, which receives update and lifecycle
 * listeners bound to this view. onDraw draws nothing before that first layout. After it, onDraw
 * fills the square with a paint whose shader is a vertical gradient with one thin coloured band,
 * and the shared matrix is set as the shader's local transform. QrView resumes and cancels the
 * animator through startScan and stopScan, and detaching from the window also cancels it.
 */
package com.youku.business.cashier.view.widget;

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

import app.qrscan.animation.QrScanAnimatorListener;
import app.qrscan.animation.QrScanUpdateListener;

/**
 * 扫描动画
 *
 */
public class QrScanView extends View {
    /**
     * These are the values setScanStyle stores in scanStyle.
     */
    public static final int style_gridding = 0;
    public static final int style_radar = 1;
    public static final int style_hybrid = 2;

    public Paint paint;
    public Matrix matrix;
    public LinearGradient gradient;
    public int scanColor;
    public Path borderPath;

    /**
     * 边界样式
     */
    public float boundaryStyle = 0.06f;
    /**
     * Replaced by scanRect.width() * boundaryStyle when the corner path is first built; 50 only
     * holds until then.
     */
    public float cornerLength = 50;

    public int scanStyle = style_radar;//0 表示网格，1 雷达SCAN
    public Rect scanRect;//扫描区域的位置，绘制之前需要先把数据进行赋值

    /**
     * Static accessors for this view's matrix and gradient, the same objects that getScanMatrix
     * and getScanGradient return.
     */
    public static Matrix accessScanMatrix(QrScanView view) {
        return view.matrix;
    }

    public static LinearGradient accessScanShader(QrScanView view) {
        return view.gradient;
    }

    public QrScanView(Context context) {
        this(context, null);
    }

    public QrScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // This colour is read only when initGradient first builds the gradient, so setScanColor
        // after the first draw changes nothing on screen.
        scanColor = Color.parseColor("#03D7D5");
        matrix = new Matrix();
        // Starts the gradient 30 pixels lower; initGradient installs this matrix as the shader's
        // local matrix.
        matrix.setTranslate(0, 30);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        // Picks the largest square centred in the view: 600 wide by 400 high gives min 400, left
        // 100 and top 0, so the rect is (100, 0, 500, 400).
        int min = height > width ? width : height;
        int ownerLeft = (width - min) / 2;
        int ownerTop = (height - min) / 2;
        scanRect = new Rect(ownerLeft, ownerTop, ownerLeft + min, ownerTop + min);
        // The path and animator are made only on the first layout; later layouts update scanRect
        // but keep both, even if the size changed.
        buildCornerPath();
    }

    /**
     * 生成取景边角路径
     */
    public final void buildCornerPath() {
        if (borderPath == null) {
            // For a 400-pixel square and the default 0.06, each corner arm is 24 pixels.
            // boundaryStyle must therefore be set before the first layout to have any effect.
            cornerLength = scanRect.width() * boundaryStyle;//边角 ：宽度的比例系数

            borderPath = new Path();
            // Four open L shapes, going clockwise from top-left; each starts at the end of one
            // arm, runs to the corner and out along the other edge.
            borderPath.moveTo(scanRect.left, scanRect.top + cornerLength);
            borderPath.lineTo(scanRect.left, scanRect.top);
            borderPath.lineTo(scanRect.left + cornerLength, scanRect.top);

            borderPath.moveTo(scanRect.right - cornerLength, scanRect.top);
            borderPath.lineTo(scanRect.right, scanRect.top);
            borderPath.lineTo(scanRect.right, scanRect.top + cornerLength);

            borderPath.moveTo(scanRect.right, scanRect.bottom - cornerLength);
            borderPath.lineTo(scanRect.right, scanRect.bottom);
            borderPath.lineTo(scanRect.right - cornerLength, scanRect.bottom);

            borderPath.moveTo(scanRect.left + cornerLength, scanRect.bottom);
            borderPath.lineTo(scanRect.left, scanRect.bottom);
            borderPath.lineTo(scanRect.left, scanRect.bottom - cornerLength);
        }

        // The animator is created here once and never rebuilt, so startScan and stopScan do
        // nothing before the first layout.
        if (scanAnimator == null) {
            startScanAnimation(scanRect.height());
        }
    }

    public ValueAnimator scanAnimator;

    /**
     * 边角 : 宽度的比例系数, 0-1, 0表示没有，1表示边角和边界起点的距离等于宽度
     *
     * @param boundaryStyle 边角 : 宽度的比例系数
     */
    public void setBoundaryStyle(float boundaryStyle) {
        this.boundaryStyle = boundaryStyle;
    }

    /**
     * Read only in startScanAnimation, so a change after the first layout does not affect the
     * animator already built.
     */
    public int scanAnimatorDuration = 3600;

    public void setScanAnimatorDuration(int scanAnimatorDuration) {
        this.scanAnimatorDuration = scanAnimatorDuration;
    }

    public final void startScanAnimation(final int rectHeight) {
        scanAnimator = new ValueAnimator();
        scanAnimator.setDuration(scanAnimatorDuration);
        // The value runs from the square's height plus 20 below zero up to 0; for a 400-pixel
        // square that is -420 to 0, slowing near the end.
        scanAnimator.setFloatValues(-rectHeight - 20, 0);
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        scanAnimator.setInterpolator(new DecelerateInterpolator());
        // RESTART with Integer.MAX_VALUE repeats jumps back to the start value after each pass and
        // keeps going.
        scanAnimator.setRepeatCount(Integer.MAX_VALUE);
        scanAnimator.addUpdateListener(new QrScanUpdateListener(this));
        scanAnimator.addListener(new QrScanAnimatorListener(this));
        scanAnimator.start();
    }

    public void startScan() {
        // Resumes an animator that stopScan or detachment cancelled; the running check avoids
        // restarting a pass that is in progress.
        if (scanAnimator != null && !scanAnimator.isRunning()) {
            scanAnimator.start();
        }
    }

    public void stopScan() {
        if (scanAnimator != null && scanAnimator.isRunning()) {
            scanAnimator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels the repeating animator so it stops producing frames once the view leaves the
        // window.
        if (scanAnimator != null && scanAnimator.isRunning()) {
            scanAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // Both are null until the first layout, so nothing is drawn before then.
        if (scanRect != null && borderPath != null) {
            int _scanStyle = this.scanStyle;

            //设置扫描线的渐变色
            initGradient();
            //绘制扫描线
            canvas.drawRect(scanRect, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置渐变的值
     */
    public final void initGradient() {
        if (gradient == null) {
            // Runs vertically over the square's height at its horizontal middle. It is transparent
            // up to 93 percent, reaches scanColor at 99 percent and is transparent again at the
            // end. CLAMP extends the transparent end colours beyond that range.
            gradient = new LinearGradient(scanRect.width() / 2.0f, 0, scanRect.width() / 2.0f, scanRect.height(), new int[] {
                    Color.TRANSPARENT, Color.TRANSPARENT, scanColor,
                    Color.TRANSPARENT
            }, new float[] {
                    0, 0.93f, 0.99f, 1
            }, Shader.TileMode.CLAMP);

            gradient.setLocalMatrix(matrix);
            paint.setShader(gradient);
        }
    }

    /**
     * 动态设置 扫描线颜色
     *
     * @param scanColor
     */
    public void setScanColor(int scanColor) {
        this.scanColor = scanColor;
    }

    public void setScanStyle(int scanStyle) {
        this.scanStyle = scanStyle;
    }

    /**
     * Return the same objects as accessScanMatrix and accessScanShader.
     */
    public static Matrix getScanMatrix(QrScanView qrScanView) {
        return qrScanView.matrix;
    }

    public static LinearGradient getScanGradient(QrScanView qrScanView) {
        return qrScanView.gradient;
    }
}
