/*
 * Posted to the main thread after a successful init; when run, it registers a RefreshTimeCallback
 * that waits for the monitor's valid time.
 */
package app.passport;

import android.util.Log;

import app.platform.foundation.time.ValidTimeMonitor;

/**
 *
 * @描述 passport初始化成功后在主线程中执行, 等待有效时间后刷新用户st
 */
public class DelayedRefreshRunnable  implements Runnable{
    public final InitCallback callback;

    public DelayedRefreshRunnable(InitCallback initCallback) {
        this.callback = initCallback;
    }

    @Override
    public void run() {
        Log.w("PassportAccountManager", "hit, wait valid time");
        // Returns after registering; the actual refresh happens later in
        // RefreshTimeCallback.onValidTime.
        ValidTimeMonitor.getInstance().awaitValidTime(new RefreshTimeCallback(this));
    }
}
