/*
 * Logs the player SDK's init result at INFO level. The log is written only when that level is
 * loggable.
 */
package app.boot.init;

import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tv.player.listener.InitListener;

public final class PlayerInitListener implements InitListener {

    @Override
    public void onInitComplete(final boolean success) {
        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i("PlayerSDKInitJob", "OTTPlayer init finish. " + success);
        }
    }
}
