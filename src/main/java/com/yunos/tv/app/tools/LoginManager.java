/*
 * Tracks the user's login through the passport. init registers a local broadcast receiver for
 * login, logout, expiry and token refresh, and the IPassportCallback methods lead to the same
 * notifyChanged. That method clears the VIP flag once logged out and then calls every registered
 * listener. Each getter asks PassportManager afresh and falls back to false or "" while the
 * passport is not initialized or the user is logged out.
 */
package com.yunos.tv.app.tools;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.ott.account.IPassportCallback;
import com.youku.passport.IPassport;
import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The login state of the app's user, read from the passport; it tells its listeners when the
 * passport reports a login, a logout or a refreshed token.
 */
public class LoginManager implements IPassportCallback {
    private static final String TAG = "LoginManager";

    /**
     * Hears the login state change.
     */
    public interface OnAccountStateChangedListener {
        void onAccountStateChanged();
    }

    /**
     * volatile makes the double-checked locking in instance() publish a fully built object.
     */
    private static volatile LoginManager sInstance;

    public static LoginManager instance() {
        if (sInstance == null) {
            synchronized (LoginManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The list is guarded by its own monitor, not by this; registration and notifyChanged both
     * lock it.
     */
    private final List<OnAccountStateChangedListener> mListeners = new ArrayList<>();
    /**
     * Holds the application context; once it is non-null, init counts as done.
     */
    private Context mContext;
    /**
     * Set only through setVip; isOttVip counts it only while the user is logged in.
     */
    private boolean mVip;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All four actions lead here; the intent's action and extras are not read.
            notifyChanged();
        }
    };

    /**
     * Starts listening to the passport's login broadcasts; later calls do nothing.
     */
    public synchronized void init(Context context) {
        // A set mContext makes repeated init calls register the receiver only once. A null context
        // leaves init undone, so a later call can still register.
        if (mContext != null || context == null) {
            return;
        }
        // Keeping the application context means the singleton never holds on to an activity.
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(IPassport.ACTION_USER_LOGIN);
        filter.addAction(IPassport.ACTION_USER_LOOUT);
        filter.addAction(IPassport.ACTION_EXPIRE_LOGOUT);
        filter.addAction(IPassport.ACTION_TOKEN_REFRESHED);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    public void registerLoginChangedListener(OnAccountStateChangedListener listener) {
        synchronized (mListeners) {
            // Null listeners and listeners already in the list, as judged by equals, are ignored,
            // so a listener is notified once per change.
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    private void notifyChanged() {
        // Clearing the flag on logout means a later login starts as non-VIP until setVip is called
        // again.
        if (!isLogin()) {
            mVip = false;
        }
        List<OnAccountStateChangedListener> listeners;
        synchronized (mListeners) {
            // Listeners are called on a copy and outside the lock. A listener can then register
            // during its callback without changing the list being walked, and other threads are
            // not blocked while callbacks run.
            listeners = new ArrayList<>(mListeners);
        }
        for (OnAccountStateChangedListener listener : listeners) {
            listener.onAccountStateChanged();
        }
    }

    private static PassportManager passport() {
        PassportManager manager = PassportManager.getInstance();
        // Returns null until the passport exists and reports isInit, so every caller treats an
        // uninitialized passport like a logged-out user.
        return manager != null && manager.isInit() ? manager : null;
    }

    private static UserInfo userInfo() {
        PassportManager manager = passport();
        // Returns null while logged out, which makes getLoginID and getYoukuName return "".
        return manager != null && manager.isLogin() ? manager.getUserInfo() : null;
    }

    public boolean isLogin() {
        PassportManager manager = passport();
        return manager != null && manager.isLogin();
    }

    /**
     * "1" when logged in, "0" otherwise, as tracking reports it.
     */
    public String isLoginUT() {
        return isLogin() ? "1" : "0";
    }

    public String getLoginID() {
        UserInfo info = userInfo();
        return info != null ? info.ytid : "";
    }

    public String getYoukuID() {
        // Returns the same value as getLoginID: the passport's ytid.
        return getLoginID();
    }

    public String getYoukuName() {
        UserInfo info = userInfo();
        return info != null ? info.nickname : "";
    }

    public String getStoken() {
        PassportManager manager = passport();
        return manager != null && manager.isLogin() ? manager.getSToken() : "";
    }

    /**
     * The current token as it is, without asking the passport to refresh it.
     */
    public String getPeekToken() {
        // Returns the same as getStoken: the current token, or "" while logged out.
        return getStoken();
    }

    public boolean isOttVip() {
        // Both conditions must hold, so a leftover true flag counts only while the user is logged
        // in.
        return isLogin() && mVip;
    }

    public void setVip(boolean vip) {
        mVip = vip;
    }

    /**
     * Opens the passport's login page.
     */
    public void forceLogin(Activity activity, String fromPage) {
        PassportManager manager = passport();
        // Without a ready passport or an activity, only a warning is logged and no login page
        // opens.
        if (manager == null || activity == null) {
            Log.w(TAG, "forceLogin: passport not ready");
            return;
        }
        manager.launchLoginUI(activity, fromPage);
    }

    /**
     * Hands the user's account to tracking as common properties.
     */
    public void utUpdateUserAccount() {
        // Nothing is sent when tracking has no proxy.
        if (UTProxy.getProxy() == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        // For example, a logged-out user gives empty yt_id and yt_name and is_login "0".
        props.put("yt_id", getYoukuID());
        props.put("yt_name", getYoukuName());
        props.put("is_login", isLoginUT());
        UTProxy.getProxy().appendCommonProp(props);
    }

    @Override
    public void onUserLogin() {
        notifyChanged();
    }

    @Override
    public void onUserLogout() {
        notifyChanged();
    }

    @Override
    public void onExpireLogout() {
        notifyChanged();
    }

    @Override
    public void onTokenRefreshed(String newSToken, String ytid) {
        // The new token and ytid are not passed on; listeners read fresh values through the
        // getters.
        notifyChanged();
    }
}
