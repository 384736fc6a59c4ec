/*
 * When remote config enables it, registers a receiver that kills this app's own process on the
 * com.cvte.tv.launcher.home broadcast. The receiver is registered on the application context with
 * a default-category filter.
 */
package com.calbetra.boottask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.util.Log;

import app.appstart.booter.api.BootTask;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.lego.LegoApp;

public class CvteHomeKeyBroadcastInitJob extends BootTask {
    public static final String TAG = "HomeKeyReceiver";
    public static final String CHILD_LOCK_ACTION = "com.cvte.tv.launcher.home";

    public final Context mAppCxt = LegoApp.ctx();

    private boolean registerCvteHomeBroadcast() {
        // Only the exact lowercase string "true" enables it, and in debug builds the local switch
        // debug.cvte.suicide can override the config value. Despite its name, this method only
        // decides and registers nothing.
        boolean enableChildLock = "true".equals(ConfigProxy.getProxy().getValue("yingshi_cvte_home_suicide", "false"));
        if (DebugConfig.DEBUG) {
            enableChildLock = com.yunos.tv.common.utils.DebugConfig.getLocalDebugSwitch("debug.cvte.suicide", enableChildLock);
        }
        return enableChildLock;
    }

    @Override
    public void run() {
        Log.i(TAG, "registe HomeKeyReceiver");
        if (registerCvteHomeBroadcast()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CHILD_LOCK_ACTION);
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            mAppCxt.registerReceiver(new HomeKeyReceiver(), intentFilter);
        }
    }

    class HomeKeyReceiver extends BroadcastReceiver {
        public HomeKeyReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "receive broadcast action: " + action);

            // The action is compared ignoring case, unlike the enable flag above. killProcess ends
            // the process at once, so nothing after it runs.
            if (CHILD_LOCK_ACTION.equalsIgnoreCase(action)) {
                Log.i(TAG, "receive home key broadcast, suicide");
                try {
                    Process.killProcess(Process.myPid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
