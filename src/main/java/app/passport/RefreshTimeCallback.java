/*
 * Runs when ValidTimeMonitor reports valid time and asks PassportManager to refresh the user
 * token.
 */
package app.passport;

import android.util.Log;

import app.platform.foundation.time.ValidTimeMonitor;

import com.youku.passport.PassportManager;
import com.youku.passport.utils.Logger;

/**
 *
 * @描述 到达有效时间后刷新用户st
 */
public class RefreshTimeCallback implements ValidTimeMonitor.Listener {
    public final DelayedRefreshRunnable waitTask;

    public RefreshTimeCallback(DelayedRefreshRunnable delayedRefreshRunnable) {
        this.waitTask = delayedRefreshRunnable;
    }

    @Override
    public void onValidTime() {
        Log.w("PassportAccountManager", "hit, valid time");
        Logger.cache("in TimeAwareBiz");
        // Called only after the valid-time wait set up in DelayedRefreshRunnable.
        PassportManager.getInstance().refreshSTokenSyncTime();
    }
}
