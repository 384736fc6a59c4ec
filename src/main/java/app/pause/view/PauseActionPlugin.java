/*
 * Drives a pause overlay made of a pause icon, a VIP button, a buy button and two trial texts.
 * onCreateView stores the inflater and parent, and the layout is inflated lazily on the first
 * showPause or hasAction. showPause first sets visibility, background and focus through
 * showTrialButtons, then posts ShowPauseRunnable on the container, which later resizes the buttons
 * when asked to. Clicks on the icon and the buttons go through the touch and click listener
 * classes, which call back through the static bridges to notify every registered
 * IPauseClickCallback. release drops the view references.
 */
package app.pause.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.entity.Charge;
import com.yunos.tv.entity.PromInfo;
import com.yunos.tv.entity.TBODetailType;
import com.yunos.tv.player.ad.paused.IPauseCallback;
import com.yunos.tv.player.ad.paused.IPauseClickCallback;
import com.yunos.tv.player.ad.paused.PausePlugin;
import com.yunos.tv.utils.ResUtils;

import app.resources.R;

import java.util.ArrayList;

public class PauseActionPlugin extends PausePlugin {

    // Accessors used by the listener classes
    public static void notifyClicks(PauseActionPlugin p) { p.notifyClickCallbacks(); }
    public static void dispatchViewClick(PauseActionPlugin p, View v) { p.notifyViewClick(v); }
    public static void resizeButtonsFor(PauseActionPlugin p, boolean vis) { p.applyButtonSizes(vis); }

    /**
     * Must be set before showPause: while it is null, showTrialButtons logs and returns without
     * touching any view.
     */
    public Charge charge;
    public TBODetailType detailType;
    /**
     * Read by showTrialButtons: true keeps trialBuyText visible, and false hides both buttons and
     * both trial texts.
     */
    public boolean trialOnly = false;
    /**
     * Set on the first inflate call, so the layout is added to parentView once; release does not
     * reset it.
     */
    public boolean inflated;
    public LayoutInflater inflater;

    public ViewGroup parentView;

    public RelativeLayout pauseParent;
    public ImageView pauseView;
    public LinearLayout layout;
    public TextView trialBuyText;
    public TextView trialBuyText_1;
    public TextView vipBtn;
    public TextView buyBtn;

    protected PauseActionPlugin() {
        super(null, null);
    }

    @Override
    public boolean hasAction() {
        // Inflates first, so the answer reflects the buttons' visibility even before the first
        // showPause.
        inflate();
        if (vipBtn != null && vipBtn.getVisibility() == View.VISIBLE) {
            return true;
        }
        return buyBtn != null && buyBtn.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hidePause() {
        if (pauseView != null) {
            pauseView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isPauseShowing() {
        return false;
    }

    /**
     * Returns false when the container lacks focus. Otherwise it returns true if no focused child
     * is found, if the focused view is neither view_pause nor view_pause_layout, or if
     * isPauseViewVisible reports a visible button or text. Example: with the layout focused, both
     * buttons GONE and trialBuyText_1 INVISIBLE, the result is false.
     */
    public boolean isPauseViewFocused() {
        if (pauseParent == null || !pauseParent.hasFocus()) {
            return false;
        }
        View focused = pauseParent.findFocus();
        boolean isBuyShow = isPauseViewVisible();
        if (DebugConfig.isDebug() && focused != null) {
            Log.d(TAG, "isShowBuy focusedView:" + focused + ", getVisibility:" +
                    focused.getVisibility() + ",isPauseBuyShow=" + isBuyShow);
        }
        if (focused == null || ((focused.getId() != R.id.view_pause && focused.getId() != R.id.view_pause_layout) || isBuyShow)) {
            return true;
        }
        return false;
    }

    /**
     * True when vipBtn, buyBtn or trialBuyText_1 is VISIBLE. The location number only feeds the
     * debug log and records the last match: with the VIP and buy buttons both visible it is 2, and
     * with trialBuyText_1 also visible it is 3.
     */
    public final boolean isPauseViewVisible() {
        int visible;
        boolean isVisible = false;
        visible = 0;
        if (vipBtn != null && vipBtn.getVisibility() == View.VISIBLE) {
            isVisible = true;
            visible = 1;
        }
        if (buyBtn != null && buyBtn.getVisibility() == View.VISIBLE) {
            isVisible = true;
            visible = 2;
        }
        if (trialBuyText_1 != null && trialBuyText_1.getVisibility() == View.VISIBLE) {
            isVisible = true;
            visible = 3;
        }
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "isVisiblePauseView:" + isVisible + ", location:" + visible);
        }
        return isVisible;
    }

    /**
     * Clears focus from the container and the button row independently, then drops the default
     * focus selector when the focus position manager is a FocusRootLayout.
     */
    @Override
    public void clearCurrFocus() {
        if (pauseParent != null) {
            pauseParent.clearFocus();
        } else if (DebugConfig.isDebug()) {
            Log.d(TAG, "clearCurrFocus mPauseParent is null");
        }
        if (layout != null) {
            layout.clearFocus();
        } else if (DebugConfig.isDebug()) {
            Log.d(TAG, "clearCurrFocus mLayout is null");
        }
        ViewGroup focusPositionManager = mFocusPositionManager;
        if (focusPositionManager != null && (focusPositionManager instanceof FocusRootLayout)) {
            ((FocusRootLayout) focusPositionManager).getFocusRender().setDefaultSelector(null);
        }
    }

    /**
     * Always passes pauseView, not the view that was clicked, to each IPauseClickCallback. Any
     * exception ends the loop and is swallowed, so callbacks after the failing one are not called.
     */
    public final void notifyClickCallbacks() {
        try {
            if (mCallbacks != null) {
                // The size is read once, so a callback added during dispatch is not called in this
                // pass.
                int n = mCallbacks.size();
                int i = 0;
                while (i < n) {
                    IPauseCallback cb = mCallbacks.get(i);
                    if (cb instanceof IPauseClickCallback) {
                        ((IPauseClickCallback) cb).onClicked(pauseView);
                    }
                    i++;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.parentView = parent;
    }

    @Override
    public void release() {
        // Drops view references after the base release; inflated stays true, so the layout is not
        // inflated again.
        super.release();
        pauseParent = null;
        pauseView = null;
        vipBtn = null;
        buyBtn = null;
        layout = null;
    }

    ///////////////////////////////////////////////////
    // impl PausePlugin
    ///////////////////////////////////////////////////
    @Override
    public void showPause(boolean resetVisibility) {
        // The resize runs later from the container's message queue, after showTrialButtons has set
        // visibility and focus.
        showTrialButtons();
        showPauseDelayed(resetVisibility);
    }

    public final void showTrialButtons() {
        inflate();
        if (charge == null) {
            Log.e(TAG, "showText charge ==null ");
            return;
        } else if (vipBtn == null || buyBtn == null || trialBuyText_1 == null) {
            Log.e(TAG, "mVipBtn|| mBuyBtn ==null ");
            return;
        } else {
            // Brings back a container or row left GONE before the visibilities below are set.
            ensureViewsVisible();
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "showText type=" + detailType);
            }
            if (charge.isVip) {
                ArrayList<PromInfo> prom = charge.prom;
                if (prom != null) {
                    prom.size();
                }
            }
            trialBuyText_1.setVisibility(View.INVISIBLE);
            Raptor.getAppCxt();
            trialBuyText.setText("");
            // Without trialOnly, every button and both texts are hidden; with it, only
            // trialBuyText is shown, holding the empty text set just above.
            if (!trialOnly){
                vipBtn.setVisibility(View.GONE);
                buyBtn.setVisibility(View.GONE);
                trialBuyText.setVisibility(View.INVISIBLE);
                trialBuyText_1.setVisibility(View.INVISIBLE);
            }else{
                trialBuyText.setVisibility(View.VISIBLE);
            }
            // These two steps leave both buttons GONE whichever branch ran above, so the check
            // below takes its second branch: no background, the row is not focusable and the pause
            // icon is visible.
            if (vipBtn != null) {
                vipBtn.setVisibility(View.GONE);
            }
            if (buyBtn != null) {
                buyBtn.setVisibility(View.GONE);
            }

            //当vip和付费按钮都隐藏之后，隐藏bg和focusable
            if (pauseParent != null) {
                // With a visible button, focus goes to the VIP button ahead of the buy button, and
                // the pause icon is hidden.
                if (vipBtn.getVisibility() == View.VISIBLE || buyBtn.getVisibility() == View.VISIBLE) {
                    pauseParent.setBackgroundColor(ResUtils.getColor(R.color.color_black_40));
                    layout.setFocusable(true);
                    if (vipBtn.getVisibility() == View.VISIBLE) {
                        vipBtn.requestFocus();
                    } else {
                        buyBtn.requestFocus();
                    }
                    pauseView.setVisibility(View.GONE);
                } else {
                    pauseParent.setBackgroundResource(0);
                    layout.setFocusable(false);
                    pauseView.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
    }

    /**
     * Only GONE is turned into VISIBLE; an INVISIBLE container or row is left as it is.
     */
    public final void ensureViewsVisible() {
        if (pauseParent != null && pauseParent.getVisibility() == View.GONE) {
            Log.e(TAG, "showView mActionParent gone == ");
            pauseParent.setVisibility(View.VISIBLE);
        }
        if (layout != null && layout.getVisibility() == View.GONE) {
            Log.e(TAG, "showView mLayout gone == ");
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs once per instance. The result becomes pauseParent, made focusable and centered, only
     * when it is parentView itself and a RelativeLayout; otherwise pauseParent stays null.
     */
    public final void inflate() {
        if (!inflated) {
            inflated = true;
            ViewGroup inflatedView = (ViewGroup) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater,
                    R.layout.media_pause_action_plugin, parentView, true);
            if (inflatedView == parentView) {
                if (inflatedView instanceof RelativeLayout) {
                    pauseParent = (RelativeLayout) inflatedView;
                    pauseParent.setFocusable(true);
                    pauseParent.setGravity(Gravity.CENTER);
                }
            }
            initView(inflatedView);
        }
    }

    /**************************************************************************
     *                     Util Funcs
     **************************************************************************/
    public final void showPauseDelayed(boolean resetVisibility) {
        // Needs pauseParent from inflate. View.post queues the runnable on the container's message
        // queue, so the resize runs after the current work on that thread.
        pauseParent.post(new ShowPauseRunnable(this, resetVisibility));
    }

    /**
     * Looks up every view by id. Listeners are attached only when mFocusPositionManager exists;
     * one PauseTouchListener is shared by the icon and both buttons, and each of them gets its own
     * click listener.
     */
    public final void initView(ViewGroup container) {
        if (container == null) {
            Log.e(TAG, "initView error");
        }
        pauseView = (ImageView) container.findViewById(R.id.view_pause_icon);
        trialBuyText_1 = (TextView) container.findViewById(R.id.trial_buy_text_vip_);
        layout = (LinearLayout) container.findViewById(R.id.view_pause_layout);
        trialBuyText = (TextView) container.findViewById(R.id.trial_buy_text);
        vipBtn = (TextView) container.findViewById(R.id.trial_buy_text_vip_btn1);
        buyBtn = (TextView) container.findViewById(R.id.trial_buy_text_btn1);
        ViewGroup focusPositionManager = mFocusPositionManager;
        if (focusPositionManager != null) {
            if (focusPositionManager instanceof FocusRootLayout) {
                ((FocusRootLayout) focusPositionManager).getFocusRender().setDefaultSelector(null);
            }
            PauseTouchListener touchListener = new PauseTouchListener(this);
            if (pauseView != null) {
                pauseView.setOnTouchListener(touchListener);
                pauseView.setOnClickListener(new PauseIconClickListener(this));
            }
            if (vipBtn != null) {
                vipBtn.setOnTouchListener(touchListener);
                vipBtn.setOnClickListener(new TrialVipClickListener(this));
            }
            if (buyBtn != null) {
                buyBtn.setOnTouchListener(touchListener);
                buyBtn.setOnClickListener(new TrialBuyClickListener(this));
            }
        }
    }

    /**
     * Unlike notifyClickCallbacks, passes the clicked view itself, carrying the tag set by its
     * listener, and lets exceptions from callbacks propagate.
     */
    public final void notifyViewClick(View view) {
        if (mCallbacks != null) {
            int n = mCallbacks.size();
            int i = 0;
            while (i < n) {
                IPauseCallback cb = mCallbacks.get(i);
                if (cb instanceof IPauseClickCallback) {
                    ((IPauseClickCallback) cb).onClicked(view);
                }
                i++;
            }
        }
    }

    /**
     * Resizes only when resetVisibility is true and inflation has produced pauseParent; otherwise
     * nothing changes.
     */
    public final void applyButtonSizes(boolean resetVisibility) {
        if (pauseParent == null) {
            return;
        }
        if (resetVisibility) {
            setButtonSizes(vipBtn, buyBtn);
        }
    }

    public final void setButtonSizes(TextView vipButton, TextView buyButton) {
        RelativeLayout.LayoutParams layoutParams;
        // The view's parent must be a RelativeLayout, or the cast throws. If buyButton is null, vipButton
        // is still resized.
        if (mContext == null || vipButton == null) {
            return;
        }
        layoutParams = (RelativeLayout.LayoutParams) vipButton.getLayoutParams();
        // Both buttons get the same width and height, read from the has_mirror dimensions through
        // the redirecting Resources helper.
        layoutParams.width = Resources.getDimensionPixelSize(mContext
                .getResources(), R.dimen.media_pause_action_button_width_has_mirror);
        layoutParams.height = Resources.getDimensionPixelSize(mContext
                .getResources(), R.dimen.media_pause_action_button_height_has_mirror);
        vipButton.setLayoutParams(layoutParams);
        if (buyButton == null) {
            return;
        }
        layoutParams = (RelativeLayout.LayoutParams) buyButton.getLayoutParams();
        layoutParams.width = Resources.getDimensionPixelSize(mContext
                .getResources(), R.dimen.media_pause_action_button_width_has_mirror);
        layoutParams.height = Resources.getDimensionPixelSize(mContext
                .getResources(), R.dimen.media_pause_action_button_height_has_mirror);
        buyButton.setLayoutParams(layoutParams);
    }
}
