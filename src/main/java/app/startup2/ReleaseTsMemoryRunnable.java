/*
 * Delayed job that AppLifecycleCallback2 posts on background to ask the player data proxy to
 * release memory; run does not use the stored callback.
 */
package app.startup2;

import android.util.Log;

import com.yunos.tv.player.proxy.PlayerDataProxy;

public class ReleaseTsMemoryRunnable implements Runnable {

    public final AppLifecycleCallback2 callback;

    public ReleaseTsMemoryRunnable(AppLifecycleCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.i("ApplicationInitAgent", "onAppBackground release ts memory");

        PlayerDataProxy.getInstance().releaseMemory();
    }
}
