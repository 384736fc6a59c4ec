/*
 * Starts the player SDK through PlayerSDKInitJob unless the proxy reports it already started, so
 * calling init again does nothing.
 */
package app.player.init;

import android.app.Application;

import com.calbetra.boottask.PlayerSDKInitJob;
import com.yunos.tv.player.proxy.OTTPlayerProxy;

/**
 * Starts the player once the global settings it reads (the player type, the ability adapter) are
 * set; a player already started is left as it is.
 */
public class PlayerInitializer {

    public static void init(Application application) {
        if (!OTTPlayerProxy.getInstance().hasInitted()) {
            PlayerSDKInitJob.initOTTPlayerSdk(application);
        }
    }
}
