/*
 * Answers the mtop gateway's login question by asking PassportManager, and reports logged out
 * whenever the manager has not finished init.
 */
package com.youku.passport.mtop;

import android.content.Context;

import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.youku.passport.PassportManager;

/**
 * The passport's login as the mtop gateway uses it: whether a user is logged in, and the session
 * (stoken and ytid) of that user.
 */
public class LoginImpl implements IRemoteLogin {
    public final Context mContext;

    public LoginImpl(Context context) {
        mContext = context;
    }

    public boolean isLogin() {
        PassportManager manager = PassportManager.getInstance();
        // isInit is checked first, so the login state is never read from a manager that is not
        // initialised.
        return manager.isInit() && manager.isLogin();
    }

}
