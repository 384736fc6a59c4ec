/*
 * Static helpers for animating Android views. Alpha fades run through each view's
 * ViewPropertyAnimator, drawable swaps cross-fade through the kit's TransitionDrawable, and
 * translate slides a view by its own width with a TranslateAnimation. The fade, fadeIn, fadeOut
 * and fadeInOut helpers all go through crossFade, passing null for the side they do not animate.
 * The drawable-only switch methods read the drawable now shown, fall back to the configured
 * default background, and pass both drawables to the two-drawable overloads, which decide whether
 * to animate.
 */
package com.youku.uikit.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.view.ViewUtils;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.widget.TransitionDrawable;

@Deprecated
public class AnimUtils {
    /**
     * Default fade length in milliseconds, used by the fadeIn and fadeOut overloads that take no
     * time.
     */
    public static final int DURATION_FADE = 300;

    /**
     * Fades one view up to alpha 1 on a decelerating curve and the other down to alpha 0 on an
     * accelerating curve; a null view is skipped. Only the incoming view is made visible here, and
     * the outgoing view is not hidden when it reaches alpha 0. setListener is always called, so
     * passing null clears a listener left on that view's animator by an earlier call.
     */
    public static void crossFade(final View fadeInView, final View fadeOutView, int durationIn, int durationOut,
                                 Animator.AnimatorListener fadeInListener, Animator.AnimatorListener fadeOutListener) {
        if (fadeInView != null) {
            float curAlpha = fadeInView.getAlpha();
            fadeInView.setAlpha(curAlpha);
            fadeInView.setVisibility(View.VISIBLE);
            fadeInView.animate().alpha(1)
                    .setDuration(durationIn)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(fadeInListener)
                    .start();
        }

        if (fadeOutView != null) {
            fadeOutView.animate().alpha(0)
                    .setDuration(durationOut)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(fadeOutListener)
                    .start();
        }
    }

    /**
     * Works like crossFade, but the incoming view always starts from alpha 0, and the outgoing
     * view also grows. scaleXBy adds scale to the current scale, so a scale of 0.2 takes a view at
     * 1.0 to 1.2.
     */
    public static void crossFadeZoomIn(final View fadeInView, final View fadeOutView, int durationIn, int durationOut, float scale,
                                       Animator.AnimatorListener fadeInListener, Animator.AnimatorListener fadeOutListener) {
        if (fadeInView != null) {
            fadeInView.setAlpha(0);
            fadeInView.setVisibility(View.VISIBLE);
            fadeInView.animate().alpha(1)
                    .setDuration(durationIn)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(fadeInListener)
                    .start();
        }

        if (fadeOutView != null) {
            fadeOutView.animate().alpha(0)
                    .scaleXBy(scale)
                    .scaleYBy(scale)
                    .setDuration(durationOut)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(fadeOutListener)
                    .start();
        }
    }

    public static void fade(View view, int time, boolean fadeIn, Animator.AnimatorListener listener) {
        if (view != null) {
            // Cancels any running property animation on the view first, so the new fade starts
            // from the alpha the view has reached instead of running against the old one.
            view.animate().cancel();
            //进行动画
            if (fadeIn) {
                crossFade(view, null, time, 0, listener, null);
            } else {
                crossFade(null, view, 0, time, null, listener);
            }
        }
    }

    public static void fadeIn(View view) {
        fade(view, DURATION_FADE, true, null);
    }

    public static void fadeIn(View view, int time) {
        fade(view, time, true, null);
    }

    public static void fadeOut(View view) {
        fade(view, DURATION_FADE, false, null);
    }

    public static void fadeOut(View view, int time) {
        fade(view, time, false, null);
    }

    /**
     * 先淡入后淡出
     *
     * @param time 时长
     */
    public static void fadeInOut(final View view, final int time) {
        if (view != null) {
            // Splits the time evenly. A time of 600 gives a 300 ms fade-in, and the 300 ms
            // fade-out starts from the listener once the fade-in ends.
            fade(view, time / 2, true, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    fadeOut(view, time / 2);
                }
            });
        }
    }

    public static Drawable getCurrentBackgroundDrawable(View view) {
        if (view == null) {
            return null;
        }

        Drawable backDrawable = view.getBackground();
        // A TransitionDrawable is unwrapped to the drawable its getCurrentDrawable returns, so the
        // next transition starts from that layer instead of nesting the whole old transition
        // inside a new one.
        if (backDrawable instanceof TransitionDrawable) {
            backDrawable = ((TransitionDrawable) backDrawable).getCurrentDrawable();
        }
        return backDrawable;
    }

    public static Drawable getCurrentImageDrawable(ImageView imageView) {
        if (imageView == null) {
            return null;
        }

        Drawable backDrawable = imageView.getDrawable();
        if (backDrawable instanceof TransitionDrawable) {
            backDrawable = ((TransitionDrawable) backDrawable).getCurrentDrawable();
        }
        return backDrawable;
    }

    public static void switchBackgroundDrawable(View view, Drawable backDrawable, int duration) {
        Drawable curBackDrawable = getCurrentBackgroundDrawable(view);
        // With no current background, the switch starts from the kit's default background
        // drawable, so the first switch still animates.
        if (curBackDrawable == null) {
            curBackDrawable = ResourceKit.getGlobalInstance().getDrawable(UIKitConfig.getDefaultBackgroundResId());
        }
        switchBackgroundDrawable(view, curBackDrawable, backDrawable, duration);
    }

    public static void switchImageDrawable(ImageView imageView, Drawable backDrawable, int duration) {
        Drawable curBackDrawable = getCurrentImageDrawable(imageView);
        if (curBackDrawable == null) {
            curBackDrawable = ResourceKit.getGlobalInstance().getDrawable(UIKitConfig.getDefaultBackgroundResId());
        }
        switchImageDrawable(imageView, curBackDrawable, backDrawable, duration);
    }

    public static void switchBackgroundDrawable(View view, Drawable from, Drawable to, int duration) {
        // This is an identity check only: the same instance means there is nothing to do, while
        // equal but distinct drawables still animate.
        if (from == to) {
            return;
        }

        // With a null side there is nothing to blend. A non-null target is set at once without
        // animation, and a null target leaves the background untouched.
        if (from == null || to == null) {
            if (to != null) {
                ViewUtils.setBackground(view, to);
            }
        } else if (from != null && to != null) {
            // The two-layer drawable is installed on the view first and then started for duration
            // milliseconds.
            TransitionDrawable transDrawable = new TransitionDrawable(new Drawable[]{from, to});
            ViewUtils.setBackground(view, transDrawable);
            transDrawable.startTransition(duration);
        }
    }

    public static void switchImageDrawable(ImageView imageView, Drawable from, Drawable to, int duration) {
        if (from == to) {
            return;
        }

        // Follows the same rules as the background overload: a null target leaves the image
        // unchanged, and a null source sets the target with no animation.
        if (from == null || to == null) {
            if (to != null) {
                imageView.setImageDrawable(to);
            }
        } else if (from != null && to != null) {
            TransitionDrawable transDrawable = new TransitionDrawable(new Drawable[]{from, to});
            imageView.setImageDrawable(transDrawable);
            transDrawable.startTransition(duration);
        }
    }

    /**
     * 向左或向右平移动画
     *
     * @param isIn             true 平移位置从屏幕外到屏幕内，false 从屏幕内到屏幕外
     * @param isToLeft         true 移动到/移动自 屏幕左边，false 移动到/移动自 屏幕右边
     * @param duration         动画时长
     * @param animationListener 动画监听
     * @param interpolator     插值器
     */
    public static void translate(View view, boolean isIn, boolean isToLeft, long duration,
                                 Animation.AnimationListener animationListener, Interpolator interpolator){

        if (UIKitConfig.isDebugMode()){
            Log.d("AnimUtils", "translate to " + (isToLeft ? "left " : "right ") + (isIn ? "in" : "out") + ", duration: " + duration + " view: " + view
                    + ", interpolator: " + interpolator + ", listener: " + animationListener);
        }

        if (view == null){
            return;
        }

        // Offsets are fractions of the view's own width. Left and in runs from 1 to 0, left and
        // out from 0 to -1, right and in from -1 to 0, and right and out from 0 to 1. The vertical
        // offset stays 0.
        final float from = isToLeft ? (isIn ? 1 : 0) : (isIn ? -1 : 0);
        final float to = isToLeft ? (isIn ? 0 : -1) : (isIn ? 0 : 1);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        if (interpolator != null){
            animation.setInterpolator(interpolator);
        } else {
            animation.setInterpolator(CubicBezierInterpolator.STANDARD_CURVE);
        }
        if (animationListener != null){
            animation.setAnimationListener(animationListener);
        }
        animation.setDuration(duration);
        // This is a view Animation, so it moves only what is drawn; the view's layout position and
        // translationX do not change.
        view.startAnimation(animation);
    }
}
