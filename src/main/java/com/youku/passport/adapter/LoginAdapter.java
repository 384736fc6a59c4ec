/*
 * A successful answer is parsed, written to the account and broadcast, then reported to the
 * monitor with code 0 before the callback is posted. A failed one is reported with its own code.
 * mType labels both the broadcast and the monitor entry.
 */
package com.youku.passport.adapter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.Account;
import com.youku.passport.PassportManager;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.LoginData;
import com.youku.passport.result.LoginResult;
import com.youku.passport.statistics.OttMonitor;

/**
 * A login answer: its content is the login data, which becomes the account's (replacing the old),
 * and the login broadcast goes out; the result carries the user's ytid and nickname.
 */
public class LoginAdapter extends RequestAdapter<LoginResult> {
    /**
     * "login" unless the two-argument constructor gives another label.
     */
    public final String mType;

    public LoginAdapter(ICallback<LoginResult> callback) {
        this(callback, "login");
    }

    public LoginAdapter(ICallback<LoginResult> callback, String type) {
        super(callback);
        mType = type;
    }

    @Override
    protected LoginResult createResult() {
        return new LoginResult();
    }

    @Override
    protected boolean onContent(JSONObject content, @NonNull LoginResult result) {
        LoginData loginData = LoginData.parse(content);
        // Content without both a ytid and a ptoken is rejected (-101) before anything is written
        // to the account.
        if (loginData == null || !loginData.isLogin()) {
            return false;
        }
        // Cleared so that a logout mark parsed from the answer is not stored with the new login.
        loginData.isLogout = false;
        Account.AccountUtil.updateLoginData(loginData, true);
        // Sent after the update so that receivers read the new account.
        PassportManager.getInstance().getCore().sendLoginBroadcast(mType);
        result.ytid = loginData.ytid;
        result.nickname = loginData.nickname;
        return true;
    }

    @Override
    protected void onSuccess(LoginResult result) {
        // Reported before super posts the callback.
        OttMonitor.commitLoginResult(0, mType);
        super.onSuccess(result);
    }

    @Override
    protected void onFailure(LoginResult result) {
        OttMonitor.commitLoginResult(result.getResultCode(), mType);
        super.onFailure(result);
    }
}
