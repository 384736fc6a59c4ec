/*
 * Drives one custom animation. The constructor builds a ValueAnimator from the subclass's values
 * and duration. Each frame goes through update, which applies the optional interpolator, and then
 * into handleUpdate. The start, end and cancel callbacks switch the owning view's animating flag,
 * and end and cancel also reset every coefficient in mAnimCoefficientMap. startAnimation fills
 * that map through initAnimCoefficient before the animator starts.
 */
package com.youku.cloudview.view.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.youku.cloudview.element.anim.AnimCoefficient;
import com.youku.cloudview.view.impl.CloudViewClassic;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义动画实现类
 */
public abstract class BaseAnimHelper {

    // 系数记录
    public Map<String, AnimCoefficient> mAnimCoefficientMap = new HashMap<>();

    public CloudViewClassic mCloudView;
    public ValueAnimator valueAnimator;
    public Interpolator interpolator;

    public BaseAnimHelper(CloudViewClassic cloudView) {
        mCloudView = cloudView;

        // getAnimatorValues and getDuration are called from this base constructor, so subclass
        // implementations run before the subclass's own fields are assigned and must not depend on
        // them.
        valueAnimator = ValueAnimator.ofFloat(getAnimatorValues());
        valueAnimator.setDuration(getDuration());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Because the animator was built with ofFloat, the animated value is always a
                // Float, and it has already passed through the ValueAnimator's own interpolator.
                update((Float) animation.getAnimatedValue());
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animator is cancelled, Android calls onAnimationCancel and then
                // onAnimationEnd, so both cancel and end run and the coefficients are reset twice.
                end();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 获取动画时长
     */
    public abstract int getDuration();

    /**
     * 获取动画数值
     */
    public abstract float[] getAnimatorValues();

    public abstract String getAnimHelperKey();

    /**
     * Subclasses override this to put their coefficients into mAnimCoefficientMap; startAnimation
     * calls it just before each start.
     */
    public void initAnimCoefficient() {

    }

    /**
     * CloudViewClassic calls this for every registered helper before a new view profile is
     * attached.
     */
    public void unInitAnimCoefficient() {
        mAnimCoefficientMap.clear();
    }

    public boolean isRunning() {
        if (valueAnimator != null) {
            return valueAnimator.isRunning();
        }
        return false;
    }

    public void start() {
        // The flag belongs to the view and is shared by all its helpers, so whichever helper
        // starts or stops most recently decides its value.
        mCloudView.setAnimateStatus(true);
    }

    public void end() {
        for (AnimCoefficient animCoefficient : mAnimCoefficientMap.values()) {
            animCoefficient.reset();
        }

        mCloudView.setAnimateStatus(false);
    }

    public void cancel() {
        for (AnimCoefficient animCoefficient : mAnimCoefficientMap.values()) {
            animCoefficient.reset();
        }

        mCloudView.setAnimateStatus(false);
    }


    /**
     * 更新动画值
     */
    public void update(float value) {
        if (interpolator != null) {
            // getInterpolation expects a fraction, so with values such as {0f, 1f} the
            // interpolator maps time progress directly.
            handleUpdate(interpolator.getInterpolation(value));
        } else {
            handleUpdate(value);
        }
    }

    /**
     * 真正的update实现
     */
    public void handleUpdate(float value) {

    }

    /**
     * 启动动画
     */
    public void startAnimation() {
        // A call made while the animation is running is ignored, so the coefficients are not
        // re-initialised partway through.
        if (isRunning()) {
            return;
        }

        initAnimCoefficient();

        valueAnimator.start();
    }

    /**
     * 取消动画
     */
    public void stopAnimation() {
        valueAnimator.cancel();
    }

    /**
     * 跳到动画终止状态
     */
    public void skipAnimation() {

    }

    public Map<String, AnimCoefficient> getCurAnimCoefficient() {
        // Returns the live map rather than a copy, so callers see resets and clears as they
        // happen.
        return mAnimCoefficientMap;
    }

}
