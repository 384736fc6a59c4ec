/*
 * Shows full-screen warm-tip overlays, one kind for the TIMEZONE type and one for the TOOLONGTIME
 * type, as windows added through the activity's WindowManager. showTips clears any overlay of the
 * same type and inflates the tip layout. prepareView then fills in the window parameters before
 * the view is added, focused and announced by TTS. Each type has its own ViewRemoveRunnable, which
 * is posted on a main-looper handler to remove the overlay after longDisplayMs, or is run at once
 * by removeTips or dismissTips. The static isWarmTipsInShow flag becomes true when a tip is shown
 * and false whenever a remover runs.
 */
package com.youku.child.tv.base.monitor;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Scroller;

import BaseCore.AnimRes;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;
import app.core.log.LogFacade;
import app.kids.tv.lib.base.monitor.TipsKeyListener;
import app.core.context.SkinResources;
import app.tts.TtsManager;

import java.lang.ref.WeakReference;

public class WarmTipsManager {

    /**
     * Created eagerly; getInstance always returns this object.
     */
    public static WarmTipsManager instance = new WarmTipsManager();
    /**
     * Separate removers let the timer and bound view of one tip type stay independent of the
     * other.
     */
    public ViewRemoveRunnable timezoneRemover = new ViewRemoveRunnable();
    public ViewRemoveRunnable toolLongRemover = new ViewRemoveRunnable();
    /**
     * Every scheduled removal uses this 7000 ms delay.
     */
    public final int longDisplayMs = 7 * 1000;
    public final int shortDisplayMs = 5 * 1000;
    public final int defaultFlag = 0;

    /**
     * Records the last shown type so dismissTips knows which overlay to remove; UNKNOW means no
     * tip is tracked.
     */
    public TipsType currentTipsType = TipsType.UNKNOW;
    /**
     * Bound to the main looper, so removals and animation frames run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public AnimationRunnable animationRunnable = new AnimationRunnable();

    public static boolean isWarmTipsInShow = false;

    public static void setIsWarmTipsInShow(boolean isShow) {
        WarmTipsManager.isWarmTipsInShow = isShow;
        LogFacade.debug("WarmTipsManager", "setIsWarmTipsInShow mIsWarmTipsInShow:" + isWarmTipsInShow);
    }

    public static WarmTipsManager getInstance() {
        return instance;
    }

    public WarmTipsManager() {
    }

    public void release() {
    }


    public void showTips(Activity page, TipsType type) {
        LogFacade.debug("WarmTipsManager", "showTips page:" + page + " type:" + type);
        currentTipsType = type;
        // removeTips runs the remover at once, which clears any earlier overlay of this type and
        // sets the show flag false. The flag must therefore be set true only after this call.
        removeTips(type);
        setIsWarmTipsInShow(true);
        WindowManager.LayoutParams windowParam = new WindowManager.LayoutParams();
        WindowManager windowManager = (WindowManager) page.getSystemService(Context.WINDOW_SERVICE);
        View warmTipsLayout = LayoutInflater.from(page).inflate(Layout2.warm_tip_layout, null);
        prepareView(page, warmTipsLayout, type, windowParam);
        try {
            // A failed addView is only logged; scheduling still proceeds, and the later removeView
            // failure is logged in the same way.
            windowManager.addView(warmTipsLayout, windowParam);
        } catch (Exception e) {
            LogFacade.error("WarmTipsManager", e.toString());
        }
        // Focus lets the TipsKeyListener installed in prepareView receive key presses.
        warmTipsLayout.requestFocus();
        // Only the two real tip types speak a TTS line; UNKNOW stays silent.
        if (type == TipsType.TIMEZONE) {
            TtsManager.getInstance().playText(SkinResources.getString(StringIds.tts_night));
        } else if (type == TipsType.TOOLONGTIME) {
            TtsManager.getInstance().playText(SkinResources.getString(StringIds.tts_longtime));
        }

        // The overlay is removed 7 s later unless removeTips or dismissTips removes it sooner.
        scheduleTips(type, page, warmTipsLayout, this.longDisplayMs);
    }

    public void dismissTips() {
        removeTips(currentTipsType);
        // Reset so a second dismissTips call matches no branch in removeTips and does nothing.
        currentTipsType = TipsType.UNKNOW;
    }

    public void removeTips(TipsType type) {
        LogFacade.debug("WarmTipsManager", "dealRemove type:" + type);
        if (type == TipsType.TIMEZONE) {
            // Cancels the pending delayed removal, then runs it synchronously. If nothing is
            // bound, run only clears the show flag.
            handler.removeCallbacks(timezoneRemover);
            timezoneRemover.run();

        } else if (type == TipsType.TOOLONGTIME) {
            handler.removeCallbacks(toolLongRemover);
            toolLongRemover.run();

        }
    }

    /**
     * Only one removal per type can be pending: the old post is cancelled, the runnable is rebound
     * to the new page and view, and it is reposted. UNKNOW matches no branch, so no removal is
     * scheduled for it.
     */
    public void scheduleTips(TipsType type, Activity page, View view, long delayMillis) {
        LogFacade.debug("WarmTipsManager", "dealRemove type:" + type + " page:" + page + " view:" + view + " time:" + delayMillis);
        if (type == TipsType.TIMEZONE) {
            handler.removeCallbacks(timezoneRemover);
            timezoneRemover.bind(page, view);
            handler.postDelayed(timezoneRemover, delayMillis);

        } else if (type == TipsType.TOOLONGTIME) {
            handler.removeCallbacks(toolLongRemover);
            toolLongRemover.bind(page, view);
            handler.postDelayed(toolLongRemover, delayMillis);
        }
    }

    /**
     * 准备视图
     */
    public View prepareView(Activity page, View warmTipsLayout, TipsType type,
                               final WindowManager.LayoutParams windowParam) {
        // Edits windowParam in place and returns the image that was made visible; showTips ignores
        // the return value. TIMEZONE shows the big image in a full-size window, and any other type
        // shows the small image with bottom gravity.
        View view = null;
        ImageView bigImg = (ImageView) warmTipsLayout.findViewById(ResourceIds.image_big);
        ImageView smallImg = (ImageView) warmTipsLayout.findViewById(ResourceIds.image_small);

        if (type == TipsType.TIMEZONE) {
            bigImg.setVisibility(View.VISIBLE);
            smallImg.setVisibility(View.GONE);
            view = bigImg;
            windowParam.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            bigImg.setVisibility(View.GONE);
            smallImg.setVisibility(View.VISIBLE);
            view = smallImg;
            windowParam.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowParam.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParam.gravity = Gravity.BOTTOM;
        }
        // The flag is OR-ed in so flags already set are kept. The window is translucent, attached
        // as an application dialog, and uses the warm-tips animation.
        windowParam.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        windowParam.format = PixelFormat.TRANSLUCENT;
        windowParam.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        windowParam.windowAnimations = AnimRes.warmtips_translate_animation;

        warmTipsLayout.setOnKeyListener(new TipsKeyListener(this, type));
        return view;
    }



    /**
     * Moves a view horizontally frame by frame, driven by a Scroller. It reposts itself on the
     * handler while computeScrollOffset reports more. scroller, viewRef and contentViewRef must be
     * assigned before the first post, because they start null. If either weak view is gone, the
     * listener gets start and end together and the run stops. On later frames the view moves by
     * lastX minus curX; with lastX 100 and curX 80 it shifts 20 px right.
     */
    class AnimationRunnable implements Runnable {
        public Scroller scroller;
        public int lastX;
        public int frameCount = 0;
        public WeakReference<View> viewRef;
        public WeakReference<View> contentViewRef;
        public AnimationListener listener;
        public int firstOffset;

        abstract class AnimationListener {
            public abstract void onAnimationStart();

            public abstract void onAnimationEnd();
        }

        @Override
        public void run() {
            View view = viewRef.get();
            View content = contentViewRef.get();
            if (view == null || content == null) {
                LogFacade.error("WarmTipsManager", "AnimationRunnable error view is null");
                if (listener != null) {
                    listener.onAnimationStart();
                    listener.onAnimationEnd();
                }
                return;
            }
            LogFacade.debug("WarmTipsManager", "AnimationRunnable run mFrameCount:" + frameCount + " mListener:" + listener);
            // Post-increment: the first run reads 0, fires onAnimationStart, and leaves frameCount
            // at 1. The check below then applies firstOffset on that same first frame.
            if (frameCount++ == 0) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }
            boolean more = scroller.computeScrollOffset();
            if (more) {
                int curX = 0;
                if (frameCount == 1) {
                    view.offsetLeftAndRight(firstOffset);
                } else {
                    curX = scroller.getCurrX();
                    view.offsetLeftAndRight(lastX - curX);
                    lastX = curX;
                }
                // Schedules the next frame. Nothing here stops the chain before the scroller
                // finishes.
                handler.post(this);
                LogFacade.debug("WarmTipsManager", "AnimationRunnable run curOffset:" + curX);
            } else {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
                LogFacade.debug("WarmTipsManager", "AnimationRunnable run onAnimationEnd mListener:" + listener);
            }
        }
    }


    /**
     * Weak references keep a pending removal from holding the activity or overlay view alive. Both
     * start as empty references, so a run before bind only clears the show flag.
     */
    class ViewRemoveRunnable implements Runnable {
        public WeakReference<Activity> activityRef = new WeakReference<Activity>(null);
        public WeakReference<View> viewRef = new WeakReference<View>(null);
        public int pendingCount = 0;

        public ViewRemoveRunnable() {
        }

        public void bind(Activity page, View view) {
            activityRef = new WeakReference<Activity>(page);
            viewRef = new WeakReference<View>(view);
        }

        @Override
        public void run() {
            LogFacade.debug("WarmTipsManager", "ViewRemoveRunnable mRef:" + activityRef + " mViewRef:" + viewRef + " this:" + this);
            // Cleared even when there is no view left to remove.
            WarmTipsManager.setIsWarmTipsInShow(false);
            if (activityRef != null && viewRef != null) {
                Activity page = activityRef.get();
                View view = viewRef.get();
                LogFacade.debug("WarmTipsManager", "ViewRemoveRunnable page:" + page + " view:" + view + " this:" + this);
                if (page != null && view != null) {
                    WindowManager windowManager = (WindowManager) page.getSystemService(Context.WINDOW_SERVICE);
                    LogFacade.debug("WarmTipsManager", "ViewRemoveRunnable windowManager:" + windowManager);
                    // Hidden first so the overlay disappears even if removeView throws.
                    view.setVisibility(View.GONE);
                    try {
                        windowManager.removeView(view);
                    } catch (Exception e) {
                        LogFacade.error("WarmTipsManager", e.toString());
                    }

                    // Clearing after removal makes any later run, such as one from removeTips, a
                    // no-op for this view.
                    viewRef.clear();
                    activityRef.clear();
                }
            }

        }
    }


    public static enum TipsType {
        UNKNOW,
        TIMEZONE,//time limit
        TOOLONGTIME // too long time
    }

}
