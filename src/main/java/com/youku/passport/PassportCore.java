/*
 * Runs the account actions behind the passport manager: login, logout, QR-code, member, partner
 * and config requests go out either through RequestUtil.callPassportApi with an adapter that turns
 * the reply into the caller's ICallback, or through UIHavanaComponent, UIDataComponent and
 * TbmpcComponent with RpcRequestCallback bridges built here. Session state lives in the Account
 * from PassportManager, which logout, verifyCookie and handleCookieError clear, renew or
 * overwrite. At most one login polling task and one bind polling task are held, and starting a new
 * one stops the one in the same slot. WebView login and logout links are caught in
 * shouldOverrideUrlLoading, which saves the page so onOverrideFinish can reload it after the login
 * screen closes.
 */
package com.youku.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.activity.PassportActivity;
import com.youku.passport.activity.PassportLoginActivity;
import com.youku.passport.adapter.ActivityConfigAdapter;
import com.youku.passport.adapter.AuthLoginAdapter;
import com.youku.passport.adapter.GlobalConfigAdapter;
import com.youku.passport.adapter.GuestResultAdapter;
import com.youku.passport.adapter.LoginAdapter;
import com.youku.passport.adapter.PartnerLoginAdapter;
import com.youku.passport.adapter.QrCodeAdapter;
import com.youku.passport.adapter.QueryMemberAdapter;
import com.youku.passport.adapter.QueryPartnerAdapter;
import com.youku.passport.adapter.QueryPartnerAndProfileAdapter;
import com.youku.passport.adapter.RequestAdapter;
import com.youku.passport.adapter.TBLTAdapter;
import com.youku.passport.callback.ICallback;
import com.youku.passport.callback.ILoginCallback;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.data.LoginData;
import com.youku.passport.data.LogoutData;
import com.youku.passport.data.MemberData;
import com.youku.passport.data.PartnerData;
import com.youku.passport.data.PartnerResponse;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.data.TbmpcComponent;
import com.youku.passport.data.UIDataComponent;
import com.youku.passport.data.UIHavanaComponent;
import com.youku.passport.legacy.LegacyUtil;
import com.youku.passport.listener.OnConfigChangeListener;
import com.youku.passport.misc.Settings;
import com.youku.passport.misc.TimeSync;
import com.youku.passport.misc.UserInfoManager;
import com.youku.passport.model.AppLaunchInfo;
import com.youku.passport.model.AppLaunchInfoResponseData;
import com.youku.passport.model.GenQrData;
import com.youku.passport.model.GenQrResponse;
import com.youku.passport.model.LoginParam;
import com.youku.passport.model.TbmpcQueryMobileResponse;
import com.youku.passport.orange.OrangeManager;
import com.youku.passport.param.AuthCodeParam;
import com.youku.passport.param.CheckUserInfoParam;
import com.youku.passport.param.ConfigParam;
import com.youku.passport.param.LogoutParam;
import com.youku.passport.param.MemberParam;
import com.youku.passport.param.ModifyQrCodeParam;
import com.youku.passport.param.ModifyUserInfoParam;
import com.youku.passport.param.PartnerParam;
import com.youku.passport.param.PartnerProfileParam;
import com.youku.passport.param.QrBindParam;
import com.youku.passport.param.QrCodeParam;
import com.youku.passport.param.QrCodeParam2;
import com.youku.passport.param.QrLoginParam;
import com.youku.passport.param.RefreshParam;
import com.youku.passport.param.TaobaoTokenParam;
import com.youku.passport.param.VerifyParam;
import com.youku.passport.result.LoginResult;
import com.youku.passport.result.QueryMobileResult;
import com.youku.passport.result.Result;
import com.youku.passport.result.TResult;
import com.youku.passport.result.TaobaoTokenResult;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.statistics.OttMonitor;
import com.youku.passport.statistics.Statistics;
import com.youku.passport.task.CheckModifyTask;
import com.youku.passport.task.CheckQrCodeTask;
import com.youku.passport.task.QrBindTask;
import com.youku.passport.task.QrCodeLoginTask;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.RequestUtil;
import com.youku.passport.utils.SPHelper;
import com.youku.passport.utils.SecurityUtil;
import com.youku.passport.utils.SysUtil;
import com.youku.passport.utils.ThreadPool;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.global.SDKUtils;

/**
 * 提供登录、登出、用户信息查询等核心能力
 */
public final class PassportCore implements OnConfigChangeListener {

    public static final String TAG = "Passport.Core";
    /**
     * Login paths that shouldOverrideUrlLoading matches only when mConfig.loginUrls is null or
     * empty; the match is against the URL with its query string removed.
     */
    public static final String DEFAULT_LOGIN = "https://account.youku.com/wap/login.htm";
    public static final String DEFAULT_LOGIN2 = "https://account.youku.com/";
    /**
     * Logout paths that shouldOverrideUrlLoading answers with a background logout followed by a
     * page reload.
     */
    public static final String DEFAULT_LOGOUT = "passport://logout";
    public static final String DEFAULT_LOGOUT2 = "https://account.youku.com/logoutAll.htm";
    /**
     * Origin tag passed as from for logins and logouts started from a web page.
     */
    public static final String LOGIN_FROM_H5 = "h5";

    /**
     * Context used for broadcasts, for startTaobaoBind and startUserInfoModification, and for the
     * login screen opened from a web page.
     */
    public final Context mContext;
    /**
     * Replaced only by non-null configs in onConfigChange; its loginUrls are read on every URL
     * that shouldOverrideUrlLoading checks.
     */
    public PassportConfig mConfig;

    /**
     * Field initializers run before the constructor body, so threeProtocolList at the bottom of
     * the class already exists when the app keys are added here.
     */
    public PassportCore(@NonNull Context context, @NonNull PassportConfig config) {
        mContext = context;
        mConfig = config;

        //三方协议应用白名单
        threeProtocolList.add("23299685");
        threeProtocolList.add("24889135");
        threeProtocolList.add("27755606");
        threeProtocolList.add("32078091");
        threeProtocolList.add("24822048");
    }

    /**
     * AuthLoginAdapter is given the param as well as the callback; the reply is handled inside the
     * adapter, not here.
     */
    public void authCodeLogin(@NonNull AuthCodeParam param, ICallback<LoginResult> callback) {
        AuthLoginAdapter adapter = new AuthLoginAdapter(callback, param);
        RequestUtil.callPassportApi("mtop.youku.passport.ottservice.loginByAuthCode", param, adapter);
    }

    /**
     * Shares mCheckQrCodeTask with qrCodeLogin, so the task held there is stopped and replaced,
     * and setQrCodeVisible reaches only the task started last.
     */
    public void checkUserInfoQrCode(CheckUserInfoParam param, ICallback<Result> callback) {
        if (mCheckQrCodeTask != null) {
            mCheckQrCodeTask.stop();
        }
        mCheckQrCodeTask = new CheckModifyTask(param, callback);
        mCheckQrCodeTask.execute();
    }

    /**
     * Sends the request with no local checks; QrCodeAdapter turns the reply into a TResult for the
     * callback.
     */
    public void genQrCode(@NonNull QrCodeParam param, ICallback<TResult<QrCodeData>> callback) {
        QrCodeAdapter adapter = new QrCodeAdapter(callback);
        RequestUtil.callPassportApi("mtop.youku.passport.ottservice.genQrcode", param, adapter);
    }

    /**
     * Same adapter as genQrCode, sent to the user-info QR API instead.
     */
    public void genUserInfoQrCode(ModifyUserInfoParam param, ICallback<TResult<QrCodeData>> callback) {
        QrCodeAdapter adapter = new QrCodeAdapter(callback);
        RequestUtil.callPassportApi("mtop.youku.passport.ottservice.genUserInfoQrCode", param, adapter);
    }


    /**
     * TBLTAdapter delivers the token reply as a TaobaoTokenResult.
     */
    public void genUserToken(TaobaoTokenParam param, ICallback<TaobaoTokenResult> callback) {
        TBLTAdapter adapter = new TBLTAdapter(callback);
        RequestUtil.callPassportApi("mtop.youku.sdkservice.genTaobaoTokenWithLogin", param, adapter);
    }

    /**
     * Ends the session after a fatal cookie error. When mode is not 1 and SPHelper asks for a sync
     * login after verify errors, it wipes the Account, stops token refresh and, in mode 0 only,
     * saves a logged-out marker before trying to recover from a legacy account. Otherwise it
     * clears login data if a user is logged in and sets authorize status 3.
     */
    private void doExpireLogout(int resultCode) {
        Logger.e(TAG, "doExpireLogout", resultCode);
        final int mode = PassportManager.getInstance().getMode();
        // Mode 1 always takes the else branch, whatever the stored flag says.
        if ((1 != mode) && SPHelper.getInstance().needSyncLoginAfterVerifyError()) {
            Logger.e(TAG, "need sync login after verify error");
            Account account = PassportManager.getInstance().getAccount();
            account.clear();
            account.refreshSToken();
            PassportManager.getInstance().stopRefreshTask();
            if (mode == 0) {
                // The saved JSON is a new LoginData whose only set field is isLogout.
                LoginData loginData = new LoginData();
                loginData.isLogout = true;
                SecurityUtil.saveLoginData(PassportManager.getInstance().getContext(), loginData.toJSONObject().toJSONString());
            }
            LegacyUtil.tryToRecoveryFromLegacyAccount();
        } else {
            if (PassportManager.getInstance().isLogin()) {
                // Null with true drops the stored login data, the same call logout makes.
                Account.AccountUtil.updateLoginData(null, true);
                Logger.e(TAG, "Broadcast EXPIRE_LOGOUT logout! Reason", resultCode);
                PassportManager.getInstance().updateAuthorizeStatus(3);
            } else {
                Logger.e(TAG, "doExpireLogout but not login! errorCode", resultCode);
            }
        }
        // Reported on every path, including when no user was logged in.
        OttMonitor.commitLogoutException("verifyCookie:" + resultCode);
    }

    /**
     * Sends the server logout and blocks the calling thread until a callback fires or 5 seconds
     * pass, which is why logout is a worker-thread call. On failure the user is still passed to
     * updateLogoutUser; on success only when the reply carries an authCode or unifySsoToken, which
     * are copied onto userInfo first.
     */
    private void doServerLogout(@NonNull String from, String stoken, final UserInfo userInfo) {
        LogoutParam param = new LogoutParam();
        param.from = from;
        param.stoken = stoken;
        // userInfo must be non-null, since its ytid is read before any request.
        Logger.e(TAG, "logout userid=" + userInfo.ytid);
        // One count, released by either callback branch.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        ICallback callback = new ICallback<TResult<LogoutData>>() {

            @Override
            public void onFailure(@NonNull TResult<LogoutData> result) {
                Logger.e(TAG, "logout failure");
                Logger.e(TAG, "before call updateLogoutUser on failure");
                UserInfoManager.getInstance().updateLogoutUser(userInfo);
                countDownLatch.countDown();
            }

            @Override
            public void onSuccess(@NonNull TResult<LogoutData> result) {
                // A success with neither token skips updateLogoutUser but still counts down, so
                // the caller does not wait out the timeout.
                if ((result.data != null) && ((!TextUtils.isEmpty(result.data.authCode)) || (!TextUtils.isEmpty(result.data.unifySsoToken)))) {
                    userInfo.authCode = result.data.authCode;
                    userInfo.authCodeExpireTime = result.data.authCodeExpireTime;
                    userInfo.unifyToken = result.data.unifySsoToken;
                    Logger.e(TAG, "before call updateLogoutUser on success");
                    UserInfoManager.getInstance().updateLogoutUser(userInfo);
                }
                countDownLatch.countDown();
            }
        };
        LoginParam loginParam = new LoginParam();
        // The Havana logout takes the stoken through LoginParam.token.
        loginParam.token = stoken;

        UIHavanaComponent.havanaLogout(loginParam, callback);

        try {
            // The await result is ignored: after 5 seconds logout goes on, and a callback that
            // arrives later still runs its updates.
            countDownLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; logout carries on afterwards.
            e.printStackTrace();
        }
    }

    /**
     * Returns the decoded callback query parameter of a login link, or null when the URL is empty
     * or has no such parameter; a query of callback=a%2Fb yields a/b.
     */
    private String getCallbackUrl(String loginUrl) {
        if (TextUtils.isEmpty(loginUrl)) {
            return null;
        }

        Uri uri = Uri.parse(loginUrl);
        return uri.getQueryParameter("callback");
    }

    /**
     * Copies three fields into QrCodeParam2 for the Havana call and maps the GenQrResponse onto
     * QrCodeData. Any missing response, return value or image URL, and any error or system-error
     * reply, ends in onFailure with code -101.
     */
    public void havanaGenQrCode(QrCodeParam param, final ICallback<TResult<QrCodeData>> callback) {
        QrCodeParam2 param2 = new QrCodeParam2();
        param2.genShortUrl = param.genShortUrl;
        param2.ottLicense = param.ottLicense;
        param2.ytid = param.ytid;
        UIHavanaComponent.genQrCode(param2, new RpcRequestCallback() {
            @Override
            public void onSuccess(RpcResponse response) {
                // do/while(false) lets each check break out to the single onError call below.
                do {
                    if (null == response) {
                        break;
                    }

                    GenQrResponse serverResponse = (GenQrResponse) response;

                    if (null == serverResponse) {
                        break;
                    }

                    // A reply without qrCodeImgUrl counts as a failure, although that field is not
                    // copied into the result.
                    if (null == serverResponse.returnValue || TextUtils.isEmpty(serverResponse.returnValue.qrCodeImgUrl)) {
                        break;
                    }

                    QrCodeData data = new QrCodeData();
                    data.qrCode = serverResponse.returnValue.token;
                    data.qrCodeUrl = serverResponse.returnValue.qrCodeUrl;
                    // The value is not converted: a poll interval of 2000 ms arrives as cycleSecs
                    // 2000.
                    data.cycleSecs = serverResponse.returnValue.pollMilliseconds;
                    TResult<QrCodeData> result = new TResult<QrCodeData>();
                    result.data = data;
                    callback.onSuccess(result);
                    return;
                } while (false);

                onError(response);
            }

            @Override
            public void onSystemError(RpcResponse response) {
                onError(response);
            }

            @Override
            public void onError(RpcResponse response) {
                TResult<QrCodeData> result = new TResult<QrCodeData>();
                // -101 is the only failure code this bridge reports; the server's own code is not
                // passed on.
                result.setResultCode(-101);
                callback.onFailure(result);
            }
        });
    }

    public void havanaPartnerLogin(@NonNull PartnerParam param, ICallback<Result> callback) {
        // The Havana route that partnerLogin picks when its remote flag is on.
        UIHavanaComponent.havanaToursitLogin(param, callback);
    }

    public void havanaQrcodeLogin(QrLoginParam param, ICallback<LoginResult> callback) {
        // Polls through UIDataComponent with the QR token and interval from the param;
        // setHavanaQrCodeVisible stops this poll.
        UIDataComponent.getInstance().qrLogin(param.qrCode, param.cycleSecs, callback);
    }

    /**
     * 查询是否为游客账号
     */
    public void isGuestAccount(PartnerParam partnerParam, ICallback<TResult<Boolean>> callback) {
        // Needs at least one of tuid and ytid; with neither, or a null param, it fails at once
        // with data false and sends no request, and a null callback then gets nothing.
        if (partnerParam == null || (TextUtils.isEmpty(partnerParam.tuid) && TextUtils.isEmpty(partnerParam.ytid))) {
            if (callback != null) {
                TResult result = new TResult();
                result.data = false;
                callback.onFailure(result);
            }
        } else {
            // Sent when either id is present; the callback goes to GuestResultAdapter as given.
            RequestUtil.callPassportApi("mtop.youku.passport.ottservice.isGuest", partnerParam, new GuestResultAdapter(callback));
        }
    }

    /**
     * Exact, case-sensitive lookup in the app keys added by the constructor; a null or empty key
     * returns false without searching.
     */
    public boolean isThreeProtocolApp(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return false;
        }
        int idx = threeProtocolList.indexOf(appKey);
        if (idx != -1) {
            return true;
        }
        return false;
    }

    public void launchLoginFragment(Context context, String from) {
        // Request code -1: with an Activity context, Android's startActivityForResult treats a
        // negative code like startActivity, so no result comes back.
        launchLoginFragment(context, null, -1, from);
    }

    public void launchLogoutFragment(Context context, String from) {
        // Also uses -1, so an Activity caller gets no result from the logout screen.
        launchLogoutFragment(context, -1, from);
    }

    /**
     * Opens PassportLoginActivity instead of PassportActivity with the same extras as
     * launchLoginFragment: destinationId 1, plus qr_login_type 1 and the user only when the user
     * has a non-empty ytid.
     */
    public void launchNewLoginFragment(Context context, UserInfo userInfo, int requestCode, String from) {
        try {
            Intent intent = new Intent(context, PassportLoginActivity.class);
            intent.putExtra("destinationId", 1);
            if (!((userInfo == null) || TextUtils.isEmpty(userInfo.ytid))) {
                intent.putExtra("qr_login_type", 1);
                intent.putExtra("user_info", userInfo);
            }

            intent.putExtra("from", from);
            // SINGLE_TOP with CLEAR_TOP reuses a running instance of the activity instead of
            // stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Only an Activity can return a result for requestCode; other contexts need
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Throwable t) {
            // Any failure, a null context included, is printed and swallowed.
            t.printStackTrace();
        }

    }

    public void login(@NonNull com.youku.passport.param.LoginParam param, @NonNull ILoginCallback<LoginResult> callback) {
        // Takes the login-specific ILoginCallback; LoginAdapter handles the reply.
        LoginAdapter adapter = new LoginAdapter(callback);
        RequestUtil.callPassportApi("mtop.youku.passport.ottservice.login", param, adapter);
    }

    /**
     * Ends the local session and, unless bLocal is true, the server one. The stoken is read and
     * wiped and refresh stops before any check, so even an early return leaves no stoken in the
     * account. For a user not marked OTT VIP it first checks membership synchronously with the old
     * stoken, so the VIP flag on userInfo is current when doServerLogout records the user.
     */
    @WorkerThread
    public void logout(@NonNull String from, boolean bLocal) {
        Account account = PassportManager.getInstance().getAccount();
        String stoken = account.getSToken();
        account.stoken = null;
        PassportManager.getInstance().stopRefreshTask();

        // Returns with nothing else done when there was no stoken or no logged-in user; the stoken
        // and refresh task are already gone by then.
        if ((TextUtils.isEmpty(stoken)) || (!PassportManager.getInstance().isLogin())) {
            Logger.w("The current user has been logged out", "sToken is empty", stoken == null);
            return;
        }
        if ((account.loginData) != null) {
            Logger.e(TAG, "empty ptoken");
            // Drops the ptoken before the login data itself is cleared below.
            account.loginData.ptoken = null;
        }
        UserInfo userInfo = account.getUserInfo();

        // Set before any server call, so it holds even if the membership check or server logout
        // fails.
        SPHelper.getInstance().setIsEverLogout(true);

        if (!userInfo.isOttVip) {
            MemberParam param = new MemberParam();
            param.stoken = stoken;
            param.deviceUUID = Settings.uuid;
            // A blocking request made with the stoken captured above, because the account's copy
            // is already null.
            final MemberData data = MemberData.parse(RequestUtil.callPassportApiManually("mtop.youku.vip.xtop.member.verifyByCookie", param));
            // An empty ytid means the lookup returned no member, so the VIP flag and member info
            // stay as they were.
            if (!TextUtils.isEmpty(data.getYtid())) {
                userInfo.isOttVip = data.isOttVip();
                // The member update runs on a pool thread so logout does not wait for it.
                ThreadPool.getInstance().executeParallel(new Runnable() {

                    @Override
                    public void run() {
                        UserInfoManager.getInstance().updateMemberInfo(data);
                    }
                });
            }
        }

        // Local login data is cleared before the server is contacted, so the app is logged out
        // even if the server call fails or times out.
        Account.AccountUtil.updateLoginData(null, true);
        if (bLocal) {
            // 由服务端发起的登出，不再向服务端请求登出
            Logger.e(TAG, "Server logout");
            return;
        }
        // Blocks for up to 5 seconds, then calls logoutTaobao whatever the server answered.
        doServerLogout(from, stoken, userInfo);
        logoutTaobao();
    }

    /**
     * 退出淘宝，通过反射调用扩展模块
     */
    public void logoutTaobao() {
        // Finds PassportExt by name and calls its static getInstance, then logoutTaobao on the
        // returned object; if the class is absent or either call fails, the error is printed and
        // ignored.
        try {
            Class<?> extClass = Class.forName("com.youku.passport.ext.PassportExt");
            Method method = extClass.getDeclaredMethod("getInstance");
            Object obj = method.invoke(null);

            // getMethod looks only at public methods of the runtime class, including inherited
            // ones.
            Method logoutMethod = obj.getClass().getMethod("logoutTaobao");
            logoutMethod.invoke(obj);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void modifyUserInfoQrCode(ModifyQrCodeParam param, ICallback<Result> callback) {
        // RequestAdapter reports only a plain Result to the callback.
        RequestAdapter adapter = new RequestAdapter(callback);
        RequestUtil.callPassportApi("mtop.youku.passport.ottservice.modifyUserInfoQrCode", param, adapter);
    }

    @Override
    public void onConfigChange(PassportConfig config) {
        // Null configs are ignored, so mConfig stays set for shouldOverrideUrlLoading.
        if (config != null) {
            mConfig = config;
        }
    }

    /**
     * Finishes a login started from a web page. If the user went from logged out to logged in
     * since shouldOverrideUrlLoading saved the page, it loads the saved callback URL or, lacking
     * one, reloads the page; a user already logged in when the link was caught gets no reload. A
     * user still logged out gets authorize status 4 whether or not a page was saved.
     */
    public void onOverrideFinish() {
        if (mWebView != null) {
            if ((PassportManager.getInstance().isLogin() && !mLastLoginState)) {
                try {
                    if (TextUtils.isEmpty(mCallbackUrl)) {
                        mWebView.reload();
                    } else {
                        mWebView.loadUrl(mCallbackUrl);
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "reload or callback fail", e);
                }
            }

            // Cleared after use, so a second call does nothing for the page.
            mWebView = null;
            mCallbackUrl = null;
        }

        if (!PassportManager.getInstance().isLogin()) {
            PassportManager.getInstance().updateAuthorizeStatus(4);
        }
    }

    public void partnerLogin(@NonNull PartnerParam param, ICallback<Result> callback) {
        // A remote flag picks the route: true sends the request through havanaPartnerLogin,
        // anything else through PartnerLoginAdapter; "false" is passed as the fallback.
        boolean useHavana = OrangeManager.getConfig("havana_tourist", "false");
        if (useHavana) {
            havanaPartnerLogin(param, callback);
        } else {
            PartnerLoginAdapter adapter = new PartnerLoginAdapter(callback);
            RequestUtil.callPassportApi("mtop.youku.passport.ottservice.turnToBrightAndLogin", param, adapter);
        }
    }

    /**
     * Replaces whatever task mCheckQrCodeTask holds, including one from checkUserInfoQrCode.
     */
    public void qrCodeLogin(@NonNull QrLoginParam param, ICallback<LoginResult> callback) {
        if (mCheckQrCodeTask != null) {
            mCheckQrCodeTask.stop();
        }
        mCheckQrCodeTask = new QrCodeLoginTask(param, callback);
        mCheckQrCodeTask.execute();
    }

    /**
     * Uses its own slot, so a bind poll can run beside a login poll; the fixed 1000 goes to
     * QrBindTask with the token.
     */
    public void qrCodeScanBind(QrBindParam param, ICallback<LoginResult> callback) {
        if (mCheckBindQrCodeTask != null) {
            mCheckBindQrCodeTask.stop();
        }
        mCheckBindQrCodeTask = new QrBindTask(param.token, 1000, callback);
        mCheckBindQrCodeTask.execute();
    }

    public void queryMemberInfo(@NonNull MemberParam param, ICallback<TResult<MemberData>> callback) {
        // A null callback picks the no-argument adapter instead of passing null; logout calls the
        // same API synchronously.
        QueryMemberAdapter adapter = (callback != null) ? new QueryMemberAdapter(callback) : new QueryMemberAdapter();
        RequestUtil.callPassportApi("mtop.youku.vip.xtop.member.verifyByCookie", param, adapter);
    }

    /**
     * Fetches the user's mobile number and stores it both in the result and in the current
     * account's loginData. One QueryMobileResult serves both branches; on failure it goes back
     * without a code or message set here.
     */
    public void queryMobile(final ICallback<QueryMobileResult> callback) {
        final QueryMobileResult result = new QueryMobileResult();
        TbmpcComponent.queryUserMobile(new RpcRequestCallback() {
            @Override
            public void onSuccess(RpcResponse response) {
                do {
                    // Any other response type goes to onError with the same result.
                    if ((null == response) || !(response instanceof TbmpcQueryMobileResponse)) {
                        break;
                    }
                    TbmpcQueryMobileResponse serverResponse = (TbmpcQueryMobileResponse) response;
                    result.maskMobile = serverResponse.maskMobile;
                    result.mobile = serverResponse.mobile;
                    // Writes straight into the account's loginData, so the stored mobile fields
                    // change even when callback is null.
                    PassportManager.getInstance().getAccount().loginData.mobile = serverResponse.mobile;
                    PassportManager.getInstance().getAccount().loginData.hiddenMobile = serverResponse.maskMobile;
                    PassportManager.getInstance().getAccount().loginData.isLoginMobile = serverResponse.loginMobile;
                    PassportManager.getInstance().getAccount().loginData.mobileRegion = serverResponse.mobileRegion;
                    result.setResultMsg("Success");
                    result.setResultCode(0);
                    if (null != callback) {
                        callback.onSuccess(result);
                    }
                    return;
                } while (false);
                onError(response);
            }

            @Override
            public void onError(RpcResponse response) {
                if (null != callback) {
                    callback.onFailure(result);
                }
            }

            @Override
            public void onSystemError(RpcResponse response) {
                onError(response);
            }
        });
    }

    public void queryPartnerInfo(@NonNull PartnerParam param, ICallback<TResult<List<PartnerData>>> callback) {
        // QueryPartnerAdapter delivers the partner list.
        QueryPartnerAdapter adapter = new QueryPartnerAdapter(callback);
        RequestUtil.callPassportApi("mtop.youku.passport.ottservice.queryPartnerInfo", param, adapter);
    }

    public void queryPartnerInfoAndProfile(@NonNull PartnerProfileParam param, ICallback<TResult<PartnerResponse>> callback) {
        // Same param pattern as queryPartnerInfo, sent to the API that also returns the user
        // profile.
        QueryPartnerAndProfileAdapter adapter = new QueryPartnerAndProfileAdapter(callback);
        RequestUtil.callPassportApi("mtop.youku.passport.ottservice.queryPartnerInfoAndUserInfo", param, adapter);
    }

    public void refreshCookie(@NonNull RefreshParam param, ICallback<Result> callback) {
        // Renews the session through Havana; the outcome arrives on callback.
        UIHavanaComponent.havanaRefreshCookie(callback);
    }

    /**
     * Records a login_status_rechange event; verifyCookie passes "1" when renewal succeeds and "0"
     * when it fails.
     */
    public void refreshCookieUTSuccess(String str) {
        Map<String, String> properties = new HashMap<>();
        properties.put("result", str);
        Statistics.CustomEvent("page_ottlogin", "login_status_rechange", properties);
    }

    public void requestActivityConfig(@NonNull ConfigParam param, ICallback<TResult<JSONObject>> callback) {
        // Same null-callback choice as queryMemberInfo, so the request can go out with no
        // listener.
        ActivityConfigAdapter adapter = (callback != null) ? new ActivityConfigAdapter(callback) : new ActivityConfigAdapter();
        RequestUtil.callPassportApi("mtop.youku.passport.ottservice.ottCustomConfig", param, adapter);
    }

    /**
     * Sends the stored global config version with activity "globalConfig" to the same
     * custom-config API as requestActivityConfig; GlobalConfigAdapter handles the reply with no
     * caller callback.
     */
    public void requestGlobalConfig() {
        ConfigParam param = new ConfigParam();
        param.configVersion = SPHelper.getInstance().getGlobalConfigVersion();
        param.activity = "globalConfig";
        GlobalConfigAdapter adapter = new GlobalConfigAdapter();
        RequestUtil.callPassportApi("mtop.youku.passport.ottservice.ottCustomConfig", param, adapter);
    }

    /**
     * Stores leadPicUrl from the app launch info as the login guide URL; errors, other response
     * types or an empty URL leave the stored value alone, since both error handlers do nothing.
     */
    public void requestLoginGuideUrl() {
        UIHavanaComponent.getAppLaunchInfo(new RpcRequestCallback() {
            @Override
            public void onError(RpcResponse response) {
            }

            @Override
            public void onSystemError(RpcResponse response) {
            }

            @Override
            public void onSuccess(RpcResponse response) {
                do {
                    // instanceof is false for null, so a null response also breaks out here.
                    if (!(response instanceof AppLaunchInfoResponseData)) {
                        break;
                    }

                    AppLaunchInfoResponseData serverResponse = (AppLaunchInfoResponseData) response;
                    if ((null != serverResponse.returnValue) && !TextUtils.isEmpty(serverResponse.returnValue.leadPicUrl)) {
                        PassportManager.getInstance().setLoginGuideUrl(serverResponse.returnValue.leadPicUrl);
                        return;
                    }
                } while (false);
                onError(response);
            }
        });
    }

    /**
     * Announces a login to any receiver of this action, with the origin page and this app's
     * package name.
     */
    public void sendLoginBroadcast(String from) {
        Logger.w(TAG, "send youku login broadcast", from);
        Intent intent = new Intent("com.yunos.account.action.LOGIN_BROADCAST");
        intent.putExtra("aliyun_account_login_success", true);
        intent.putExtra("fromPage", from);
        intent.putExtra("package", mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    public void sendLogoutBroadcast(boolean bLocal) {
        Intent intent = new Intent("com.yunos.account.action.DELETE_ACCOUNT");
        intent.putExtra("aliyun_account_logout_success", true);
        intent.putExtra("package", mContext.getPackageName());
        // server_logout carries bLocal, the same flag that makes logout skip the server call.
        intent.putExtra("server_logout", bLocal);
        mContext.sendBroadcast(intent);
    }

    public void setBindQrCodeVisible(boolean visible) {
        // Does nothing until qrCodeScanBind has created a task.
        if (mCheckBindQrCodeTask != null) {
            mCheckBindQrCodeTask.setQrCodeVisible(visible);
        }
    }

    public void setHavanaQrCodeVisible(boolean visible) {
        // Any call stops the poll that havanaQrcodeLogin started; polling resumes only through
        // another havanaQrcodeLogin call.
        UIDataComponent.getInstance().stopQrLogin();
    }

    public void setQrCodeVisible(boolean visible) {
        // Reaches whichever task was started last by qrCodeLogin or checkUserInfoQrCode.
        if (mCheckQrCodeTask != null) {
            mCheckQrCodeTask.setQrCodeVisible(visible);
        }
    }

    /**
     * Catches WebView navigation to the login and logout pages. The query string is cut off before
     * matching, so only the path is compared. A login match saves the view, callback URL and
     * current login state for onOverrideFinish and opens the login screen; a logout match starts a
     * background logout and reload. Returns true only for a match; any error is logged and the URL
     * is left to the WebView.
     */
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean handled = false;
        try {
            String path = url;
            // Example: for a URL of the form page?callback=x, path becomes page and the callback
            // is read later from the full URL.
            int idx = url.indexOf('?');
            if (idx > -1) {
                path = url.substring(0, idx);
            }

            // do/while(false): a non-match breaks out to the logout check below.
            do {
                // A configured list replaces the defaults entirely; the defaults apply only when
                // loginUrls is null or empty.
                if (mConfig.loginUrls != null && mConfig.loginUrls.size() > 0) {
                    boolean findLoginUrl = false;
                    for (int i = 0; i < mConfig.loginUrls.size(); i++) {
                        if (path.equals(mConfig.loginUrls.get(i))) {
                            findLoginUrl = true;
                            break;
                        }
                    }
                    if (!findLoginUrl) {
                        break;
                    }
                } else {
                    if (!path.equals(DEFAULT_LOGIN) && !path.equals(DEFAULT_LOGIN2)) {
                        break;
                    }
                }

                mWebView = view;
                mCallbackUrl = getCallbackUrl(url);
                // Saved before the login screen opens, so onOverrideFinish can compare it with the
                // state afterwards.
                mLastLoginState = PassportManager.getInstance().isLogin();
                handled = true;
                this.launchLoginFragment(mContext, LOGIN_FROM_H5);
                return handled;
            } while (false);

            // h5 访问登出地址时执行登出并刷新页面
            if ((path.equals(DEFAULT_LOGOUT)) || (path.equals(DEFAULT_LOGOUT2))) {
                // Runs the full logout on a worker thread, since it can block up to about 5
                // seconds on the server logout.
                ThreadPool.getInstance().executeParallel(new Runnable() {

                    @Override
                    public void run() {
                        // false means the server logout is sent too, not just the local one.
                        logout(LOGIN_FROM_H5, false);
                        if (null != view) {
                            // The reload is posted so it runs on the view's thread after the
                            // logout finishes.
                            view.post(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        view.reload();
                                    } catch (Exception e) {
                                        Logger.w(TAG, e);
                                    }
                                }
                            });
                        }
                    }
                });
                // Set as soon as the work is queued, before the logout runs; returning true stops
                // the WebView from loading the logout URL itself.
                handled = true;
            }
        } catch (Throwable t) {
            Logger.w(TAG, "shouldOverrideUrlLoading error", t);
        }

        return handled;
    }

    public void startTaobaoBind() {
        // Always starts in a new task, since mContext is not known to be an Activity.
        Intent intent = new Intent(mContext, PassportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("action", "taobao_bind");
        mContext.startActivity(intent);
    }

    /**
     * Same launch as startTaobaoBind with action modify_info and the param's from, userInfoType
     * and callback as extras.
     */
    public void startUserInfoModification(@NonNull ModifyUserInfoParam param) {
        Intent intent = new Intent(mContext, PassportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("action", "modify_info");
        intent.putExtra("from", param.from);
        intent.putExtra("user_info_type", param.userInfoType);
        intent.putExtra("callback", param.callback);
        mContext.startActivity(intent);
    }

    /**
     * Checks the session cookie with Havana and reports through callback with a plain Result:
     * success sets code 0, failure passes the result as newly built. Unlike verifyCookie with no
     * argument, it neither updates login data nor handles the error code.
     */
    public void verifyCookie(final ICallback<Result> callback) {
        final Account account = PassportManager.getInstance().getAccount();
        account.refreshSToken();
        VerifyParam param = new VerifyParam();
        param.stoken = account.getSToken();
        // Shared by both branches; neither the server's LoginData nor its error code is copied
        // into it.
        final Result result = new Result();

        UIHavanaComponent.havanaVerifyCookie(new ICallback<TResult<LoginData>>() {
            @Override
            public void onFailure(@NonNull TResult<LoginData> verifyResult) {
                verifyCookieUTSuccess("0");
                callback.onFailure(result);
            }

            @Override
            public void onSuccess(@NonNull TResult<LoginData> verifyResult) {
                verifyCookieUTSuccess("1");
                result.setResultCode(0);
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Records a login_status_change event; both verifyCookie methods pass "1" for a verified
     * cookie and "0" for a failed check.
     */
    public void verifyCookieUTSuccess(String str) {
        Map<String, String> properties = new HashMap<>();
        properties.put("result", str);
        Statistics.CustomEvent("page_ottlogin", "login_status_change", properties);
    }

    /**
     * Login state when a web login link was caught; onOverrideFinish reloads only on a change from
     * false to true.
     */
    public boolean mLastLoginState;
    /**
     * Page that opened the login screen, held until onOverrideFinish clears it.
     */
    public WebView mWebView;
    /**
     * callback query value of that link, or null to make onOverrideFinish reload instead.
     */
    public String mCallbackUrl;
    /**
     * Filled by the constructor and searched by isThreeProtocolApp.
     */
    public List<String> threeProtocolList = new ArrayList<>();
    /**
     * Slot shared by qrCodeLogin and checkUserInfoQrCode; both task types are stored here as
     * CheckQrCodeTask.
     */
    public CheckQrCodeTask mCheckQrCodeTask;
    /**
     * Separate slot for qrCodeScanBind, read by setBindQrCodeVisible.
     */
    public QrBindTask mCheckBindQrCodeTask;

    /**
     * Opens PassportActivity at destinationId 1, adding qr_login_type 1 and the user only when the
     * user has a ytid. With an Activity context the result comes back under requestCode; otherwise
     * the activity starts in a new task. Any error, a null context included, is printed and
     * swallowed.
     */
    public void launchLoginFragment(Context context, UserInfo userInfo, int requestCode, String from) {
        try {
            Intent intent = new Intent(context, PassportActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("destinationId", 1);
            // A UserInfo with an empty ytid is treated the same as no user.
            if (!((userInfo == null) || TextUtils.isEmpty(userInfo.ytid))) {
                intent.putExtra("qr_login_type", 1);
                intent.putExtra("user_info", userInfo);
            }

            intent.putExtra("from", from);

            if (null != context && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Same launch pattern with destinationId 2 and no user extras; unlike the login variants,
     * exceptions reach the caller.
     */
    public void launchLogoutFragment(Context context, int requestCode, String from) {
        Intent intent = new Intent(context, PassportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("destinationId", 2);
        intent.putExtra("from", from);
        if (null != context && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Checks the session and keeps it alive. On failure the code goes to handleCookieError, which
     * may end the session. On success the local ptoken is kept unless TimeSync says it is due or
     * the server asks for renewal, and in that case refreshCookie renews it.
     */
    public void verifyCookie() {
        final Account account = PassportManager.getInstance().getAccount();
        account.refreshSToken();
        VerifyParam param = new VerifyParam();
        param.stoken = account.getSToken();

        UIHavanaComponent.havanaVerifyCookie(new ICallback<TResult<LoginData>>() {
            @Override
            public void onFailure(@NonNull TResult<LoginData> result) {
                verifyCookieUTSuccess("0");
                // Its return value is not used here; only the logout side effects matter.
                handleCookieError(result.getResultCode());
                Logger.e(TAG, "verifyCookie onFailure resultCode", result.getResultCode(), "resultMsg", result.getResultMsg());
            }

            @Override
            public void onSuccess(@NonNull TResult<LoginData> result) {
                verifyCookieUTSuccess("1");
                // Both the reuse branch and the refresh branch read this, so account.loginData
                // must be set when verification succeeds.
                LoginData localData = account.loginData;
                LoginData serverData = result.data;
                // Example: not due and no server request gives reuse; due, or needRefreshPToken
                // true, gives a refresh even if the other test passes.
                if (!TimeSync.getInstance().isTimeToRefreshCookie(localData.ptokenExpireTime)
                        && (serverData == null || !serverData.needRefreshPToken)) {
                    // 无需续期 ptoken，沿用本地的 ptoken
                    if (serverData != null) {
                        // Copies the local ptoken and expiry onto the server's data so the update
                        // below keeps them.
                        serverData.ptoken = localData.ptoken;
                        serverData.ptokenExpireTime = localData.ptokenExpireTime;
                    }
                    // Also runs when serverData is null, passing null with false.
                    Account.AccountUtil.updateLoginData(serverData, false);
                } else {
                    Logger.e(TAG, "will extend pToken");
                    RefreshParam refreshParam = new RefreshParam();
                    refreshParam.ptoken = localData.ptoken;
                    // The renewal outcome is only logged and counted; login data is not touched in
                    // this callback.
                    refreshCookie(refreshParam, new ICallback<Result>() {
                        @Override
                        public void onFailure(@NonNull Result refreshResult) {
                            refreshCookieUTSuccess("0");
                            Logger.e(TAG, "resultCode", refreshResult.getResultCode(), "resultMsg", refreshResult.getResultMsg());
                        }

                        @Override
                        public void onSuccess(@NonNull Result refreshResult) {
                            refreshCookieUTSuccess("1");
                            Logger.e(TAG, "resultCode", refreshResult.getResultCode(), "resultMsg", refreshResult.getResultMsg());
                        }
                    });
                }
            }
        });
    }

    /**
     * Sorts a verify error code: 400 to 420, 515, 516, 590, 644 and 714 end the session through
     * doExpireLogout and return false; 712 and 715 resync TimeSync and return true; any other code
     * returns true with no action. For example 404 logs out while 500 only logs.
     */
    public boolean handleCookieError(int resultCode) {
        Logger.e(TAG, "errorCode", resultCode, "trace", SysUtil.readThreadStack());
        // Both bounds are inclusive: 400 and 420 log out, 421 does not.
        if ((resultCode >= 400) && (resultCode <= 420)) {
            doExpireLogout(resultCode);
            return false;
        }

        switch (resultCode) {
            case 515:

                // fall through
            case 516:

                // fall through
            case 590:

                // fall through
            case 644:

                // fall through
            case 714:
                doExpireLogout(resultCode);
                return false;

            case 712:

                // fall through
            case 715:
                // Updates TimeSync with the network library's corrected time and reports an
                // expired stoken.
                TimeSync.getInstance().updateSyncTime(SDKUtils.getCorrectionTimeMillis());
                OttMonitor.commitSTokenExpire("server");
                return true;
        }

        return true;
    }

    /**
     * With a bundle, destinationId and the user extras go into the bundle, and the bundle is
     * merged into the intent after from is set, so a from key in the bundle overrides the from
     * argument. Without a bundle it matches the four-argument version, except that errors are not
     * caught.
     */
    public void launchLoginFragment(Context context, UserInfo userInfo, int requestCode, String from, Bundle bundle) {
        Intent intent = new Intent(context, PassportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (null != bundle) {
            // Keeps any destinationId the bundle already has: a bundle holding 2 keeps 2, one
            // without the key gets 1.
            bundle.putInt("destinationId", bundle.getInt("destinationId", 1));
            if (!((null == userInfo) || TextUtils.isEmpty(userInfo.ytid))) {
                bundle.putInt("qr_login_type", 1);
                bundle.putParcelable("user_info", userInfo);
            }
            intent.putExtra("from", from);
        } else {
            intent.putExtra("destinationId", 1);
            if (!((null == userInfo) || TextUtils.isEmpty(userInfo.ytid))) {
                intent.putExtra("qr_login_type", 1);
                intent.putExtra("user_info", userInfo);
            }
            intent.putExtra("from", from);
        }

        if (null != bundle) {
            // Merged last, so bundle keys win over extras of the same name set above.
            intent.putExtras(bundle);
        }

        if (null != context && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

}
