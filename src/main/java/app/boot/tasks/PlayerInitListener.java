/*
 * Logs whether player initialization succeeded; nothing else happens on completion.
 */
package app.boot.tasks;

import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tv.player.listener.InitListener;

public final class PlayerInitListener implements InitListener {
    @Override
    public void onInitComplete(final boolean success) {
        // The loggability check skips building the message when info logging is off.
        if (LogProviderProxy.isLoggable(Log.INFO))
            LogProviderProxy.i("PlayerSDKInitJob", "OTTPlayer init finish. " + success);
    }
}
