/*
 * Receives account login and logout broadcasts and turns them into passive logins or logouts of
 * the passport manager. It filters first on the main thread: missing action, broadcasts sent from
 * this package, and an unconfigured manager are dropped. The manager call itself runs on the
 * thread pool.
 */
package com.youku.passport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.youku.passport.utils.Logger;
import com.youku.passport.utils.ThreadPool;

/**
 * Hears the login and logout broadcasts of the other apps of the account group (and of the system
 * account app), and follows them: a login elsewhere is taken over, a logout elsewhere logs out
 * here. Broadcasts that this app sent itself are ignored.
 */
public class PassportReceiver extends BroadcastReceiver {
    public static final String TAG = "Passport.Receiver";
    public static final String ACTION_LOGIN = "com.yunos.account.action.LOGIN_BROADCAST";
    public static final String ACTION_LOGOUT = "com.yunos.account.action.DELETE_ACCOUNT";
    public static final String ACTION_STATUS_UPDATE = "com.aliyun.xiaoyunmi.action.AYUN_LOGIN_STATUS_UPDATE_BROADCAST";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an empty action has nothing to act on.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        final String action = intent.getAction();
        String from = intent.getStringExtra("package");
        // The sender names itself in the "package" extra; when that extra is missing, from is null
        // and the broadcast is handled.
        if (TextUtils.equals(from, context.getPackageName())) {
            return;
        }
        final PassportManager manager = PassportManager.getInstance();
        // Without a config the passport was never set up, so there is no state to follow.
        if (manager.getConfig() == null) {
            return;
        }
        // Read here, on the broadcast thread, and carried into the task as immediately; it
        // defaults to false.
        final boolean immediately = intent.getBooleanExtra("server_logout", false);
        Logger.d(TAG, "onReceive", action, "from", from);
        // The login and logout calls are moved off onReceive's thread so the receiver returns at
        // once.
        ThreadPool.getInstance().executeParallel(new Runnable() {
            @Override
            public void run() {
                // Any other action reaching this receiver is ignored.
                if (ACTION_LOGOUT.equals(action)) {
                    manager.logoutPassively("passive", immediately);
                } else if (ACTION_LOGIN.equals(action) || ACTION_STATUS_UPDATE.equals(action)) {
                    manager.loginPassively();
                }
            }
        });
    }
}
