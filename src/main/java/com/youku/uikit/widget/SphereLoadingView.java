/*
 * Draws two coloured circles that slide back and forth across the view half a cycle apart,
 * changing colour and size as they move, and shows their overlap as a white area. onLayout builds
 * both Sphere objects from the view width, so nothing is drawn until the first layout. Each onDraw
 * advances a shared elapsed time from the animation clock, turns it into a progress value for each
 * sphere and draws the spheres. While running is true, each frame invalidates the view to schedule
 * the next one. The visibility and detach callbacks start and stop this loop.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;

/**
 * 一个球形loading控件 用于模拟移动中的小球的图形
 */
public class SphereLoadingView extends View {
    /**
     * Must stay at least 1.0; setScale clamps it. Each Sphere builds its path at radius times this
     * value and divides it back out when drawing.
     */
    public float scale = 1.3f; //小球进场时从哪个尺寸缩放至默认尺寸 1.0为不缩放
    public int lastWidth = 0;
    public int horizontalMargin;

    public long duration = 1000;
    public long elapsedTime = 0;
    public long lastFrameTime = 0;

    public Sphere primarySphere;
    public Sphere secondarySphere;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public boolean running = false;

    public SphereLoadingView(Context context) {
        this(context, null);
    }

    public SphereLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SphereLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setColor(Color.WHITE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (primarySphere == null || secondarySphere == null) {
            return;
        }

        // The offscreen layer makes XOR and DST_OVER blend the spheres only with each other, not
        // with what lies under the view; the layer is then composited back.
        int layerCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        canvas.translate(horizontalMargin, 0);

        // A zero lastFrameTime marks the first frame after a start or stop, so that frame adds a
        // delta of 0.
        if (lastFrameTime == 0) {
            lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
        }
        long currentFrameTime = AnimationUtils.currentAnimationTimeMillis();
        elapsedTime += currentFrameTime - lastFrameTime;
        lastFrameTime = currentFrameTime;
        // The check uses a strict greater-than, so an elapsed time equal to duration gives
        // progress 1.0. With a duration of 1000, an elapsed time of 1030 wraps to 30.
        if (elapsedTime > duration) {
            elapsedTime = elapsedTime % duration;
        }

        primarySphere.setProgress(elapsedTime * 1f / duration);
        primarySphere.draw(canvas);
        // This sphere is offset by half a cycle. With an elapsed time of 200 out of 1000 it gets
        // (200+500)%1000 = 700, a progress of 0.7, so the two spheres move in opposite directions
        // and cross.
        secondarySphere.setProgress(((elapsedTime + (duration / 2)) % duration) * 1f / duration);
        secondarySphere.draw(canvas);

        // Both spheres use XOR, which leaves their overlap transparent. This second pass with the
        // white DST_OVER paint draws only under existing pixels, so the overlap becomes white.
        secondarySphere.draw(canvas, paint);

        // stopAnimation does not invalidate; the loop ends because this is skipped on the next
        // frame.
        if (running) {
            invalidate();
        }

        canvas.restoreToCount(layerCount);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The spheres are rebuilt only when the width changes. Rebuilding also resets each
        // sphere's path to the current scale.
        if (lastWidth != getWidth()) {
            lastWidth = getWidth();
            horizontalMargin = lastWidth / 20;
            // For a width of 510, the margin is 25 and the radius is 460/5.1 ≈ 90.2. endX is then
            // 279.6, so at endX the circle's right edge reaches 460, the width inside both margins
            // after onDraw's translate.
            float sphereRadius = (lastWidth - horizontalMargin * 2) / 5.1f;
            primarySphere = new Sphere(0xFF20A3FC, 0xFF2CFEF5, 0, lastWidth - sphereRadius * 2 - horizontalMargin * 2, sphereRadius);
            secondarySphere = new Sphere(0xFFFB84FC, 0xFFFC484C, 0, lastWidth - sphereRadius * 2 - horizontalMargin * 2, sphereRadius);
        }
    }

    /**
     * 设置动画的持续时间
     */
    public void setDuration(long duration) {
        // The minimum of 100 also keeps the modulo in onDraw from dividing by zero.
        this.duration = duration > 100 ? duration : 100;
    }

    /**
     * 设置动画中小球进场时开始缩放至默认的的尺寸
     * (1.0为不缩放)
     */
    public void setScale(float scale) {
        this.scale = scale < 1.0f ? 1.0f : scale;
    }

    /**
     * 启动动画
     */
    public void startAnimation() {
        // Resetting both times makes each start begin at progress 0. The invalidate starts the
        // self-repeating onDraw loop.
        if (!running) {
            running = true;
            elapsedTime = 0;
            lastFrameTime = 0;
            invalidate();
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        if (running) {
            running = false;
            elapsedTime = 0;
            lastFrameTime = 0;
        }
    }

    /**
     * Blends each 8-bit channel linearly and truncates toward zero. For the primary colours at a
     * fraction of 0.5, red goes from 0x20 (32) towards 0x2C (44) and gives 32+6 = 38. Fractions in
     * 0 to 1 keep each channel within 0 to 255.
     */
    public final int interpolateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }

    /**
     * Holds one circle's fixed colours, travel range and radius, plus the colour, scale and
     * position that setProgress recomputes for each frame.
     */
    private class Sphere {
        public final int startColor;
        public final int endColor;
        public final float startX;
        public final float endX;
        public final float radius;
        public Interpolator scaleInterpolator;
        public Interpolator moveInterpolator;
        public final Path path;

        public float scale;
        public float positionX;
        public Paint paint;

        private Sphere(int startColor, int endColor, float startX, float endX, float radius) {
            scaleInterpolator = new CycleInterpolator(1.0f);
            moveInterpolator = new AccelerateDecelerateInterpolator();
            path = new Path();
            scale = 1.0f;
            this.startColor = startColor;
            this.endColor = endColor;
            this.startX = startX;
            this.endX = endX;
            positionX = startX;
            this.radius = radius;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            paint.setColor(startColor);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            path.reset();
            path.addCircle(0, 0, radius * SphereLoadingView.this.scale, Path.Direction.CW);
        }

        public void draw(Canvas canvas) {
            draw(canvas, paint);
        }

        public void draw(Canvas canvas, Paint paint) {
            int saveCount = canvas.save();
            // Moves the origin to the circle's centre at the vertical middle of the view.
            canvas.translate(positionX + radius * scale, getHeight() / 2);
            // The path was built at radius times the view's scale, so this ratio leaves a drawn
            // radius of radius times the current scale.
            canvas.scale(scale / SphereLoadingView.this.scale, scale / SphereLoadingView.this.scale);
            canvas.drawPath(path, paint);
            canvas.restoreToCount(saveCount);
        }

        public void setProgress(float progress) {
            int color = 0;
            // The colour goes from start to end in the first half of the cycle and back in the
            // second half, so progress 0 and 1 both give startColor.
            if (progress <= 0.5f) {
                color = interpolateColor(progress * 2.0f, startColor, endColor);
            } else {
                color = interpolateColor((progress - 0.5f) * 2.0f, endColor, startColor);
            }
            paint.setColor(color);
            // CycleInterpolator(1) gives sin(2π·progress), so scale = 1 − (S−1)·sin(2π·progress).
            // With S = 1.3, progress 0.25 gives 0.7 and 0.75 gives 1.3.
            scale = (SphereLoadingView.this.scale - 1.0f) * (0 - scaleInterpolator.getInterpolation(progress)) + 1.0f;
            // The circle moves out over the first half and back over the second half. Progress
            // 0.25 feeds 0.5 to the accelerate-decelerate curve, which returns 0.5 and puts the
            // circle halfway.
            if (progress * 2.0f <= 1.0f) {
                positionX = startX + (endX - startX) * moveInterpolator.getInterpolation(progress * 2.0f);
            } else {
                positionX = startX + (endX - startX) * moveInterpolator.getInterpolation(2.0f - progress * 2.0f);
            }
        }
    }
}
