/*
 * Boot task that registers itself with AccountManager and reacts to the passport init result. On
 * success it reads the flag vip_info_sdk_init in group yingshi_vip_orange_group. Only the exact
 * value "true" schedules VipInitRunnable 30 seconds later; failure is only logged.
 */
package com.calbetra.boottask;

import android.util.Log;

import app.appstart.booter.api.BootTask;
import app.passport.AccountManager;
import app.passport.InitListener2;
import app.boot.init.VipInitRunnable;
import app.settings.UniversalConfigHelper;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;

import java.util.concurrent.TimeUnit;

public class VipInitJob extends BootTask implements InitListener2 {
    public static final String TAG = "[VIP][VipInitJob]";

    @Override
    public void run() {
        Log.i(TAG, "VipInitJob called");
        //注册用户侦听器
        AccountManager.addInitListener(this);
    }

    @Override
    public void onSuccess() {
        Log.i(TAG, "Passport onSuccess() called");
        String value = UniversalConfigHelper.getInstance().getConfigValueOrDefault("yingshi_vip_orange_group", "vip_info_sdk_init", "false");
        // A missing value falls back to "false", so VIP init stays off unless the config turns it
        // on.
        if ("true".equals(value)) {
            ThreadProviderProxy.getProxy().schedule(new VipInitRunnable(this), 30000L, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void onFailure() {
        Log.i(TAG, "Passport onFailure() called");
    }
}
