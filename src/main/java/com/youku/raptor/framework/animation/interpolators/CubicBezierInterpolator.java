/*
 * Maps animation time to progress along a cubic bezier fixed at (0,0) and (1,1). The two control
 * points are handed once to the support library's path interpolator, and every getInterpolation
 * call is delegated to it.
 */
package com.youku.raptor.framework.animation.interpolators;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

/**
 * The timing curve of a cubic bezier from (0,0) to (1,1) with control points (x1,y1) and
 * (x2,y2), as CSS writes it.
 */
public class CubicBezierInterpolator implements Interpolator {

    /**
     * The app's standard curve for moves and fades.
     */
    public static final CubicBezierInterpolator STANDARD_CURVE = new CubicBezierInterpolator(0.3, 0.0, 0.3, 1.0);

    private final Interpolator mPath;

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        // The doubles are narrowed to float because the support library's factory takes floats.
        mPath = PathInterpolatorCompat.create((float) x1, (float) y1, (float) x2, (float) y2);
    }

    @Override
    public float getInterpolation(float input) {
        return mPath.getInterpolation(input);
    }
}
