/*
 * Single shared entry point of the passport SDK. init() stores the config, registers activity
 * lifecycle callbacks and posts asyncInit to ThreadPool. asyncInit, under mInitLock, picks the SDK
 * mode, loads the Account and builds PassportCore and RefreshTask, then runs postInit and
 * deliveryInitResult in parallel and binds the external union-login service. Most public calls
 * first run checkInit, which throws if init() was never called and otherwise finishes
 * initialization on the calling thread, before delegating to mCore or mAccount. The bound service
 * pushes auth-code maps into doUnionLogin, which chooses between auth-code login, a
 * logout-then-login task and a tips screen.
 */
package com.youku.passport;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.passport.activity.MiscActivity;
import com.youku.passport.activity.PassportActivity;
import com.youku.passport.callback.ICallback;
import com.youku.passport.callback.IIntentCallback;
import com.youku.passport.callback.ILoginCallback;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.data.BindQrCodeData;
import com.youku.passport.data.LoginData;
import com.youku.passport.data.MemberData;
import com.youku.passport.data.PartnerData;
import com.youku.passport.data.PartnerResponse;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.legacy.LegacyAccount;
import com.youku.passport.legacy.LegacyUtil;
import com.youku.passport.listener.ScanBindListener;
import com.youku.passport.misc.DomainConverter;
import com.youku.passport.misc.NoProguard;
import com.youku.passport.misc.Settings;
import com.youku.passport.misc.UserInfoManager;
import com.youku.passport.mtop.MtopUtil;
import com.youku.passport.orange.OrangeManager;
import com.youku.passport.param.AuthCodeParam;
import com.youku.passport.param.ConfigParam;
import com.youku.passport.param.LoginParam;
import com.youku.passport.param.MemberParam;
import com.youku.passport.param.ModifyUserInfoParam;
import com.youku.passport.param.PartnerParam;
import com.youku.passport.param.PartnerProfileParam;
import com.youku.passport.param.QrBindParam;
import com.youku.passport.param.QrCodeParam;
import com.youku.passport.param.QrLoginParam;
import com.youku.passport.param.TaobaoTokenParam;
import com.youku.passport.result.BindQrCode;
import com.youku.passport.result.LoginResult;
import com.youku.passport.result.QueryMobileResult;
import com.youku.passport.result.Result;
import com.youku.passport.result.TResult;
import com.youku.passport.result.TaobaoTokenResult;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.statistics.OttMonitor;
import com.youku.passport.union.UnionConfig;
import com.youku.passport.union.UnionLog;
import com.youku.passport.union.UnionUtil;
import com.youku.passport.utils.CookieUtil;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.MiscUtil;
import com.youku.passport.utils.RequestUtil;
import com.youku.passport.utils.SPHelper;
import com.youku.passport.utils.SecurityUtil;
import com.youku.passport.utils.SysUtil;
import com.youku.passport.utils.ThreadPool;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.intf.Mtop;

/**
 * All state lives on one instance reached through getInstance; mCore and mAccount stay null until
 * asyncInit completes, so public members reach them only after checkInit.
 */
public final class PassportManager implements IPassport {
    /**
     * Status codes for updateAuthorizeStatus; REGISTER and USER_LOGIN send the same login
     * broadcast, and EXPIRE_LOGOUT and LOGIN_CANCEL also log out the INNER Mtop instance.
     */
    public static final int USER_LOGIN = 1;
    public static final int USER_LOGOUT = 2;
    public static final int EXPIRE_LOGOUT = 3;
    public static final int LOGIN_CANCEL = 4;
    public static final int REGISTER = 0;
    /**
     * Mode values chosen once in asyncInit; they decide how the Account is loaded, whether its
     * observer is registered, how logoutPassively behaves and which login UI is launched.
     */
    public static final int SDK_MODE_GROUP = 0;
    public static final int SDK_MODE_SINGLE = 1;

    public static final int SDK_MODE_LEGACY = 2;

    public static String HOME_INTERCEPT = "homeintercept";

    @NoProguard
    public static final String SDK_VERSION = "1.0.0";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads; destroy resets it to null.
     */
    public volatile static PassportManager sInstance;
    /**
     * Set at the start of each init(); the initCore and initMisc timings reported to OttMonitor
     * are measured from it.
     */
    public volatile static long sInitStartTime;

    /**
     * Built only inside asyncInit, so it is null until initialization has run; callers go through
     * checkInit or getCore.
     */
    public PassportCore mCore;
    /**
     * Holds the application context from init(), not the caller's context, so it outlives any
     * single activity.
     */
    public Context mContext;
    /**
     * A non-null value marks that init() has already been called; later init() calls only queue or
     * answer their callback and return.
     */
    public PassportConfig mConfig;
    /**
     * Loaded in asyncInit for the chosen SDK mode; it is read without a null check by isLogin,
     * getSToken and the other account accessors after checkInit.
     */
    @NonNull
    public Account mAccount;
    public PassportLifecycle mLifecycle;
    /**
     * Callbacks waiting for initialization; deliveryInitResult answers each with success and
     * clears the list, and init() answers directly once mIsInit is true.
     */
    public final ArrayList<ICallback<Result>> mInitCallbacks = new ArrayList<>();
    public IIntentCallback mIntentCallback;
    public RefreshTask mRefreshTask;
    public Drawable logoDrawable;
    /**
     * Written true under mInitLock only after mCore and mAccount are assigned, so a thread that
     * reads true without the lock also sees both fields set.
     */
    public volatile boolean mIsInit = false;
    public int mSdkMode;
    public String mLoginGuideUrl = "";
    public Drawable mLoginGuideDrawable;
    /**
     * While false, StatusReceiver retries getConfigAndUpdateMemberInfo after each handled status
     * event; it changes only through setGetConfigSuccess.
     */
    public volatile boolean mIsGetConfigSuccess = false;

    /**
     * Serializes asyncInit, which can run both from the task posted by init() and from checkInit
     * on any caller thread, so the core and account are built only once.
     */
    public final Object mInitLock = new Object();


    /**
     * Proxy to the remote union-login service, assigned when the connection comes up and null
     * before that.
     */
    public UnionLogin unionLogin;
    /**
     * Binder stub handed to the remote service through setCallback; the service reports auth-code
     * data through onKumiaoData.
     */
    public final IUnionDataCallback unionDataCallback = new IUnionDataCallback.Stub() {


        @Override
        public void onKumiaoData(Map params) throws RemoteException {
            // Catching every Throwable keeps failures in union login, including a
            // ClassCastException from a non-String map value, from going back across the binder
            // call.
            try {
                doUnionLogin(params);
            } catch (Throwable t) {
                UnionLog.log("exception");
                t.printStackTrace();
            }

        }

    };

    /**
     * Connection used by bindUnionAidl; onServiceConnected wraps the binder and registers
     * unionDataCallback, while a disconnect only logs and leaves the old proxy in unionLogin.
     */
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UnionLog.log("bind service success");
            unionLogin = UnionLogin.Stub.asInterface(service);
            try {
                UnionLog.log("setCallback unionDataCallback=" + unionDataCallback);
                unionLogin.setCallback(unionDataCallback);
            } catch (RemoteException e) {
                UnionLog.log("setCallback RemoteException=" + e);
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            UnionLog.log("onServiceDisconnected ");
        }
    };

    /**
     * A checkYtid of "1" selects authCodeV3, which also checks an existing login; any other value,
     * or no key, goes to authCodeV2, which acts only when logged out.
     */
    public void doUnionLogin(Map params) {
        UnionLog.log("onKumiaoData ");
        if (params == null) {
            UnionLog.log("map is null,return");
            return;
        }
        // Logging is kept apart from the flow, so a map that fastjson cannot serialize loses only
        // the log line.
        try {
            UnionLog.log("params = " + JSON.toJSONString(params));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String checkYtid = (String) params.get("checkYtid");
        if ("1".equals(checkYtid)) {
            authCodeV3(params);
        } else {
            authCodeV2(params);
        }


    }

    /**
     * Logs in with the auth code only when no account is logged in and the lifecycle reports no
     * login in progress. Requests that arrive from authCodeV3 (checkYtid "1") log in at once;
     * other requests also need UnionUtil.needUnionLogin() to return true.
     */
    private void authCodeV2(@NonNull Map params) {
        UnionLog.log("authCodeV2() called with: params = [" + params + "]");
        String checkYtid = (String) params.get("checkYtid");
        UnionLog.log("do authCodeV2: checkYtid=" + checkYtid);
        if (isLogin()) {
            UnionLog.log("has Login");
        } else {
            if (isLogining()) {
                UnionLog.log("isLogining,return");
                return;
            }
            UnionLog.log("do unionLoginByAuthcode");
            if ("1".equals(checkYtid)) {
                // v3 redirect to v2
                unionLoginByAuthcode(params);
            } else {
                if (UnionUtil.needUnionLogin()) {
                    unionLoginByAuthcode(params);
                }
            }
        }

    }

    /**
     * When logged out, the request is handled like V2. When logged in and the vendor map says
     * isLogin "1", UnionUtil.checkYtid resolves the auth code to a ytid; a failure or a different
     * ytid opens the login tips (or a forced re-login), and an isLogin other than "1" does
     * nothing.
     */
    private void authCodeV3(Map params) {
        if (!isLogin()) {
            authCodeV2(params);
        } else {
            String isLogin = (String) params.get("isLogin");
            if ("1".equals(isLogin)) {
                UnionUtil.checkYtid((String) params.get("authCode"), (String) params.get("manufacturer"), new ICallback<LoginResult>() {
                    @Override
                    public void onFailure(@NonNull LoginResult result) {
                        launchLoginTips(params);
                    }

                    @Override
                    public void onSuccess(@NonNull LoginResult result) {
                        String ct = getInstance().getAccount().getYtid().toString();
                        // Only a matching ytid counts as success; a null result or a different
                        // ytid is passed to onFailure, which launches the tips flow.
                        if (result != null && TextUtils.equals(ct, result.ytid)) {
                            UnionLog.log("authCode contains the same ytid, do nothing");
                        } else {
                            onFailure(result);
                        }
                    }
                });
            }

        }
    }


    /**
     * Runs at most once: the mIsInit check inside mInitLock makes a second caller return before
     * the tail of the method, so the post-init tasks and the service bind also run once.
     */
    @WorkerThread
    private void asyncInit() {
        synchronized (mInitLock) {
            if (mIsInit) {
                return;
            }
            Logger.e("Passport asyncInit start!");
            // Mode choice: shareAccount with the host available gives GROUP; shareAccount without
            // the host gives LEGACY when the device supports yktk and SINGLE otherwise; no
            // shareAccount always gives SINGLE.
            if (mConfig.shareAccount) {
                if (SysUtil.isHostAvailable(mContext)) {
                    mSdkMode = SDK_MODE_GROUP;
                } else {
                    //只支持yktk登录
                    if (SysUtil.isTyidSupportYktk(mContext)) {
                        mSdkMode = SDK_MODE_LEGACY;
                    } else {
                        mSdkMode = SDK_MODE_SINGLE;
                    }
                }

            } else {
                mSdkMode = SDK_MODE_SINGLE;
            }

            Logger.e("SdkMode", mSdkMode);
            Logger.cache("sm:" + mSdkMode + "," + "lc:" + Settings.legacyCompatible);

            // The account has to be loaded before PassportCore is built, because every later call
            // reads mAccount once mIsInit is true.
            mAccount = Account.AccountUtil.loadAccount(mContext, mSdkMode);
            // Only group mode watches the shared account for changes; a failed registration is
            // printed and init carries on without the observer.
            if (mSdkMode == SDK_MODE_GROUP) {
                try {
                    mAccount.registerObserver(mContext);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            mRefreshTask = new RefreshTask();
            mCore = new PassportCore(mContext, mConfig);
            // Set last inside the lock so that checkInit's fast path only ever finds a complete
            // core and account.
            mIsInit = true;
            Logger.e("Passport core init finish!");

            long initCoreCosts = SystemClock.elapsedRealtime() - sInitStartTime;
            OttMonitor.commitInitCosts(initCoreCosts, "initCore");

            HashMap<String, String> map = new HashMap<>();
            map.put("isLogin", String.valueOf(mAccount.isLogin()));
        }

        // Runs outside mInitLock on the parallel executor, so postInit and the init callbacks
        // below have no fixed order; a callback may fire before receivers are registered or config
        // is fetched.
        ThreadPool.getInstance().executeParallel(new Runnable() {
            @Override
            public void run() {
                postInit();
            }
        });

        ThreadPool.getInstance().executeParallel(new Runnable() {
            @Override
            public void run() {
                long initMiscCosts = SystemClock.elapsedRealtime() - sInitStartTime;
                OttMonitor.commitInitCosts(initMiscCosts, "initMisc");
                // Answers the callbacks queued by init() with success once the core exists;
                // SecurityUtil.initUMID runs after that.
                deliveryInitResult();
                SecurityUtil.initUMID(mContext);
            }
        });

        Logger.e("init finish! login", mAccount.isLogin(), "ytid", mAccount.getYtid());

        // Bound last, after the account is loaded, because the service callback immediately checks
        // isLogin and may start a login.
        bindUnionAidl();
    }


    /**
     * UnionConfig returning null means no vendor service package is configured, so no bind is
     * tried.
     */
    private void bindUnionAidl() {
        String pkgName = UnionConfig.getServicePkg();
        if (pkgName == null) {
            UnionLog.log("bindUnionAidl pkgName 为 null, brand=" + Build.BRAND + ",不尝试厂商登录");
            return;
        }
        UnionLog.log("bindUnionAidl" + " brand=" + Build.BRAND + ",pkgName=" + pkgName + ",尝试厂商登录");
        Intent intent;
        // The explicit package makes the service intent explicit, which Android requires for
        // bindService; flag value 1 is Context.BIND_AUTO_CREATE, so the service is created if it
        // is not running.
        intent = new Intent("com.youku.passport.union");
        intent.setPackage(pkgName);

        boolean bindService = mContext.bindService(intent, this.connection, 1);
        UnionLog.log("bind service start，是否成功:" + bindService);
    }


    /**
     * Registered at runtime by registerReceiver for connectivity changes and screen-on; one
     * instance keeps mLastHandleTime between events.
     */
    private static class StatusReceiver extends BroadcastReceiver {
        public static final String TAG = "Passport.StatusReceiver";
        public long mLastHandleTime;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.d(TAG, "StatusReceiver onReceive action", action);

            //防暴力，1分钟内重复的网络变化不处理
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Connectivity events are dropped while offline or within 60,000 ms of the last
                // handled event; for example, handled at 0 s, a change at 30 s is ignored and one
                // at 61 s is processed. Screen-on events skip this check but still reset the
                // timer.
                if (SystemClock.elapsedRealtime() - mLastHandleTime < 60 * 1000
                    || !SysUtil.isNetworkAvailable(context)) {
                    return;
                }
            }

            mLastHandleTime = SystemClock.elapsedRealtime();

            // The work runs on the thread pool, not on the receiver's main thread. Online it syncs
            // server time, verifies or recovers the login and retries config until it succeeds;
            // offline it only refreshes the sToken of a logged-in account.
            ThreadPool.getInstance().executeParallel(new Runnable() {
                @Override
                public void run() {
                    if (SysUtil.isNetworkAvailable(PassportManager.getInstance().getContext())) {
                        RequestUtil.syncServerTime();
                        PassportManager.getInstance().checkLogin();

                        if (!PassportManager.getInstance().isGetConfigSuccess()) {
                            PassportManager.getInstance().getConfigAndUpdateMemberInfo();
                        }

                    } else {
                        if (PassportManager.getInstance().isLogin()) {
                            Logger.e(TAG, "refresh sToken when status change");
                            PassportManager.getInstance().getAccount().refreshSToken();
                        }
                    }
                }
            });
        }

    }

    /**
     * Every queued callback gets a Result with code 0; the list is cleared afterwards so no
     * callback is answered twice.
     */
    private void deliveryInitResult() {
        synchronized (PassportManager.class) {
            Result result = new Result();
            result.setResultCode(0);
            Logger.d("begin to delivery result");
            if (mInitCallbacks != null) {
                for (ICallback<Result> callback : mInitCallbacks) {
                    Logger.d("delivery initiated result ", callback);
                    // init() queues the callback of the first call even when it is null, so null
                    // entries have to be skipped here.
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
                mInitCallbacks.clear();
            }
        }
    }

    /**
     * Unregisters the account observer, drops the singleton and shuts down the shared ThreadPool;
     * a later getInstance returns a new instance that needs init() again.
     */
    public static void destroy() {
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
        ThreadPool.shutdown();
    }

    /**
     * Runs on the serial executor, so config requests keep their order with other serial tasks.
     */
    private void getConfigAndUpdateMemberInfo() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The global config is requested only when the app does not use OrangeManager, and
                // then only while the custom_config flag reads true (default "true").
                if (!mConfig.isUseOrange()) {
                    boolean config = OrangeManager.getConfig("custom_config", "true");
                    if (config) {
                        mCore.requestGlobalConfig();
                    }
                }
                ConfigParam param = new ConfigParam();
                param.activity = "ottUIConfig";
                param.configVersion = SPHelper.getInstance().getUiConfigVersion();
                // The same custom_config key is read here with default "false", so the UI activity
                // config is requested only when the flag is explicitly true.
                boolean isGet = OrangeManager.getConfig("custom_config", "false");
                if (isGet) {
                    mCore.requestActivityConfig(param, null);
                }

                // Member info is refreshed last and only when logged in; updateMemberInfo checks
                // that itself.
                updateMemberInfo();
            }
        };

        ThreadPool.getInstance().executeSerially(task);
    }

    /**
     * Double-checked locking on the class object: the unsynchronized first read avoids locking
     * once the instance exists, and the second read inside the lock keeps two threads from each
     * creating one.
     */
    @NoProguard
    public static PassportManager getInstance() {
        if (sInstance == null) {
            synchronized (PassportManager.class) {
                if (sInstance == null) {
                    sInstance = new PassportManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Loaded by reflection, so the extension class can be absent; then the ClassNotFoundException
     * is printed and init goes on. Calling its static getInstance only creates that singleton.
     */
    private void initUcc() {
        try {
            Class<?> uccClass = Class.forName("com.youku.passport.ext.PassportUcc");
            Method getInstance = uccClass.getDeclaredMethod("getInstance");
            getInstance.invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: checkUnexpectedLogout reads the stored login state before checkLogin in
     * onBringToFront can change it, and startRefreshTask starts only when an account is logged in.
     */
    @WorkerThread
    private void postInit() {
        checkUnexpectedLogout();

        MiscUtil.loadExtraConfig(mConfig);

        onBringToFront(); //重启时需要检测，存活未过期的账户

        startRefreshTask();//内部进行登录判断

        CookieUtil.markSDK(mContext, mConfig.debug);
        registerReceiver();
        LegacyUtil.tryToRecoveryLogoutUserList();

        // OrangeManager is initialized only for apps that use it; getConfigAndUpdateMemberInfo
        // below then skips the global config request.
        if (mConfig.isUseOrange()) {
            OrangeManager.init();
        }

        getConfigAndUpdateMemberInfo();

        initUcc();

    }


    /**
     * The status receiver is always registered at runtime. PassportReceiver is registered at
     * runtime only when the manifest does not declare it, so account broadcasts are not delivered
     * to it twice.
     */
    private void registerReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            mContext.registerReceiver(new StatusReceiver(), intentFilter);
        } catch (Exception e) {
            Logger.w("register status receiver error", e);
        }

        try {
            ComponentName receiverName = new ComponentName(mContext, PassportReceiver.class);
            //检测receiver是否有被注册
            PackageManager packageManager = mContext.getPackageManager();
            // getReceiverInfo throws NameNotFoundException for an undeclared receiver, which drops
            // into the runtime registration below instead of returning.
            if (packageManager.getReceiverInfo(receiverName, 0) != null) {
                Logger.i("Has registered static receiver");
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w("Has not registered static receiver");
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.yunos.account.action.LOGIN_BROADCAST");
            intentFilter.addAction("com.yunos.account.action.DELETE_ACCOUNT");
            intentFilter.addAction("com.aliyun.xiaoyunmi.action.AYUN_LOGIN_STATUS_UPDATE_BROADCAST");
            mContext.registerReceiver(new PassportReceiver(), intentFilter);
        } catch (Exception e) {
            Logger.w("register passport receiver error", e);
        }
    }

    /**
     * Undoes the observer registration made by asyncInit in group mode.
     */
    private void release() {
        //卸载account observer
        mAccount.unregisterObserver(mContext);
    }

    /**
     * Used for forced auth-code login: the background step logs out the INNER Mtop instance and
     * the SDK session, and only after that does onPostExecute start the new auth-code login with
     * the stored vendor map.
     */
    public class LogoutTask extends AsyncTask<String, Void, Void> {

        public Map params;

        public LogoutTask(Map params) {
            this.params = params;
        }

        @Override
        public Void doInBackground(String... params) {
            Mtop.instance("INNER", PassportManager.getInstance().getContext()).logout();
            getInstance().logout("unionLogin");
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            unionLoginByAuthcode(params);
        }
    }


    /**
     * Starts an auth-code login only when the map says isLogin "1" and holds non-empty authCode
     * and manufacturer values; any other input is just logged.
     */
    private void unionLoginByAuthcode(Map params) {
        if (params != null) {
            String isLogin = (String) params.get("isLogin");
            if ("1".equals(isLogin)) {
                String authCode = (String) params.get("authCode");
                String manufacturer = (String) params.get("manufacturer");

                if (authCode == null || TextUtils.isEmpty(authCode) || TextUtils.isEmpty(manufacturer)) {
                    UnionLog.log("参数错误，请检查 authCode=" + authCode + " manufacturer=" + manufacturer);
                } else {
                    UnionLog.log("login with aidl");
                    UnionUtil.loginWithAuthCode(authCode, manufacturer);
                }
            } else {
                UnionLog.log("manufacture isLogin != 1 , do nothing");
            }
        } else {
            UnionLog.log("params is null, do nothing");
        }
    }

    /**
     * With forceAuthCodeLogin "1" no screen is shown: LogoutTask ends the current session and logs
     * in with the new code. Otherwise the login tips screen opens with the vendor map as extras.
     */
    private void launchLoginTips(Map params) {
        String forceAuthCodeLogin = (String) params.get("forceAuthCodeLogin");
        if ("1".equals(forceAuthCodeLogin)) {
            UnionLog.log("forceAuthCodeLogin,do not tell user");
            new LogoutTask(params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "authlogin");
            return;
        }
        launchLoginTips(mContext, params);
    }

    /**
     * A logged-in account is checked against the server through verifyCookie; when logged out,
     * recovery from a legacy account is tried.
     */
    public void checkLogin() {
        if (isLogin()) {
            mCore.verifyCookie();
        } else {
            LegacyUtil.tryToRecoveryFromLegacyAccount();
        }
    }


    /**
     * Throws when init() was never called. Otherwise, if background init is still pending, it runs
     * asyncInit on the calling thread, which may block on mInitLock until the other run finishes.
     */
    private void checkInit() {
        if (mConfig == null) {
            throw new IllegalStateException(PassportManager.class.getName() + " has not been initialized!");
        }
        if (!mIsInit) {
            asyncInit();
        }
    }

    @Override
    public boolean isInit() {
        return mIsInit;
    }

    @Override
    public boolean isLogin() {
        checkInit();
        return mAccount.isLogin();
    }


    /**
     * True only while logged out and the lifecycle tracker reports a login in progress; false
     * before init() because mLifecycle is null then.
     */
    public boolean isLogining() {
        if (!isLogin() && mLifecycle != null) {
            return mLifecycle.isLogining();
        }
        return false;
    }

    /**
     * A stored "logged in last time" flag, together with a logged-out account that was not logged
     * out on purpose, is reported once as unexpectedLogout; clearing the flag stops the same loss
     * from being reported on every start.
     */
    private void checkUnexpectedLogout() {
        boolean loginLast = SPHelper.getInstance().isLoginLastTime();
        Logger.cache("lastLogin:" + loginLast);
        if (loginLast && !mAccount.isLogin() && !mAccount.loginData.isLogout) {
            Logger.cache("logoutUnexpected");
            OttMonitor.commitLogoutException("unexpectedLogout");
            SPHelper.getInstance().setLoginLastTime(false);
        }
        Logger.flushCache("init");


        Logger.e("checkUnexpectedLogout", "isLogin", mAccount.isLogin(), "isLogout", mAccount.loginData.isLogout);
    }

    /**
     * The first run only stores the device id; on a later run with a different id, the change is
     * reported, tagged with the current login state, and the new id is stored.
     */
    private void checkUtdidChange() {
        String utdid = SysUtil.getDeviceId(mContext);
        String lastUtdid = SPHelper.getInstance().getLastUtdid();
        if (TextUtils.isEmpty(lastUtdid)) {
            SPHelper.getInstance().setLastUtdid(utdid);
        } else if (!TextUtils.equals(utdid, lastUtdid)) {
            Logger.e("currentUtdid", utdid, "lastUtdid", lastUtdid);
            if (mAccount.isLogin()) {
                OttMonitor.commitUtdidChange("login");
            } else {
                OttMonitor.commitUtdidChange("logout");
            }
            SPHelper.getInstance().setLastUtdid(utdid);
        }

    }


    /**
     * Returns without throwing when init() was never called, unlike checkInit-based members.
     */
    @WorkerThread
    public void onBringToFront() {
        if (mConfig == null) {
            return;
        }
        checkLogin();
    }

    @WorkerThread
    public void loginPassively() {
        LegacyUtil.tryToRecoveryFromLegacyAccount();
    }


    /**
     * GROUP syncs the account through AccountUtil first and logs out locally only if still logged
     * in after that. SINGLE does nothing. LEGACY logs out when the legacy account is missing or no
     * longer logged in.
     */
    @WorkerThread
    public void logoutPassively(String reserve, boolean immediately) {
        switch (mSdkMode) {
            case SDK_MODE_GROUP:
                Logger.e("logout in GROUP MODE");
                Account.AccountUtil.syncAccountFromCP();
                if (getInstance().isLogin()) {
                    mCore.logout(reserve, immediately);
                }
                break;
            case SDK_MODE_SINGLE:
                break;
            case SDK_MODE_LEGACY:
                if (isLogin()) {
                    LegacyAccount legacyAccount = LegacyUtil.loadLegacyAccountFromTyid();
                    if (legacyAccount == null || !legacyAccount.isLogin()) {
                        Logger.e("logout passively in LEGACY MODE");
                        mCore.logout(reserve, immediately);
                    }
                }
                break;
            default:
                break;
        }


    }

    public boolean isGetConfigSuccess() {
        return mIsGetConfigSuccess;
    }

    public void setGetConfigSuccess(boolean getConfigSuccess) {
        mIsGetConfigSuccess = getConfigSuccess;
    }

    public void setLoginGuideUrl(String url) {
        mLoginGuideUrl = url;
    }

    public String getLoginGuideUrl() {
        return mLoginGuideUrl;
    }

    public void setLoginGuideDrawable(Drawable drawable) {
        mLoginGuideDrawable = drawable;
    }

    public Drawable getLoginGuideDrawable() {
        return mLoginGuideDrawable;
    }

    /**
     * Before init() there is no config, so this reports false.
     */
    public boolean isUserOrange() {
        if (mConfig == null) {
            return false;
        } else {
            return mConfig.isUseOrange();
        }
    }


    /**
     * Opens PassportActivity on the account-select destination with the given users as a
     * parcelable list.
     */
    public void launchAccountSelect(Activity activity, ArrayList<UserInfo> arrayList) {
        Intent intent = new Intent(activity, PassportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("user_info", arrayList);
        bundle.putInt("destinationId", R.id.destination_fragment_utils_account_select);
        bundle.putString("action", "account_select");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * A null callback returns before any request is made. On success, only a BindQrCodeData
     * response with a returnValue reaches the callback; other success responses produce no
     * callback.
     */
    @Override
    public void genBindQrCode(@NonNull QrCodeParam param, final ICallback<TResult<BindQrCode>> aCallback) {
        checkInit();
        if (aCallback == null) {
            return;
        }
        final TResult<BindQrCode> result = new TResult<>();
        HavanaComponent.genBindQrcode(new RpcRequestCallback() {
            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                if (rpcResponse != null && rpcResponse.returnValue != null) {
                    if (rpcResponse instanceof BindQrCodeData) {
                        BindQrCodeData data = (BindQrCodeData) rpcResponse;
                        result.data = data.returnValue;
                        result.setResultCode(0);
                        aCallback.onSuccess(result);
                    }
                }
            }

            @Override
            public void onError(RpcResponse rpcResponse) {
                // A null error response is reported with code -101; otherwise the server's code
                // and message are copied.
                if (rpcResponse != null) {
                    result.setResultCode(rpcResponse.code);
                    result.setResultMsg(rpcResponse.message);
                } else {
                    result.setResultCode(-101);
                }
                aCallback.onFailure(result);
            }

            // System errors are reported through the same path as ordinary errors.
            @Override
            public void onSystemError(RpcResponse rpcResponse) {
                onError(rpcResponse);
            }
        });
    }

    @Override
    public void genUserToken(TaobaoTokenParam param, ICallback<TaobaoTokenResult> callback) {
        checkInit();
        mCore.genUserToken(param, callback);
    }

    /**
     * The license from the config wins; when it is null or empty, the system property is read with
     * default "1". For example, a config license of "" falls through to the property.
     */
    public String getLicense() {
        String license = mConfig != null ? mConfig.license : null;
        Logger.d("outerLicense", license);
        if (TextUtils.isEmpty(license)) {
            license = SysUtil.getSystemProperty("ro.yunos.domain.license", "1");
            Logger.d("license", license);
        }
        return license;
    }

    /**
     * Each map entry is copied as a String extra; an entry whose key or value is not a String
     * throws ClassCastException, is caught and skipped, and the other entries are still copied.
     */
    public void launchLoginTips(Context context, Map params) {
        Intent intent = new Intent(context, MiscActivity.class);
        Bundle bundle = new Bundle();
        for (Object key : params.keySet()) {
            try {
                bundle.putString((String) key, (String) params.get(key));
            } catch (Throwable t) {
                UnionLog.log("launchLoginTips error , map to bundle error");
            }

        }
        bundle.putString("action", "login_tips");
        intent.putExtras(bundle);
        // NEW_TASK is needed because the context may be the application context, which cannot
        // start an activity without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Built like the login tips launch but with action register_alert; a key or value that is not
     * a String is skipped the same way.
     */
    public void launchDirectRegisterAlert(Context context, Map params) {
        Intent intent = new Intent(context, MiscActivity.class);
        Bundle bundle = new Bundle();
        for (Object key : params.keySet()) {
            try {
                bundle.putString((String) key, (String) params.get(key));
            } catch (Throwable t) {
                UnionLog.log("launchLoginTips error , map to bundle error");
            }

        }
        bundle.putString("action", "register_alert");
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void launchNewLoginUI(Context context) {
        launchNewLoginUI(context, "");
    }

    /**
     * A request code of -1 means no result is expected.
     */
    public void launchNewLoginUI(Context context, String fromPage) {
        Logger.e("Passport", "launchNewLoginUI trace", SysUtil.readThreadStack());
        launchNewLoginUI(context, -1, fromPage);
    }

    public void launchNewLoginUI(Context context, int requestCode, String fromPage) {
        checkInit();
        mCore.launchNewLoginFragment(context, null, requestCode, fromPage);
    }

    /**
     * True when the stored list of logged-out users has at least one entry; the list is loaded
     * twice.
     */
    public boolean isOldLogin() {
        checkInit();
        return UserInfoManager.getInstance().loadLogoutUserList() != null && UserInfoManager.getInstance().loadLogoutUserList().size() > 0;
    }

    public void queryMobile(ICallback<QueryMobileResult> aCallback) {
        checkInit();
        mCore.queryMobile(aCallback);
    }

    /**
     * Starts binding only for a logged-in account; otherwise debug builds show a toast and release
     * builds log a warning.
     */
    public void startTaobaoBindFragment() {
        checkInit();
        if (isLogin()) {
            mCore.startTaobaoBind();
        } else if (mConfig.debug) {
            SysUtil.showQuickToast(mContext, mContext.getString(R.string.passport_ott_login_first));
        } else {
            Logger.w("Passport", "Please login first to modify user information");
        }
    }

    public void logoutTaobao() {
        checkInit();
        mCore.logoutTaobao();
    }

    public void havanaPartnerLogin(@NonNull PartnerParam param, ICallback<Result> aCallback) {
        checkInit();
        mCore.havanaPartnerLogin(param, aCallback);
    }

    /**
     * A null or empty bound mobile from the account counts as not bound.
     */
    public boolean isBoundMobile() {
        checkInit();
        return !TextUtils.isEmpty(mAccount.getBoundMobile());
    }

    public int getMode() {
        return mSdkMode;
    }

    public void queryPartnerAndProfile(@NonNull PartnerProfileParam param, ICallback<TResult<PartnerResponse>> aCallback) {
        checkInit();
        mCore.queryPartnerInfoAndProfile(param, aCallback);
    }

    public boolean isTwoProtocolApp() {
        Context context = PassportManager.getInstance().getContext();
        checkInit();
        String appKey = MtopUtil.getMtopAppKey(context);
        return mCore.isThreeProtocolApp(appKey);
    }

    /**
     * With a callback, a pause listener on PassportActivity waits for that activity to finish,
     * then reports success (0) if a mobile is now bound or -101 if not, and unregisters itself.
     * Needs init() first, because mLifecycle is created there.
     */
    public void startMpcBindMobileActivity(ICallback aCallback) {
        if (aCallback != null) {
            final ComponentName componentNameOld = new ComponentName(mContext, PassportActivity.class);
            mLifecycle.registerLifecycleCallback(PassportLifecycle.EVENT_PAUSED, componentNameOld, new PassportLifecycle.ILifecycleCallback() {
                @Override
                public void onLifecycle(int i, Activity activity) {
                    if (PassportLifecycle.EVENT_PAUSED == i) {
                        if (activity.isFinishing()) {
                            Result result = new Result();
                            if (PassportManager.getInstance().isBoundMobile()) {
                                result.setResultCode(0);
                                aCallback.onSuccess(result);
                            } else {
                                result.setResultCode(-101);
                                aCallback.onFailure(result);
                            }
                            mLifecycle.unregisterLifecycleCallback(componentNameOld);
                        }
                    }
                }
            });
        }
        Intent intent = new Intent(mContext, PassportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("action", "ott_videochat");
        mContext.startActivity(intent);
    }

    public void setLogoDrawable(Drawable drawable) {
        logoDrawable = drawable;
    }

    public Drawable getLogoDrawable() {
        return logoDrawable;
    }

    public UnionLogin getUnionLogin() {
        return unionLogin;
    }

    /**
     * Starts the activity only when at least one activity resolves the URI; the intent is then
     * limited to this app's package, and any start failure is caught and printed.
     */
    public void navToUrl(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            intent.setPackage(activity.getPackageName());
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void init(Context context, PassportConfig passportConfig) {
        init(context, passportConfig, null);
    }

    /**
     * Synchronized so concurrent first calls cannot both set up state. A repeat call answers its
     * callback at once if init is done, or queues it otherwise. The first call queues its
     * callback, stores the config and posts asyncInit.
     */
    @Override
    public synchronized void init(Context context, PassportConfig passportConfig, ICallback<Result> callback) {
        sInitStartTime = SystemClock.elapsedRealtime();
        UnionLog.log("Passport init pid=" + Process.myPid() + " V=" + SysUtil.getAppVersionName(context));


        // Null arguments are rejected before any state changes, so a failed call leaves the
        // manager uninitialized.
        if (context == null || passportConfig == null) {
            throw new IllegalArgumentException(this.getClass().getSimpleName() + " initialized failed: Context or PassportConfig can't be null");
        }
        if (mConfig != null) {
            if (callback != null) {
                if (mIsInit) {
                    Result result = new Result();
                    result.setResultCode(0);
                    callback.onSuccess(result);
                } else {
                    mInitCallbacks.add(callback);
                }
            }
            return;
        }

        UnionLog.log("Passport init2");


        mInitCallbacks.add(callback);
        Logger.setDebug(passportConfig.debug || SysUtil.isDebugEnabled());

        // The application context is kept so the manager does not hold on to an activity; it is
        // also cast to Application to register lifecycle callbacks.
        mContext = context.getApplicationContext();

        mConfig = passportConfig;

        Settings.updateConfig(passportConfig);
        // Domain conversion is off only when the license is exactly "0"; a null license keeps it
        // on.
        DomainConverter.setEnabled(!"0".equals(mConfig.license));

        // 限制在主进程使用sdk
        if (!SysUtil.isMainProcess(mContext)) {
            Logger.e("Init in non-main process", SysUtil.getProcessName(mContext));
            throw new RuntimeException("For data consistence, only allow sdk in main process. " +
                    "If login status and token are needed in other process, use IPC like aidl");
        }

        Logger.d("Initiating PassportManager");

        mLifecycle = new PassportLifecycle(mConfig);
        ((Application) mContext).registerActivityLifecycleCallbacks(mLifecycle);

        // The heavy setup is moved off the caller's thread; checkInit can still pull it forward on
        // demand.
        ThreadPool.getInstance().post(new Runnable() {
            @Override
            public void run() {
                asyncInit();
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    public PassportConfig getConfig() {
        return mConfig;
    }

    @Override
    public String getSToken() {
        checkInit();
        return mAccount.getSToken();
    }

    @Override
    public void refreshSToken() {
        checkInit();
        mAccount.refreshSToken();
    }

    /**
     * Does not call checkInit, so mAccount must already be loaded.
     */
    public void refreshSTokenSyncTime() {
        mAccount.refreshSTokenSyncTime();
    }

    @Override
    public UserInfo getUserInfo() {
        checkInit();
        return mAccount.getUserInfo();
    }

    public Account getAccount() {
        checkInit();
        return mAccount;
    }

    @Override
    public void startUserInfoModification(@NonNull ModifyUserInfoParam param) {
        checkInit();
        if (isLogin()) {
            mCore.startUserInfoModification(param);
        } else if (mConfig.debug) {
            SysUtil.showQuickToast(mContext, mContext.getString(R.string.passport_ott_login_first));
        } else {
            Logger.w("Passport", "Please login first to modify user information");
        }
    }

    public PassportCore getCore() {
        checkInit();
        return mCore;
    }

    @Override
    public void launchLoginUI(Context context, String fromPage) {
        launchLoginUiForResult(context, -1, fromPage);
    }

    @Override
    public void launchLoginUiForResult(Context context, int userReqCode, String fromPage) {
        launchLoginUiForResult(context, null, userReqCode, fromPage);
    }

    /**
     * The SDK's own login fragment is used when loginBySelf is set, the mode is SINGLE, the caller
     * is the host package, a user with a ytid is passed, or the system account app lacks support.
     * Otherwise the system account app's login action is started.
     */
    @Override
    public void launchLoginUiForResult(Context context, UserInfo userInfo, int userReqCode, String fromPage) {
        checkInit();
        String pkgName = context.getPackageName();
        boolean userSelfUI = mConfig.loginBySelf || SDK_MODE_SINGLE == mSdkMode || TextUtils.equals(Settings.hostPackage, pkgName);
        if (!userSelfUI && userInfo != null && !TextUtils.isEmpty(userInfo.ytid)) {
            userSelfUI = true;
        }
        if (!userSelfUI && !SysUtil.isAccountSupportYouku()) {
            userSelfUI = true;
            Logger.e("Account login UI does not exist");
        }

        if (userSelfUI) {
            Logger.e("userSelfUI");
            mCore.launchLoginFragment(context, userInfo, userReqCode, fromPage);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.yunos.account.LOGIN");
            intent.putExtra("from", pkgName);
            intent.putExtra("fromPage", fromPage);
            intent.putExtra("loginType", 1);
            // Only an activity can receive a result; from any other context the login screen
            // starts as a new task and userReqCode is not used.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, userReqCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same decision as the four-argument variant; the extra bundle reaches only the SDK's own
     * login fragment, not the system account app.
     */
    public void launchLoginUiForResult(Context context, UserInfo userInfo, int userReqCode, String fromPage, Bundle bundle){
        checkInit();
        String pkgName = context.getPackageName();
        boolean userSelfUI = mConfig.loginBySelf || SDK_MODE_SINGLE == mSdkMode || TextUtils.equals(Settings.hostPackage, pkgName);
        if (!userSelfUI && userInfo != null && !TextUtils.isEmpty(userInfo.ytid)) {
            userSelfUI = true;
        }
        if (!userSelfUI && !SysUtil.isAccountSupportYouku()) {
            userSelfUI = true;
            Logger.e("Account login UI does not exist");
        }

        if (userSelfUI) {
            Logger.e("userSelfUI");
            mCore.launchLoginFragment(context, userInfo, userReqCode, fromPage, bundle);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.yunos.account.LOGIN");
            intent.putExtra("from", pkgName);
            intent.putExtra("fromPage", fromPage);
            intent.putExtra("loginType", 1);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, userReqCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void setBindQrCodeVisible(boolean visible) {
        checkInit();
        mCore.setBindQrCodeVisible(visible);
    }

    /**
     * qrcodeDowngrade picks between the plain QR code view and the setHavanaQrCodeVisible path,
     * matching the choice made in genQrCode and qrCodeLogin.
     */
    @Override
    public void setQrCodeVisible(boolean visible) {
        checkInit();
        boolean isDowngrade = qrcodeDowngrade();
        if (isDowngrade) {
            mCore.setQrCodeVisible(visible);
        } else {
            mCore.setHavanaQrCodeVisible(visible);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        checkInit();
        return mCore.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean handleCookieError(int cookieInvalid) {
        checkInit();
        return mCore.handleCookieError(cookieInvalid);
    }

    @Override
    public void login(@NonNull LoginParam param, ILoginCallback<LoginResult> aCallback) {
        checkInit();
        mCore.login(param, aCallback);
    }

    /**
     * Starts the task only after asyncInit has built it and only for a logged-in account.
     */
    public void startRefreshTask() {
        Logger.e("Passport", "start refresh task");
        if (mRefreshTask != null && isLogin()) {
            mRefreshTask.start();
        }
    }

    public void stopRefreshTask() {
        Logger.e("Passport", "stop refresh task");
        if (mRefreshTask != null) {
            mRefreshTask.stop();
        }
    }

    @Override
    public void setIntentCallback(IIntentCallback callback) {
        mIntentCallback = callback;
    }

    public IIntentCallback getIntentCallback() {
        return mIntentCallback;
    }

    @Override
    public void launchLogoutUI(Context context, String fromPage) {
        launchLogoutUiForResult(context, -1, fromPage);
    }

    /**
     * Same self-UI decision as login, without the user-with-ytid rule; the system app path passes
     * logoutType 1.
     */
    @Override
    public void launchLogoutUiForResult(Context context, int reqCode, String fromPage) {
        checkInit();
        String pkgName = context.getPackageName();
        boolean userSelfUI = mConfig.loginBySelf || SDK_MODE_SINGLE == mSdkMode || TextUtils.equals(Settings.hostPackage, pkgName);
        if (!userSelfUI && !SysUtil.isAccountSupportYouku()) {
            userSelfUI = true;
            Logger.e("Account logout UI does not exist");
        }
        if (userSelfUI) {
            mCore.launchLogoutFragment(context, reqCode, fromPage);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.yunos.account.logout");
            intent.putExtra("from", pkgName);
            intent.putExtra("fromPage", fromPage);
            intent.putExtra("logoutType", 1);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, reqCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Both copies are updated because member info requests read Settings.uuid and not the config
     * field.
     */
    @Override
    public void setUuid(String uuid) {
        checkInit();
        mConfig.uuid = uuid;
        Settings.uuid = uuid;
    }

    @Override
    public void requestActivityConfig(@NonNull ConfigParam param, ICallback<TResult<JSONObject>> aCallback) {
        checkInit();
        mCore.requestActivityConfig(param, aCallback);
    }

    @Override
    public void partnerLogin(@NonNull PartnerParam param, ICallback<Result> aCallback) {
        checkInit();
        mCore.partnerLogin(param, aCallback);
    }

    /**
     * Logs out locally, then sends the logout broadcast; marked for worker threads because it runs
     * the core logout inline.
     */
    @Override
    @WorkerThread
    public void logout(@NonNull String reserve) {
        checkInit();
        mCore.logout(reserve, false);
        mCore.sendLogoutBroadcast(true);
    }

    /**
     * Not logged in gives failure code -106. A logged-in account with a mobile login or an email
     * is not a guest; one with tuid and tlsite is checked by the core; any other account is
     * decided by whether its partner list contains a guest partner.
     */
    @Override
    public void isGuestAccount(final ICallback<TResult<Boolean>> aCallback) {
        checkInit();
        boolean isLogin = isLogin();
        if (isLogin) {
            final LoginData loginData = mAccount.loginData;
            // Parsed as (mobile set and isLoginMobile) or email set, so an email alone is enough
            // to answer false without a request.
            if (!TextUtils.isEmpty(loginData.mobile) && loginData.isLoginMobile || !TextUtils.isEmpty(loginData.email)) {
                if (aCallback != null) {
                    final TResult<Boolean> result = new TResult<>();
                    result.data = false;
                    result.setResultCode(0);
                    aCallback.onSuccess(result);
                }
            } else if (!TextUtils.isEmpty(loginData.tuid) && !TextUtils.isEmpty(loginData.tlsite)) {
                PartnerParam param = new PartnerParam();
                param.tlsite = loginData.tlsite;
                param.tuid = loginData.tuid;
                mCore.isGuestAccount(param, aCallback);
            } else {
                PartnerParam param = new PartnerParam();
                param.ytid = loginData.ytid;
                mCore.queryPartnerInfo(param, new ICallback<TResult<List<PartnerData>>>() {
                    @Override
                    public void onFailure(@NonNull TResult<List<PartnerData>> listTResult) {
                        if (aCallback != null) {
                            TResult<Boolean> result = new TResult<>();
                            result.setResultCode(listTResult.getResultCode());
                            result.data = false;
                            aCallback.onFailure(result);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull TResult<List<PartnerData>> listTResult) {
                        if (aCallback != null) {
                            TResult<Boolean> result = new TResult<>();
                            result.setResultCode(0);
                            PartnerData partnerData = MiscUtil.getGuestPartner(listTResult.data);
                            if (partnerData != null) {
                                // The guest partner's tuid and tlsite are stored in the login data
                                // when it had none, so the next call takes the direct core check.
                                if (TextUtils.isEmpty(loginData.tuid) && !TextUtils.isEmpty(partnerData.tuid)) {
                                    loginData.tuid = partnerData.tuid;
                                    loginData.tlsite = partnerData.tlsite;
                                    Account.AccountUtil.updateLoginData(loginData, false);
                                }
                                result.data = true;
                            } else {
                                result.data = false;
                            }
                            aCallback.onSuccess(result);
                        }
                    }
                });
            }
        } else {
            if (aCallback != null) {
                TResult<Boolean> result = new TResult<>();
                result.setResultCode(-106);
                result.data = false;
                aCallback.onFailure(result);
            }
        }
    }

    /**
     * isLogin runs checkInit, so this also needs init(); when logged out the callback fails with
     * -106 and no request is sent.
     */
    @Override
    public void queryMemberInfo(ICallback<TResult<MemberData>> aCallback) {
        if (isLogin()) {
            MemberParam param = new MemberParam();
            param.stoken = mAccount.getSToken();
            param.deviceUUID = Settings.uuid;
            mCore.queryMemberInfo(param, aCallback);
        } else {
            if (aCallback != null) {
                Result result = new TResult<MemberData>();
                result.setResultCode(-106);
                aCallback.onFailure((TResult<MemberData>) result);
            }
        }
    }

    /**
     * Refreshes member info for a logged-in account without a callback; used after config fetches.
     */
    public void updateMemberInfo() {
        if (isLogin()) {
            MemberParam param = new MemberParam();
            param.stoken = mAccount.getSToken();
            param.deviceUUID = Settings.uuid;
            mCore.queryMemberInfo(param, null);
        }
    }

    /**
     * Sends the local broadcast that matches the status; expiry and cancel also log out the INNER
     * Mtop instance. An unknown status sends nothing, and exceptions are logged, not thrown.
     */
    public void updateAuthorizeStatus(int status) {
        try {
            switch (status) {
                case REGISTER:
                case USER_LOGIN:
                    CookieUtil.checkMarkSDK(mContext);
                    Logger.e("Passport", "send user login broadcast");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("passport_user_login"));
                    break;
                case USER_LOGOUT:
                    Logger.e("Passport", "send user logout broadcast");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("passport_user_logout"));
                    break;
                case EXPIRE_LOGOUT:
                    Logger.e("Passport", "send expire logout broadcast");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("passport_expire_logout"));
                    Mtop.instance("INNER", mContext).logout();
                    break;
                case LOGIN_CANCEL:
                    Logger.e("Passport", "send user cancel broadcast");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("passport_login_cancel"));
                    Mtop.instance("INNER", mContext).logout();
                    break;
                default:
                    break;
            }
            Logger.d("updateAuthorizeStatus", status);
        } catch (Exception e) {
            Logger.e("updateAuthorizeStatus", e);
        }
    }

    public boolean isForeground() {
        return mLifecycle != null && mLifecycle.isLogining();
    }

    /**
     * Chains two calls: it generates a bind QR code, gives its url and token to the listener, then
     * runs qrCodeBind with that token and forwards each result code to onStatusChanged. A null
     * listener returns before any request.
     */
    public void startQrBind(final ScanBindListener listener) {
        checkInit();
        if (listener == null) {
            return;
        }
        genBindQrCode(new QrCodeParam(), new ICallback<TResult<BindQrCode>>() {
            @Override
            public void onFailure(@NonNull TResult<BindQrCode> aResult) {
                listener.onGenerateQrCodeFail();
            }

            @Override
            public void onSuccess(@NonNull TResult<BindQrCode> aResult) {
                listener.onGenerateQrCodeSuccess(aResult.data.url,aResult.data.qrToken);
                QrBindParam param = new QrBindParam();
                param.token = aResult.data.qrToken;
                PassportManager.this.qrCodeBind(param, new ICallback<LoginResult>() {
                    @Override
                    public void onFailure(@NonNull LoginResult result) {
                        listener.onStatusChanged(result.getResultCode());
                    }

                    @Override
                    public void onSuccess(@NonNull LoginResult result) {
                        listener.onStatusChanged(result.getResultCode());
                    }
                });
            }
        });
    }
    @Override
    public void qrCodeBind(@NonNull QrBindParam param, ICallback<LoginResult> aCallback) {
        checkInit();
        mCore.qrCodeScanBind(param,aCallback);
    }

    @Override
    public void qrCodeLogin(@NonNull QrLoginParam param, ICallback<LoginResult> aCallback) {
        checkInit();
        boolean isDowngrade = qrcodeDowngrade();
        if (isDowngrade) {
            mCore.qrCodeLogin(param, aCallback);
        } else {
            mCore.havanaQrcodeLogin(param, aCallback);
        }
    }

    /**
     * Reads the qrcode_downgrade flag with default "true", so the non-Havana QR code path is used
     * unless the config turns it off.
     */
    public boolean qrcodeDowngrade() {
        return OrangeManager.getConfig("qrcode_downgrade", "true");
    }

    @Override
    public void genQrCode(@NonNull QrCodeParam param, final ICallback<TResult<QrCodeData>> aCallback) {
        checkInit();
        boolean isDowngrade = qrcodeDowngrade();
        if (isDowngrade) {
            mCore.genQrCode(param, aCallback);
        } else {
            mCore.havanaGenQrCode(param, aCallback);
        }
    }

    @Override
    public void authCodeLogin(@NonNull AuthCodeParam param, ICallback<LoginResult> aCallback) {
        checkInit();
        mCore.authCodeLogin(param, aCallback);
    }

    @Override
    public List<UserInfo> getLoginHistory() {
        checkInit();
        return UserInfoManager.getInstance().loadLogoutUserList();
    }

    @Override
    public void queryPartnerInfo(@NonNull PartnerParam param, ICallback<TResult<List<PartnerData>>> aCallback) {
        checkInit();
        mCore.queryPartnerInfo(param, aCallback);
    }

    /**
     * A null callback sends nothing; a logged-out account gets onFailure with a default Result and
     * no server call.
     */
    public void verifyCookie(ICallback<Result> aCallback) {
        if (aCallback == null) {
            return;
        }
        if (isLogin()) {
            mCore.verifyCookie(aCallback);
        } else {
            aCallback.onFailure(new Result());
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SdkMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthorizeStatus {
    }


}
