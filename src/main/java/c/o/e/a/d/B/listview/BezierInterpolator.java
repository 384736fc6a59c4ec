/*
 * An Interpolator whose getInterpolation calls the abstract interpolate with fixed arguments 0, 1,
 * 1. ScrollInterpolator ignores those arguments and reads a 101-entry table that a static block
 * fills once by bisection. Between entries, lookups interpolate linearly.
 */
package c.o.e.a.d.B.listview;

import android.view.animation.Interpolator;

public abstract class BezierInterpolator implements Interpolator {
    /**
     * Can be shared because interpolate reads only the static table.
     */
    public static final BezierInterpolator SCROLL_INTERPOLATOR = new ScrollInterpolator();

    public abstract float interpolate(float t, float p0, float c1, float p1);

    @Override
    public float getInterpolation(float input) {
        return interpolate(input, 0, 1, 1);
    }

    public static class ScrollInterpolator extends BezierInterpolator {
        public final static float[] table;

        static {
            // The lower bounds of both searches carry over from one sample to the next
            float x_min = 0.0f;
            float y_min = 0.0f;

            float x_max;
            float y_max;

            table = new float[101];

            // Fills entries 0 to 99; entry 100 is set after the loop.
            for (int i = 0; i < 100; i++) {
                float x = i / 100.0f;
                x_max = 1;
                while (true) {
                    // Bisection on [x_min, x_max] until the first cubic lies within 1e-5 of i /
                    // 100. x_max resets to 1 for each sample. The previous root stays a valid
                    // lower bound because the target rises with i.
                    float  x_mid = (x_max - x_min) / 2 + x_min;
                    float _t = 1.0f - x_mid;
                    float _t2 = x_mid * 3.0f * _t;
                    float cube = x_mid * x_mid * x_mid;
                    float  d_x = (0.175f * _t + 0.35000002f * x_mid) * _t2 + cube;
                    if (Math.abs(d_x - x) < 1e-05) {
                        // Stores the second cubic evaluated at the parameter just found.
                        table[i] = _t2 * (_t * 0.5f + x_mid) + cube;
                        break;
                    } else if (d_x > x) {
                        x_max = x_mid;
                    } else {
                        x_min = x_mid;
                    }
                }
                y_max = 1;
                while (true) {
                    float  y_mid = (y_max - y_min) / 2 + y_min;
                    float _t = 1.0f - y_mid;
                    float  d_y = y_mid * 3.0f * _t * (_t * 0.5f + y_mid) + y_mid * y_mid * y_mid;
                    if (Math.abs(d_y - (i / 100.0f)) < 1e-05) {
                        break;
                    } else if (d_y > (i / 100.0f)) {
                        y_max = y_mid;
                    } else {
                        y_min = y_mid;
                    }
                }
            }
            // Pins the last entry so the curve ends exactly at 1.
            table[100] = 1.0f;
        }

        public ScrollInterpolator() {
            super();
        }

        @Override
        public float interpolate(float t, float p0, float c1, float p1) {
            // Negative input clamps to 0.
            if (t < 0) {
                return 0;
            }
            // For t = 0.257 this gives position 25, and y = table[25] + 0.007 * (table[26] -
            // table[25]) / 0.01. Any t of 1 or more gives position 100 or higher and returns 1.
            int position = (int) (t * 100.0f);
            float y;
            if (position < 100) {
                float t_inf = position / 100.0f;
                float t_sup = (position + 1) / 100.0f;
                float d_inf = table[position];
                float d_sup = table[position + 1];
                y = d_inf + (t - t_inf) * ((d_sup - d_inf) / (t_sup - t_inf));
            } else {
                y = 1.0f;
            }
            return y;
        }
    }
}
