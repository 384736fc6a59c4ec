/*
 * Draws a VIP level bar: a translucent white track, a gold gradient fill from 0 to LEVEL_TOTAL,
 * and a light image at the end of the fill. setVipLevel turns a score into a level name and target
 * progress through updateLevel. It then animates progress from its current value with a
 * ValueAnimator, whose ProgressUpdateListener feeds values back through updateProgress. Paints and
 * the light drawable are set up in onFinishInflate, and the geometry in onSizeChanged. Drawing
 * depends on both having run.
 */
package com.yunos.tv.yingshi.vip.member.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import app.res4.DrawableIds2;
import app.tv.common.vip.member.utils.DimensionUtils;
import app.platform.framework.modules.vip.member.widget.ProgressUpdateListener;

import com.calbetra.agileplugin.redirect.Resources;

public class VipLevelWidget extends View {

    public final static String[] LEVELS = new String[]{"V1", "V2", "V3", "V4", "V5", "V6", "V7"};
    /**
     * LEVEL_SCORES[i] is the lowest score for LEVELS[i]; a score of 32400 or more is V7.
     */
    public final static int[] LEVEL_SCORES = new int[]{0, 300, 2000, 4500, 7800, 12800, 32400};

    public final static int PROGRESS_TIME_UNIT = 6;//每份进度的动画时长(毫秒)
    public final static int LEVEL_TOTAL = 600;
    /**
     * Each of the six gaps between the seven levels gets 100 progress units, for 600 in total.
     */
    public final static int LEVEL_UNIT = 100;//1-7级总进度 600 1-2级100份progress
    public int vipLevel = 0;
    public String levelName = LEVELS[0];

    public  int progress = 0;
    /**
     * Set by updateLevel; progress moves toward it only through the animator.
     */
    public  int targetProgress = progress;

    public float maxWidth;
    public float lightWidth;
    public float lightHeight;
    public Drawable lightDrawable;
    public int barHeight;

    public Paint trackPaint = new Paint();
    public Paint progressPaint = new Paint();
    public float startX = 0;
    public float startY = 0;

    public static final int START_COLOR = Color.parseColor("#DEC679");
    public static final int END_COLOR = Color.parseColor("#A5884C");
    public static final int back_COLOR = Color.parseColor("#FFFFFF");

    public ValueAnimator animator;

    public VipLevelWidget(Context context) {
        super(context);
    }

    public VipLevelWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VipLevelWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 供动画监听更新进度
     */
    public static void updateProgress(VipLevelWidget widget, int progress) {
        widget.setProgress(progress);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(back_COLOR);
        // Alpha 51 of 255 leaves the track at about 20% opacity.
        trackPaint.setAlpha(51);
        //progressPaint的shader 要根据控件的宽度定制
        progressPaint.setAntiAlias(true);

        lightDrawable = Resources.getDrawable(getResources(), DrawableIds2.vip_progress_light);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both horizontal insets are 8.67 dp and maxWidth is the width between them. The gradient
        // spans that same range, so a color belongs to a bar position and not to the fill length.
        startX = (float)DimensionUtils.dpToPx(getContext(), 8.666666666666666666666666666666f);
        float endX = (float)DimensionUtils.dpToPx(getContext(), 8.666666666666666666666666666666f);
        startY = (float)DimensionUtils.dpToPx(getContext(), 8);
        barHeight = DimensionUtils.dpToPx(getContext(), 4);
        progressPaint.setShader(new LinearGradient(startX, 0,
                w-endX , 0,
                START_COLOR,
                END_COLOR,
                Shader.TileMode.CLAMP));
        maxWidth = w - startX - endX;

        lightWidth = (float)DimensionUtils.dpToPx(getContext(), 17.33333333333333333333333f) ;
        lightHeight = (float)DimensionUtils.dpToPx(getContext(), 22);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The light's left edge is the progress fraction of maxWidth, without the startX inset:
        // progress 300 with maxWidth 600 puts it at x = 300.
        float lightStartX = progress/ (float)LEVEL_TOTAL * maxWidth;

        drawTrack(canvas, trackPaint);
        drawProgress(canvas, progressPaint, progress);

        if (lightDrawable != null) {
            lightDrawable.setBounds((int) lightStartX, 0, (int) (lightStartX  + lightWidth), (int) lightHeight);
            lightDrawable.draw(canvas);
        }

    }

    /**
     * 设置vip等级
     * @param vip
     */
    public void setVipLevel(int vip) {
        // The animation duration is PROGRESS_TIME_UNIT ms per step. For example, going from 0 to
        // 150 takes 900 ms. If the target is below the current progress, the bar animates back
        // over the same number of steps.
        if (vipLevel != vip) {
            // vipLevel keeps the raw score, so passing the same score again starts no new
            // animation.
            vipLevel = vip;
            updateLevel(vip);
            // Ending a running animator sets its final value through the listener, so the new
            // animation starts from where the old one was headed.
            if (animator != null && animator.isRunning()) {
                animator.end();
            }
            // Duration is 6 ms per unit of distance: 150 units take 900 ms, and a zero distance
            // gives a zero duration.
            animator = ValueAnimator.ofInt(progress, targetProgress).setDuration(PROGRESS_TIME_UNIT * Math.abs(targetProgress - progress));
            animator.addUpdateListener(new ProgressUpdateListener(this));
            animator.start();
        }
    }

    private void setProgress(int progress) {
        // The view redraws only when the value actually changes.
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }
    /**
     * 更新数据
     * @param vip
     */
    public final void updateLevel(int vip) {
        // The loop finds the first threshold above the score. For 1000 that is i = 2, giving V2,
        // pStart 100 and p = 700/1700 ≈ 0.41, so the target is 141. Scores from 12800 up to 32399
        // fall in V6, between 500 and 600.
        if (vip < LEVEL_SCORES[6]) {
            for (int i = 1; i < LEVEL_SCORES.length; i++) {
                if (vip < LEVEL_SCORES[i]) {
                    levelName = LEVELS[i-1];
                    int pStart = LEVEL_UNIT * (i-1);
                    int pEnd = LEVEL_UNIT * i;
                    float p =  (vip - LEVEL_SCORES[i-1]) / (float)(LEVEL_SCORES[i] - LEVEL_SCORES[i-1]);
                    targetProgress = pStart + (int)(LEVEL_UNIT * p);
                    return;
                }
            }
        } else {
            levelName = LEVELS[6];
            levelName = LEVELS[6];
            targetProgress = LEVEL_TOTAL;
        }
    }

    public final void drawProgress(Canvas canvas, Paint barPaint, int progress) {
        // The fill width scales with progress over LEVEL_TOTAL, so progress 600 fills the whole
        // maxWidth.
        float barWidth =  (progress/ (float)LEVEL_TOTAL) * maxWidth;
        RectF bar = new RectF(startX, startY, startX + barWidth, startY + barHeight);

        // A zero fill is skipped, and a fill no wider than the bar is tall is drawn as a plain
        // rectangle.
        if (!bar.isEmpty()) {
            if (bar.width() > bar.height()) {
                canvas.drawRoundRect(bar,bar.left + bar.height()/2, bar.centerY(), barPaint);
            } else {
                canvas.drawRect(bar, barPaint);
            }
        }
    }

    /**
     * 绘制背景
     * @param canvas
     * @param trackPaint
     */
    public final void drawTrack(Canvas canvas, Paint trackPaint) {
        // The track always spans the full maxWidth whatever the progress, and it uses the same
        // height and skip rules as the fill.
        RectF track = new RectF(startX, startY, startX + maxWidth, startY + barHeight);
        if (!track.isEmpty()) {
            if (track.width() > track.height()) {
                canvas.drawRoundRect(track,track.left + track.height()/2, track.centerY(), trackPaint);
            } else {
                canvas.drawRect(track, trackPaint);
            }
        }
    }


}
