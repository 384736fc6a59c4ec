/*
 * Drives a repeating breathing effect on the "select_icon" element: two widening wave rings and a
 * short icon pulse. initAnimator builds one ValueAnimator with three keyframed channels, and
 * updateListener turns each frame into wave radii, wave alphas and a scale in the shared
 * "select_icon" AnimCoefficient. startAnimation resets that coefficient, builds the animator on
 * first use and attaches the listener; stopAnimation detaches it, cancels and resets again.
 */
package com.youku.uikit.item.template.anim;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.youku.cloudview.element.anim.AnimCoefficient;
import com.youku.cloudview.view.helper.BaseAnimHelper;
import com.youku.cloudview.view.impl.CloudViewClassic;

public class BreatheAnimHelper extends BaseAnimHelper {
    public static final String TAG = "ClassicBreatheAnimHelper";
    /**
     * Growth factor of the waves: the first ends at baseRadius * 6.6 and the second at baseRadius
     * * 5.6.
     */
    private static final float coef = 6.6f;

    /**
     * Starting radius of both waves; with 14 the first wave grows to 92.4 and the second to 78.4.
     * It is read when the animator is built and by both alpha formulas.
     */
    public float baseRadius = 14;

    public ValueAnimator animator;

    public BreatheAnimHelper(CloudViewClassic cloudView) {
        super(cloudView);
    }

    @Override
    public void startAnimation() {
        initAnimCoefficient();
        if (animator == null) {
            // The animator is kept after the first build, so a baseRadius change only takes effect
            // after clear() drops it.
            initAnimator();
        }
        animator.addUpdateListener(updateListener);
        animator.start();
        mCloudView.setAnimateStatus(true);
    }

    @Override
    public void stopAnimation() {

        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        // Puts scale back to 1 and both wave coefficients to zero, so the mid-cycle values frozen
        // by cancel are not left in place.
        resetCoefficient(mAnimCoefficientMap.get("select_icon"));
    }

    @Override
    public String getAnimHelperKey() {
        return "breathe";
    }

    @Override
    public int getDuration() {
        // The cycle length, 2500 ms, is set on the animator itself in initAnimator.
        return 0;
    }

    @Override
    public float[] getAnimatorValues() {
        return new float[]{0.f, 1.f};
    }

    @Override
    public void initAnimCoefficient() {
        AnimCoefficient animCoefficient;
        if (!mAnimCoefficientMap.containsKey("select_icon")) {
            animCoefficient = new AnimCoefficient();
            mAnimCoefficientMap.put("select_icon", animCoefficient);
        } else {
            animCoefficient = mAnimCoefficientMap.get("select_icon");
        }
        resetCoefficient(animCoefficient);
    }

    public void clear() {
        if (animator != null) {
            // Listeners go first so that end(), which jumps to the final values, does not push one
            // last frame; nulling the animator makes the next start rebuild it.
            animator.removeAllUpdateListeners();
            animator.end();
            animator = null;
        }
    }

    public final void initAnimator() {
        // Channel "first": the radius rises from baseRadius to 6.6 times it over the first 52% of
        // the cycle, 1300 of 2500 ms, then holds.
        Keyframe kf1 = Keyframe.ofFloat(0, baseRadius);
        Keyframe kf2 = Keyframe.ofFloat(0.52f, baseRadius * coef);
        Keyframe kf3 = Keyframe.ofFloat(1, baseRadius * coef);

        // Channel "second" lags: it stays at baseRadius until 12% (300 ms), grows to 5.6 times it
        // by 60% (1500 ms), then holds.
        Keyframe kf11 = Keyframe.ofFloat(0, baseRadius);
        Keyframe kf21 = Keyframe.ofFloat(0.12f, baseRadius);
        Keyframe kf31 = Keyframe.ofFloat(0.6f, baseRadius * (coef - 1));
        Keyframe kf41 = Keyframe.ofFloat(1, baseRadius * (coef - 1));

        // Channel "image" is the icon scale: 1 until 9.6% (240 ms), up to 1.15 at 25.6% (640 ms),
        // back to 1 at 57.6% (1440 ms).
        Keyframe kf12 = Keyframe.ofFloat(0, 1f);
        Keyframe kf22 = Keyframe.ofFloat(0.096f, 1f);
        Keyframe kf32 = Keyframe.ofFloat(0.256f, 1.15f);
        Keyframe kf42 = Keyframe.ofFloat(0.576f, 1f);
        Keyframe kf52 = Keyframe.ofFloat(1, 1f);

        PropertyValuesHolder pvVal1 = PropertyValuesHolder.ofKeyframe("first", kf1, kf2, kf3);
        PropertyValuesHolder pvVal2 = PropertyValuesHolder.ofKeyframe("second", kf11, kf21, kf31, kf41);
        PropertyValuesHolder pvVal3 = PropertyValuesHolder.ofKeyframe("image", kf12, kf22, kf32, kf42, kf52);
        animator = ValueAnimator.ofPropertyValuesHolder(pvVal1, pvVal2, pvVal3);
        // With a linear interpolator the keyframe fractions are time fractions; a repeat count of
        // 11 gives 12 cycles, 30 seconds in all.
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2500);
        animator.setRepeatCount(11);
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public final void resetCoefficient(AnimCoefficient animCoefficient) {
        if (animCoefficient != null) {
            animCoefficient.focusCircleColors = focusCircleColors;
            animCoefficient.offsets = focusOffsets;
            animCoefficient.alpha = 1;
            animCoefficient.xScale = 1.f;
            animCoefficient.yScale = 1.f;

            animCoefficient.waveAlphaCoef1 = 0;
            animCoefficient.waveRadiusCoef1 = 0;
            animCoefficient.waveAlphaCoef2 = 0;
            animCoefficient.waveRadiusCoef2 = 0;
        }
        mCloudView.setAnimCoefficient("select_icon", true, animCoefficient);
    }

    public final void updateWave(float waveRadius1, float waveRadius2) {
        AnimCoefficient animCoefficient;
        animCoefficient = mAnimCoefficientMap.get("select_icon");
        if (animCoefficient != null) {
            animCoefficient.waveAlphaCoef1 = calcWaveAlpha1(waveRadius1);
            animCoefficient.waveRadiusCoef1 = waveRadius1;
            animCoefficient.waveAlphaCoef2 = calcWaveAlpha2(waveRadius2);
            animCoefficient.waveRadiusCoef2 = waveRadius2;
        }
        mCloudView.setAnimCoefficient("select_icon", true, animCoefficient);
    }

    public final void updateScale(float scale) {
        AnimCoefficient animCoefficient;
        animCoefficient = mAnimCoefficientMap.get("select_icon");
        if (animCoefficient != null) {
            animCoefficient.yScale = animCoefficient.xScale = scale;
        }
        mCloudView.setAnimCoefficient("select_icon", true, animCoefficient);
    }

    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            // The holder names read here must match those given in initAnimator.
            Float valueOfWave1 = (Float) animation.getAnimatedValue("first");
            Float valueOfWave2 = (Float) animation.getAnimatedValue("second");
            updateWave(valueOfWave1, valueOfWave2);
            Float scale = (Float) animation.getAnimatedValue("image");
            updateScale(scale);
            mCloudView.invalidate();
        }
    };

    // Alpha falls linearly as the wave radius grows beyond the base radius.
    public final int calcWaveAlpha1(float waveRadius) {
        float coef = -0.17857143f;
        // With base 14: r = 14 gives a = 1 and alpha 255; r = 53.2 gives a = 0.5 and alpha 127
        // after truncation; r = 92.4, the full 6.6x radius, gives 0.
        float a = coef * (waveRadius / baseRadius) + (1.f + 0.17857143f);
        float alpha = a * 255.f;
        return (int)alpha;
    }

    public final int calcWaveAlpha2(float waveRadius) {
        float coef = -0.21739131f;
        // The same line fitted to the second wave's 5.6x maximum: r = 14 gives 255 and r = 78.4
        // gives 0.
        float a = coef * (waveRadius / baseRadius) + (1.f + 0.21739131f);
        float alpha = a * 255.f;
        return (int)alpha;
    }

    public int[] focusCircleColors;
    public int[] focusOffsets;

    public void setFocusCircleColors(int[] colors) {
        // A null array, or one without exactly two entries, is ignored and the previous value
        // stays.
        if (colors != null && colors.length == 2) {
            focusCircleColors = colors;
        }
    }

    public void setFocusOffset(int[] offset) {
        if (offset != null && offset.length == 2) {
            focusOffsets = offset;
        }
    }
}
