/*
 * Drawable that sweeps a soft radial highlight across its bounds once, over 900 ms, adding light
 * to whatever lies beneath. startAnimation picks a diagonal path from the bounds' proportions and
 * builds a LightingHelp. Its ValueAnimator moves the gradient centre linearly along that path and
 * invalidates on each frame. draw paints only while that animator runs, scaling the unit-radius
 * gradient to the size of the bounds. The listener given to startAnimation is told when the
 * animation ends, and setRadius makes the highlight fill a rounded path instead of the plain
 * rectangle.
 */
package com.youku.raptor.framework.focus.lighting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.youku.raptor.framework.focus.listeners.OnAnimListener;

import java.util.Arrays;

public class LightingDrawable extends Drawable{

    public LightingHelp lightingHelp;
    public Matrix matrix;
    public Paint paint;

    /**
     * Corner radii as four x/y pairs for addRoundRect; null draws a plain rectangle.
     */
    public float[] radii = null;
    public float radius = 0;

    public OnAnimListener animListener;

    public Path path;
    /**
     * Marks the rounded path for rebuilding from the current bounds; bounds and radius changes set
     * it.
     */
    public boolean dirty = true;

    public LightingDrawable() {
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // ADD mode sums the highlight into the pixels below, brightening them rather than covering
        // them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        // Unit-radius gradient centred at the origin, going from translucent white to transparent;
        // draw scales and moves it through the shader's local matrix.
        RadialGradient gradient = new RadialGradient(0, 0, 1,
                0x33FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        paint.setShader(gradient);

        matrix = new Matrix();
        matrix.reset();

        path = new Path();
    }

    /**
     * Replaces the shader; the edge stays fully transparent, so only the centre colour changes.
     */
    public void setCenterColor(int color) {
        RadialGradient gradient = new RadialGradient(0, 0, 1,
                color, 0x00FFFFFF,
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    public void startAnimation(OnAnimListener listener) {

        // While a sweep runs, a new call is ignored and the earlier listener is kept.
        if (lightingHelp !=null && lightingHelp.isRunning()) return;

        animListener = listener;

        Rect rect = getBounds();

        float width = rect.width();
        float height = rect.height();

        // With empty bounds the listener is stored but no sweep starts, so onAnimFinish does not
        // fire for this call.
        if (width <= 0 || height <= 0) {
            return;
        }

        float centerX = width / 2;
        float centerY = height / 2;

        float ratio = width / height;

        // Wide bounds (ratio at least 5.59) weight the path more by height. For example, 600x100
        // gives ratio 6, so x runs from -270 to 870 and y from -280 to 380.
        if (ratio >= 5.59f) {
            lightingHelp = new LightingHelp(
                    centerX - 1.56f * height - 0.69f * width,
                    centerX + 1.56f * height + 0.69f * width,
                    centerY - 0.90f * height - 0.40f * width,
                    centerY + 0.90f * height + 0.40f * width
            );
        } else {
            // For example, 300x200 gives ratio 1.5, so x runs from -200 to 500 and y from -102 to
            // 302; the centre starts and ends outside the bounds.
            lightingHelp = new LightingHelp(
                    centerX - 0.40f * height - 0.90f * width,
                    centerX + 0.40f * height + 0.90f * width,
                    centerY - 0.23f * height - 0.52f * width,
                    centerY + 0.23f * height + 0.52f * width
            );
        }

        lightingHelp.startAnimator();
        invalidateSelf();
    }

    public void stopAnimation() {
        if (lightingHelp != null) {
            // Cancelling a running ValueAnimator also delivers onAnimationEnd, so the listener is
            // still told that the sweep finished.
            lightingHelp.cancelAnimator();
            lightingHelp = null;
        }
    }

    public boolean isAnimating() {
        return lightingHelp != null && lightingHelp.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {

        Rect rect = getBounds();

        float width = rect.width();
        float height = rect.height();

        if (width <= 0 || height <= 0) {
            return;
        }

        if (paint == null) return;

        // An idle drawable paints nothing, so the highlight vanishes as soon as the sweep ends or
        // is cancelled.
        if (lightingHelp !=null && lightingHelp.isRunning()) {
            // Do draw
        } else {
            // Nothing to do
            return ;
        }

        // The gradient radius is 0.4 of width plus height; for example, 300x200 gives 200 px
        // before the centre is moved to the animated position.
        float scale = ((width + height) * 0.4f) / 1.0f;
        matrix.reset();
        matrix.setScale(scale, scale);
        matrix.postTranslate(lightingHelp.centerX,lightingHelp.centerY);
        paint.getShader().setLocalMatrix(matrix);

        // The rounded path is rebuilt from the bounds whenever dirty is set; without radii the
        // rect is drawn directly.
        if (radii != null) {
            if (dirty) {
                path.reset();
                path.addRoundRect(new RectF(rect), radii, Path.Direction.CW);
            }
        }

        if (radii != null) {
            canvas.drawPath(path, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        //do nothing.
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        //Do nothing.
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return true;
    }


    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        dirty = true;
    }

    public void setRadius(float[] radii) {
        if (!Arrays.equals(this.radii, radii)) {
            radius = 0;
            this.radii = radii;
            dirty = true;
        }
    }

    public void setRadius(float r) {
        if (radius != r) {
            radius = r;
            if (radius == 0) {
                radii = null;
            } else {
                radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            }
            dirty = true;
        }
    }

    private class LightingHelp {
        public float startX;
        public float startY;
        public float endX;
        public float endY;
        public int centerX;
        public int centerY;
        public Interpolator interpolator;
        public ValueAnimator animator;

        /**
         * Note the argument order: both x values come first, then both y values.
         */
        private LightingHelp(float startX, float endX, float startY, float endY) {
            this.startX = startX;
            this.endX = endX;
            this.startY = startY;
            this.endY = endY;
            interpolator = new LinearInterpolator();
        }

        public final boolean isRunning() {
            return (animator != null && animator.isRunning());
        }

        public final void startAnimator() {
            animator = ValueAnimator.ofFloat(0, 1);

            animator.setInterpolator(interpolator);
            animator.setDuration(900);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame moves the centre and asks for a redraw, and that redraw is what
                    // paints the highlight in draw.
                    updateColors(((float) animation.getAnimatedValue()));
                    invalidateSelf();
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The listener is read from the drawable when the animation ends, so it is
                    // whichever one startAnimation stored last.
                    if (getAnimListener(LightingDrawable.this) != null) {
                        getAnimListener(LightingDrawable.this).onAnimFinish();
                    }
                }
            });
            animator.start();
        }

        public final void cancelAnimator() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        public final void updateColors(float progress) {
                // Linear interpolation truncated to whole pixels; for example, progress 0.5 from
                // -270 to 870 gives 300.
                centerX = (int) (startX + (endX - startX) * progress);
                centerY = (int) (startY + (endY - startY) * progress);
        }
    }

    public static OnAnimListener getAnimListener(LightingDrawable lightingDrawable) {
        // Static accessor that the helper's end callback uses to reach the drawable's current
        // listener.
        return lightingDrawable.animListener;
    }

}
