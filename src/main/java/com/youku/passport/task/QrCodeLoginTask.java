/*
 * Polls the OTT login check API, sending the caller's QrLoginParam as the request body. On a
 * confirmed status it parses the returned login data, stores it as the account, broadcasts and
 * records the login, then posts success with the ytid and nickname. Expired or cancelled codes
 * post a failure that carries the raw status. Every other status, and a confirmation without
 * usable login data, keeps polling.
 */
package com.youku.passport.task;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.Account;
import com.youku.passport.PassportManager;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.LoginData;
import com.youku.passport.param.QrLoginParam;
import com.youku.passport.result.LoginResult;
import com.youku.passport.statistics.OttMonitor;

/**
 * Polls a login QR code. When the phone confirms it, the answer's "loginData" becomes the account's
 * and the callback is told of success; an expired or cancelled code is a failure with that status.
 */
public class QrCodeLoginTask extends CheckQrCodeTask {
    public final QrLoginParam mParam;
    public final ICallback<LoginResult> mCallback;

    public QrCodeLoginTask(QrLoginParam param, ICallback<LoginResult> callback) {
        // cycleSecs is in seconds and the parent takes milliseconds, so 3 becomes 3000.
        super(param.cycleSecs * 1000);
        mParam = param;
        mCallback = callback;
    }

    @Override
    protected String getApiName() {
        return "mtop.youku.passport.ottservice.checkQrcode";
    }

    @Override
    protected Object getParam() {
        return mParam;
    }

    @Override
    protected boolean onStatus(int status, JSONObject content) {
        final LoginResult result = new LoginResult();
        result.setResultCode(status);
        if (status == STATUS_CONFIRMED) {
            LoginData loginData = LoginData.parse(content.getJSONObject("loginData"));
            // A confirmation whose loginData is missing or not logged in is treated as not yet
            // final, so polling goes on.
            if (loginData == null || !loginData.isLogin()) {
                return false;
            }
            // The login data is marked as not logged out before updateLoginData stores it.
            loginData.isLogout = false;
            Account.AccountUtil.updateLoginData(loginData, true);
            PassportManager.getInstance().getCore().sendLoginBroadcast("qrCodeLogin");
            OttMonitor.commitLoginResult(0, "qrCodeLogin");
            // On success the reported code becomes 0, replacing the confirmed status set above.
            result.setResultCode(0);
            result.ytid = loginData.ytid;
            result.nickname = loginData.nickname;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onSuccess(result);
                    }
                }
            });
            return true;
        }
        if (status == STATUS_EXPIRED || status == STATUS_CANCELED) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onFailure(result);
                    }
                }
            });
            return true;
        }
        return false;
    }
}
