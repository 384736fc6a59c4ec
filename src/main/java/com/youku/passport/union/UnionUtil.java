/*
 * Drives union login for the passport. A receiver for the union action is registered only while
 * the user has never logged out, and a third-party auth code is sent as a tourist token login.
 * Each outcome is reported twice: as a PASSPORT_UNION_RESULT broadcast and through the UnionLogin
 * held by PassportManager. checkYtid separately asks for the ytid tied to a token and hands it to
 * an ICallback. Both requests answer through RpcRequestCallback, where onSystemError and unusable
 * onSuccess responses are routed into onError so failures share one reporting path.
 */
package com.youku.passport.union;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;

import com.youku.passport.PassportManager;
import com.youku.passport.UnionLogin;
import com.youku.passport.callback.ICallback;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.data.LoginReturnData;
import com.youku.passport.data.LoginType;
import com.youku.passport.data.UIHavanaComponent;
import com.youku.passport.model.CheckYtidResponse;
import com.youku.passport.model.LoginParam;
import com.youku.passport.model.QrLoginResponse;
import com.youku.passport.param.AuthCodeParam;
import com.youku.passport.result.LoginResult;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.utils.HavanaDataHelper;
import com.youku.passport.utils.SPHelper;

public class UnionUtil {
    /**
     * Stays true until SPHelper records a logout, after which registerUnionBc does nothing.
     */
    public static boolean needUnionLogin() {
        boolean needLogin = !SPHelper.getInstance().isEverLogout();
        UnionLog.log("UnionUtil needUnionLogin=" + needLogin);
        return needLogin;
    }

    public static void loginWithAuthCode(String authCode, String manufacture) {
        AuthCodeParam param = new AuthCodeParam();
        param.authCode = authCode;
        param.codeType = "third";
        param.manufacturer = manufacture;
        // the auth code is a login credential and is not written to the log
        UnionLog.log("loginWithAuthCode");
        LoginParam loginParam = new LoginParam();
        // The auth code itself travels as the login token, tagged with the TOURIST_UPDATE scene.
        loginParam.token = authCode;
        loginParam.scene = "TOURIST_UPDATE";

        UIHavanaComponent.touristTokenLogin(loginParam, new RpcRequestCallback() {
            @Override
            public void onSuccess(RpcResponse response) {
                // Success needs a non-null response, the SUCCESS code and a return value; anything
                // else is reported as a failure through onError.
                if (response != null && response.code == RpcResponse.SUCCESS && response.returnValue != null) {
                    QrLoginResponse loginResponse = (QrLoginResponse) response;
                    UnionLog.log("loginWithAuthCode success 登录成功");
                    // The returned login data is processed as a tourist login before either
                    // success signal is sent.
                    HavanaDataHelper.processLoginReturnData(loginResponse.returnValue, LoginType.tourist_login);
                    sendLoginResultBc(PassportManager.getInstance().getContext(), true);
                    sendLoginResult(PassportManager.getInstance().getContext(), true);
                } else {
                    onError(response);
                }
            }

            @Override
            public void onError(RpcResponse response) {
                // Logs the code and message when a response exists; otherwise logs a fixed
                // null-response text.
                UnionLog.log("loginWithAuthCode fail:" + (response != null ? response.code + "," + response.message : "null response 登录失败"));
                // Failure is also sent on both channels, so listeners always get a true or false
                // result for this request.
                sendLoginResultBc(PassportManager.getInstance().getContext(), false);
                sendLoginResult(PassportManager.getInstance().getContext(), false);
            }

            @Override
            public void onSystemError(RpcResponse response) {
                onError(response);
            }
        });

    }

    public static void checkYtid(String token, final String ytid, final ICallback<LoginResult> callback) {
        LoginParam param = new LoginParam();
        param.token = token;
        // With no callback the method returns before any request is made, because the result would
        // have nowhere to go.
        if (callback == null) {
            return;
        }
        UnionLog.log("checkAuthCode ytid");
        // One LoginResult is shared by both paths; on failure it is passed on with no ytid and the
        // result code untouched.
        final LoginResult result = new LoginResult();

        UIHavanaComponent.checkYtid(param, new RpcRequestCallback() {
            @Override
            public void onSuccess(RpcResponse response) {
                // The instanceof check guards the cast below; any other response type counts as a
                // failure.
                if (response != null && response.returnValue != null && response instanceof CheckYtidResponse) {
                    CheckYtidResponse ytidResponse = (CheckYtidResponse) response;
                    result.ytid = ytidResponse.returnValue;
                    // Result code 0 marks a resolved ytid.
                    result.setResultCode(0);
                    callback.onSuccess(result);
                } else {
                    onError(response);
                }
            }

            @Override
            public void onError(RpcResponse response) {
                callback.onFailure(result);
            }

            @Override
            public void onSystemError(RpcResponse response) {
                onError(response);
            }
        });
    }


    /**
     * Incoming action that the receiver registered in registerUnionBc listens for.
     */
    public static final String PASSPORT_UNION = "com.youku.passport.union";
    /**
     * Outgoing action that carries the login outcome in the boolean extra "loginSuccess".
     */
    public static final String PASSPORT_UNION_RESULT = "com.youku.passport.union.result";


    public static void registerUnionBc(Context context) {
        if (!needUnionLogin()) {
            return;
        }
        UnionLog.log("registerUnionBc 广播注册");
        IntentFilter filter = new IntentFilter();
        filter.addAction(PASSPORT_UNION);
        // Every call registers a new receiver instance for PASSPORT_UNION.
        PassportUnionReceiver receiver = new PassportUnionReceiver();
        context.registerReceiver(receiver, filter);
    }


    public static void sendLoginResultBc(Context ctx, boolean result) {
        Intent intent = new Intent();
        intent.setAction(PASSPORT_UNION_RESULT);
        intent.putExtra("loginSuccess", result);
        ctx.sendBroadcast(intent);
    }

    public static void sendLoginResult(Context ctx, boolean result) {
        // When no UnionLogin is set, only the broadcast reports the result.
        UnionLogin unionLogin = PassportManager.getInstance().getUnionLogin();
        if (unionLogin != null) {
            try {
                unionLogin.onLoginResult(result);
            } catch (RemoteException e) {
                // A RemoteException from the remote listener is printed and does not propagate to
                // the RPC callback.
                e.printStackTrace();
            }
        }
    }

    public static String getUnionName(String brand) {
        if ("konka".equals(brand)) {
            return "康佳";
        }
        // Every other brand, including null, gets an empty name, because equals is called on the
        // literal.
        return "";
    }


}
