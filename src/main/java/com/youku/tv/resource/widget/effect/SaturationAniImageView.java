/*
 * Animates the saturation of the inherited bitmap drawing between the default desaturated value
 * and full colour. Each constructor builds one ValueAnimator running from DEFAULT_SATURATION_VALUE
 * (0.25) to 1 over duration milliseconds. On each frame the listener passes the animated value to
 * setSaturation, which redraws the view. startSaturation(true) plays forward toward full colour,
 * and startSaturation(false) reverses toward 0.25.
 */
package com.youku.tv.resource.widget.effect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

/**
 * 带有渐变效果的饱和度调整ImageView
 *
 */
public class SaturationAniImageView extends SaturationImageView {
    public ValueAnimator animator;
    // 动画时长
    public int duration = 700;
    /**
     * Holds the view only weakly, so the animator's listener does not by itself keep a detached
     * view alive. Frames that arrive after the view has been collected are dropped.
     */
    private static class ColorUpdateAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        
        public WeakReference<SaturationImageView> viewRef;
        public ColorUpdateAnimatorListener(SaturationImageView view) {
            viewRef = new WeakReference<SaturationImageView>(view);
        }
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (viewRef != null) {
                SaturationImageView view = viewRef.get();
                if (view != null) {
                    float value = (Float) animation.getAnimatedValue();
                    view.setSaturation(value);
                }
            }
        }
    };
    
    public ColorUpdateAnimatorListener updateListener;
    
    /**
     * 构造函数
     *
     * @param context
     */
    public SaturationAniImageView(Context context) {
        super(context);
        initAnimator();
    }

    public SaturationAniImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimator();
    }

    public SaturationAniImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }
    
    public void releaseAni() {
    }
    
    /**
     * 初始化动画
     *
     */
    private void initAnimator() {
        // Runs from the constructor after the field initialisers, so duration is still 700 here.
        // Any other value must be applied later through setDuration.
        int duration = this.duration;
        animator = ValueAnimator.ofFloat(DEFAULT_SATURATION_VALUE, 1f);
        animator.setDuration(duration);
        updateListener = new ColorUpdateAnimatorListener(this);
        animator.addUpdateListener(updateListener);
    }
    
    /**
     * 设置动画时长
     * @param duration
     */
    public void setDuration(int duration) {
        this.duration = duration;
        if (animator != null) {
            animator.setDuration(duration);
        }
    }

    /**
     * 开始动画
     *
     * @param start
     */
    public void startSaturation(boolean start) {
        if (start) {
            if (animator != null) {
                animator.start();
            }
        } else {
            if (animator != null) {
                // Reverse plays from the animator's current position back toward 0.25, so a
                // half-finished fade turns back smoothly instead of jumping.
                animator.reverse();
            }
        }
    }
}
