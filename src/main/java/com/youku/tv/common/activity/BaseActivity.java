/*
 * Provides the shared base for the app's screens. It records its own lifecycle state in mState and
 * builds a RaptorContext in onCreate that routes clicks, reports, UI busy state and idle
 * scheduling back through this activity. It also manages a lazily created loading overlay and
 * error view attached to the window's decor view. Key events pass through a fixed chain in
 * dispatchKeyEvent: global listeners, the UI-state handler, a guard against key-ups left over from
 * the previous screen, a message-popup interceptor, the framework dispatch and a menu-key rule
 * chosen by page name. Delayed work, such as the loading timeout and the delayed ASR listener
 * task, goes through the single mMainHandler, which onDestroy clears first. Subclasses supply
 * getPageName and getSpm and may override the ASR hooks that feed onDirectiveContextDataASR with
 * on-screen items, buttons and tabs.
 */
package com.youku.tv.common.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.activity.helper.BackToHomeLauncher;
import app.tools.KeySequenceDetector;
import app.tools.SwipeBackHelper;
import app.activity.tasks.ActivityFinisher;
import app.activity.tasks.ActivityUriLauncher;
import app.activity.tasks.AsrDirectiveHandler;
import app.activity.tasks.AsrListenerRegistrar;
import app.activity.tasks.BaseActivityAwareCallback;
import app.activity.tasks.BaseActivityAwareListener;
import app.activity.tasks.PageShownTimeUpdater;
import app.activity.tasks.PopupKeyEventPoster;
import app.activity.tasks.SharedIntHolder;
import app.activity.tasks.ThemeChangeDispatcher;
import app.activity.tasks.UIStateBusyListener;
import app.callback2.BusyStateProvider;
import app.callback2.PageObserver;
import app.iot.startup.AgreementHelper;
import app.iot.startup.CorrectionHelper;
import app.player.core.PlayerManager;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;
import app.theme.callback.ThemeMarkerA;
import app.theme.callback.ThemeMarkerB;
import app.theme.callback.ThemeRefreshable;
import app.theme.inflater.ThemeLayoutFactory;
import app.themeattr.ThemeAttrValue;
import app.ui.swipeguide.SwipeBackGuideDialog;
import app.video.logo.LogoLayout;

import com.calbetra.agileplugin.redirect.Activity;
import com.calbetra.agileplugin.redirect.LayoutInflater;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.asr.ASRManagerProviderProxy;
import com.youku.android.mws.provider.asr.IASRManager;
import com.youku.android.mws.provider.asr.IASRUIControlDirective;
import com.youku.android.mws.provider.asr.data.ASRContextData;
import com.youku.android.mws.provider.asr.data.UIControllerData;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.Network;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.screen.ScreenResolutionProxy;
import com.youku.android.mws.provider.ut.IUTPageTrack;
import com.youku.ott.ottarchsuite.idlectrl.api.IdleCtrlApiBu;
import com.youku.raptor.foundation.idleScheduler.IIdleScheduler;
import com.youku.raptor.foundation.idleScheduler.KeyIdleScheduler;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.handler.UIStateHandler;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.model.Form;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.BusinessConfigInit;
import com.youku.tv.common.Config;
import com.youku.tv.resource.widget.YKEmptyView;
import com.youku.tv.resource.widget.YkEmptyViewCfg;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.app.AppUtils;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.magicbox.MagicBoxDeviceUtils;
import com.youku.tv.uiutils.map.KeyValueCache;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.logo.Logo;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.recycler.RecycledItemPool;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.reporter.IReportParamGetter;
import com.youku.uikit.reporter.ReportParam;
import com.youku.uikit.router.ClickRouter;
import com.youku.uikit.router.IClickResultCallback;
import com.youku.uikit.utils.SystemUtil;
import com.youku.uikit.utils.UriUtil;
import com.youku.uikit.widget.SphereLoadingView;
import com.youku.uikit.widget.menu.MenuHelper;
import com.yunos.tv.drarazo.DraraZoDataManager;
import com.yunos.tv.titantheme.loader.ThemeManager;
import com.yunos.tv.ut.ISpm;
import com.yunos.tv.ut.TBSInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The activity is its own WeakHandler message target, network listener and RaptorContext state
 * store, so RaptorContext reads the lifecycle state through getActivityState and queued messages
 * come back to handleMessage.
 */
public abstract class BaseActivity extends FragmentActivity implements WeakHandler.IHandleMessage,
        Network.INetworkListener, IUTPageTrack, IReportParamGetter, ISpm, RaptorContext.IStateStore, PageObserver,
        IClickResultCallback, BusyStateProvider {
    public static String TAG = "BaseActivity";
    /**
     * Shared by checkPermission and onRequestPermissionsResult, so the result callback only logs
     * denials for requests made here.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 0x01;

    /**
     * Only the entries not yet granted are requested, and checkPermission runs this check at most
     * once per process.
     */
    public static String[] REQUEST_PERMISSIONS = {"android.permission.INTERNET", "android.permission.ACCESS_WIFI_STATE",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.PACKAGE_USAGE_STATS", "android.permission.READ_LOGS"};

    /**
     * Static, so it is shared by every activity in the process. dispatchKeyEvent passes each key
     * event to every listener with a null view before any other handling, and it ignores the
     * listeners' return values. Because this is a HashSet, adding the same listener twice has no
     * effect.
     */
    public static Set<View.OnKeyListener> stGlobalKeyListeners = new HashSet<>();

    public static void addGlobalKeyEventListener(View.OnKeyListener listener) {
        stGlobalKeyListeners.add(listener);
    }

    /**
     * Sent with a 15000 ms delay each time the loading bar is shown; handleMessage then hides the
     * bar and calls onLoadingTimeout.
     */
    public static final int MSG_ID_LOADING_BAR_TIMEOUT = 1;

    /**
     * Queued by showLoading when a non-zero delay is given, and cancelled by hideLoading.
     */
    public static final int MSG_ID_LOADING_BAR_SHOW = 2;

    public static final int STATE_IDLE = 0;

    public static final int STATE_CREATED = 1;

    public static final int STATE_RESTARTED = 2;

    public static final int STATE_STARTED = 3;

    public static final int STATE_RESUMED = 4;

    public static final int STATE_PAUSED = 5;

    public static final int STATE_STOPPED = 6;

    public static final int STATE_DESTROYED = 7;

    /**
     * onNewIntent sets this value, so isOnForeground is false from the new intent until onResume
     * sets STATE_RESUMED again.
     */
    public static final int STATE_NEW_INTENT = 8;

    /**
     * Static. It is cleared the first time ASR manager creation throws, which turns off ASR for
     * every later activity in the process.
     */
    public static boolean stEnableAsr = true;

    /**
     * The activity itself is the handler's callback. Every post and sendMessage helper below goes
     * through this one handler, so onDestroy can cancel all pending work with one call.
     */
    public WeakHandler mMainHandler = new WeakHandler(this);//UI线程中创建

    public int mState = STATE_IDLE;

    /**
     * When false, dispatchKeyEvent consumes every key after the leftover-key guard, so neither
     * debug handling, popups nor views see it.
     */
    public boolean mCanDispatchKey = true;

    /**
     * Created lazily on the first onResume; until then handleDebugOnKeyEvent ignores key-downs.
     */
    public KeySequenceDetector mAK47 = null;

    /**
     * Cached by getDecorView after the first successful lookup.
     */
    public ViewGroup mDecorView = null;

    public View mLoadingView = null;

    public TextView mLoadingTextView = null;

    /**
     * Kept so that text set before the overlay is inflated is applied when createLoadingBar builds
     * it.
     */
    public String mLoadingTextMsg = "";

    public SphereLoadingView mLoadingBar = null;

    public View mErrorView = null;

    public LogoLayout mLogoLayout = null;

    public RaptorContext mRaptorContext;

    /**
     * Page-launch timing. -1 means not recorded. The create, resume and bind-data times come from
     * SystemClock.uptimeMillis; the click time is copied as is from the launching intent.
     */
    public String mPLPageHost = null;
    /**
     * Makes reportPageLaunch run once per intent; onNewIntent clears it again.
     */
    public boolean mHasSendLaunchCost = false;
    public long mPLClickTimeMillis = -1;
    public long mPLCreateTimeMillis = -1;
    public long mPLResumeTimeMillis = -1;
    public long mPLBindDataTimeMillis = -1;
    public long mPLShownTimeMillis = -1;

    public TBSInfo mTbsInfo = null;
    public ReportParam mReportParam = null;
    /**
     * Only set when createThemeFactory installs the theme inflater factory; the
     * dynamicAddThemeEnableView methods do nothing while it is null.
     */
    public ThemeLayoutFactory mThemeInflaterFactory;

    public boolean mAllowChangeThemeExternal = true;
    /**
     * Read from the launch URI in parseIntentParams; when true, handleBackYingshiHome launches the
     * home page and finishes this one.
     */
    public boolean mIsBackToHome = false;
    /**
     * Stays false until a fresh key-down reaches this activity; dispatchKeyEvent uses it to drop
     * key-ups and repeats that began on an earlier screen.
     */
    public boolean mHasReceivedKeyDownEvent;
    public boolean mNeedShowMenu = true;
    public boolean mIsMsgPopShow = false;
    /**
     * Boxed so that null means the config value has not been read yet; isMsgPopupShow reads it
     * once per activity and then reuses it.
     */
    public Boolean mIsCloseMessageKey;
    /**
     * Same lazy caching as mIsCloseMessageKey, used by isMsgDialogShow.
     */
    public Boolean mIsCloseDialogKey;
    /**
     * Read from the check_login query parameter; when true and no account is logged in,
     * parseIntentParams redirects to the login check page.
     */
    public boolean mInterceptCheckLogin = false;

    /**
     * Attached to the ThemeManager on each onResume and detached in onDestroy, in both cases only
     * for a customer theme on a Taitan-type device.
     */
    public ThemeRefreshable mThemeUpdate = new ThemeChangeDispatcher(this);

    public ThemeMarkerA mChangeFocus = new BaseActivityAwareCallback(this);

    public ThemeMarkerB mDynamicNewView = new BaseActivityAwareListener(this);

    public IASRManager mYingshiASRManager = null;

    /**
     * Given to the ASR manager in initYingshiASRManager so UI control directives are handled
     * against this activity.
     */
    public IASRUIControlDirective mIASRDirective = new AsrDirectiveHandler(this);

    /**
     * Static, so the permission check in checkPermission happens for the first activity created in
     * the process only.
     */
    public static boolean stHasChecked = false;
    public SwipeBackGuideDialog mSwipeBackGuideDialog;
    public SwipeBackHelper mSwipeBackHelper;

    /**
     * Runs only on API 23 and higher. When every permission is already granted, it calls
     * onRequestPermissionsResult directly with empty arrays, so subclasses get the same callback
     * either way; with empty arrays the logging loop does nothing.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (stHasChecked) {
                return;
            }
            stHasChecked = true;
            ArrayList<String> list = new ArrayList<String>();
            for (String permission : REQUEST_PERMISSIONS) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    Log.w(TAG, "need request permission " + permission);
                    list.add(permission);
                }
            }
            if (list.size() <= 0) {
                onRequestPermissionsResult(PERMISSIONS_REQUEST_CODE, new String[0], new int[0]);
                return;
            }
            String[] per = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                per[i] = list.get(i);
            }
            Activity.requestPermissions(this, per, PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Logs each permission whose grant result is not PERMISSION_GRANTED; other request codes only
     * go to the super implementation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Log.e(TAG, "request permission failed:" + permissions[i]);
                }
            }
        }
    }

    /**
     * Creates the error view once and adds it full-screen to the decor view from getDecorView,
     * which is null until createRaptorContext has run. mErrorView is stored even when no root was
     * found, so later calls do not retry attaching it. If an exception comes before the
     * assignment, mErrorView stays null and the next enable call tries again.
     */
    private void createErrorView() {
        try {
            if (mErrorView == null) {
                YKEmptyView errView = new YKEmptyView(this);
                errView.apply(YkEmptyViewCfg.createDefaultErrCg(true));
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                ViewGroup root = getDecorView();
                if (root != null) {
                    root.addView(errView, params);
                }
                mErrorView = errView;
            }
        } catch (Exception e) {
            Log.w(TAG, "createErrorView", e);
        }
    }

    /**
     * Inflates the loading overlay straight into the window's decor view and makes it
     * non-focusable so it never takes D-pad focus from the page. If a lookup fails after
     * inflation, mLoadingView is already set but mLoadingBar may be null, and enableLoadingBar
     * then returns early on every call.
     */
    private void createLoadingBar() {
        try {
            if (mLoadingView == null) {
                mLoadingView = LayoutInflater.inflate(getLayoutInflater(), LayoutIds.loading_base, null);
                mLoadingView.setFocusable(false);
                mLoadingView.setFocusableInTouchMode(false);
                if (getWindow().getDecorView() instanceof ViewGroup) {
                    ViewGroup root = (ViewGroup) this.getWindow().getDecorView();
                    if (root != null) {
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        root.addView(mLoadingView, params);
                    }
                }
                mLoadingBar = (SphereLoadingView) mLoadingView.findViewById(ViewIds.loadingBar);
                mLoadingTextView = (TextView) mLoadingView.findViewById(ViewIds.loadingMessage);
                mLoadingTextView.setText(mLoadingTextMsg);
            }
        } catch (Exception e) {
            Log.w(TAG, "createLoadingBar", e);
        }
    }

    /**
     * The view is only created when it is being enabled. bringToFront puts it above other decor
     * children, such as the loading overlay.
     */
    private void enableErrorView(boolean enable) {
        if (mErrorView == null && enable) {
            createErrorView();
        }
        if (mErrorView != null) {
            if (enable) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.bringToFront();
            } else {
                mErrorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the bar only while the state is STATE_RESUMED, and each show re-arms the timeout so it
     * counts from the latest show. For example, shows at 0 s and at 10 s hide the bar at 25 s.
     * When the activity is not in the foreground, the view is still created but stays hidden;
     * hiding works in any state.
     */
    private void enableLoadingBar(boolean enable) {
        if (mLoadingView == null && enable) {
            createLoadingBar();
        }
        if (mLoadingView == null || mLoadingBar == null) {
            return;
        }

        if (enable) {
            if (isOnForeground()) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingBar.setVisibility(View.VISIBLE);
                removeMessages(MSG_ID_LOADING_BAR_TIMEOUT);
                sendMessage(MSG_ID_LOADING_BAR_TIMEOUT, 0, 0, null, 15000);
            }
        } else {
            mLoadingView.setVisibility(View.GONE);
            mLoadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载条，delay 为 0 时立即显示，否则延时显示
     *
     * @param str 自定义加载条文字
     */
    public void showLoading(String str, long delay) {
        // The text is set first, so a delayed show also displays it.
        setLoadingMessage(str);

        if (delay == 0) {
            enableLoadingBar(true);
        } else {
            // Each call with a delay queues its own show message; hideLoading removes all of them.
            sendMessage(MSG_ID_LOADING_BAR_SHOW, null, delay);
        }
    }

    public void showLoading(String str) {
        showLoading(str, 0);
    }

    public void showLoading() {
        showLoading("");
    }

    /**
     * Removes pending show and timeout messages first, so a delayed show cannot appear after the
     * hide and onLoadingTimeout is not called for a bar that was already hidden.
     */
    public void hideLoading() {
        removeMessages(MSG_ID_LOADING_BAR_SHOW);
        removeMessages(MSG_ID_LOADING_BAR_TIMEOUT);
        enableLoadingBar(false);
    }

    private void setLoadingMessage(String message) {
        mLoadingTextMsg = message;
        if (mLoadingTextView != null) {
            mLoadingTextView.setText(mLoadingTextMsg);
        }
    }

    /**
     * Both cases go through enableLoadingBar, so a delayed show that fires while the activity is
     * paused does not display the bar.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ID_LOADING_BAR_TIMEOUT:
                enableLoadingBar(false);
                onLoadingTimeout();
                break;
            case MSG_ID_LOADING_BAR_SHOW:
                enableLoadingBar(true);
                break;
            default:
                break;
        }
    }

    /**
     * Called from onCreate and onNewIntent. The create time is stamped even when the extras are
     * missing or reading them throws, so a new intent also restarts the timing.
     */
    private void handlePageLaunchParams(Intent intent) {
        if (null == intent) {
            return;
        }

        try {
            if (intent.hasExtra("yk_prof_click_ts")) {
                mPLClickTimeMillis = intent.getLongExtra("yk_prof_click_ts", -1);
            }

            if (intent.hasExtra("yk_prof_page_host")) {
                mPLPageHost = intent.getStringExtra("yk_prof_page_host");
            }
        } catch (Exception e) {
            Log.e(TAG, "handlePageLaunchParams error, ", e);
        }

        mPLCreateTimeMillis = SystemClock.uptimeMillis();
    }

    /**
     * Runs once per intent. It stamps the bind-data time now and posts a PageShownTimeUpdater to
     * the main handler, so that task runs on a later turn of the main looper.
     */
    public void reportPageLaunch(Map<String, String> props) {
        if (mHasSendLaunchCost) {
            return;
        }

        mHasSendLaunchCost = true;
        mPLBindDataTimeMillis = SystemClock.uptimeMillis();
        post(new PageShownTimeUpdater(this, props));
    }

    /**
     * Ignores null keys and values, which the ConcurrentHashMap would reject. It does nothing
     * while getReportParam returns null, as the default does until mReportParam is set.
     */
    public void addReportExtraProperty(String key, String value) {
        if (key != null && value != null) {
            ReportParam reportParam = getReportParam();
            if (reportParam != null) {
                if (reportParam.extraProperties == null) {
                    reportParam.extraProperties = new ConcurrentHashMap<>();
                }
                MapUtils.putValue(reportParam.extraProperties, key, value);
            }
        }
    }

    /**
     * Show the error view
     */
    public void showErrorView() {
        enableErrorView(true);
    }

    /**
     * Use {@link #showErrorView()} instead
     *
     * @param leftMargin
     * @param topMargin
     */
    @Deprecated
    public void showErrorView(float leftMargin, float topMargin) {
        showErrorView();
    }

    /**
     * Hide the error view
     */
    public void hideErrorView() {
        enableErrorView(false);
    }

    /**
     * update Density
     *
     * @param ctx
     */
    @Deprecated
    public void updateDensity(Context ctx) {
        ScreenResolutionProxy.getProxy().updateDensity(ctx);
    }

    /**
     * Hook called after the loading bar is hidden by its 15000 ms timeout; the default does
     * nothing.
     */
    public void onLoadingTimeout() {

    }

    private void parseIntentParams(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                mIsBackToHome = uri.getBooleanQueryParameter("isBackYingHome", mIsBackToHome);
                mInterceptCheckLogin = uri.getBooleanQueryParameter("check_login", mInterceptCheckLogin);
            }
            if (mInterceptCheckLogin && !AccountProxy.getProxy().isLogin()) {
                String uri_str = null;
                String from = uri.getQueryParameter("login_from");
                boolean check = uri.getBooleanQueryParameter("force_check", true);
                if (TextUtils.isEmpty(from)) {
                    from = getPageName();
                }
                try {
                    uri_str = UriUtil.APP_SCHEME + "://check_login?url=" + URLEncoder.encode(uri.toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "InterceptCheckLogin, url: " + uri_str);
                Intent newIntent = UriUtil.getIntentFromUri(uri_str);
                if (newIntent != null) {
                    newIntent.putExtra("login_from", from);
                    newIntent.putExtra("force_check", check);
                    startActivity(newIntent);
                    finish();
                }
            }
        }
    }

    /**
     * The config default is an empty string, and Integer.valueOf throws on it, so the catch leaves
     * delay at 600. Configured values of 100 or less also become 600. For example, "50" gives 600
     * and "800" gives 800.
     */
    private int getDelayInitAsrTime() {
        int delay = 600;
        try {
            delay = Integer.valueOf(ConfigProxy.getProxy().getValue("init_asr_delay_time", ""));
            if (delay <= 100) { // 如果取到的值不大于100ms,设置为默认值
                delay = 600;
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "getDelayInitAsrTime error");
        }
        return delay;
    }

    /**
     * 把按下的按键交给 {@link KeySequenceDetector} 处理
     *
     * @param event
     */
    private void handleDebugOnKeyEvent(KeyEvent event) {
        if (mAK47 == null) {
            return;
        }
        mAK47.handleKeyEvent(event);
    }

    /**
     * @param event
     * @return
     */
    public boolean isMsgPopHandlerKey(KeyEvent event) {
        if (event == null) {
            return false;
        }

        int keyCode = event.getKeyCode();
        boolean isActionUp = event.getAction() == KeyEvent.ACTION_UP;
        boolean isActionDown = event.getAction() == KeyEvent.ACTION_DOWN;

        boolean isMsgShow = isMsgPopupShow();
        boolean isDialogShow = isMsgDialogShow();

        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "isMsgPopHandlerKey isMsgShow=" + isMsgShow + ",isMsgDialogShow=" + isDialogShow + ",keycode=" + keyCode);
        }
        if (isDialogShow) {
            return false;
        }
        if (isMsgShow && (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d(TAG, "isMsgPopHandlerKey side show=" + isActionDown + ",isUp=" + isActionUp + ",mRaptorContext=" + mRaptorContext);
            }
            if (isActionDown) {
                if (mRaptorContext != null && mRaptorContext.getWeakHandler() != null) {
                    mRaptorContext.getWeakHandler().post(new PopupKeyEventPoster(this, keyCode));
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The activity is passed as state store and its own mMainHandler as the weak handler. Each
     * part comes from a factory method that subclasses can override. onCreate calls this right
     * after setting STATE_CREATED.
     */
    public RaptorContext createRaptorContext() {
        RaptorContext context = new RaptorContext.Builder(this).router(createClickRouter()).reporter(createBusinessReporter()).weakHandler(mMainHandler).stateStore(this).UIStateHandler(createUIStateHandler()).idleScheduler(createIdleScheduler()).build();
        context.setRecycledViewPool(new RecycledItemPool(context));
        return context;
    }

    public ClickRouter createClickRouter() {
        return new ClickRouter();
    }

    /**
     * Registers a UIStateBusyListener bound to this activity, so UI busy changes reach it through
     * the RaptorContext.
     */
    public UIStateHandler createUIStateHandler() {
        UIStateHandler handler = new UIStateHandler();
        handler.registerUIStateChangeListener(new UIStateBusyListener(this));
        return handler;
    }

    public BusinessReporter createBusinessReporter() {
        return new BusinessReporter(this);
    }

    /**
     * Returns the process-wide instance, so key-idle state is shared across activities unless a
     * subclass overrides this.
     */
    public IIdleScheduler createIdleScheduler() {
        return KeyIdleScheduler.getGlobalInstance();
    }

    public void setBackgroundDrawable(Drawable bkDrawable) {
        try {
            getWindow().setBackgroundDrawable(bkDrawable);
        } catch (Throwable e) {
            Log.w(TAG, "setBackgroundDrawable error: ", e);
        }
    }

    public WeakHandler getMainHandler() {
        return mMainHandler;
    }

    public RaptorContext getRaptorContext() {
        return mRaptorContext;
    }

    /**
     * Density is updated before super.onCreate, so the framework's creation already sees it. The
     * RaptorContext is built before TBS info is resolved, and the subclass's getPageName and
     * getSpm are called here. In IoT mode, a missing agreement or a pending time correction
     * finishes the activity and returns early, which skips the theme factory, intent parsing and
     * permission check. A subclass's onCreate still continues after super.onCreate and can check
     * activityIsOver.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenResolutionProxy.getProxy().updateDensity(this);

        super.onCreate(savedInstanceState);

        Intent launchIntent = getIntent();

        handlePageLaunchParams(launchIntent);

        if (isEnableForceHardwareAcce()) {
            AppUtils.forceHardwareAcceleration(getWindow());
        }

        setState(STATE_CREATED);
        mRaptorContext = createRaptorContext();

        // The last argument is true only while SharedIntHolder holds 0.
        mTbsInfo = TBSInfo.handleTbsInfo(getIntent(), mTbsInfo, getPageName(), getSpm(), SharedIntHolder.getInstance().getValue() == 0);
        if (isAppDebuggable()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().detectAll().penaltyLog().build());
            StrictMode
                    .setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyDropBox().penaltyLog().build());
        }
        // The ASR manager is created before the IoT gates, so it also exists when the activity
        // finishes early; onDestroy destroys it.
        initYingshiASRManager();
        if (DModeProxy.getProxy().isIOTType()) {
            if (isNeedAgreement() && !AgreementHelper.isAgreed(this)) {
                AgreementHelper.showAgreement(this, launchIntent);
                finish();
                return;
            } else {
                // Correction runs only when it is needed, not yet done and the time is ready;
                // otherwise startup continues normally.
                if (CorrectionHelper.needsCorrection() && !CorrectionHelper.correctionDone) {
                    if (CorrectionHelper.isTimeReady()) {
                        CorrectionHelper.start(this, launchIntent);
                        CorrectionHelper.applyCorrectionTime(MTopProxy.getProxy().getCorrectionTime());
                        finish();
                        return;
                    }
                }
            }
        }
        // Must come before any layout is inflated by a subclass's setContentView, because the
        // factory only affects inflations made after it is set.
        createThemeFactory();
        parseIntentParams(launchIntent);
        checkPermission();
    }

    /**
     * Any failure reading the application info counts as not debuggable.
     */
    public boolean isAppDebuggable() {
        boolean debuggable = false;
        try {
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debuggable = true;
            }
        } catch (Exception e) {
        }
        return debuggable;
    }

    /**
     * LayoutInflater rejects a second setFactory call once its private mFactorySet flag is true.
     * Clearing that flag by reflection lets the theme factory be installed even if a factory was
     * set earlier. Reflection failures are printed, and the default inflation stays in place.
     */
    public void createThemeFactory() {
        if (DModeProxy.getProxy().isTaitanType() && ThemeManager.getInstance().isCustomerTheme()) {
            try {
                Field mFactorySetField = android.view.LayoutInflater.class.getDeclaredField("mFactorySet");
                mFactorySetField.setAccessible(true);
                mFactorySetField.setBoolean(getLayoutInflater(), false);
                mThemeInflaterFactory = new ThemeLayoutFactory();
                android.view.LayoutInflater inflater = getLayoutInflater();
                mThemeInflaterFactory.setInflater(inflater);
                inflater.setFactory(mThemeInflaterFactory);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setState(STATE_STARTED);
    }

    /**
     * The resume time is stamped before super.onResume. If super throws, the error is logged and
     * onPostResume is called by hand, and the finally block still sets STATE_RESUMED. The network
     * listener registered here is paired with the unregister call in onPause.
     */
    @Override
    public void onResume() {
        mPLResumeTimeMillis = SystemClock.uptimeMillis();
        try {
            super.onResume();
        } catch (Throwable e) {
            Log.w(TAG, "onResume", e);
            onPostResume();
        } finally {
            setState(STATE_RESUMED);
        }

        NetworkProxy.getProxy().registerStateChangedListener(this);
        UTReporter.getGlobalInstance().pageAppear(this, getPageProperties());

        // 预先建立CDN通道
        DraraZoDataManager.getInstance().warmUpCdn();

        // ASR listener registration is delayed by getDelayInitAsrTime, 600 ms by default, and runs
        // through mMainHandler, so onDestroy can cancel it.
        this.postDelayed(new AsrListenerRegistrar(this), getDelayInitAsrTime());
        if (DModeProxy.getProxy().isTaitanType() && ThemeManager.getInstance().isCustomerTheme()) {
            // The theme is refreshed on every resume so that a theme change made while the page
            // was hidden is applied.
            ThemeManager.getInstance().attach(mThemeUpdate);
            mThemeUpdate.refresh();
        }

        if (mAK47 == null) {
            mAK47 = new KeySequenceDetector(this);
        }
    }

    /**
     * The page-disappear report and network unregister come before super.onPause, and STATE_PAUSED
     * from here on stops enableLoadingBar from showing the bar.
     */
    @Override
    public void onPause() {
        UTReporter.getGlobalInstance().pageDisAppear(this, getPageProperties());
        NetworkProxy.getProxy().unregisterStateChangedListener(this);

        setState(STATE_PAUSED);
        super.onPause();
        if (mYingshiASRManager != null) {
            mYingshiASRManager.unRegisterAsrCommandListener();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        setState(STATE_RESTARTED);
    }

    /**
     * Drawables and the menu request are released only when the RaptorContext has a resource kit;
     * the state is set before super.onStop.
     */
    @Override
    public void onStop() {
        setState(STATE_STOPPED);
        // stop or background we can release some
        if (mRaptorContext != null && mRaptorContext.getResourceKit() != null) {
            mRaptorContext.getResourceKit().releaseDrawable();
            MenuHelper.getInstance().releaseMenuRequest();
        }
        super.onStop();
    }

    /**
     * All handler work is cancelled first, so no queued loading show, timeout or ASR task runs on
     * a destroyed page. Overlays are hidden and the state becomes STATE_DESTROYED before
     * super.onDestroy, which makes isDestroyed true from here on. The ASR manager is released
     * after super.
     */
    @Override
    public void onDestroy() {
        removeCallbacksAndMessages(null);

        //退出loading
        hideLoading();
        hideErrorView();
        setState(STATE_DESTROYED);

        if (mRaptorContext != null) {
            mRaptorContext.release();
        }
        mSwipeBackHelper = null;
        super.onDestroy();
        if (mYingshiASRManager != null) {
            mYingshiASRManager.destroy();
            mYingshiASRManager = null;
        }
        if (DModeProxy.getProxy().isTaitanType() && ThemeManager.getInstance().isCustomerTheme()) {
            ThemeManager.getInstance().detach(mThemeUpdate);
            if (mThemeInflaterFactory != null) {
                mThemeInflaterFactory.release();
            }
        }
    }

    /**
     * Re-stamps the launch parameters and resets mHasSendLaunchCost, so reportPageLaunch reports
     * again for the new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setState(STATE_NEW_INTENT);

        handlePageLaunchParams(intent);
        mHasSendLaunchCost = false;
    }

    /**
     * The static BusinessConfigInit.isSwipeBackShow flag limits the swipe-back guide dialog to one
     * showing per process, across all activities.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //显示手机向右滑，退出应用的dialog

        if (isSupportSwipeBack() && isIOTPackageName() && !BusinessConfigInit.isSwipeBackShow && mSwipeBackGuideDialog == null) {
            mSwipeBackGuideDialog = new SwipeBackGuideDialog(this);
            mSwipeBackGuideDialog.show();
            //保存一个静态变量，判断dialog是否已经显示了。
            BusinessConfigInit.isSwipeBackShow = true;
        }
    }

    /**
     * Swipe-back applies to IoT mode only, and never to a class whose name relative to the package
     * contains ".AgreementActivity".
     */
    public boolean isSupportSwipeBack() {
        if (isIOTPackageName()) {
            return !getLocalClassName().contains(".AgreementActivity");
        }
        return false;
    }

    /**
     * The swipe helper is created on the first touch and is given an ActivityFinisher as its
     * listener. Touch-up events notify the KeyIdleScheduler, just as key-up events do in
     * dispatchKeyEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSupportSwipeBack() && isIOTPackageName()) {
            if (mSwipeBackHelper == null) {
                mSwipeBackHelper = new SwipeBackHelper();
                mSwipeBackHelper.setListener(new ActivityFinisher(this));
            }

            if (mSwipeBackHelper != null) {
                mSwipeBackHelper.onTouchEvent(ev);
            }
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mRaptorContext != null && mRaptorContext.getIdleScheduler() instanceof KeyIdleScheduler) {
                ((KeyIdleScheduler) mRaptorContext.getIdleScheduler()).onKeyEvent();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Scroll actions, such as mouse-wheel events, are consumed here and never reach any view;
     * other generic motion events go to the framework.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "dispatchGenericMotionEvent: " + event);
        }
        // 吞掉滚轮事件
        if (event != null && event.getAction() == MotionEvent.ACTION_SCROLL) {
            return true;
        }
        return super.dispatchGenericMotionEvent(event);
    }

    /**
     * Returning false keeps the search key from opening the framework's search UI.
     */
    @Override
    public boolean onSearchRequested() {
        return false;
    }

    /**
     * Idle control, global listeners and the UI-state trigger see every event, including leftover
     * ones. Until this activity gets its first key-down with a repeat count of 0, key-ups and
     * repeated downs are consumed. For example, when a key held on the previous screen is released
     * here, its ACTION_UP is dropped instead of acting on this page. After that, the flag stays
     * true for the life of the activity.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isActionUp = event.getAction() == KeyEvent.ACTION_UP;
        boolean isActionDown = event.getAction() == KeyEvent.ACTION_DOWN;
        int repeatCount = event.getRepeatCount();

        IdleCtrlApiBu.api().ctrl().onKeyEvent(event);
        for (View.OnKeyListener l : stGlobalKeyListeners) {
            l.onKey(null, event.getKeyCode(), event);
        }

        if (isActionDown && mRaptorContext.getUIStateHandler() != null) {
            mRaptorContext.getUIStateHandler().triggerUIInput("KeyEvent");
        }

        if (!mHasReceivedKeyDownEvent && (isActionUp || (isActionDown && repeatCount > 0))) {
            return true;
        }

        mHasReceivedKeyDownEvent = true;

        if (!mCanDispatchKey) {
            return true;
        }

        if (isActionDown) {
            handleDebugOnKeyEvent(event);
        }

        if (isMsgPopHandlerKey(event)) {
            return true;
        }
        // An ActivityNotFoundException raised while views handle the key, for example a click
        // starting an intent with no handler, is logged, and ret stays false.
        boolean ret = false;
        try {
            ret = super.dispatchKeyEvent(event);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "dispatchKeyEvent, " + SystemUtil.getSimpleMsgOfThrowable(e));
        }

        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (mRaptorContext != null && mRaptorContext.getIdleScheduler() instanceof KeyIdleScheduler) {
                ((KeyIdleScheduler) mRaptorContext.getIdleScheduler()).onKeyEvent();
            }
        }

        // The menu rule runs after the normal dispatch. On key-down it opens the menu dialog
        // unless the page name is in the excluded list, the player blocks the menu or
        // isNeedMenuDialog returns false, and it then returns true whatever the views returned.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "Menu Key was pressed in activity:" + getPageName() + ",mNeedShowMenu=" + mNeedShowMenu);
                }
                if (mNeedShowMenu && !"History_Favor_All".equals(getPageName()) && !"bodan_detail".equals(getPageName()) && !"PlayerActivity".equals(getPageName())
                        && !"LiveRoomWrapperActivity".equals(getPageName()) && !"detail_end_recommend".equals(getPageName()) && !"Screen_Room".equals(getPageName())
                        && !"video_feed".equals(getPageName()) && !"YingshiDetailFull".equals(getPageName()) && !"lunbo_detail".equals(getPageName())) {
                    if (!PlayerManager.getInstance().getVideoPlayerControl().isBlockingMenu() && isNeedMenuDialog()) {
                        showOrHideMenuDialog();
                        return true;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * The post and message helpers below all go through mMainHandler, so their work runs on that
     * handler's thread and is cancelled by onDestroy.
     */
    public void post(Runnable r) {
        mMainHandler.post(r);
    }

    public void postAtTime(Runnable r, long uptimeMillis) {
        mMainHandler.postAtTime(r, uptimeMillis);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        mMainHandler.postDelayed(r, delayMillis);
    }

    public void removeCallbacksAndMessages(Object token) {
        mMainHandler.removeCallbacksAndMessages(token);
    }

    /**
     * A null object matches messages with any obj, so this checks the message id only.
     */
    public boolean hasMessages(int what) {
        return mMainHandler.hasMessages(what, null);
    }

    public boolean hasMessages(int what, Object object) {
        return mMainHandler.hasMessages(what, object);
    }

    public void removeMessages(int what) {
        mMainHandler.removeMessages(what);
    }

    public void removeMessages(int what, Object object) {
        mMainHandler.removeMessages(what, object);
    }

    public boolean sendMessage(int what, Object obj, long delayMillis) {
        return mMainHandler.sendMessage(what, obj, delayMillis);
    }

    public boolean sendMessage(int what, int arg1, int arg2, Object obj, long delayMillis) {
        return mMainHandler.sendMessage(what, arg1, arg2, obj, delayMillis);
    }

    public final void enableChangeThemeExternal(boolean enable) {
        mAllowChangeThemeExternal = enable;
    }

    /**
     * Read by RaptorContext through the IStateStore interface; it is the same value as getState.
     */
    @Override
    public int getActivityState() {
        return mState;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    /**
     * On API 17 and higher this goes through the isDestroyed override below, which checks mState
     * rather than the framework's flag.
     */
    public boolean activityIsOver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return true;
        }
        return isFinishing();
    }

    /**
     * Idle, created, started, restarted, resumed and new-intent states all count as not in the
     * background.
     */
    public boolean isActivityToBackground() {
        return mState == STATE_DESTROYED || mState == STATE_PAUSED || mState == STATE_STOPPED;
    }

    public boolean isOnForeground() {
        return mState == STATE_RESUMED;
    }

    /**
     * True from the moment onDestroy sets STATE_DESTROYED, which happens before super.onDestroy
     * runs.
     */
    @Override
    public boolean isDestroyed() {
        return mState == STATE_DESTROYED;
    }

    @Override
    public ConcurrentHashMap<String, String> getPageProperties() {
        ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<String, String>();
        TBSInfo.getUTFromMap(properties, mTbsInfo, true);
        return properties;
    }

    /**
     * Static config lookup; hardware acceleration is forced unless the config turns it off.
     */
    public static boolean isEnableForceHardwareAcce() {
        return ConfigProxy.getProxy().getBoolValue("force_enable_hw_acceleration", true);
    }

    /**
     * Sets the content view and then the logo layout; kills the app if it fails
     *
     * @param layoutResId
     */
    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        try {
            super.setContentView(layoutResId);
            initLogoLayout();
        } catch (Throwable e) {
            Log.w(TAG, "setContentView layoutResID failed: ", e);
            AppUtils.killSelf(this.getApplicationContext());
        }
    }

    /**
     * Sets the content view and then the logo layout; kills the app if it fails
     *
     * @param view
     */
    @Override
    public void setContentView(View view) {
        try {
            super.setContentView(view);
            initLogoLayout();
        } catch (Throwable e) {
            Log.w(TAG, "setContentView view failed: ", e);
            AppUtils.killSelf(this.getApplicationContext());
        }
    }

    /**
     * Sets the content view and then the logo layout; kills the app if it fails
     *
     * @param view
     * @param params
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        try {
            super.setContentView(view, params);
            initLogoLayout();
        } catch (Throwable e) {
            Log.w(TAG, "setContentView view and params, failed: ", e);
            AppUtils.killSelf(this.getApplicationContext());
        }
    }

    /**
     * Only the listed page names get logos. For example, "YingshiDetail" outside IoT mode asks for
     * both logos, and when both drawables exist flag becomes 1|2 = 3. In IoT mode that page gets
     * only the brand logo, flag 2. For every other page the method returns early, so mLogoLayout
     * stays null. A second setContentView reuses the existing LogoLayout.
     */
    public void initLogoLayout() {
        boolean hasLicenseLogo = false;
        boolean hasBrandLogo = false;
        String pageName = getPageName();
        int flag = 0;
        if ("YingshiDetail".equals(pageName)) {
            hasLicenseLogo = !DModeProxy.getProxy().isIOTType();
            hasBrandLogo = true;
        } else if ("Search".equals(pageName) || "UserFeedbackActivity".equals(pageName) || "userSet".equals(pageName) || "userSetHigh".equals(pageName) || "YingshiKQBActivity".equals(pageName)
                || "LiveRoomWrapperActivity".equals(pageName) || "page_message".equals(pageName) || "4KBlueray_Detail".equals(pageName)) {
            hasLicenseLogo = false;
            hasBrandLogo = true;
        }

        if (!hasLicenseLogo && !hasBrandLogo) {
            return;
        }

        if (mLogoLayout == null) {
            mLogoLayout = new LogoLayout(this);
        }

        // 1: license logo, 2: brand logo
        if (hasLicenseLogo) {
            Drawable logo = Logo.getProxy().getLicenseLogo();
            if (logo != null) {
                flag |= 1;
                mLogoLayout.setLogoDrawable(logo, 1);
            }
        }

        if (hasBrandLogo) {
            Drawable logo = Logo.getProxy().getBrandLogo();
            if (logo != null) {
                flag |= 2;
                mLogoLayout.setLogoDrawable(logo, 2);
            }
        }

        // A logo whose drawable is null leaves its bit unset, so only the logos that were actually
        // set are shown.
        mLogoLayout.showLogos(flag);
    }

    /**
     * 3 is both bits, license and brand; nothing happens when initLogoLayout never created the
     * layout.
     */
    public void showOrHideLogos(boolean show) {
        if (mLogoLayout != null) {
            if (show) {
                mLogoLayout.showLogos(3);
            } else {
                mLogoLayout.hideLogos(3);
            }
        }
    }

    public void setNeedShowMenu(boolean needShowMenu) {
        mNeedShowMenu = needShowMenu;
    }

    public void dynamicAddThemeEnableView(View view, String type, int isTheme) {
        if (mThemeInflaterFactory != null) {
            mThemeInflaterFactory.bindResource(BaseActivity.this, view, type, isTheme);
        }
    }

    public void dynamicAddThemeEnableView(View view, List<ThemeAttrValue> values) {
        if (mThemeInflaterFactory != null) {
            mThemeInflaterFactory.bindResources(BaseActivity.this, view, values);
        }
    }

    /**
     * Looks the decor view up through the RaptorContext's context, so it returns null before
     * onCreate builds the context. The first non-null result is cached.
     */
    public ViewGroup getDecorView() {
        if (mDecorView == null && mRaptorContext != null) {
            Context c = mRaptorContext.getContext();
            if (c instanceof android.app.Activity) {
                mDecorView = (ViewGroup) ((android.app.Activity) mRaptorContext.getContext()).getWindow().getDecorView();
            }
        }
        return mDecorView;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public ViewGroup getRootView() {
        return null;
    }

    @Override
    public abstract String getPageName();

    @Override
    public ReportParam getReportParam() {
        return mReportParam;
    }

    /**
     * Subclasses return false to skip the IoT agreement gate in onCreate.
     */
    public boolean isNeedAgreement() {
        return true;
    }

    @Override
    public abstract String getSpm();

    @Override
    public TBSInfo getTBSInfo() {
        return mTbsInfo;
    }

    @Override
    public com.youku.android.mws.provider.ut.TBSInfo getTbsInfo() {
        return mTbsInfo;
    }

    @Override
    public boolean isUIBusying() {
        return isUIBusy();
    }

    @Override
    public boolean isUIBusy() {
        // Dereferences mRaptorContext directly, so it must only be called after onCreate.
        return mRaptorContext.getUIStateHandler() != null && mRaptorContext.getUIStateHandler().isUIBusy();
    }

    /**
     * 滚动停止时，刷新语音的当前场景
     *
     * @param enable 是否正在滚动
     */
    public void isScrollIng(boolean enable) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "isScrollIng=" + enable);
        }
        if (!enable && mYingshiASRManager != null) {
            Bundle bundle = new Bundle();
            mYingshiASRManager.updateAppScene(bundle);
        }
    }

    /**
     * Reports idle when the scheduler is not a KeyIdleScheduler or no RaptorContext exists.
     */
    public boolean isKeyIdle() {
        if (mRaptorContext != null && mRaptorContext.getIdleScheduler() instanceof KeyIdleScheduler) {
            return ((KeyIdleScheduler) mRaptorContext.getIdleScheduler()).isKeyIdle();
        }
        return true;
    }

    public boolean isNetworkConnected() {

        return NetworkProxy.getProxy().isNetworkConnected();
    }

    public boolean isMultiModeShow() {

        return false;
    }

    /**
     * 按菜单键时是否显示菜单弹窗   true显示，false不显示
     */
    public boolean isNeedMenuDialog() {
        return true;
    }

    /**
     * 显示菜单弹窗
     */
    public void showOrHideMenuDialog() {
        if (MagicBoxDeviceUtils.isDONGLE(this.getPageContext())) {
            return;
        }
        Log.d(TAG, "showOrHideMenuDialog");
        MenuHelper.getInstance().showMenuDialog(mRaptorContext, this.getPageName(), getTBSInfo());
    }

    /**
     * In debug mode, a non-empty debug.iot.model property overrides the device mode: only "true"
     * (any case) gives true, so "1" or "false" give false. An empty value falls back to
     * DModeProxy.
     */
    public boolean isIOTPackageName() {
        if (Config.ENABLE_DEBUG_MODE) {
            String debug = SystemProperties.get("debug.iot.model", "");
            if (!TextUtils.isEmpty(debug)) {
                return "true".equalsIgnoreCase(debug);
            }
        }
        return DModeProxy.getProxy().isIOTType();
    }

    /**
     * 消息弹窗是否正在显示
     */
    public boolean isMsgPopupShow() {
        Log.d(TAG, "isMsgPopupShow getKeyValue:");
        if (mIsCloseMessageKey == null) {
            mIsCloseMessageKey = ConfigProxy.getProxy().getBoolValue("close_msg_show_key", false);
        }
        if (mIsCloseMessageKey) {
            return false;
        }
        if (mIsMsgPopShow) {
            Log.d(TAG, "isMsgPopupShow mIsMsgPopShow getKeyValue:");
            return true;
        }
        Object value = KeyValueCache.getValue("event_msg_popup_show");
        if (value instanceof Boolean) {
            if ((Boolean) value) {
                Log.d(TAG, "isMsgPopupShow getKeyValue true:");
                return true;
            }
        }
        return false;
    }

    public void setIsMsgPopShow(boolean show) {
        mIsMsgPopShow = show;
    }

    /**
     * 消息对话框是否正在显示
     **/
    public boolean isMsgDialogShow() {
        Log.d(TAG, "isMsgDialogShow getKeyValue:");
        if (mIsCloseDialogKey == null) {
            mIsCloseDialogKey = ConfigProxy.getProxy().getBoolValue("close_msg_dialog_show_key", false);
        }
        if (mIsCloseDialogKey) {
            return false;
        }
        Object value = KeyValueCache.getValue("event_msg_dialog_show");
        if (value instanceof Boolean) {
            if ((Boolean) value) {
                Log.d(TAG, "isMsgDialogShow getKeyValue true:");
                return true;
            }
        }
        return false;
    }

    @Override
    public Context getPageContext() {
        RaptorContext raptorContext = getRaptorContext();
        if (raptorContext != null) {
            return raptorContext.getContext();
        }
        return this;
    }

    /**
     * 接入语音 初始化ASR，主要控制UI相关的Directive
     */
    public void initYingshiASRManager() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "initYingshiASRManager");
        }
        if (stEnableAsr) {
            try {
                if (ASRManagerProviderProxy.getProxy() != null) {
                    mYingshiASRManager = ASRManagerProviderProxy.getProxy().create(this);
                }
            } catch (Throwable e) {
                if (DebugConfig.DEBUG) {
                    Log.e(TAG, "initYingshiASRManager error", e);
                }
                mYingshiASRManager = null;
                stEnableAsr = false;
            }
            if (mYingshiASRManager != null) {
                mYingshiASRManager.setIASRUIControlDirective(mIASRDirective);
            }
        }
    }

    public IASRManager getYingshiASRManager() {
        return mYingshiASRManager;
    }

    public void initDependencies() {
    }

    public void deinitDependencies() {
    }

    /**
     * Both page-name arguments come from getPageName; the activity finishes only when
     * mIsBackToHome is set, and the return value tells the caller the back action was handled.
     */
    public boolean handleBackYingshiHome() {
        if (mIsBackToHome) {
            new BackToHomeLauncher().launch(this, this.getPageName(), getPageName());
            finish();
            return true;
        }
        return false;
    }

    //----------------------接入语音start-------------------

    /**
     * asr: 首页动作，由子类实现
     */
    public Bundle firstPageAsr() {
        return null;
    }

    /**
     * asr: 进入上一页动作，由子类实现
     */
    public Bundle lastPageAsr() {
        return null;
    }

    /**
     * asr: 进入下一页动作，由子类实现
     */
    public Bundle nextPageAsr() {
        return null;
    }

    /**
     * asr: 选择tab动作，由子类实现
     *
     * @param title
     * @return
     */
    public Bundle selectTabASR(String title) {
        return null;
    }

    /**
     * asr: 上一页动作，由子类实现
     *
     * @return
     */
    public Bundle prePageAsr() {
        return null;
    }

    /**
     * asr: 点击按钮，在UI线程中处理
     */
    public Bundle clickButtonASR(String btnKeyValue) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "clickButtonASR=" + btnKeyValue);
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(btnKeyValue)) {
            try {
                this.runOnUiThread(new ActivityUriLauncher(this, btnKeyValue));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    /**
     * asr: 按序号点击当前屏的item
     *
     * @return
     */
    public Bundle clickItemASR(String index) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "clickItemASR=" + index);
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(index)) {
            try {
                int i = Integer.valueOf(index);
                if (i >= 0) {
                    if (getItemDataInScreen() != null && getItemDataInScreen().size() > 0) {
                        ENode enode = getItemDataInScreen().get(i);
                        if (enode != null) {
                            if (DebugConfig.DEBUG) {
                                Log.d(TAG, "clickItemASR enode=" + enode.id);
                            }
                            mRaptorContext.getRouter().start(mRaptorContext, enode, getTBSInfo());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    //外部拿item内容
    public List<ENode> getItemDataInScreen() {
        return null;
    }

    /**
     * 重写这个方法，用于返回当前屏的item View。这个值有可能为null
     *
     * @param hasVisibleClipRect
     * @return
     */
    public List<Item> getItemViewInScreen(boolean hasVisibleClipRect) {
        return null;
    }

    // 用于返回顶部按钮tab
    public List<EButtonNode> getListTopBarButton() {
        return null;
    }

    // 用于返回tab数据
    public List<String> getListTabData() {
        return null;
    }

    //用于返回module数据
    public List<ENode> getModuleDataInScreen() {
        return null;
    }

    /**
     * Builds one title per item by joining non-empty parts with "|". For example, title "A",
     * content_name "B" and subtitle "S" give "A|B|S". An empty title with content_name "B" gives
     * "B", and a content_name equal to the title is not repeated. Items of type "1016" and items
     * without s_data get an empty title and are skipped, though their index still counts.
     */
    public ASRContextData onDirectiveContextDataASR() {
        ASRContextData asrContextData = new ASRContextData();
        UIControllerData uiControllerData = new UIControllerData();
        if (getItemDataInScreen() != null && getItemDataInScreen().size() > 0) {
            try {
                String itemTitle;
                List<ENode> data = getItemDataInScreen();
                for (int i = 0; i < data.size(); i++) {
                    ENode enode = data.get(i);
                    if (enode != null) {
                        if (enode.data != null && enode.data.s_data != null) {
                            // An s_data that is not EItemClassicData throws here. The catch ends
                            // item collection and keeps the entries already added, while buttons
                            // and tabs are still collected.
                            EItemClassicData classicData = (EItemClassicData) enode.data.s_data;
                            itemTitle = classicData.title;

                            String content_name = "";
                            if (enode.report != null && enode.report.getMap() != null) {
                                content_name = enode.report.getMap().get("content_name");
                                if (DebugConfig.DEBUG) {
                                    Log.d(TAG, "item index=" + i + ",content_name title=" + itemTitle);
                                }
                            }
                            if (TextUtils.isEmpty(itemTitle)) {
                                itemTitle = content_name;
                            } else {
                                if (!TextUtils.isEmpty(content_name) && !content_name.equals(itemTitle)) {
                                    itemTitle = itemTitle + "|" + content_name;
                                }
                            }

                            if (!TextUtils.isEmpty(classicData.subtitle)) {
                                itemTitle = itemTitle + "|" + classicData.subtitle;
                            }
                            if (!TextUtils.isEmpty(classicData.assistTitle)) {
                                itemTitle = itemTitle + "|" + classicData.assistTitle;
                            }
                            if (!TextUtils.isEmpty(classicData.tipString)) {
                                itemTitle = itemTitle + "|" + classicData.tipString;
                            }
                            if (String.valueOf(1016).equals(enode.type)) {
                                // 类型为1016的item不上报标题
                                itemTitle = "";
                            }
                            if (DebugConfig.DEBUG) {
                                Log.d(TAG, "item index=" + i + ",title=" + itemTitle + ",subTitle=" + classicData.subtitle + ",tipString=" + classicData.tipString + ",id=" + enode.id
                                        + ",type=" + enode.type + ",assistTitle=" + classicData.assistTitle);
                            }
                        } else {
                            itemTitle = "";
                        }
                        if (!TextUtils.isEmpty(itemTitle)) {
                            uiControllerData.setItemData(String.valueOf(i), itemTitle);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //获取顶部按钮信息
        if ((getListTopBarButton() != null && getListTopBarButton().size() > 0)) {
            // Buttons are keyed by their URI, which is the same value clickButtonASR later
            // receives to launch.
            for (EButtonNode buton : getListTopBarButton()) {
                if (buton != null) {
                    uiControllerData.setButtonData(buton.getUri(), buton.name);
                }
            }
        }

        //获取tab数据
        if (getListTabData() != null && getListTabData().size() > 0) {
            // Keys are list positions, so skipping an empty tab leaves a gap; for tabs "A", "",
            // "C" the keys are "0" and "2".
            for (int i = 0, len = getListTabData().size(); i < len; i++) {
                String tab = getListTabData().get(i);
                if (!TextUtils.isEmpty(tab)) {
                    if (DebugConfig.DEBUG) {
                        Log.d(TAG, "onDirectiveContextDataASR=" + tab);
                    }
                    uiControllerData.setTabData(String.valueOf(i), tab);
                }
            }
        }
        asrContextData.uiControllerData = uiControllerData;
        return asrContextData;
    }
    //----------------------接入语音end------------

    //--------------------------UI繁忙状态回调 start--------------------------
    public void handleUIStateIdle() {

    }

    /**
     * Hook for the UI-busy state; the default does nothing.
     */
    public void handleUIStateBusy() {

    }

    @Override
    public void notifyObserverShowState(byte bState) {

    }
    //--------------------------UI繁忙状态回调 end--------------------------

    //----------------------------点击后动作回调  start----------------------------
    @Override
    public void onClickResult(boolean result, Intent intent, ENode enode) {

    }//----------------------------点击后动作回调  end----------------------------

    @Override
    public void onNetworkChanged(boolean previousAvailable, boolean currentAvailable) {

    }

    @Override
    public String getReferPage() {
        return null;
    }

    @Override
    public int getSelectedPageFormState() {
        // STATE_RESUME is returned unless a subclass overrides it.
        return Form.STATE_RESUME;
    }
}
