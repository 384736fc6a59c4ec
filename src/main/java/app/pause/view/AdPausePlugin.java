/*
 * Shows an ad view as the pause overlay. The constructor registers a weakly held callback that
 * reports the ad as shown to the player manager's ad controller. onCreateView only stores the
 * inflater and parent. The first showPause inflates the ad layout into that parent, finds the
 * pause icon and, when a focus position manager exists, attaches listeners that forward clicks to
 * the click callbacks. showPause and hidePause switch the icon between VISIBLE and GONE, while
 * hasAction and isPauseShowing always return false.
 */
package app.pause.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.player.ad.paused.IPauseAdCallback;
import com.yunos.tv.player.ad.paused.PausePlugin;
import com.yunos.tv.player.listener.IVideoListener;

import app.player.core.PlayerManager;
import app.resources.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdPausePlugin extends PausePlugin {

    // Accessors used by the listener classes
    public static java.util.ArrayList getCallbacks(AdPausePlugin p) { return p.mCallbacks; }
    public static java.util.ArrayList getClickCallbacks(AdPausePlugin p) { return p.mCallbacks; }
    public static java.util.ArrayList getTouchCallbacks(AdPausePlugin p) { return p.mCallbacks; }

    /**
     * Set before the first inflation, so the layout is added to parentView at most once; release
     * leaves it set, so a later showPause does not inflate again.
     */
    public boolean inflated = false;
    public LayoutInflater inflater;
    public ViewGroup parentView;

    public RelativeLayout adParent;
    public View adView;

    /**
     * Registers the weak ad callback at once; addAdCallback skips it when the inherited mContext
     * is null.
     */
    public AdPausePlugin(Context context, FrameLayout anchor) {
        super(context, anchor);
        addAdCallback();
    }

    public void setVideoListener(IVideoListener listener) {
    }

    @Override
    public boolean hasAction() {
        return false;
    }

    @Override
    public boolean isPauseShowing() {
        return false;
    }

    /**
     * The plugin is held only through a WeakReference, so the registered callback does not keep it
     * reachable; each event returns early once the plugin has been collected.
     */
    private static class WeakAdCallback implements IPauseAdCallback {
        public WeakReference<AdPausePlugin> owner;

        public WeakAdCallback(AdPausePlugin owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onPauseAdShow() {
            AdPausePlugin plugin = this.owner.get();
            if (plugin == null) {
                return;
            }
            // Reports the pause ad as shown to the ad controller under the tag "ADP".
            PlayerManager.getInstance().getAdPrevController().onAdShow("ADP");
        }

        @Override
        public void onPauseAdHide() {
            AdPausePlugin plugin = this.owner.get();
            if (plugin == null) {
                return;
            }
        }
    }

    @Override
    public void clearCurrFocus() {
        if (adParent != null) {
            adParent.clearFocus();
        } else if (DebugConfig.isDebug()) {
            Log.d(TAG, "clearCurrFocus mPauseParent is null");
        }
        // The default selector is cleared whether or not adParent exists, and only when the focus
        // position manager is a FocusRootLayout.
        ViewGroup focusPositionManager = mFocusPositionManager;
        if (focusPositionManager != null && (focusPositionManager instanceof FocusRootLayout)) {
            ((FocusRootLayout) focusPositionManager).getFocusRender().setDefaultSelector(null);
        }
    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.parentView = parent;
    }

    @Override
    public void release() {
        super.release();
        adView = null;
        adParent = null;
    }

    ///////////////////////////////////////////////////
    // impl PausePlugin
    ///////////////////////////////////////////////////
    @Override
    public void showPause(boolean resetVisibility) {
        // Inflation uses the inflater and parentView stored by onCreateView; resetVisibility is
        // not read here.
        inflateAdView();
        if (parentView != null) {
            // Resource id 0 removes the parent's background.
            parentView.setBackgroundResource(0);
        }
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hidePause() {
        if (parentView != null) {
            parentView.setBackgroundResource(0);
        }
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    public final void inflateAdView() {
        if (!inflated) {
            inflated = true;
            ViewGroup inflatedView = (ViewGroup) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(
                    inflater, R.layout.media_pause_ad_plugin, parentView, true);
            // The result becomes the ad container only when it is parentView itself and a
            // RelativeLayout; otherwise adParent stays null and clearCurrFocus only clears the
            // focus selector.
            if (inflatedView == parentView) {
                if (inflatedView instanceof RelativeLayout) {
                    adParent = (RelativeLayout) inflatedView;
                    // The ad container is not focusable and has no gravity.
                    adParent.setFocusable(false);
                    adParent.setGravity(Gravity.NO_GRAVITY);
                }
            }
            initView(inflatedView);
        }
    }

    /**************************************************************************
     *                     Util Funcs
     **************************************************************************/
    public final void addAdCallback() {
        if (mContext == null) {
            return;
        }
        addCallback(new WeakAdCallback(this));
    }

    /**
     * Without mFocusPositionManager the icon is found but gets no listeners, so taps on it reach
     * no callback.
     */
    public final void initView(ViewGroup container) {
        if (container == null) {
            Log.e(TAG, "initView error");
        }
        adView = container.findViewById(R.id.view_pause_icon);
        ViewGroup focusPositionManager = mFocusPositionManager;
        if (focusPositionManager != null && adView != null) {
            // The touch listener performs the click on ACTION_DOWN, and the click listener then
            // forwards it to the click callbacks.
            AdTouchListener touchListener = new AdTouchListener(this);
            adView.setOnTouchListener(touchListener);
            adView.setOnClickListener(new AdClickListener(this));
        }
    }
}
