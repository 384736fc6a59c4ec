/*
 * Shows a full-window welcome advert over an activity held by weak reference, and calls that
 * activity's onAdFinished when the advert ends. The advert is either an image fetched by
 * ImageLoader or a video already in the local cache. showAd inflates the layout and starts the
 * image or video path; if that path started, it attaches the layout to the window's decor view,
 * otherwise it finishes at once. For images, onImageReady starts a countdown of one-second
 * WeakHandler messages whose last tick calls finishAd. Keys can end the advert early, and release
 * detaches the views, drops pending ticks and may delete the cached file.
 */
package app.ad.welcome;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import app.childmode.res.LayoutRes2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;
import app.core.context.ScreenUtil;
import app.core.context.SkinResources;
import app.core.log.LogFacade;
import app.router.Route;

import com.youku.child.tv.app.activity.ChildWelcomeActivity;
import com.youku.child.tv.app.ad.AdvertResourceInfoDTO;
import com.youku.raptor.framework.handler.WeakHandler;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;

import java.io.File;
import java.lang.ref.WeakReference;

public class WelcomeAdView implements AdView, WeakHandler.IHandleMessage, ImageUser {
    /**
     * Static, so it outlives this view: rememberPendingAd sets it on a confirm key, and
     * clickPendingAd uses it once.
     */
    public static AdvertResourceInfoDTO pendingAd;
    /**
     * Held weakly so the view does not keep the activity alive; every use checks for null.
     */
    public WeakReference<ChildWelcomeActivity> activityRef;
    public AdvertResourceInfoDTO adInfo;
    public ViewGroup adContainer, adView;
    public ImageView adImage;
    public VideoView adVideo;
    public TextView countdownView, closeTipView;
    public int lastCount = -1;
    /**
     * finishAd sets finished once; afterwards it blocks countdown ticks, further finishAd calls
     * and isShowing.
     */
    public boolean adShown = false, finished = false;
    public WeakHandler handler;

    public WelcomeAdView(AdvertResourceInfoDTO ad, ChildWelcomeActivity activity) {
        this.adInfo = ad;
        this.activityRef = new WeakReference<>(activity);
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    public static int getLastCount(WelcomeAdView view) {
        return view.lastCount;
    }

    public static VideoView getVideoView(WelcomeAdView view) {
        return view.adVideo;
    }

    public static void doFinishAd(WelcomeAdView view) {
        view.finishAd();
    }

    public static TextView getCloseTipView(WelcomeAdView view) {
        return view.closeTipView;
    }

    public static AdvertResourceInfoDTO getAdInfo(WelcomeAdView view) {
        return view.adInfo;
    }

    public static void doStartCountdown(WelcomeAdView view) {
        view.startCountdown();
    }

    public static int setLastCount(WelcomeAdView view, int count) {
        view.lastCount = count;
        return count;
    }

    /**
     * Returns early when there is no content or no live activity. If neither path starts,
     * including when the advert is neither an image nor a video, adShown stays false and finishAd
     * runs at once.
     */
    public void showAd() {
        if (adInfo == null || TextUtils.isEmpty(adInfo.content) || activityRef.get() == null) {
            return;
        }
        final Activity activity = activityRef.get();
        createAdView();
        if (adInfo.isImgAd()) {
            adShown = showImageAd();
        } else if (adInfo.isVideoAd()) {
            adShown = showVideoAd();
        }
        if (adShown) {
            // The layout is wrapped in a new FrameLayout added at full size to the decor view, so
            // it covers the whole window; release removes this same container.
            adContainer = new FrameLayout(activity);
            adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(adContainer, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            finishAd();
        }
    }

    /**
     * Inflates with a null root, so nothing is attached yet; a missing id leaves its field null,
     * which showImageAd checks.
     */
    public final void createAdView() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        adView = (ViewGroup) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(activityRef.get()),
                LayoutRes2.child_welcome_ad, null, false);
        adImage = (ImageView) adView.findViewById(ResourceIds.welcome_ad_img);
        adVideo = (VideoView) adView.findViewById(ResourceIds.welcome_ad_video);
        countdownView = (TextView) adView.findViewById(ResourceIds.welcome_ad_timeview);
        closeTipView = (TextView) adView.findViewById(ResourceIds.welcome_close_tip);
    }

    /**
     * True means the load has started, not that the image is shown; the outcome arrives through
     * onImageReady or onLoadFail, since this object is the ImageUser passed to into.
     */
    public final boolean showImageAd() {
        if (adView == null || adImage == null || countdownView == null) {
            return false;
        }
        adImage.setVisibility(View.VISIBLE);
        String imgUrl = adInfo.content;
        LogFacade.info("WelcomeAdView", "showImageAd, overrideW:" + ScreenUtil.getScreenWidth() + ", overrideH: " + ScreenUtil.getScreenHeight() + " imageUrl=" + imgUrl);
        final Activity activity = activityRef.get();
        if (activity != null) {
            ImageLoader.create(activity).load(imgUrl).limitSize(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()).into(this).start();
            return true;
        }
        return false;
    }

    /**
     * Plays only a file AdCache already holds for the welcome slot; without one it returns false
     * and showAd finishes the advert. Any Throwable during setup is logged and also yields false.
     */
    public final boolean showVideoAd() {
        VideoView videoView = adVideo;
        if (videoView != null) {
            File file = AdCache.getCachedFile("welcome", adInfo);
            if (file == null) {
                return false;
            }
            videoView.getHolder().addCallback(new VideoSurfaceCallback(this));
            videoView.setVisibility(VideoView.VISIBLE);
            try {
                LogFacade.info("WelcomeAdView", "showVideo : setVideoPath path = " + file.getAbsolutePath());
                videoView.setVideoURI(Uri.fromFile(file));
                videoView.setOnCompletionListener(new VideoCompletionListener(this));
                videoView.setOnPreparedListener(new VideoPreparedListener(this));
                videoView.setOnErrorListener(new VideoErrorListener(this));
                videoView.start();
                return true;
            } catch (Throwable e) {
                LogFacade.warn("WelcomeAdView", "showVideo", e);
            }
        }
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 is a countdown tick whose arg1 is the number of seconds left to show. Above
        // zero, that number is displayed and a tick with arg1 - 1 is sent a second later; zero or
        // less ends the advert.
        if (msg.what == 1) {
            if (finished)
                return;
            int msgLeftSecondCount = msg.arg1;
            if (msgLeftSecondCount > 0) {
                countdownView.setText(SkinResources.getString(StringIds.child_welcome_ad_head, msgLeftSecondCount + ""));
                Message msg_new = handler.obtainMessage(1, msgLeftSecondCount - 1, 0);
                handler.sendMessageDelayed(msg_new, 1000);
            } else {
                finishAd();
            }
        }
    }

    /**
     * Shows displayTime at once and sends the first tick with one less. With displayTime 5 the
     * text reads 5, 4, 3, 2, 1 one second apart, and the tick carrying 0 arrives about five
     * seconds in and calls finishAd.
     */
    public final void startCountdown() {
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setText(SkinResources.getString(StringIds.child_welcome_ad_head, adInfo.displayTime + ""));
        Message msg = handler.obtainMessage(1, (int) adInfo.displayTime - 1, 0);
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * 结束广告
     */
    public final void finishAd() {
        if (finished)
            return;
        // Set before the activity check, so ticks and repeat calls stop even when the activity is
        // already gone and is not notified.
        finished = true;
        if (isActivityDestroyed()) {
            return;
        }
        ChildWelcomeActivity activity = activityRef.get();
        if (activity != null) {
            activity.onAdFinished();
        }
    }

    public final boolean isActivityDestroyed() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return true;
        }
        // isDestroyed exists only from API 17; below that only isFinishing is consulted.
        return activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity.isDestroyed() : false);
    }

    @Override
    public boolean isShowing() {
        return adShown & (!finished);
    }

    public final void rememberPendingAd() {
        // Nothing is stored once the advert has finished, so a late confirm key queues no click.
        if (!finished) {
            LogFacade.debug("WelcomeAdView", adInfo.content + "");
            pendingAd = this.adInfo;
        }
    }

    public static void clickPendingAd(Context context) {
        // Clicks with the route path of ChildWelcomeActivity, then clears the field, so each
        // remembered advert is clicked at most once.
        if (pendingAd != null) {
            pendingAd.click(context, Route.pathOf(ChildWelcomeActivity.class));
            pendingAd = null;
        }
    }

    @Override
    public void release() {
        // If the container has no parent, the method returns here and skips the handler and cache
        // cleanup; with no container at all, those steps still run.
        if (adContainer != null) {
            ViewGroup parent = (ViewGroup) adContainer.getParent();
            if (parent != null) {
                parent.removeView(adContainer);
            } else {
                return;
            }
            if (adImage != null) {
                adImage.setImageDrawable(null);
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        deleteStaleAd();
    }

    public final void deleteStaleAd() {
        AdvertResourceInfoDTO cachedAd = AdCache.getResourceAt("welcome", 1);
        // 当前缓存的AD信息与使用的AD信息不同，才需要删除AD缓存
        if (cachedAd == null || !TextUtils.equals(adInfo.content, cachedAd.content)) {
            LogFacade.debug("WelcomeAdView", "delete ad resource");
            AdCache.removeCachedFile(adInfo);
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        LogFacade.debug("WelcomeAdView", "dispatchKeyEvent" + event.getKeyCode());
        if (adView == null) {
            return true;
        }
        int keyCode = event.getKeyCode();
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return adView.dispatchKeyEvent(event);
        }
        // 广告时按确定键关闭广告
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Must come before finishAd, because rememberPendingAd stores nothing once
                // finished is set.
                rememberPendingAd();
                finishAd();
                break;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // Back and Escape are consumed without action, so they cannot dismiss the advert.
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                adInfo.skipUt("welcome");
                finishAd();
                break;
            default:
                return adView.dispatchKeyEvent(event);
        }
        return true;
    }


    @Override
    public void onImageReady(Drawable resource) {
        try {
            // An image that arrives after the activity has closed is ignored, and finishAd is not
            // called for it.
            if (isActivityDestroyed()) {
                LogFacade.info("WelcomeAdView", "onResourceReady, activity was destroyed, ignore");
                return;
            }
            LogFacade.debug("WelcomeAdView", "onResourceReady, resource:" + resource);
            if (resource == null) {
                finishAd();
            } else {
                // Only an image that is actually displayed is reported as shown, and the countdown
                // starts only now, so loading time is not counted in displayTime.
                adInfo.showUt("welcome");
                closeTipView.setVisibility(View.VISIBLE);
                this.adImage.setImageDrawable(resource);
                startCountdown();
            }
        } catch (Throwable t) {
            LogFacade.warn("WelcomeAdView", "onResourceReady", t);
        }
    }

    @Override
    public void onLoadFail(Exception cause, Drawable errorDrawable) {
        adInfo.lossUt("welcome", "图片加载失败");
        finishAd();
    }
}
