/*
 * Animates a layer of sprite particles. On attach, or on the first draw without a task, a
 * ParticleInitRunnable is submitted through ThreadUtils. Through the static accessors, that task
 * stores the bitmap, its size and the particle list parsed from a raw JSON resource. Once the task
 * is done, onDraw draws each particle at its scaled position and alpha, advances it, and requests
 * the next frame 20ms later. The layer attribute chooses the back or front JSON file.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import BaseCore.Raw;
import app.history.JsonUtils;
import app.core.thread.ThreadUtils;
import app.core.context.StreamUtils;
import app.tv.widget.internal.ParticleInitRunnable;
import app.tv.widget.internal.ParticleListTypeReference;
import app.resource.ids.StyleableRes;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.child.tv.base.entity.cartoon.Particle;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class ParticleView extends View {

    /**
     * Layer value that selects the back JSON; any other value selects the front one.
     */
    private static final int BACK_PARTICLE = 0;

    public Bitmap bitmap;

    public List<Particle> particles;
    public Paint paint;
    public int bitmapWidth;

    public int bitmapHeight;

    /**
     * Null means no load has started. Drawing waits until isDone() is true.
     */
    public Future loadTask;

    public int canvasWidth;

    public int canvasHeight;

    public int layer;

    public Context context;

    public Rect srcRect;

    public Rect dstRect;

    /**
     * Ratio of the canvas height to the default height of 810, applied to particle positions when
     * drawing.
     */
    public float scale;

    public ParticleView(Context context) {
        super(context);
        initAttributes(context, null);
    }


    public ParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ParticleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    // Accessors used by the loading task
    public static Bitmap getBitmap(ParticleView view) {
        return view.bitmap;
    }

    public static Bitmap setBitmap(ParticleView view, Bitmap bitmap) {
        view.bitmap = bitmap;
        return bitmap;
    }

    public static int setBitmapWidth(ParticleView view, int bitmapWidth) {
        view.bitmapWidth = bitmapWidth;
        return bitmapWidth;
    }

    public static int setBitmapHeight(ParticleView view, int bitmapHeight) {
        view.bitmapHeight = bitmapHeight;
        return bitmapHeight;
    }

    public static List getParticles(ParticleView view) {
        return view.particles;
    }

    public static List setParticles(ParticleView view, List particles) {
        view.particles = particles;
        return particles;
    }

    /**
     * Lets the task read and parse the JSON through the private getParticleList; any exception
     * goes to the caller.
     */
    public static List loadParticleList(ParticleView view) throws Exception {
        return view.getParticleList();
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        this.context = context;

        if (attributeSet != null) {
            TypedArray typedArray = this.context.obtainStyledAttributes(attributeSet, StyleableRes.EduCartoonParticleView);
            // Falls back to 587 by 810 pixels when the attributes are absent.
            canvasWidth = typedArray.getDimensionPixelSize(
                    StyleableRes.EduCartoonParticleView_canvas_width, 587);
            canvasHeight = typedArray.getDimensionPixelSize(
                    StyleableRes.EduCartoonParticleView_canvas_height, 810);
            layer = typedArray.getInt(
                    StyleableRes.EduCartoonParticleView_layer, BACK_PARTICLE);
            // 计算缩放系数
            scale = canvasHeight / ((float)810);
            typedArray.recycle();
        } else {
            canvasWidth = 587;
            canvasHeight = 810;
            layer = BACK_PARTICLE;
            scale = canvasHeight / ((float)810);
        }
        // The source rect is reset to the bitmap's bounds on each draw.
        srcRect = new Rect(0, 0, canvasWidth, canvasHeight);
        dstRect = new Rect();
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    /**
     * Each call submits a new task and replaces loadTask.
     */
    public final void startLoading() {
        loadTask = ThreadUtils.submitMediaTask(new ParticleInitRunnable(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A task that survives a detach is not submitted again.
        if (loadTask == null) {
            startLoading();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleanup runs only when a live bitmap exists. It cancels the task and clears loadTask, so
        // the next attach starts a fresh load.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starts the load and draws nothing this frame.
        if (loadTask == null) {
            startLoading();
            return;
        }

        // Until the task finishes, this frame draws nothing and schedules no redraw.
        if (!loadTask.isDone()) {
            return;
        }
        if (particles == null || particles.isEmpty()) {
            return;
        }
        // Each particle is drawn before it is moved, so the next frame shows the updated state.
        for (int i = 0; i < particles.size(); i++) {
            Particle particle = particles.get(i);
            drawParticle(particle, canvas, paint);
            updateParticle(particle);
        }
        // The next frame is requested 20ms later, for as long as particles exist.
        postInvalidateDelayed(20L);
    }

    private List<Particle> getParticleList() throws Exception {
        InputStream stream = Resources.openRawResource(context.getResources(),
                getRawResourceByLayer());
        String jsonString = StreamUtils.readString(stream);
        return (ArrayList) JsonUtils.parseObject(jsonString, new ParticleListTypeReference(this).getType());
    }

    private int getRawResourceByLayer() {
        if (layer == BACK_PARTICLE) {
            return Raw.particle_back;
        }
        return Raw.particle_front;
    }

    public final void drawParticle(Particle particle, Canvas canvas, Paint paint) {
        if (bitmap == null) {
            return;
        }
        if (bitmap.isRecycled()) {
            return;
        }
        // Positions are scaled, but size is bitmap size times scaleRate. For example, locationX
        // 100 at scale 0.5 with bitmapWidth 40 and scaleRate 1.5 gives left 50 and right 110.
        dstRect.left = (int) (particle.locationX * scale);
        dstRect.top = (int) (particle.locationY * scale);
        dstRect.right = (int) (particle.locationX * scale + bitmapWidth * particle.scaleRate);
        dstRect.bottom = (int) (particle.locationY * scale + bitmapHeight * particle.scaleRate);
        // updateAlpha lets alpha reach up to 1.2, so values above 1 clamp to 255. Alpha 0.5 gives
        // 127.
        if (particle.alpha > 1) {
            paint.setAlpha(255);
        } else {
            paint.setAlpha((int) (255 * particle.alpha));
        }
        canvas.save();
        // The source rect always covers the whole bitmap.
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        canvas.restore();
    }

    /**
     * 根据动画方向更新坐标
     */
    public final void updateParticle(Particle particle) {
        switch (particle.direction) {
            case DOWN:
            case UP:
                updateVertical(particle);
                break;
            case LEFT:
            case RIGHT:
                updateHorizontal(particle);
                break;
        }

    }

    /**
     * 垂直自由运动
     */
    public final void updateVertical(Particle particle) {
        updateAlpha(particle);
        moveVertically(particle);
    }

    /**
     * Alpha fades in until it exceeds 1.2, then resets to 1 and fades out. Below 0 it resets to 0
     * and fades in again. Values between 1 and 1.2 draw fully opaque, so a particle holds full
     * brightness briefly.
     */
    public final void updateAlpha(Particle particle) {
        if (particle.isFadeIn) {
            particle.alpha += particle.alphaSpeed;
        } else {
            particle.alpha -= particle.alphaSpeed;
        }
        if (particle.alpha > 1.2) {
            particle.alpha = 1;
            particle.isFadeIn = false;
        } else if (particle.alpha < 0) {
            particle.alpha = 0;
            particle.isFadeIn = true;
        }
    }

    /**
     * Moving up wraps to the bottom. With canvasHeight 810, locationY -5, bitmapWidth 40 and
     * scaleRate 1, the new locationY is 765. Moving down past canvasHeight resets to min(initialY,
     * 0).
     */
    public final void moveVertically(Particle particle) {
        if (particle.direction == Particle.ParticleDirection.UP) {
            particle.locationY -= particle.speed;
            if (particle.locationY < 0) {
                particle.locationY = (int) (canvasHeight + particle.locationY - bitmapWidth
                        * particle.scaleRate);
            }
        } else if (particle.direction == Particle.ParticleDirection.DOWN) {
            particle.locationY += particle.speed;
            if (particle.locationY > canvasHeight) {
                particle.locationY = Math.min(particle.initialY, 0);
            }
        }
    }

    /**
     * 水平自由运动
     */
    public final void updateHorizontal(Particle particle) {
        updateAlpha(particle);
        moveHorizontally(particle);
    }

    /**
     * Horizontal steps are speed divided by scaleRate, so speed 3 at scaleRate 1.5 moves 2 per
     * frame. Moving left wraps to max(initialX, canvasWidth); moving right wraps to min(initialX,
     * 0).
     */
    public final void moveHorizontally(Particle particle) {
        if (particle.direction == Particle.ParticleDirection.LEFT) {
            particle.locationX -= particle.speed / particle.scaleRate;
            if (particle.locationX < 0) {
                particle.locationX = Math.max(particle.initialX, canvasWidth);
            }
        } else if (particle.direction == Particle.ParticleDirection.RIGHT) {
            particle.locationX += particle.speed / particle.scaleRate;
            if (particle.locationX > canvasWidth) {
                particle.locationX = Math.min(particle.initialX, 0);
            }
        }
    }
}
