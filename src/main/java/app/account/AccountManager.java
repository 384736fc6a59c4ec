/*
 * Wraps PassportManager to answer login questions, read the current user's fields and token, and
 * open the login screen with an id built from the channel, the calling screen and an offset. One
 * shared instance comes from a lazy holder class, and its listener field is built with it, taking
 * a snapshot of the ytid at that moment. init registers that listener with LoginManager, plus a
 * LoginStateBroadcaster for edu packages. On each account event the listener compares the new ytid
 * with its snapshot and calls StatusChangeManager.onLoginChange only when the ytid changes or a
 * logout follows a non-empty snapshot.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import child.lifecycle.AppConfig;

import app.callback.StatusChangeManager;
import app.core.context.AppContext;

import com.youku.ott.account.LoginStateBroadcaster;
import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;
import com.yunos.tv.app.tools.LoginManager;

public class AccountManager {

    /**
     * Returned by the OrDefault getters when no usable id exists, and used as the listener's
     * starting snapshot.
     */
    public static final String DEFAULT_USER_ACCOUNT_ID = "0";

    public static final int ACCOUNT_TYPE_NONE = 0;
    public static final int ACCOUNT_TYPE_YOUKU = 1;

    public AccountManager() {
    }

    public static AccountManager getInstance() {
        return AccountManagerHolder.getInstance();
    }

    public int getAccountType() {
        return isLoggedIn() ? ACCOUNT_TYPE_YOUKU : ACCOUNT_TYPE_NONE;
    }

    public String getAvatarUrl() {
        if (isLoggedIn()) {
            UserInfo userInfo = PassportManager.getInstance().getUserInfo();
            return userInfo != null ? userInfo.avatarUrl : null;
        }
        return null;
    }

    /**
     * Reads the user info without checking login, so it returns whatever ytid the passport holds;
     * any exception is printed and becomes null.
     */
    public String getYtid() {
        try {
            UserInfo userInfo = PassportManager.getInstance().getUserInfo();
            return userInfo != null ? userInfo.ytid : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getYtidOrDefault() {
        String ytid = getYtid();
        return TextUtils.isEmpty(ytid) ? DEFAULT_USER_ACCOUNT_ID : ytid;
    }

    /**
     * The logged-in user's account id (the ytid); empty when nobody is logged in.
     */
    public String getAccountId() {
        String ytid = isLoggedIn() ? getYtid() : null;
        return ytid == null ? "" : ytid;
    }

    public String getAccountIdOrDefault() {
        String accountId = getAccountId();
        return TextUtils.isEmpty(accountId) ? DEFAULT_USER_ACCOUNT_ID : accountId;
    }

    public String getNickname() {
        try {
            UserInfo userInfo = PassportManager.getInstance().getUserInfo();
            return userInfo != null ? userInfo.nickname : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getSToken2() {
        try {
            // The token is read only while logged in; otherwise, or on an exception, the result is
            // null, and ProgramHelper puts that into PlaybackInfo as the stoken.
            if (PassportManager.getInstance().isLogin()) {
                return PassportManager.getInstance().getSToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isLoggedIn() {
        // Checking isInit first keeps an uninitialized passport from being asked about login, and
        // that case counts as logged out. The Throwable is attached only in DEBUG, so the warning
        // then carries a stack trace showing which caller asked too early.
        if (PassportManager.getInstance().isInit()) {
            return PassportManager.getInstance().isLogin();
        } else {
            Log.w("AccountInfo", "Passport has not been initialized", AppConfig.DEBUG ? new Throwable() : null);
            return false;
        }
    }

    /**
     * Like getAvatarUrl, getUserInfo is null-checked here.
     */
    public boolean isOttVip() {
        if (!(PassportManager.getInstance().isInit() && PassportManager.getInstance().isLogin())) {
            return false;
        }
        UserInfo userInfo = PassportManager.getInstance().getUserInfo();
        return userInfo != null && userInfo.isOttVip;
    }

    /**
     * Until this runs, login changes do not reach StatusChangeManager; cachedStateBroadcaster
     * stays null for non-edu packages.
     */
    public void init() {
        if (AppInfo2.isEduPackage()) {
            cachedStateBroadcaster = new LoginStateBroadcaster(AppContext.getContext(), false, LoginManager.instance());
            cachedStateBroadcaster.register();
        }
        LoginManager.instance().registerLoginChangedListener(accountListener);
    }

    public void launchLogin(Context context, String offset) {
        String loginId;
        try {
            // The id has the form ttid-name-offset, with name taken from the context's class
            // through the redirect helper; e.g. ttid 600000 and offset home give
            // 600000-<name>-home. Any exception, including one from a null context, is printed and
            // no login UI opens.
            loginId = AppInfo2.getTtid2() + "-" + com.calbetra.agileplugin.redirect.Class.getSimpleName(context.getClass()) + "-" + offset;
            PassportManager.getInstance().launchLoginUI(context, loginId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LoginStateBroadcaster cachedStateBroadcaster;
    public LoginManager.OnAccountStateChangedListener accountListener = new AccountManager.AccountStateListener();

    private static class AccountStateListener implements LoginManager.OnAccountStateChangedListener {

        public String cachedYtid;

        public AccountStateListener() {
            // Runs when the singleton is created; if the passport is not yet initialized the
            // snapshot is "0", so the first logged-in event with a real ytid sends a notification.
            if (PassportManager.getInstance().isInit() && PassportManager.getInstance().isLogin()) {
                UserInfo userInfo = PassportManager.getInstance().getUserInfo();
                cachedYtid = userInfo != null ? userInfo.ytid : DEFAULT_USER_ACCOUNT_ID;
            } else {
                cachedYtid = DEFAULT_USER_ACCOUNT_ID;
            }
        }

        @Override
        public void onAccountStateChanged() {
            boolean isLogin = AccountManager.getInstance().isLoggedIn();
            if (isLogin) {
                String newYtid = AccountManager.getInstance().getYtid();
                // Example: snapshot "0", then a login as ytid 123 differs, so the snapshot becomes
                // 123 and one notification fires; a second event for 123 fires none.
                if (!TextUtils.equals(cachedYtid, newYtid)) {
                    cachedYtid = newYtid;
                    StatusChangeManager.getInstance().onLoginChange();
                }

            } else {
                // Logout clears the snapshot to null; since null counts as empty, later logout
                // events stay silent.
                if (!TextUtils.isEmpty(cachedYtid)) {
                    cachedYtid = null;
                    StatusChangeManager.getInstance().onLoginChange();
                }
            }
        }
    }

    /**
     * Class initialization runs once under the JVM's lock, so INSTANCE is created on the first
     * getInstance call and every caller sees the same object.
     */
    private static class AccountManagerHolder {
        public static final AccountManager INSTANCE = new AccountManager();

        public static AccountManager getInstance() {
            return INSTANCE;
        }
    }

}
