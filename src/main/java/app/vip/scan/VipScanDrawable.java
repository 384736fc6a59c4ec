/*
 * Fills its bounds with the paint, except for a clip rect that stays transparent and may have
 * rounded corners; the paint becomes a vertical two-colour gradient once setGradientColors has
 * run. The hole comes from the path: the bounds are added clockwise and the clip rect
 * counter-clockwise, so under the path's default winding fill the clip area is not filled. Nothing
 * is drawn until setClipRect has supplied a rect.
 */
package app.vip.scan;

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

/**
 * Drawable
 *
 * 1. 绘制 gradient ribbon
 * 2. 指定容器内指定 rect 部分透明化处理
 *
 */
public class VipScanDrawable extends Drawable {

    public Paint paint;
    public Rect clipRect;
    public Path path;

    // 当前 {@link Drawable} 是否需要更新
    public boolean dirty;

    /**
     * When set, the clip hole gets rounded corners; addRoundRect takes eight values, an x and a y
     * radius for each corner, starting at the top-left.
     */
    public float[] cornerRadii = null;
    public float cornerRadius = 0f;

    public VipScanDrawable() {
        dirty = true;
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        path = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect rect = getBounds();
        final float width = rect.width();
        final float height = rect.height();
        if (width <= 0 || height <= 0) {
            return;
        }

        if (dirty && paint != null && clipRect != null) {
            path.reset();
            path.addRect(new RectF(rect), Path.Direction.CW);
            if (cornerRadii != null) {
                path.addRoundRect(new RectF(clipRect), cornerRadii, Path.Direction.CCW);
            } else {
                path.addRect(new RectF(clipRect), Path.Direction.CCW);
            }
            canvas.drawPath(path, paint);
            invalidateSelf();
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // New bounds mark the path as stale, so the next draw rebuilds it over the new rect.
        dirty = true;
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter colorfilter) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public boolean isStateful() {
        return true;
    }

    public void setClipRect(Rect clipRect) {
        this.clipRect = clipRect;
        dirty = true;
    }

    public void setGradientColors(int width, int height, String startColor, String endColor) {
        float[] positions = {0.27f, 0.73f};
        // The gradient runs top to bottom along the horizontal centre. With stops at 0.27 and
        // 0.73, the top 27% is solid start colour and the bottom 27% solid end colour, since CLAMP
        // extends the end colours. Color.parseColor throws IllegalArgumentException for a colour
        // string it can't read.
        LinearGradient gradient = new LinearGradient(width / 2.0f, 0f,  width / 2.0f, height,
                new int[] {Color.parseColor(startColor), Color.parseColor(endColor)}, positions, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

}
