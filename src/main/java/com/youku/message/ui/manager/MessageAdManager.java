/*
 * Lazily created singleton that sets up message popups and ads and reacts to dialog and activity
 * events. The constructor builds the ad helper table through initAds, then registers itself with
 * WxDialogManager. Dialog callbacks pass context, video manager and visibility to the
 * FULL_PLAY_WEEX helper. Activity "resume" and "stop" actions keep the current activity in a weak
 * reference and refresh page name, spm and TBS info for home activities. They also dismiss the
 * exit dialog, and most actions are then forwarded to OttMessageUiController.
 */
package com.youku.message.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.message.handler.OttMessageManager;
import app.autoboot.AutoBootHandler;
import app.exit.InteractiveAdHelper;
import app.exit.LivePopManager;
import app.exit.AccountChangeListener;
import app.exit.NetworkChangeListener;
import app.message.util.PushPopLogger;
import app.message.util.MessageUtils;
import app.dorvebex.weex.DorveBexWeexHelper;
import app.message.ui.popup.OttMessageUiController;
import app.autoboot.AppExitAdHelper;
import app.exit.AppExitDataManager;
import app.history.cache.WxDialogManager;
import app.message.config.EventDefManager;
import app.ott.message.center.manager.MessageCenterManager;

import java.lang.ref.WeakReference;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.Network;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.message.ui.exit.AppExitUIController;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.playvideo.IBaseVideoManager;
import com.yunos.tv.ut.ISpm;

public class MessageAdManager implements WxDialogManager.WxDialogListener {

    public static final String YINGSHI_ADS_SHOW_ACTION = "yingshi.video.ads.pop";

    /**
     * Shared instance, set on the first getInstance call and returned unchanged afterwards.
     */
    public static MessageAdManager instance = null;
    /**
     * Keyed by INAV_AD_TYPE ordinal. initAds fills FULL_PLAY_WEEX (0) and APP_EXIT_AD (1); UNKNOW
     * (2) never gets an entry.
     */
    public SparseArray<InteractiveAdHelper> adHolders;
    /**
     * Replaced on every onDialogToggle call; the weak reference lets the dialog context be
     * collected.
     */
    public WeakReference<Context> contextRef;
    /**
     * Set on each "resume"; cleared on "stop" only when the stopping context is the same object.
     */
    public WeakReference<Activity> activityRef;
    public AutoBootHandler messageView;

    /**
     * Both start empty and are updated by updatePageInfo, which keeps the previous value when no
     * new one is found.
     */
    public String pageName = "";
    public String spm = "";
    public TBSInfo tbsInfo;
    public int position = -1;

    /**
     * initAds runs before setListener, so the FULL_PLAY_WEEX entry already exists when
     * WxDialogManager first calls back into this object.
     */
    public MessageAdManager() {
        OttMessageManager.getInstance();
        PushPopLogger.setEnabled(DebugConfig.DEBUG);

        initAds();
        WxDialogManager.setListener(this);
        LivePopManager.getInstance().saveLiveId();
        EventDefManager.getInstance();

        MessageUtils.registerMasthead();
    }

    /**
     * The first call runs the constructor, which registers network, login and dialog listeners and
     * may start the auto-boot task.
     */
    public static MessageAdManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new MessageAdManager();
        return instance;
    }

    /**
     * Looks up by ordinal: APP_EXIT_AD (ordinal 1) returns the AppExitAdHelper, UNKNOW (2) returns
     * null, and a null type throws.
     */
    public InteractiveAdHelper getAdByType(INAV_AD_TYPE type) {
        if (adHolders != null) {
            return adHolders.get(type.ordinal());
        }
        return null;
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * The activity of the last "resume" action, or null once it stopped.
     */
    public Activity getCurrentActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * After updatePageInfo resets tbsInfo, the first call here creates an empty TBSInfo and keeps
     * it, so later calls return that same object.
     */
    public TBSInfo getTBSInfo() {
        if (tbsInfo == null) {
            Log.d("MessageAdManager", "getCurrentTBSInfo null=");
            tbsInfo = new TBSInfo();
        }
        return tbsInfo;
    }

    public final void initAds() {
        PushPopLogger.logDebug("MessageAdManager", "init");
        if (adHolders == null) {
            adHolders = new SparseArray<InteractiveAdHelper>();
        }
        // Calling initAds again replaces the helpers at these keys with new instances.
        adHolders.put(INAV_AD_TYPE.FULL_PLAY_WEEX.ordinal(), new DorveBexWeexHelper());
        adHolders.put(INAV_AD_TYPE.APP_EXIT_AD.ordinal(), new AppExitAdHelper());

        // The networkListener field initializer runs before the constructor body, so the listener
        // is already non-null when the constructor calls initAds.
        NetworkProxy.getProxy().registerStateChangedListener(this.networkListener);

        AppExitDataManager.getInstance();

        OttMessageUiController.getInstance();

        AppExitUIController.getInstance();

        MessageCenterManager.init();

        // In lite mode no auto-boot handler is created and messageView stays null.
        if (!DModeProxy.getProxy().isLiteMode()) {
            messageView = new AutoBootHandler(OneService.getApplication().getApplicationContext());
            if (messageView != null)
                messageView.startAutoBootTask();
        }

        AccountProxy.getProxy().registerLoginChangedListener(new AccountChangeListener(this));
    }

    /**
     * Example: a BaseActivity whose page name is "YingshiHome" sets pageName and tbsInfo from the
     * activity and gets the fixed spm below. A null ref sets both strings to "unknow". tbsInfo is
     * always reset first, so any page without a non-empty name leaves it null until getTBSInfo
     * creates an empty one.
     */
    public void updatePageInfo(WeakReference<Activity> activityRef) {
        if (activityRef == null) {
            spm = "unknow";
            pageName = "unknow";
        }
        tbsInfo = null;
        // Failures in the activity's getPageName or getTBSInfo are printed; values already
        // assigned before the failure are kept.
        try {
            if (activityRef != null && activityRef.get() != null) {
                if (activityRef.get() instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity)activityRef.get();
                    if (activity != null && !TextUtils.isEmpty(activity.getPageName())) {
                        pageName = activity.getPageName();
                        tbsInfo = activity.getTBSInfo();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ("YingshiHome".equals(pageName)) {
            spm = "a2o4r.8524885.0.0";
        } else {
            // A non-home page keeps the previous spm unless the activity implements ISpm and
            // returns a non-empty value.
            if (activityRef != null && activityRef.get() instanceof ISpm) {
                String activitySpm = ((ISpm) activityRef.get()).getSpm();
                if (!TextUtils.isEmpty(activitySpm))
                    spm = activitySpm;
            }
        }
        if (DebugConfig.DEBUG) {
            Log.d("MessageAdManager", "pageName=" + pageName);
        }
    }

    public Network.INetworkListener networkListener = new NetworkChangeListener(this);

    /**
     * When the dialog hides while the exit UI is shown and the user is logged in, the exit UI
     * controller is reset.
     */
    @Override
    public void onDialogToggle(Context context, boolean show) {
        PushPopLogger.logDebug("MessageAdManager", "registerVideoPage: update = " + show);
        contextRef = new WeakReference<Context>(context);

        // Relies on initAds having stored the FULL_PLAY_WEEX helper; without that entry this would
        // throw.
        adHolders.get(INAV_AD_TYPE.FULL_PLAY_WEEX.ordinal()).setContext(context, show);

        if (!show) {
            if (AppExitUIController.getInstance().isShown() &&
                    AccountProxy.getProxy().isLogin()) {
                PushPopLogger.logInfo("MessageAdManager", "isWaitingLogin: doRequest");
                AppExitUIController.getInstance().reset();
            }
        }
    }

    @Override
    public void onDialogData(Object data) {
        PushPopLogger.logDebug("MessageAdManager", "setVideoManager" + " videoManager = " + data);
        // Anything that is not an IBaseVideoManager, null included, is ignored.
        if (!(data instanceof IBaseVideoManager)) {
            return;
        }
        IBaseVideoManager videoManager = (IBaseVideoManager) data;
        adHolders.get(INAV_AD_TYPE.FULL_PLAY_WEEX.ordinal()).setVideoManager(videoManager);
    }

    @Override
    public void onDialogVisible(boolean popupVisible) {
        adHolders.get(INAV_AD_TYPE.FULL_PLAY_WEEX.ordinal()).onVisibilityChanged(popupVisible);
    }

    public Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

    @Override
    public void onDialogAction(Context context, String action) {
        PushPopLogger.logDebug("MessageAdManager", "onActivityStateChanged" +
                " context = " + context + ", pageState = " + action);
        // The activity reference is replaced for every resumed activity, but page info is
        // refreshed only when the class name contains HomeActivity.
        if ("resume".equals(action)) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activityRef = new WeakReference<Activity>(activity);
                String className = activity.getLocalClassName();
                if (TextUtils.isEmpty(className)) {
                    // Returning here also skips the OttMessageUiController forwarding at the end
                    // of the method.
                    return;
                }
                if (className.contains("HomeActivity")) {
                    updatePageInfo(activityRef);
                }
            }
        } else if ("stop".equals(action)) {
            // Identity check: stopping some other activity leaves the current reference intact.
            if (activityRef != null && activityRef.get() == context) {
                activityRef.clear();
            }
            if (context instanceof Activity) {
                String className = ((Activity) context).getLocalClassName();
                if (TextUtils.isEmpty(className)) {
                    return;
                }
                if (className.contains("HomeActivity")) {
                    // When a home activity stops, the app-exit dialog is dismissed.
                    AppExitUIController.getInstance().dismissAdDialog(
                            AppExitUIController.DIALOG_TYPE.DIALOG_APPEXIT);
                }
            }
        }

        // Reached for every action except an Activity with an empty local class name.
        OttMessageUiController.getInstance().onActivityStateChanged(context, action);
    }

    /**
     * Ordinals act as keys in adHolders; UNKNOW has no helper.
     */
    public enum INAV_AD_TYPE {
        FULL_PLAY_WEEX, APP_EXIT_AD, UNKNOW;
    }
}
