package c.o.m.f.common;

import android.content.Context;

import com.youku.tv.common.BusinessConfigInit;

public final class ConfigRefreshTask implements Runnable {

    public final Context context;

    public ConfigRefreshTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Refresh the config only if the last refresh is at least 15 minutes old.
        if ((System.currentTimeMillis() - BusinessConfigInit.getLastUpdateTime()) < 15 * 60 * 1000) {
            return;
        }
        // The timestamp is set before refreshing, so a second run started meanwhile returns early
        // even if the refresh then fails.
        BusinessConfigInit.setLastUpdateTime(System.currentTimeMillis());
        BusinessConfigInit.refreshConfig(this.context);
    }
}
