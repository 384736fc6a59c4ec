/*
 * Keeps in-app passport events and system-wide account broadcasts in step. One receiver is
 * registered twice. With LocalBroadcastManager it takes passport actions, forwards them to the
 * IPassportCallback and, if enabled, rebroadcasts them system-wide through sendLoginBroadcast or
 * sendLogoutBroadcast. On the Context it takes the system login and logout actions, which it
 * passes to the callback only when another package sent them. register() must precede
 * unregister(), which removes both registrations.
 */
package com.youku.ott.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class LoginStateBroadcaster {

    // 登录
    public static final String LOGIN_YOUKU_ACCOUNT_ACTION = "com.yunos.account.action.LOGIN_BROADCAST";
    // 退出登录
    public static final String LOGOUT_YOUKU_ACCOUNT_ACTION = "com.yunos.account.action.DELETE_ACCOUNT";

    public Context context;
    public LoginBroadcastReceiver receiver = null;

    public static class LoginBroadcastReceiver extends BroadcastReceiver {
        /**
         * When true, local login, logout and expiry events are rebroadcast system-wide; a token
         * refresh never is.
         */
        public boolean broadcastEnabled = false;
        public IPassportCallback callback = null;

        public LoginBroadcastReceiver(boolean enabled, IPassportCallback cb) {
            broadcastEnabled = enabled;
            callback = cb;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String action = intent.getAction();
                Log.w("LoginStateBroadcaster", "onReceive:" + action);
                // Actions are matched case-insensitively. Other registered actions, such as
                // passport_login_start, fall through every branch and do nothing.
                if ("passport_user_login".equalsIgnoreCase(action)) {
                    // 内部组件登陆成功，发出外部的广播
                    if (broadcastEnabled) {
                        LoginStateBroadcaster.sendLoginBroadcast(context);
                    }
                    if (callback != null) {
                        callback.onUserLogin();
                    }
                } else if ("passport_user_logout".equalsIgnoreCase(action)) {
                    // 内部组件退出成功，发出外部的广播
                    if (broadcastEnabled) {
                        LoginStateBroadcaster.sendLogoutBroadcast(context, false);
                    }
                    if (callback != null) {
                        callback.onUserLogout();
                    }
                } else if ("passport_expire_logout".equalsIgnoreCase(action)) {
                    // 内部组件Cookie过期，退出成功，发出外部的广播
                    if (broadcastEnabled) {
                        LoginStateBroadcaster.sendLogoutBroadcast(context, false);
                    }
                    if (callback != null) {
                        callback.onExpireLogout();
                    }
                } else if ("passport_token_refreshed".equalsIgnoreCase(action)) {
                    // Either extra may be null if the sender omitted it; both are passed through
                    // unchecked.
                    String ytid = intent.getStringExtra("passport_ytid");
                    String stoken = intent.getStringExtra("passport_stoken");
                    if (callback != null) {
                        callback.onTokenRefreshed(ytid,stoken);
                    }
                } else if (LOGIN_YOUKU_ACCOUNT_ACTION.equalsIgnoreCase(action)) {
                    // 内部组件收到外部登录广播，走callback道理
                    if (callback != null) {
                        // Broadcasts this package sent itself carry its own package name, so
                        // comparing the "package" extra skips them. This stops a local login from
                        // echoing back as a second onUserLogin. An intent without the extra passes
                        // the check.
                        String packageName = intent.getStringExtra("package");
                        String thisPackage = context.getPackageName();
                        if( thisPackage != null && !thisPackage.equals(packageName) ){
                            callback.onUserLogin();
                        }
                    }
                } else if (LOGOUT_YOUKU_ACCOUNT_ACTION.equalsIgnoreCase(action)) {
                    // 内部组件收到外部退出广播，走callback退出道理
                    if (callback != null) {
                        String packageName = intent.getStringExtra("package");
                        String thisPackage = context.getPackageName();
                        if( thisPackage != null && !thisPackage.equals(packageName) ){
                            callback.onUserLogout();
                        }
                    }
                }
            }
        }
    }

    /**
     * 构造
     *
     * @param needBroadcast 是否需要发送广播切换账号
     * @param callback 登录状态变化callback
     */
    public LoginStateBroadcaster(Context ctx, boolean needBroadcast, IPassportCallback callback) {
        context = ctx;
        receiver = new LoginBroadcastReceiver(needBroadcast, callback);
    }

    /**
     * The local filter also lists login start, login cancel and cookie refresh, which onReceive
     * ignores. The Context filter has only the two account actions, so outside senders can reach
     * only those branches.
     */
    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("passport_user_login");
        intentFilter.addAction("passport_user_logout");
        intentFilter.addAction("passport_login_start");
        intentFilter.addAction("passport_login_cancel");
        intentFilter.addAction("passport_cookie_refreshed");
        intentFilter.addAction("passport_token_refreshed");
        intentFilter.addAction("passport_expire_logout");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);

        IntentFilter accountActionFilter = new IntentFilter();
        accountActionFilter.addAction(LOGIN_YOUKU_ACCOUNT_ACTION);
        accountActionFilter.addAction(LOGOUT_YOUKU_ACCOUNT_ACTION);
        context.registerReceiver(receiver, accountActionFilter);
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException if the receiver was never
     * registered, so calls must be paired with register().
     */
    public void unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        context.unregisterReceiver(receiver);
    }

    /**
     * The package extra is what the receiver's own-package check compares against, which keeps
     * this broadcast from triggering the callback in the sending app.
     */
    public static void sendLoginBroadcast(Context context) {
        Log.w("LoginStateBroadcaster", "send youku login broadcast ");
        Intent intent = new Intent(LOGIN_YOUKU_ACCOUNT_ACTION);
        intent.putExtra("aliyun_account_login_success", true);
        intent.putExtra("package", context.getPackageName());
        intent.putExtra("exchange", true);
        context.sendBroadcast(intent);
    }

    /**
     * expire is written to the extra as given; the receiver in this class never reads it.
     */
    public static void sendLogoutBroadcast(Context context, boolean expire) {
        Intent intent = new Intent(LOGOUT_YOUKU_ACCOUNT_ACTION);
        intent.putExtra("aliyun_account_logout_success", true);
        intent.putExtra("package", context.getPackageName());
        intent.putExtra("expire", expire);
        intent.putExtra("exchange", true);
        context.sendBroadcast(intent);
    }
}
