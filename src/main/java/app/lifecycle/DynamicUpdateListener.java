/*
 * Bridges AppStatObserver background and foreground events to DynamicUpdateUtils, passing the
 * LegoApp context. DynamicUpdateUtils registers its single shared instance in sendInitIntent.
 */
package app.lifecycle;

import android.util.Log;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AppStatObserver;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.lego.LegoApp;

public final class DynamicUpdateListener implements AppStatObserver.IAppStatListener {
    public DynamicUpdateListener() {
    }

    public void onAppBackground() {

        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("DynamicUpdateUtils", "hit");
        }
        DynamicUpdateUtils.onBackground(LegoApp.ctx());
    }

    public void onAppForeground() {

        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("DynamicUpdateUtils", "hit");
        }
        DynamicUpdateUtils.onForeground(LegoApp.ctx());
    }
}
