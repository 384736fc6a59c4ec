/*
 * Every public method builds an RpcRequest with one of three helpers and passes it, a response
 * class and a callback to CommRpcServiceImpl.remoteBusiness. The RpcRequestCallback forms hand the
 * raw answer to the caller. The ICallback forms wrap the caller in a ResultCallback, whose
 * accept() picks the value out of the answer and may update the account before the caller is told.
 * Session calls read the stoken from the account when the request is built.
 */
package com.youku.passport.data;

import android.support.annotation.NonNull;

import com.youku.passport.Account;
import com.youku.passport.PassportManager;
import com.youku.passport.callback.ICallback;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.model.AppLaunchInfoResponseData;
import com.youku.passport.model.CheckYtidResponse;
import com.youku.passport.model.GenQrResponse;
import com.youku.passport.model.LoginParam;
import com.youku.passport.model.QrLoginResponse;
import com.youku.passport.model.TimeStampResponse;
import com.youku.passport.param.PartnerParam;
import com.youku.passport.param.QrCodeParam2;
import com.youku.passport.result.Result;
import com.youku.passport.result.TResult;
import com.youku.passport.rpc.CommRpcServiceImpl;
import com.youku.passport.rpc.RpcRequest;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.utils.HavanaDataHelper;
import com.youku.passport.utils.SysUtil;

/**
 * The passport's calls to the member (havana) service: server time, QR codes, token, SSO and
 * tourist logins, logout, cookie verification and refresh. Each is an RPC through
 * CommRpcServiceImpl; the ICallback forms turn the answer into a Result (-101 when the call failed).
 */
public final class UIHavanaComponent {
    public static final String TAG = "Passport.Havana";
    public static final int FAIL = -101;

    /**
     * Names LogoutData as the value type so that the logout answer is decoded into it.
     */
    public static class LogoutResponse extends RpcResponse<LogoutData> {
    }

    /**
     * Names LoginData as the value type for the verify and refresh answers.
     */
    public static class LoginDataResponse extends RpcResponse<LoginData> {
    }

    private UIHavanaComponent() {
    }

    /**
     * The base of every request: version 1.0 and appKey from SysUtil.getAppId(); the other helpers
     * only add to it.
     */
    private static RpcRequest request(String api) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = api;
        request.VERSION = "1.0";
        request.addParam("appKey", SysUtil.getAppId());
        return request;
    }

    /**
     * For calls that act on the current login: marks the request as needing a session and adds the
     * stoken held at build time.
     */
    private static RpcRequest sessionRequest(String api) {
        RpcRequest request = request(api);
        request.NEED_SESSION = true;
        request.addParam("stoken", PassportManager.getInstance().getAccount().getSToken());
        return request;
    }

    /**
     * For token-based calls: asks for ECODE and sends token and scene. havanaId is left out when
     * it is 0, so a param without one sends only the first two.
     */
    private static RpcRequest tokenRequest(String api, LoginParam param) {
        RpcRequest request = request(api);
        request.NEED_ECODE = true;
        request.addParam("token", param.token);
        request.addParam("scene", param.scene);
        if (param.havanaId != 0) {
            request.addParam("havanaId", param.havanaId);
        }
        return request;
    }

    /**
     * Needs no session or token; the raw answer goes to the callback.
     */
    public static void getTimeStamp(RpcRequestCallback callback) {
        CommRpcServiceImpl.getInstance().remoteBusiness(request("mtop.youku.havana.getTimestamp"),
                TimeStampResponse.class, callback);
    }

    /**
     * The three QR parameters are sent as the param holds them; the answer is not parsed here.
     */
    public static void genQrCode(QrCodeParam2 param, RpcRequestCallback callback) {
        RpcRequest request = request("mtop.youku.havana.qrcode.generate");
        request.addParam("ytid", param.ytid);
        request.addParam("ottLicense", param.ottLicense);
        request.addParam("genShortUrl", param.genShortUrl);
        CommRpcServiceImpl.getInstance().remoteBusiness(request, GenQrResponse.class, callback);
    }

    public static void getAppLaunchInfo(RpcRequestCallback callback) {
        CommRpcServiceImpl.getInstance().remoteBusiness(request("mtop.youku.havana.getAppLaunchInfo"),
                AppLaunchInfoResponseData.class, callback);
    }

    /**
     * checkYtid and the two token logins below differ only in API name and response class.
     */
    public static void checkYtid(LoginParam param, RpcRequestCallback callback) {
        CommRpcServiceImpl.getInstance().remoteBusiness(tokenRequest("mtop.youku.havana.checkAuthCodeYtid", param),
                CheckYtidResponse.class, callback);
    }

    /**
     * Decoded as QrLoginResponse, the same type that UIDataComponent's polling uses.
     */
    public static void touristTokenLogin(LoginParam param, RpcRequestCallback callback) {
        CommRpcServiceImpl.getInstance().remoteBusiness(tokenRequest("mtop.youku.havana.touristTokenLogin", param),
                QrLoginResponse.class, callback);
    }

    public static void havanaSsoLogin(LoginParam param, RpcRequestCallback callback) {
        CommRpcServiceImpl.getInstance().remoteBusiness(tokenRequest("mtop.youku.havana.unifySsoLogin", param),
                QrLoginResponse.class, callback);
    }

    /**
     * Logs in with a mobile and the SMS code sent to it (sms session id from the send).
     */
    public static void havanaSmsLogin(LoginParam param, RpcRequestCallback callback) {
        // Built from the plain request rather than tokenRequest, but it still asks for ECODE;
        // every login field is sent as the param holds it.
        RpcRequest request = request("mtop.youku.havana.smsLogin");
        request.NEED_ECODE = true;
        request.addParam("loginAccount", param.loginAccount);
        request.addParam("smsCode", param.smsCode);
        request.addParam("smsSid", param.smsSid);
        request.addParam("mobileArea", param.mobileArea);
        request.addParam("phoneCode", param.phoneCode);
        request.addParam("enableVoiceSMS", param.enableVoiceSMS);
        CommRpcServiceImpl.getInstance().remoteBusiness(request, QrLoginResponse.class, callback);
    }

    /**
     * Logs the partner (tourist) account in; the login data is taken over before the callback.
     */
    public static void havanaToursitLogin(PartnerParam param, final ICallback<Result> callback) {
        // The account is updated inside accept, so the new login is in place before
        // callback.onSuccess runs; a false from processLoginReturnData turns into a failure
        // through onError.
        RpcRequest request = request("mtop.youku.havana.touristLogin");
        request.addParam("tlsite", param.tlsite);
        request.addParam("tuid", param.tuid);
        request.addParam("ytid", param.ytid);
        CommRpcServiceImpl.getInstance().remoteBusiness(request, QrLoginResponse.class, new ResultCallback<Result>(callback, new Result()) {
            @Override
            public boolean accept(RpcResponse response, Result result) {
                return HavanaDataHelper.processLoginReturnData((LoginReturnData) response.returnValue, LoginType.tourist_login);
            }
        });
    }

    public static void havanaLogout(LoginParam param, final ICallback<TResult<LogoutData>> callback) {
        // Adds a session to the token request but no stoken parameter.
        RpcRequest request = tokenRequest("mtop.youku.havana.logout", param);
        request.NEED_SESSION = true;
        CommRpcServiceImpl.getInstance().remoteBusiness(request, LogoutResponse.class,
                new ResultCallback<TResult<LogoutData>>(callback, new TResult<LogoutData>()) {
                    @Override
                    public boolean accept(RpcResponse response, TResult<LogoutData> result) {
                        // Any non-null value is accepted, so a failure comes only from the
                        // answer's code or a missing value.
                        result.data = (LogoutData) response.returnValue;
                        return true;
                    }
                });
    }

    /**
     * Verifies the current cookie; on success the data is the server's login data of the user.
     */
    public static void havanaVerifyCookie(final ICallback<TResult<LoginData>> callback) {
        // Leaves the account untouched; any merge of the server's LoginData is up to the caller.
        CommRpcServiceImpl.getInstance().remoteBusiness(sessionRequest("mtop.youku.havana.verifyCookie"),
                LoginDataResponse.class, new ResultCallback<TResult<LoginData>>(callback, new TResult<LoginData>()) {
                    @Override
                    public boolean accept(RpcResponse response, TResult<LoginData> result) {
                        result.data = (LoginData) response.returnValue;
                        return true;
                    }
                });
    }

    /**
     * Extends the ptoken; the new ptoken and its expiry are merged into the account.
     */
    public static void havanaRefreshCookie(final ICallback<Result> callback) {
        RpcRequest request = sessionRequest("mtop.youku.havana.refreshCookie");
        // Read from the account at build time, like the stoken that sessionRequest adds.
        request.addParam("ptoken", PassportManager.getInstance().getAccount().loginData.ptoken);
        CommRpcServiceImpl.getInstance().remoteBusiness(request, LoginDataResponse.class,
                new ResultCallback<Result>(callback, new Result()) {
                    @Override
                    public boolean accept(RpcResponse response, Result result) {
                        LoginData data = (LoginData) response.returnValue;
                        // An answer without a ptoken goes to onError, which reports -101 unless
                        // the answer carries another code.
                        if (data == null || data.ptoken == null) {
                            return false;
                        }
                        // The update comes before refreshSToken so that the refreshed stoken is
                        // made from the new ptoken.
                        Account.AccountUtil.updateLoginData(data, false);
                        PassportManager.getInstance().getAccount().refreshSToken();
                        return true;
                    }
                });
    }

    /**
     * Turns an RPC answer into a Result: success when the answer carries a value that accept()
     * takes, otherwise failure with the answer's code and message (-101 with no answer).
     */
    public abstract static class ResultCallback<R extends Result> implements RpcRequestCallback {
        /**
         * The one result object for this call is filled and handed to the caller, so each request
         * needs its own ResultCallback.
         */
        final ICallback<R> callback;
        final R result;

        public ResultCallback(ICallback<R> callback, @NonNull R result) {
            this.callback = callback;
            this.result = result;
        }

        /**
         * Called only with a non-null response and returnValue; it fills the result, and returning
         * false turns the answer into a failure.
         */
        public abstract boolean accept(RpcResponse response, R result);

        @Override
        public void onSuccess(RpcResponse response) {
            // Example: a success answer with a null returnValue skips accept and ends as a failure
            // through onError.
            if (response != null && response.returnValue != null && accept(response, result)) {
                result.setResultCode(0);
                // The server's message goes to the caller on success too.
                result.setResultMsg(response.message);
                if (callback != null) {
                    callback.onSuccess(result);
                }
                return;
            }
            onError(response);
        }

        @Override
        public void onError(RpcResponse response) {
            // Example: code 0 or RpcResponse.SUCCESS means the answer succeeded but was not
            // accepted, so it becomes -101; any other code passes on with its message, and a null
            // response gives -101.
            if (response != null && response.code != 0 && response.code != RpcResponse.SUCCESS) {
                result.setResultCode(response.code);
                result.setResultMsg(response.message);
            } else {
                result.setResultCode(FAIL);
            }
            if (callback != null) {
                callback.onFailure(result);
            }
        }

        @Override
        public void onSystemError(RpcResponse response) {
            // Channel failures share the business-error path, so they too carry the answer's code
            // when it has one.
            onError(response);
        }
    }
}
