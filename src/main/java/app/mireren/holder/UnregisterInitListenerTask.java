/*
 * Removes the holder from the player proxy's init listeners. onInitComplete posts this after every
 * init result, successful or not.
 */
package app.mireren.holder;

import com.yunos.tv.player.proxy.OTTPlayerProxy;

public class UnregisterInitListenerTask implements Runnable {
    public final MireRenWinHolder holder;

    public UnregisterInitListenerTask(MireRenWinHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        OTTPlayerProxy.getInstance().unregisterInitListener(holder);
    }
}
