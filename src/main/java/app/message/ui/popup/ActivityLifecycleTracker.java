/*
 * Tracks every activity's lifecycle for the app and keeps the shared controller informed of which
 * page is in front, so it can decide when and where to show message popups. onActivityCreated
 * prepares a live popup on a matching detail page. It shows the popup at once, or posts a delayed
 * message that ActivityMessageHandler retries. onActivityResumed records the activity and picks a
 * show delay and page type from its class name. onActivityPaused tears down dialog and context
 * state. onActivityStopped and onActivityDestroyed clear the home activity reference. All state
 * lives in the controller and is reached through its static helpers.
 */
package app.message.ui.popup;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.message.config.MessageConfig;
import app.message.config.EventDefManager;
import app.exit.LivePopManager;
import app.message.util.MessageUtils;
import app.vip.cashier2.VipCashierManager;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.message.ui.MessagePageType;
import com.youku.message.ui.alert.register.PageRegister;
import com.youku.message.ui.manager.MessageAdManager;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.DebugConfig;

import java.lang.ref.WeakReference;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * The controller whose state every callback reads and writes; the final field keeps a strong
     * reference for the tracker's whole lifetime.
     */
    public final OttMessageUiController controller;
    
    public ActivityLifecycleTracker(OttMessageUiController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        
        // getLocalClassName gives the class name relative to the app package. An empty name resets
        // the controller context and stops, so no page type is derived from it.
        String clsNameString = activity.getLocalClassName();
        if (TextUtils.isEmpty(clsNameString)) {
            this.controller.resetContext();
            return;
        }
        
        // A live popup applies only when the name counts as a detail page and LivePopManager holds
        // non-empty data. For example, a detail activity with an empty data string fails this
        // test.
        boolean matchedLivePop = OttMessageUiController.isDetailActivityName(this.controller, clsNameString)
                && !TextUtils.isEmpty(LivePopManager.getInstance().getDataJsonString());
        // A non-matching or non-BaseActivity activity clears the stored base activity reference,
        // so a later retry or show never uses a page from an earlier creation.
        if (!matchedLivePop || !(activity instanceof BaseActivity)) {
            OttMessageUiController.setBaseActivityRef(this.controller, null);
            return;
        }
        
        // This is zeroed before the isfull check, so it is reset on the live-popup path even when
        // the popup is then skipped for full screen.
        OttMessageUiController.setSpaceTime(this.controller, 0);
        boolean isFullFromIntent = false;
        // isfull comes from the data URI's query when the intent has a URI, otherwise from the
        // extras. For example, a URI ending in ?isfull=true gives true; any exception leaves it
        // false.
        try {
            Intent intent = activity.getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    isFullFromIntent = data.getBooleanQueryParameter("isfull", false);
                } else {
                    isFullFromIntent = intent.getBooleanExtra("isfull", false);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        Log.d("OttMessageUIController", "isFull livepop=" + isFullFromIntent);
        // A full-screen page skips the popup and leaves the base activity reference as it was
        // before this call.
        if (isFullFromIntent) {
            return;
        }
        
        // The reference is held weakly so the controller does not keep the activity alive. The
        // get() just below cannot return null, because the activity is still strongly referenced
        // by this callback.
        OttMessageUiController.setBaseActivityRef(this.controller, new WeakReference((BaseActivity)activity));
        BaseActivity baseActivity = OttMessageUiController.getBaseActivityRef(this.controller).get();
        if (baseActivity.getRaptorContext() == null) {
            // raptor context not ready yet, retry through the controller's handler
            Message msg = new Message();
            // The message carries the activity itself, and messageWhat is the value
            // ActivityMessageHandler matches before retrying.
            msg.what = this.controller.messageWhat;
            msg.obj = OttMessageUiController.getBaseActivityRef(this.controller).get();
            OttMessageUiController.getHandler(this.controller).sendMessageDelayed(
                msg,
                OttMessageUiController.getMaxDelay(this.controller)
            );
            return;
        }
        
        OttMessageUiController.showLivePop(this.controller,
            OttMessageUiController.getBaseActivityRef(this.controller).get()
        );
    }
    
    @Override
    public void onActivityStarted(Activity activity) {
    }
    
    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("OttMessageUIController", "onActivityStateChanged onActivityResumed=" + activity);
        if (activity == null) {
            return;
        }
        
        String clsNameString = activity.getLocalClassName();
        if (TextUtils.isEmpty(clsNameString)) {
            this.controller.resetContext();
            return;
        }
        
        // The resumed activity is stored before branching, so every path below has it recorded,
        // including the early return when other pages are closed.
        OttMessageUiController.setActivityRef(this.controller, activity);
        // The home branch runs only while no home reference is held. If a reference is already
        // held, control falls through to the detail check and then to the generic branch.
        if (OttMessageUiController.isHomeActivityName(this.controller, clsNameString) &&
                OttMessageUiController.getHomeActivityRef(this.controller) == null) {
            OttMessageUiController.setBaseActivityRef(this.controller, null);
            OttMessageUiController.setShowDelayTime(this.controller, MessageConfig.getHomeShowDelayTime());
            // updatePageInfo reads the home reference only after setActivityResume, so the ad
            // manager receives whatever that call stored.
            OttMessageUiController.setActivityResume(this.controller,
                activity, MessagePageType.HOME_PAGE.getName());
            MessageAdManager.getInstance().updatePageInfo(
                OttMessageUiController.getHomeActivityRef(this.controller)
            );
        } else if (OttMessageUiController.isDetailActivityName(this.controller, clsNameString)) {
            // Detail pages get the detail show delay and the detail page type name.
            OttMessageUiController.setShowDelayTime(this.controller, MessageConfig.getDetailShowDelayTime());
            OttMessageUiController.setActivityResume(this.controller,
                activity, MessagePageType.DETAIL_PAGE.getName());
            MessageAdManager.getInstance().updatePageInfo(
                OttMessageUiController.getDetailActivityRef(this.controller)
            );
        } else {
            OttMessageUiController.setBaseActivityRef(this.controller, null);
            // When config closes other pages, pending data is failed and the context reset, and no
            // delay or page type is prepared for this page.
            if (MessageConfig.isOtherPageClosed()) {
                OttMessageUiController.failDeleteData(this.controller);
                this.controller.resetContext();
                return;
            }
            
            // Other activities that are not BaseActivity get no delay or page type at all.
            // BaseActivity pages reuse the detail delay and pass their own spm as the page type.
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity)activity;
                OttMessageUiController.setShowDelayTime(this.controller, MessageConfig.getDetailShowDelayTime());
                MessageAdManager.getInstance().updatePageInfo(
                    OttMessageUiController.getDetailActivityRef(this.controller)
                );
                OttMessageUiController.setActivityResume(this.controller,
                    activity, baseActivity.getSpm());
            }
        }
    }
    
    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("OttMessageUIController", "onActivityStateChanged onActivityPaused=" + activity);
        // Runs for every activity, with no null or class-name filter. Data is failed first; then
        // the passport controller is reinitialised, dialogs are released with the reason "pause",
        // the context is reset, the cashier context is unregistered, and the controller is told
        // last.
        OttMessageUiController.failDeleteData(this.controller);
        this.controller.initPassportController();
        EventDefManager.getInstance().releaseDialog("pause");
        this.controller.resetContext();
        VipCashierManager.getInstance().unregisterContext();
        OttMessageUiController.onPagePaused(this.controller);
    }
    
    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("OttMessageUIController", "onActivityStateChanged onActivityStopped=" + activity);
        // Dialog flags are reset before the null check, so even a null activity clears them.
        MessageUtils.resetDialogFlags();
        if (activity == null) {
            return;
        }
        
        String clsNameString = activity.getLocalClassName();
        if (TextUtils.isEmpty(clsNameString)) {
            this.controller.resetContext();
            return;
        }
        
        // The home reference is cleared on stop unless DModeProxy reports the taitan type. In that
        // case control falls through to the detail check below.
        if (OttMessageUiController.isHomeActivityName(this.controller, clsNameString) &&
            !DModeProxy.getProxy().isTaitanType()) {
            OttMessageUiController.setHomeActivityRef(this.controller, null);
            return;
        }
        
        // Page components are unregistered only for a detail page while live popup data exists,
        // the same condition onActivityCreated uses.
        if (!OttMessageUiController.isDetailActivityName(this.controller, clsNameString)
            || TextUtils.isEmpty(LivePopManager.getInstance().getDataJsonString())) {
            return;
        }
        
        PageRegister.getInstance().unregisterPageComponent();
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (DebugConfig.DEBUG) {
            Log.d("OttMessageUIController", "onActivityDestroyed=" + activity);
        }
        
        if (activity == null) {
            return;
        }
        
        String clsNameString = activity.getLocalClassName();
        if (TextUtils.isEmpty(clsNameString)) {
            this.controller.resetContext();
            return;
        }
        
        // Clearing the home reference on destroy also covers the taitan case, where
        // onActivityStopped kept it.
        if (OttMessageUiController.isHomeActivityName(this.controller, clsNameString)) {
            OttMessageUiController.setHomeActivityRef(this.controller, null);
        }
    }
}
