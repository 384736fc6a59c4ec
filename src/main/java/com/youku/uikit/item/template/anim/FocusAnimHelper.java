/*
 * Animates the "select_icon" element in over 300 ms on a (0.3, 0, 0.3, 1) cubic Bezier curve,
 * scaling it from 0.5 to 1 and fading alpha from 0 to 1. handleUpdate maps each progress ratio
 * onto the shared AnimCoefficient, and skipAnimation jumps straight to the end values.
 */
package com.youku.uikit.item.template.anim;

import com.youku.cloudview.element.anim.AnimCoefficient;
import com.youku.cloudview.view.helper.BaseAnimHelper;
import com.youku.cloudview.view.impl.CloudViewClassic;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;

public class FocusAnimHelper extends BaseAnimHelper {
    public static String TAG = "ClassicFocusAnimHelper";

    public float startScale = 0.5f;
    public float endScale = 1f;

    public float startAlpha = 0f;
    public float endAlpha = 1f;

    public FocusAnimHelper(CloudViewClassic cloudView) {
        super(cloudView);
        interpolator = new CubicBezierInterpolator(0.3, 0, 0.3, 1);
    }

    @Override
    public int getDuration() {
        return 300;
    }

    @Override
    public float[] getAnimatorValues() {
        return new float[]{0f, 1f};
    }

    @Override
    public void initAnimCoefficient() {
        if (!mAnimCoefficientMap.containsKey("select_icon")) {
            mAnimCoefficientMap.put("select_icon", new AnimCoefficient());
        }
        // When start and end match for both scale and alpha no frame would change anything, so the
        // animation is stopped at once.
        if (startScale == endScale && startAlpha == endAlpha) {
            stopAnimation();
        }
    }

    @Override
    public void handleUpdate(float ratio) {
        super.handleUpdate(ratio);
        AnimCoefficient animCoefficient = mAnimCoefficientMap.get("select_icon");
        if (animCoefficient != null) {
            // Linear blend by ratio: at 0.5 the scale is 0.75 and alpha 0.5 with the default
            // bounds.
            animCoefficient.yScale = animCoefficient.xScale = startScale + ratio * (endScale - startScale);
            animCoefficient.alpha =  startAlpha + ratio * (endAlpha - startAlpha);
        }
        mCloudView.setAnimCoefficient("select_icon", animCoefficient);
    }

    @Override
    public void end() {
        super.end();
    }

    @Override
    public void skipAnimation() {
        if (mCloudView != null) {
            // The coefficient is read from the cloud view, not the local map; if none is set,
            // nothing changes.
            AnimCoefficient animCoefficient = mCloudView.getAnimCoefficient("select_icon");
            if (animCoefficient != null) {
                // Both scales are set to their end value.
                animCoefficient.yScale = animCoefficient.xScale = endScale;
                animCoefficient.alpha = endAlpha;
            }
        }
    }

    @Override
    public String getAnimHelperKey() {
        return "focus";
    }
}
