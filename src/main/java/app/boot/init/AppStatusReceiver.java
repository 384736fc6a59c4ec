/*
 * Receives app-store and package broadcasts and routes three of them to the shared
 * AppUpdateTracker singleton: an updatable-app count, a recent-app update and a package removal.
 * Each branch reads from the intent only what its action needs. Any other action is just logged at
 * debug level.
 */
package app.boot.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calbetra.boottask.FinalReplaceInitJob;
import com.youku.android.mws.provider.log.LogProviderProxy;

import app.appstore.AppUpdateTracker;

public class AppStatusReceiver extends BroadcastReceiver {

    public final FinalReplaceInitJob initJob;

    public AppStatusReceiver(FinalReplaceInitJob job) {
        this.initJob = job;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.yunos.appstore.UPDATEABLE_APP_COUNT".equals(action)) {
            // When the sender leaves them out, appType defaults to -2 and count and catCode
            // default to 0, so the tracker is still called for a sparse intent.
            int type = intent.getIntExtra("appType", -2);
            int count = intent.getIntExtra("count", 0);
            int code = intent.getIntExtra("catCode", 0);
            AppUpdateTracker.getInstance().onUpdateCount(type, count, code);
        } else if ("com.yunos.appstore.RECENTLYAPP_UPDATE".equals(action)) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("init.final", "ACTION_APP_RECENT_BROADCAST");
            }
            // The whole intent is passed on, so the tracker reads its own extras.
            AppUpdateTracker.getInstance().onRecentAppUpdate(intent);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // 去掉 "package:" 前缀
            String pkgName = intent.getDataString().substring(8);
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("init.final", "ACTION_APP_REMOVED " + pkgName);
            }
            // Example: the data string "package:com.foo" loses its eight-character prefix and
            // reaches the tracker as "com.foo".
            AppUpdateTracker.getInstance().onAppRemoved(pkgName);
        } else {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("init.final", "unknow action:" + action);
            }
        }
    }
}
