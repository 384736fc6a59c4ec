/*
 * Declares the public passport API: several login flows (direct, QR code, auth code, partner), QR
 * binding, logout, session-token access, member and activity queries, and login or logout screens.
 * Most operations report results through ICallback or ILoginCallback instead of return values;
 * simple state queries return directly. The string constants name the local broadcast actions and
 * extras used to announce login, logout, binding, token and cookie changes.
 */
package com.youku.passport;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.callback.ICallback;
import com.youku.passport.callback.IIntentCallback;
import com.youku.passport.callback.ILoginCallback;
import com.youku.passport.data.MemberData;
import com.youku.passport.data.PartnerData;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.param.AuthCodeParam;
import com.youku.passport.param.ConfigParam;
import com.youku.passport.param.LoginParam;
import com.youku.passport.param.ModifyUserInfoParam;
import com.youku.passport.param.PartnerParam;
import com.youku.passport.param.QrBindParam;
import com.youku.passport.param.QrCodeParam;
import com.youku.passport.param.QrLoginParam;
import com.youku.passport.param.TaobaoTokenParam;
import com.youku.passport.result.BindQrCode;
import com.youku.passport.result.LoginResult;
import com.youku.passport.result.Result;
import com.youku.passport.result.TResult;
import com.youku.passport.result.TaobaoTokenResult;

import java.util.List;

public interface IPassport {
	String ACTION_LOGIN_START = "passport_login_start";
	String ACTION_LOGIN_CANCEL = "passport_login_cancel";
	String ACTION_USER_LOOUT = "passport_user_logout";
	String ACTION_USER_LOGIN = "passport_user_login";
	String ACTION_TAOBAO_BIND_CANCEL  = "passport_taobao_bind_cancel";//淘宝绑定取消
	String ACTION_TAOBAO_BIND_SUCCESS = "passport_taobao_bind_success";//淘宝绑定成功
	String ACTION_EXPIRE_LOGOUT = "passport_expire_logout";//ptoken过期，登出
	/**
	 * Account sends this after each token regeneration, with the token in EXTRA_STOKEN and the
	 * user id in EXTRA_YTID.
	 */
	String ACTION_TOKEN_REFRESHED = "passport_token_refreshed";// token 刷新
    /**
     * Sent by Account.refreshCookie with the cookie text in EXTRA_COOKIE, which is empty after
     * logout.
     */
    String ACTION_COOKIE_REFRESHED = "passport_cookie_refreshed";
    String EXTRA_COOKIE = "passport_cookie";
    String EXTRA_STOKEN = "passport_stoken";
    String EXTRA_YTID   = "passport_ytid";

    void login(@NonNull LoginParam param, ILoginCallback<LoginResult> expiredCodeHandlerListener);

    UserInfo getUserInfo();

    boolean isLogin();

    List<UserInfo> getLoginHistory();

    void launchLoginUI(Context context, String args);

    void launchLoginUiForResult(Context context, int requestCode, String args);

    void launchLoginUiForResult(Context context, UserInfo user, int requestCode, String args);

    void launchLogoutUI(Context context, String args);
    void launchLogoutUiForResult(Context context, int requestCode, String args);

    void qrCodeLogin(@NonNull QrLoginParam param, ICallback<LoginResult> callback);

    void authCodeLogin(@NonNull AuthCodeParam param, ICallback<LoginResult> callback);

    void partnerLogin(@NonNull PartnerParam param, ICallback<Result> callback);

    void queryPartnerInfo(@NonNull PartnerParam param, ICallback<TResult<List<PartnerData>>> callback);

    void genQrCode(@NonNull QrCodeParam param, ICallback<TResult<QrCodeData>> callback);
    /**
     * Sets whether the login QR code produced by genQrCode is shown.
     */
    void setQrCodeVisible(boolean visible);

    void genBindQrCode(@NonNull QrCodeParam param, ICallback<TResult<BindQrCode>> callback);
    /**
     * Sets whether the binding QR code produced by genBindQrCode is shown.
     */
    void setBindQrCodeVisible(boolean visible);

    void qrCodeBind(@NonNull QrBindParam param, ICallback<LoginResult> callback);
    /**
     * logout can run only in thread pool
     *
     * @param from usage
     */
    @WorkerThread
    void logout(@NonNull String from);

    boolean isInit();

    void init(Context context, PassportConfig config);

    String getSToken();

    void refreshSToken();

    /**
     * Annotated for worker threads only; the boolean gives the outcome of handling the given
     * cookie error code.
     */
    @WorkerThread
    boolean handleCookieError(int code);

    void queryMemberInfo(ICallback<TResult<MemberData>> callback);

    void requestActivityConfig(@NonNull ConfigParam param, ICallback<TResult<JSONObject>> callback);

    /**
     * Same as the two-argument init, plus a callback that receives a Result.
     */
    void init(Context context, PassportConfig config, ICallback<Result> callback);

    void setIntentCallback(IIntentCallback qrLoginIntentCallback);
    void genUserToken(TaobaoTokenParam param, ICallback<TaobaoTokenResult> taobaoTokenICallback);

    boolean shouldOverrideUrlLoading(WebView view, String url);
    void isGuestAccount(ICallback<TResult<Boolean>> isGuestCallback);
    void startUserInfoModification(ModifyUserInfoParam param);
    void setUuid(String uuid);
}
