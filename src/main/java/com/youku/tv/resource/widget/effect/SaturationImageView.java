/*
 * Draws one bitmap stretched to the view's full bounds through a saturation colour matrix.
 * setBitmap records the source rectangle and setSaturation updates the matrix; both call
 * invalidate so onDraw repaints with the current state. The matrix starts at
 * DEFAULT_SATURATION_VALUE, so an image shows at 0.25 saturation until changed, where 0 is
 * greyscale and 1 leaves colours unchanged.
 */
package com.youku.tv.resource.widget.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可调节饱和度的Imageview
 *
 */
public class SaturationImageView extends View {
    public Paint paint;
    public ColorMatrix colorMatrix = new ColorMatrix();
    public Rect srcRect = new Rect();
    public RectF dstRect = new RectF();

    public Bitmap bitmap;

    public static final float DEFAULT_SATURATION_VALUE = 0.25f;

    public SaturationImageView(Context context) {
        super(context);
        initPaint();
    }

    public SaturationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public SaturationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAlpha(255);
        colorMatrix.setSaturation(DEFAULT_SATURATION_VALUE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setBitmap supplies a non-null bitmap. Setting null keeps srcRect
        // at the last bitmap's size.
        if (null == bitmap) {
            return;
        }
        // 新建颜色过滤器
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        // 给画笔设置颜色过滤器
        paint.setColorFilter(filter);
        // 开启抗锯齿，保证图片的平滑和柔和
        paint.setAntiAlias(true);
        // 让图片适应控件的长宽
        dstRect.set(0, 0, this.getWidth(), this.getHeight());
        // srcRect covers the whole bitmap, so a 100x50 bitmap in a 300x300 view is scaled unevenly
        // to fill it rather than letterboxed.
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }

    public void setBitmap(Bitmap bm) {
        bitmap = bm;
        if (null != bitmap) {
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    public void setSaturation(float value) {
        colorMatrix.setSaturation(value);
        invalidate();
    }
}
