/*
 * Handles broadcasts and, for the activity-started action, reads the "activity_name" extra and
 * only writes log lines. A further line is logged when the name contains MyAppManagerActivity,
 * isTaitanType reports true, and the name contains neither HomeActivity nor DetailActivity.
 */
package com.youku.message.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;

public class AppGlobalBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("HomeLoadedEventReceiver", "ActiveNewUser, LocalBroadcast, onHomeLoaded");
        }
        // A null intent returns only after the debug line above has already been logged.
        if (intent == null) return;
        // equalsIgnoreCase returns false for a null action, so intents without an action fall
        // through without error.
        if ("com.yunos.tv.yingshi.activity_started".equalsIgnoreCase(intent.getAction())) {
            String activityName = intent.getStringExtra("activity_name");
            Log.d("HomeLoadedEventReceiver", "activity_name:" + activityName);
            // An empty or missing extra stops here, after the name has been logged as null or
            // empty.
            if (!TextUtils.isEmpty(activityName)) {
                if (!activityName.contains("HomeActivity") && !activityName.contains("DetailActivity")) {
                    if (DModeProxy.getProxy().isTaitanType()) {
                        if (activityName.contains("MyAppManagerActivity")) {
                            Log.d("HomeLoadedEventReceiver", "taitan:activity_name:MyAppManagerActivity");
                        }
                    }
                }
            }
        }
    }
}
