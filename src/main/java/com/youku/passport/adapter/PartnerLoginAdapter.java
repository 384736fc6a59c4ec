/*
 * Follows LoginAdapter's flow with the fixed label "tuidLogin" for the broadcast and the monitor.
 * The result carries only its code and message, not the user's ids.
 */
package com.youku.passport.adapter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.Account;
import com.youku.passport.PassportManager;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.LoginData;
import com.youku.passport.result.Result;
import com.youku.passport.statistics.OttMonitor;

/**
 * The answer to a partner (tourist) login: its content is the login data, which becomes the
 * account's.
 */
public class PartnerLoginAdapter extends RequestAdapter<Result> {

    public PartnerLoginAdapter(ICallback<Result> callback) {
        super(callback);
    }

    @Override
    protected boolean onContent(JSONObject content, @NonNull Result result) {
        LoginData loginData = LoginData.parse(content);
        // Rejected content gives -101, and the account stays as it was.
        if (loginData == null || !loginData.isLogin()) {
            return false;
        }
        loginData.isLogout = false;
        Account.AccountUtil.updateLoginData(loginData, true);
        // Sent only after the account holds the new data.
        PassportManager.getInstance().getCore().sendLoginBroadcast("tuidLogin");
        return true;
    }

    @Override
    protected void onSuccess(Result result) {
        OttMonitor.commitLoginResult(0, "tuidLogin");
        super.onSuccess(result);
    }

    @Override
    protected void onFailure(Result result) {
        OttMonitor.commitLoginResult(result.getResultCode(), "tuidLogin");
        super.onFailure(result);
    }
}
