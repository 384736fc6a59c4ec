/*
 * Applies a player type chosen in user settings. The player proxy switches to it and its index is
 * saved with BusinessConfig.setDNAPlayerType, followed by an INFO log. A null type changes
 * nothing.
 */
package app.boot.init;

import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.player.callback.UserSettingCallback;
import com.yunos.tv.player.entity.PlayerType;
import com.yunos.tv.player.proxy.OTTPlayerProxy;

public final class PlayerTypeCallback implements UserSettingCallback {

    @Override
    public void setPayerType(final PlayerType type) {
        if (type != null ) {
            OTTPlayerProxy.getInstance().setPlayerType(type);
            BusinessConfig.setDNAPlayerType(type.getIndex());

            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i("PlayerSDKInitJob", "setDNAPlayerType:" + type.getIndex());
            }
        }
    }
}
