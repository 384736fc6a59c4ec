/*
 * Runs enter and exit animations for message views and updates their visibility. Show methods
 * return early if the view is already VISIBLE and make it VISIBLE before animating. Hide methods
 * return early unless it is VISIBLE and mark it GONE right after starting the animation. The top
 * and bottom variants build one AnimationSet each on first use, keep it in a static field and
 * reuse it, with the duration from getHideDuration. The duration-based variants build a fresh set
 * on every call and add a horizontal slide only when the device level is above 1.
 */
package app.message.util;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.uikit.uniConfig.UniConfig;

public class MessageAnimUtil {
    public static String TAG = "MessageAnimUtil";
    /**
     * Built lazily by the matching method and reused for every later call, together with the
     * listener given on the first call.
     */
    public static AnimationSet bottomShowSet;
    public static AnimationSet bottomHideSet;
    public static AnimationSet topShowSet;
    public static AnimationSet topHideSet;

    /**
     * Shared by the four cached sets. It is created once and not tied to any single animation.
     */
    public static Interpolator interpolator = new CubicBezierInterpolator(0.3, 0.0, 0.3, 1.0);

    public static String getTag() {
        return TAG;
    }

    /**
     * Moves the view by targetOffset pixels over 1500 ms while TranslationAlphaListener fades it
     * and sets it GONE at the end. The view is changed only from the update callback, so the
     * animator has no target object.
     */
    public static void animateTranslationY(final View targetView, final int targetOffset, Animation.AnimationListener listener) {
        if (targetView == null) {
            return;
        }
        ValueAnimator animation = ValueAnimator.ofFloat(0, targetOffset);
        animation.removeAllUpdateListeners();
        animation.setDuration(1500);
        animation.setInterpolator(new LinearInterpolator());
        float initialAlpha = targetView.getAlpha();
        TranslationAlphaListener updateListener = new TranslationAlphaListener(targetOffset, initialAlpha, targetView);
        animation.setTarget(null);
        animation.addUpdateListener(updateListener);
        animation.start();
    }

    /**
     * Fades the view in over duration milliseconds. A fresh set is built on each call, so the
     * listener passed is attached every time.
     */
    public static void showWithDuration(final View targetView, int duration, Animation.AnimationListener listener) {
        if (targetView == null) {
            return;
        }
        if (targetView.getVisibility() == View.VISIBLE) {
            return;
        }
        targetView.setVisibility(View.VISIBLE);
        Animation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setInterpolator(new LinearInterpolator());

        AnimationSet set = new AnimationSet(false);

        if (PerformanceEnvProxy.getProxy().getDeviceLevel() > 1) {
            // Starts one view width to the left and slides to the view's own position. It is added
            // only on devices above level 1; lower levels get the fade alone.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0);
            translateAnimation.setInterpolator(new CubicBezierInterpolator(0.32, 0.94, 0.6, 1.0));
            set.addAnimation(translateAnimation);
        }
        set.setDuration(duration);
        set.addAnimation(aa);
        set.setAnimationListener(listener);
        targetView.startAnimation(set);
    }

    /**
     * Slides the view down from one view height above its place while fading it in.
     */
    public static void showTopFront(final View frontView, Animation.AnimationListener listener) {
        Log.d(TAG, "showTopFrontAnim=");

        if (frontView == null) {
            Log.e(TAG, "showTopFrontAnim frontView null return");
            return;
        }
        if (frontView.getVisibility() == View.VISIBLE) {
            Log.e(TAG, "showTopFrontAnim frontView VISIBLE return");
            return;
        }
        frontView.setVisibility(View.VISIBLE);
        // Once the set exists, later calls reuse it, and the listener they pass is not attached to
        // it.
        if (topShowSet == null) {
            Animation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setInterpolator(interpolator);
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            translateAnimation.setInterpolator(interpolator);
            topShowSet = new AnimationSet(false);

            // Shares the configurable hide duration even though this is a show animation.
            topShowSet.setDuration(getHideDuration());
            topShowSet.addAnimation(translateAnimation);
            topShowSet.addAnimation(aa);
            topShowSet.setAnimationListener(listener);
        }
        Log.e(TAG, "showTopFrontAnim frontView startAnimation");
        frontView.startAnimation(topShowSet);
    }

    /**
     * Fades the view out over duration milliseconds, sliding it one view width to the left on
     * devices above level 1.
     */
    public static void hideWithDuration(final View targetView, int duration, Animation.AnimationListener listener) {
        if (targetView == null) {
            return;
        }
        if (targetView.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation aa = new AlphaAnimation(1f, 0.0f);
        aa.setInterpolator(new LinearInterpolator());
        AnimationSet set = new AnimationSet(false);
        set.setDuration(duration);

        if (PerformanceEnvProxy.getProxy().getDeviceLevel() > 1) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0);
            translateAnimation.setInterpolator(new CubicBezierInterpolator(0.26, 0.0, 0.6, 0.2));
            set.addAnimation(translateAnimation);
        }

        set.addAnimation(aa);
        set.setAnimationListener(listener);
        targetView.startAnimation(set);
        // Visibility changes at once, not when the animation ends, so the visibility check sees
        // GONE straight away and a repeated hide call returns early.
        targetView.setVisibility(View.GONE);
    }

    /**
     * Slides the view up by its own height while fading it out. It shares the cached-set rule of
     * showTopFront.
     */
    public static void hideToTop(final View frontView, Animation.AnimationListener listener) {
        if (frontView == null) {
            return;
        }
        if (frontView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (topHideSet == null) {
            Animation aa = new AlphaAnimation(1f, 0.0f);
            aa.setInterpolator(interpolator);
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f
                    , Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
            translateAnimation.setInterpolator(interpolator);
            topHideSet = new AnimationSet(false);
            topHideSet.setDuration(getHideDuration());
            topHideSet.addAnimation(translateAnimation);
            topHideSet.addAnimation(aa);
            topHideSet.setAnimationListener(listener);
        }
        frontView.startAnimation(topHideSet);
        frontView.setVisibility(View.GONE);
    }

    /**
     * Slides the view up from one view height below its place while fading it in. Unlike
     * showTopFront, it uses the cached set and keeps the first listener.
     */
    public static void showFromBottom(final View frontView, Animation.AnimationListener listener) {
        if (frontView == null) {
            return;
        }
        if (frontView.getVisibility() == View.VISIBLE) {
            return;
        }
        frontView.setVisibility(View.VISIBLE);
        if (bottomShowSet == null) {
            Animation aa = new AlphaAnimation(0.0f, 1.0f);
            aa.setInterpolator(interpolator);
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
            translateAnimation.setInterpolator(interpolator);
            bottomShowSet = new AnimationSet(false);
            bottomShowSet.setDuration(getHideDuration());
            bottomShowSet.addAnimation(translateAnimation);
            bottomShowSet.addAnimation(aa);
            bottomShowSet.setAnimationListener(listener);
        }
        frontView.startAnimation(bottomShowSet);
    }

    /**
     * Slides the view down by its own height while fading it out, then marks it GONE at once.
     */
    public static void hideToBottom(final View frontView, Animation.AnimationListener listener) {
        if (frontView == null) {
            return;
        }
        if (frontView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (bottomHideSet == null) {
            Animation aa = new AlphaAnimation(1f, 0.0f);
            aa.setInterpolator(interpolator);
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f
                    , Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
            translateAnimation.setInterpolator(interpolator);
            bottomHideSet = new AnimationSet(false);
            bottomHideSet.setDuration(getHideDuration());
            bottomHideSet.addAnimation(translateAnimation);
            bottomHideSet.addAnimation(aa);
            bottomHideSet.setAnimationListener(listener);
        }
        frontView.startAnimation(bottomHideSet);
        frontView.setVisibility(View.GONE);
    }

    /**
     * Reads the duration in milliseconds from the mag_form_hide_time config key. Example: "800"
     * gives 800. A missing, non-numeric or non-positive value gives 500.
     */
    public static int getHideDuration() {
        try {
            String shortTime = UniConfig.getProxy().getKVConfig("mag_form_hide_time", "");
            int time = Integer.valueOf(shortTime);
            if (time > 0) {
                return time;
            }
        } catch (Exception e) {
            // missing or malformed config: use the default duration
        }
        return 500;
    }

}
