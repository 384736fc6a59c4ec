/*
 * Keeps the host activity's window background in step with the content: a default resource or
 * two-colour gradient, a remote picture loaded at a size derived from the screen, or nothing when
 * disabled. currentBackground records what is showing ("default", a picture URL, "" to force the
 * next default redraw, or null while disabled), and requests matching it are skipped. At most one
 * picture load is tracked in loadTicket, and each new request or restore cancels the previous one.
 * The loaded drawable returns through BackgroundLoadCallback to applyDrawable, which crossfades
 * from the current window background when the effect type is 0.
 */
package app.tv.home;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import app.tv.common.image.util.ImageUrlUtils;
import app.tv.utils.DrawableHelper;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.screen.ScreenResolutionProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.common.Config;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.activity.ActivityUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.utils.PerformaceStrategyHelper;
import com.youku.uikit.utils.SystemUtil;
import com.youku.uikit.widget.TransitionDrawable;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;

import java.lang.ref.WeakReference;

public class BackgroundManager {

    private static final String TAG = "BackgroundManager";

    /**
     * Held weakly so the manager does not keep the context alive; once it is collected,
     * getActivity returns null and every public operation becomes a no-op.
     */
    public WeakReference<RaptorContext> contextRef;
    /**
     * Passed to startTransition on each crossfade.
     */
    public int transitionDuration = 100;

    /**
     * When true and the performance helper left the screen size unchanged, the requested picture
     * size is multiplied by scaleFactor, e.g. 1920x1080 at 0.5 becomes 960x540.
     */
    public boolean scaleBitmap = false;
    public float scaleFactor = 0.5f;

    public int defaultBackgroundResId;
    /**
     * Colour strings for Color.parseColor; when both are non-empty, the default background is a
     * top-left to bottom-right gradient instead of the resource.
     */
    public String startColor, endColor;
    public Ticket loadTicket = null;
    public String currentBackground = "default";

    public boolean enabled = true;

    public BackgroundManager(RaptorContext raptorCtx) {
        contextRef = new WeakReference<RaptorContext>(raptorCtx);
    }

    /**
     * Returns null when the context is gone, is not a BaseActivity, or is finishing or destroyed;
     * callers bail out on null.
     */
    public final BaseActivity getActivity() {
        RaptorContext raptorCtx = contextRef.get();
        if(raptorCtx == null || !(raptorCtx.getContext() instanceof BaseActivity))
            return null;
        BaseActivity activity = (BaseActivity)raptorCtx.getContext();
        if(ActivityUtil.isActivityFinishOrDestroyed(activity)) return null;
        return activity;
    }

    public String getCurrentBackground() { return currentBackground; }

    public void restoreDefaultBackground() {
        if(!enabled) return;
        final BaseActivity activity = getActivity();
        if(activity == null) return;
        // The setters reset "default" to "" so that a changed default still gets redrawn here.
        if("default".equals(currentBackground)) return; // is default
        Log.d(TAG, "restoreDefaultBackground");
        // Cancelled first so a picture that arrives late cannot overwrite the default.
        cancelLoad();
        currentBackground = "default";
        try {
            Drawable drawable = null;
            if(!TextUtils.isEmpty(this.startColor) && !TextUtils.isEmpty(this.endColor)) {
                try {
                    int[] colors = new int[]{Color.parseColor(this.startColor), Color.parseColor(this.endColor)};
                    drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
                } catch (Exception e) {
                    // An unparseable colour leaves drawable null.
                    Log.w(TAG, "restoreDefaultBackground failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
                }
            } else {
                // A zero id is filled from UIKitConfig once and cached in the field.
                if(defaultBackgroundResId == 0) defaultBackgroundResId = UIKitConfig.getDefaultBackgroundResId();
                drawable = Resources.getDrawable(activity.getResources(), defaultBackgroundResId);
            }
            applyDrawable(activity, DrawableHelper.adaptDrawable(activity.getResources(), drawable));
        } catch (Throwable e) {
            Log.d(TAG, "restoreDefaultBackground error: " + e.getMessage());
        }
    }

    /**
     * Only stores the colours; nothing is redrawn until restoreDefaultBackground is called.
     */
    public void setGradientColors(String startColor, String endColor) {
        if (!TextUtils.equals(this.startColor, startColor) || !TextUtils.equals(this.endColor, endColor)) {
            this.startColor = startColor;
            this.endColor = endColor;
            if ("default".equals(currentBackground)) {
                currentBackground = "";
            }
        }
    }

    public void setDefaultBackgroundResId(int defaultResId) {
        if(this.defaultBackgroundResId != defaultResId) {
            this.defaultBackgroundResId = defaultResId;
            if("default".equals(currentBackground))
                currentBackground = "";
        }
    }

    public void setEnabled(boolean enabled) {
        // Unchanged values are ignored, and with no live activity the flag is left as it was.
        if(this.enabled == enabled) return;
        final BaseActivity activity = getActivity();
        if(activity == null) return;
        this.enabled = enabled;
        if(!this.enabled) {
            cancelLoad();
            applyDrawable(activity, null);
            // Null matches neither "default" nor any URL, so re-enabling redraws the default and
            // the next picture request is not skipped.
            currentBackground = null;
        } else {
            restoreDefaultBackground();
        }
    }

    public void changeBackground(final String picUrl) {
        if(!enabled) return;
        final BaseActivity activity = getActivity();
        // On a home page in lite mode the request is dropped without touching currentBackground.
        if(activity == null || DModeProxy.getProxy().isLiteMode() && (activity.getPageName().contains("Home") || activity.getPageName().contains("home"))) {// 首页lite模式，不显示背景图
            Log.d(TAG, "lite mode,ignore home page change background.");
            return;
        }

        // Recorded before loading, so repeats of the same URL are skipped while it loads; a failed
        // load still leaves the URL recorded.
        if(!TextUtils.equals(picUrl, currentBackground) && !"default".equals(picUrl)) {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d(TAG, "background change to " + picUrl);
            }
            currentBackground = picUrl;
            cancelLoad();
            Point bgSize = new Point(ScreenResolutionProxy.getProxy().getScreenWidth(), ScreenResolutionProxy.getProxy().getScreenHeight());
            // The helper may shrink the size for weaker devices; the extra scaleFactor step
            // applies only when it did not.
            Point adaptBgSize = PerformaceStrategyHelper.adjustBitmap(bgSize);

            int imgWidth = adaptBgSize.x;
            int imgHeight = adaptBgSize.y;
            if (bgSize.equals(adaptBgSize) && scaleBitmap) {
                imgWidth = (int) (adaptBgSize.x * scaleFactor);
                imgHeight = (int) (adaptBgSize.y * scaleFactor);
            }

            String imgUrl = ImageUrlUtils.getSizedUrl(picUrl, imgWidth, imgHeight);
            // The computed width travels with the callback so the bitmap is scaled to match the
            // sized URL.
            loadTicket = ImageLoader.create(activity).load(imgUrl).into(new BackgroundLoadCallback(this, activity, imgWidth)).start();
        }
    }

    public final void cancelLoad() {
        if(loadTicket != null) {
            loadTicket.cancel();
            loadTicket = null;
        }
    }

    public final void applyDrawable(BaseActivity activity, Drawable drawable) {
        if(activity == null) return;
        // A null drawable, or any effect type other than 0, sets the background directly; null
        // clears it.
        if(drawable != null && Config.BACKGROUND_EFFECT_TYPE == 0) {
            crossfadeBackground(activity, drawable);
        } else {
            // set none transition effect
            activity.setBackgroundDrawable(drawable);
        }
    }

    public final void crossfadeBackground(BaseActivity activity, Drawable newDrawable) {
        // A previous TransitionDrawable is unwrapped here, so each new transition starts from a
        // single drawable rather than nesting transitions.
        Drawable oldDrawable = getWindowBackground(activity);
        if (oldDrawable != null && newDrawable != null) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{oldDrawable, newDrawable});
            activity.setBackgroundDrawable(transitionDrawable);
            transitionDrawable.startTransition(transitionDuration);
        } else if (newDrawable != null){
            // no current window background to fade from
            activity.setBackgroundDrawable(newDrawable);
        }
    }

    public final Drawable getWindowBackground(Activity activity) {
        Drawable bg = activity.getWindow().getDecorView().getBackground();
        if (bg instanceof TransitionDrawable) {
            TransitionDrawable transitionDrawable = (TransitionDrawable)bg;
            bg = transitionDrawable.getCurrentDrawable();
        }
        return bg;
    }

    /**
     * Static entry point used by BackgroundLoadCallback once a picture arrives.
     */
    public static void applyBackground(BackgroundManager backgroundManager, BaseActivity activity, Drawable drawable){
        backgroundManager.applyDrawable(activity, drawable);
    }
}
