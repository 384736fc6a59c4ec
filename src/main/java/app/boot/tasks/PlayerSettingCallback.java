/*
 * Applies a user-chosen player type to both the player proxy and BusinessConfig, so the two stay
 * in step.
 */
package app.boot.tasks;

import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.player.callback.UserSettingCallback;
import com.yunos.tv.player.entity.PlayerType;
import com.yunos.tv.player.proxy.OTTPlayerProxy;

/**
 * 用户设置的回调
 */
public final class PlayerSettingCallback implements UserSettingCallback {

    @Override
    public void setPayerType(final PlayerType playerType) {
        // A null type is ignored, leaving both settings unchanged.
        if (playerType != null) {
            OTTPlayerProxy.getInstance().setPlayerType(playerType);
            // BusinessConfig stores the type's index rather than the object itself.
            BusinessConfig.setDNAPlayerType(playerType.getIndex());
            if (LogProviderProxy.isLoggable(Log.INFO))
                LogProviderProxy.i("PlayerSDKInitJob", "setDNAPlayerType:" + playerType.getIndex());
        }
    }
}
