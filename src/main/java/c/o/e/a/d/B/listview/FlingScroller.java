package c.o.e.a.d.B.listview;

import android.content.Context;
import android.os.Build;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Mode 0 is a timed scroll started by startScroll. Mode 1 is a fixed 600 ms fling started by
 * fling. computeOffset must be called each frame to move currX and currY.
 */
public class FlingScroller {
    public int mode;

    public int startX;
    public int startY;
    public int finalX;
    public int finalY;

    public int minX;
    public int maxX;
    public int minY;
    public int maxY;

    public int currX;
    public int currY;
    public long startTime;
    public int duration = 600;
    public float durationReciprocal;
    public float deltaX;
    public float deltaY;
    public boolean finished = true;
    public boolean spare = false;
    public Interpolator interpolator;

    public final float densityScale;

    public float scrollFriction = ViewConfiguration.getScrollFriction();

    /**
     * ≈ 2.358, since ln 0.78 ≈ -0.2485 and ln 0.9 ≈ -0.1054.
     */
    public static float decelerationExponent = (float) (Math.log(0.78) / Math.log(0.9));

    public static final float[] splinePositions;
    public static final float[] splineVelocities;
    public static float splineStrength;
    public static float splineNormalization;

    static {
        // The lower bounds of both searches carry over from one sample to the next
        float x_min = 0.0f;
        float y_min = 0.0f;

        splinePositions = new float[101];
        splineVelocities = new float[101];

        // Samples i = 0..99. The bisection relies on tx rising with x on [0, 1], so each root lies
        // at or above the previous one and x_min can carry over.
        for (int i = 0; i < 100; i++) {
            float alpha = i / 100.0f;

            float x_max = 1.0f;
            while (true) {
                float x = (x_max - x_min) / 2.0f + x_min;
                float t = 1.0f - x;
                float coef = x * 3.0f * t;
                float cube = x * x * x;
                float tx = (t * 0.175f + x * 0.35000002f) * coef + cube;
                // Stops once the curve is within 1e-5 of alpha, then stores the second cubic
                // evaluated at that parameter.
                if (Math.abs(tx - alpha) < 1e-05) {
                    splinePositions[i] = coef * (t * 0.5f + x) + cube;
                    break;
                }

                if (tx > alpha) {
                    x_max = x;
                }
                else {
                    x_min = x;
                }
            }

            float y_max = 1.0f;
            while (true) {
                float y = (y_max - y_min) / 2.0f + y_min;
                float t = 1.0f - y;
                float coef = y * 3.0f * t;
                float cube = y * y * y;
                float dy = (t * 0.5f + y) * coef + cube;
                if (Math.abs(dy - alpha) < 1e-05) {
                    splineVelocities[i] = coef * (t * 0.175f + y * 0.35000002f) + cube;
                    break;
                }

                if (dy > alpha) {
                    y_max = y;
                }
                else {
                    y_min = y;
                }
            }
        }

        // The loop never writes index 100, but computeOffset reads it when interpolating from
        // index 99.
        splineVelocities[100] = 1.0f;
        splinePositions[100] = 1.0f;
        splineStrength = 8.0f;
        // Set to 1 first so the next line measures the raw curve. With strength 8,
        // splinePosition(1) ≈ 0.99942, giving a factor ≈ 1.00058 that scales splinePosition(1) to
        // 1.
        splineNormalization = 1f;
        splineNormalization = 1.0f / splinePosition(1.0f);
    }

    /**
     * Create a FlingScroller without an interpolator.
     *
     * @param context
     */
    public FlingScroller(Context context) {
        this(context, null);
    }

    public FlingScroller(Context context, Interpolator interpolator) {
        // Flywheel is on when the app targets Honeycomb or later.
        this(context, interpolator, context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.HONEYCOMB);
    }

    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.interpolator = interpolator;
        // density * 160 is the screen's dots per inch, so density 2 gives 320.
        densityScale = context.getResources().getDisplayMetrics().density * 160.0f;
        flingDeceleration = toPhysical(ViewConfiguration.getScrollFriction());
        flywheelEnabled = flywheel;
        flingDistanceCoef = toPhysical(0.84f);
    }

    /**
     * @return The duration of the scroller
     */
    public final int getDuration() {
        return duration;
    }

    public final int getCurrX() {
        return currX;
    }

    public float getCurrentVelocity() {
        // Mode 1 reports the value computeOffset last stored. Otherwise initialVelocity decays
        // linearly by half of flingDeceleration per elapsed second.
        return mode == 1 ? currentVelocity : initialVelocity - flingDeceleration * getElapsedMillis() / 2000.0f;
    }

    public int getElapsedMillis() {
        return (int)(AnimationUtils.currentAnimationTimeMillis() - startTime);
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * Returns whether the scroller has finished scrolling.
     *
     * @return True if the scroller has finished scrolling, false otherwise.
     */
    public final boolean isFinished() {
        return finished;
    }

    /**
     * Only marks whether current animation is finished or not, but does not do anything else.
     *
     * @param finished Boolean value on whether current animation has been finished.
     */
    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Updates the current position.
     *
     * @return false if the scroller had already finished, true otherwise.
     */
    public boolean computeOffset() {
        if (finished) {
            return false;
        }

        // Elapsed time comes from the animation clock and is narrowed to int.
        int systemClock = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
        if (systemClock < duration) {
            switch (mode) {
                case 0: {
                    float sc = systemClock * durationReciprocal;

                    if (interpolator == null) {
                        // Without an interpolator the spline is applied to the 0..1 time fraction.
                        // Example: halfway through the duration gives ≈ 0.969 of the distance.
                        sc = splinePosition(sc);
                    }
                    else {
                        sc = interpolator.getInterpolation(sc);
                    }

                    currX = startX + Math.round(sc * deltaX);
                    currY = startY + Math.round(sc * deltaY);
                    break;
                }
                case 1: {
                    // systemClock < duration here, so index is 0..99. Position is linear between
                    // table samples index and index + 1. For example, t = 0.253 blends samples 25
                    // and 26.
                    final float t = (float) systemClock / duration;
                    final int index = (int) (100.0f * t);
                    float distanceCoef = 1.0f;
                    float velocityCoef = 0.0f;
                    if (index < 100) {
                        final float t_inf = index / 100.0f;
                        final float t_sup = (index + 1) / 100.0f;
                        final float d_inf = splinePositions[index];
                        final float d_sup = splinePositions[index + 1];
                        velocityCoef = (d_sup - d_inf) / (t_sup - t_inf);
                        distanceCoef = d_inf + (t - t_inf) * velocityCoef;
                    }
                    log("distanceCoef = " + distanceCoef);

                    // velocityCoef is the slope per unit of t. Dividing by the duration in ms and
                    // multiplying by 1000 gives pixels per second.
                    currentVelocity = velocityCoef * totalDistance / duration * 1000.0f;
                    currX = startX + Math.round((finalX - startX) * distanceCoef);
                    // Pin to minX <= currX <= maxX
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);
                    currY = startY + Math.round((finalY - startY) * distanceCoef);
                    // Pin to minY <= currY <= maxY
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);

                    // Can finish before the duration ends once rounding or clamping puts both
                    // coordinates on their final values.
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                    }

                    break;
                }
            }
        } else {
            // Past the duration both modes snap to the final position, and this call still returns
            // true.
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }

    /**
     * Start scrolling by providing a starting point and the distance to travel.
     *
     * @param startX Starting horizontal scroll offset in pixels.
     * @param startY Starting vertical scroll offset in pixels.
     * @param dx Horizontal distance to travel.
     * @param dy Vertical distance to travel.
     * @param duration Duration of the scroll in milliseconds.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mode = 0;
        finished = false;
        // With a duration of zero, the first computeOffset call jumps straight to the final
        // position.
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.currX = startX;
        this.startY = startY;
        this.currY = startY;
        this.finalX = startX + dx;
        this.finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        durationReciprocal = 1.0f / duration;
    }

    public boolean flywheelEnabled;
    public float flingDistanceCoef;
    public float flingDeceleration;
    public float initialVelocity;
    public float currentVelocity; // This value is used in flywheel to piggyback on previous value.

    /**
     * Example at density 2: 320 * 386.0878 ≈ 123548 per unit, so flingDistanceCoef ≈ 103780.
     */
    public final float toPhysical(float value) {
        float gravity = 386.0878f;
        return densityScale * gravity * value;
    }

    public int totalDistance;

    /**
     * Start a fling of 600 milliseconds. The x target is maxX or minX depending on the sign of
     * velocityX; the y target is derived from the x range and clamped to minY..maxY.
     *
     * @param startX Starting point of the scroll (X)
     * @param startY Starting point of the scroll (Y)
     * @param velocityX Initial velocity of the fling (X) measured in pixels per
     *        second.
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per
     *        second.
     * @param minX Minimum X value.
     * @param maxX Maximum X value.
     * @param minY Minimum Y value.
     * @param maxY Maximum Y value.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // Continue a scroll or fling in progress
        if (flywheelEnabled && !finished) {
            // Adds the unfinished motion's velocity, projected on its start-to-final direction,
            // only when both axis signs match the new fling.
            float oldVel = getCurrentVelocity();

            float dx = (float) (finalX - this.startX);
            float dy = (float) (finalY - this.startY);
            // If the old motion had no extent, hyp is zero and the ratios are NaN. The sign test
            // then fails, so nothing is added.
            float hyp = (float) Math.sqrt(dx * dx + dy * dy);

            float ndx = dx / hyp;
            float ndy = dy / hyp;

            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;
            if (Math.signum(velocityX) == Math.signum(oldVelocityX) &&
                    Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                // The compound add truncates the float sum back to int.
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        mode = 1;
        finished = false;
        // These are int products, so components beyond ±46340 overflow before the square root.
        float velocity = (float) (Math.sqrt(velocityX * velocityX + velocityY * velocityY));
        initialVelocity = velocity;
        // Speed sets only the direction and the y share. The distance is always the full x range
        // and the duration always 600 ms.
        duration = 600;
        startTime = (AnimationUtils.currentAnimationTimeMillis());
        this.startX = startX;
        this.startY = startY;

        int velocitySign = velocity > 0.0f ? 1 : velocity == 0.0f ? 0 : -1;
        float coeffY = velocity == 0 ? 1.0F : velocityY / velocity;

        double totalDistance = Math.abs(minX - maxX);
        // velocity is never negative, so this is the x range for a moving fling and 0 for a zero
        // one.
        this.totalDistance = (int)(Math.signum(velocity) * totalDistance);

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        // A zero velocityX goes to minX.
        this.finalX = velocityX > 0 ? maxX : minX;
        // Example: x range 0..1000 and velocity (300, 400) give speed 500 and coeffY 0.8. finalX
        // is 1000 and finalY is startY + 800 before clamping.
        this.finalY = startY + (int) Math.round(totalDistance * coeffY);
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    public static float splinePosition(float x) {
        // Input is stretched by 8, so the two branches meet at an input of 0.125, where both give
        // ≈ 0.3679 before normalization.
        x = x * splineStrength;
        final float y;
        if (x < 1.0f) {
            // Y = (1/2!)x^2 + (1/3!)x^3 + (1/4!)x^4 ......
            y = x - (1.0f - (float)Math.exp(-x));
        } else {
            // A y'(x) = e^(1-x)
            // so y'(0) = A e^(1) = A*e = 1.0 ==> A = 1/e = 0.3678794411714423
            // and  y(x) = Ae + (1.0 - Ae) * (1.0 - e^(1-x)) = 0.6321205588285577 + 0.36787944117144233 * (1 - e^(1-x))
            y = 0.36787944117144233f + 0.6321205588285577f * (1.0f - (float)Math.exp(1.0f - x));
        }

        return y * splineNormalization;
    }

    public final void log(String msg) {
    }
}
