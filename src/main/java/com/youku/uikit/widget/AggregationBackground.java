/*
 * Drawable that fills its bounds with a five-stop diagonal linear gradient, using fixed colors and
 * positions set in the constructor. On the first draw, updateShader builds the shader from the
 * current bounds; draw then paints the cached bounds rectangle with it.
 */
package com.youku.uikit.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class AggregationBackground extends Drawable {
    public final RectF bounds = new RectF();
    public float[] gradientPositions;
    public int[] gradientColors;
    public final Paint paint = new Paint(1);
    public boolean shaderDirty = true;

    public AggregationBackground() {
        this.gradientColors = new int[]{-16772585, -15133401, -13557194, -15064520, -16052711};
        this.gradientPositions = new float[]{0.0f, 0.72f, 0.82f, 0.94f, 1.0f};
    }

    /**
     * Builds the shader only while shaderDirty is true, copying getBounds into the float
     * rectangle; after that the same shader and snapshot are reused. The gradient line goes from a
     * point on the bottom edge, shifted left of the right edge by height times the sine, to the
     * top-right corner. For a height of 100 px the shift is about 20.8 px. Returns false when the
     * snapshot is empty, so draw paints nothing.
     */
    public final boolean updateShader() {
        if (this.shaderDirty) {
            this.shaderDirty = false;
            Rect bounds2 = getBounds();
            this.bounds.set(bounds2);
            RectF rectF = this.bounds;
            // gradient starts at an angle of 12 degrees (in radians)
            float right = rectF.right - ((float) (((double) rectF.height()) * Math.sin(0.20943951023931953)));
            RectF rectF2 = this.bounds;
            this.paint.setShader(new LinearGradient(right, rectF2.bottom, rectF2.right, rectF2.top, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP));
        }
        if (this.bounds.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (!updateShader()) {
            return;
        }
        canvas.drawRect(this.bounds, this.paint);
    }

    /**
     * Alpha and color filter requests are ignored, so the paint keeps its own values.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return -3;
    }
}
