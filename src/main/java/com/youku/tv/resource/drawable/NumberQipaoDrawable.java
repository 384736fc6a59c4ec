/*
 * Draws a rounded-rectangle badge background: a 12dp-cornered outline stroked with a horizontal
 * two-colour gradient, with a translucent gradient fill painted over it and inset by half the
 * stroke width. initialize creates the paints, paths, corner radii and default colours. While
 * dirty is set, draw rebuilds each path and shader from the current bounds before painting.
 * onBoundsChange and setColor set dirty when the bounds or the border colours change.
 */
package com.youku.tv.resource.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.youku.raptor.framework.resource.ResourceKit;

public class NumberQipaoDrawable extends Drawable {

    public Paint strokePaint;
    public Path strokePath;
    /**
     * Eight values, an x and a y radius for each of the four corners in the order
     * Path.addRoundRect reads them; initialize gives all eight the same 12dp.
     */
    public float[] outerRadii = null;

    public Paint fillPaint;
    public Path fillPath;
    public float[] innerRadii = null;

    public Rect lastBounds = new Rect();
    /**
     * Starts true so the first draw builds both paths and shaders; onBoundsChange and setColor set
     * it again when their inputs change.
     */
    public boolean dirty = true;
    public int borderStartColor;
    public int borderEndColor;
    public int fillStartColor;
    public int fillEndColor;

    public NumberQipaoDrawable() {
        super();
        initialize();
    }

    public final void initialize() {

        // 边框参数
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Must match the width that draw computes for the fill inset, since both call
        // dpToPixel(1.34f).
        strokePaint.setStrokeWidth(ResourceKit.getGlobalInstance().dpToPixel(1.34f));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePath = new Path();

        fillPath = new Path();

        // 填充参数
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // 圆角半径
        float borderCorner = ResourceKit.getGlobalInstance().dpToPixel(12.0f);
        float fillCorner = ResourceKit.getGlobalInstance().dpToPixel(12.0f);
        this.outerRadii = new float[]{borderCorner, borderCorner, borderCorner, borderCorner, borderCorner, borderCorner, borderCorner, borderCorner};
        this.innerRadii = new float[]{fillCorner, fillCorner, fillCorner, fillCorner, fillCorner, fillCorner, fillCorner, fillCorner};

        // 边框颜色
        borderStartColor = Color.parseColor("#885a6d");
        borderEndColor = Color.parseColor("#54858b");

        // 填充颜色
        fillStartColor = Color.parseColor("#b223151e");
        fillEndColor = Color.parseColor("#b2142a31");
    }

    @Override
    public void draw(Canvas canvas) {
        Rect originRect = getBounds();
        RectF rectF = new RectF(originRect);

        Rect fillRect = new Rect();
        // Truncated to whole pixels, so the inset below uses integer division: a 3px stroke insets
        // the fill by 1px per side, and a 1px stroke insets it by 0.
        final int strokeWidth = ResourceKit.getGlobalInstance().dpToPixel(1.34f);

        float width = rectF.width();
        float height = rectF.height();
        // Empty or inverted bounds skip drawing entirely and leave the paths as they were.
        if (width <= 0 || height <= 0) {
            return;
        }

        // The stroke is centred on the bounds edge, so half its width lies inside; insetting by
        // half places the fill edge at the stroke's inner edge.
        fillRect.left = originRect.left + strokeWidth / 2;
        fillRect.top = originRect.top + strokeWidth / 2;
        fillRect.right = originRect.right - strokeWidth / 2;
        fillRect.bottom = originRect.bottom - strokeWidth / 2;

        if (dirty) {

            strokePath.reset();
            strokePath.addRoundRect(new RectF(originRect), outerRadii, Path.Direction.CW);
            // The gradient runs along x from canvas 0 to the bounds width, not from bounds.left;
            // past either end, CLAMP repeats the end colour.
            LinearGradient strokeShader = new LinearGradient(0, 0, originRect.width(), 0, borderStartColor, borderEndColor,
                    Shader.TileMode.CLAMP);
            strokePaint.setShader(strokeShader);
        }
        // The stroke is painted first and the fill second, so the fill covers whatever part of the
        // stroke falls inside fillRect.
        canvas.drawPath(strokePath, strokePaint);

        if (dirty) {
            fillPath.reset();
            fillPath.addRoundRect(new RectF(fillRect), innerRadii, Path.Direction.CW);
            LinearGradient fillShader = new LinearGradient(0, 0, fillRect.width(), 0, fillStartColor, fillEndColor,
                    Shader.TileMode.CLAMP);
            fillPaint.setShader(fillShader);
        }
        canvas.drawPath(fillPath, fillPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (null != bounds) {
            // Equal bounds leave dirty unchanged; differing bounds are copied so the next
            // comparison uses them.
            if (!this.lastBounds.equals(bounds)) {
                this.lastBounds.set(bounds);
                this.dirty = true;
            }
        }
    }

    /**
     * Only the border gradient changes; the fill colours stay as initialize set them. Passing the
     * current pair does not mark the drawable dirty.
     */
    public void setColor(int startColor, int endColor) {
        if (startColor != this.borderStartColor || endColor != this.borderEndColor) {
            this.borderStartColor = startColor;
            this.borderEndColor = endColor;
            this.dirty = true;
        }
    }
}
