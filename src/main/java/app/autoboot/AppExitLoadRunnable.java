/*
 * Pool task that, when run, passes the handler given at construction to
 * AutoBootHandler.checkAutoBoot.
 */
package app.autoboot;

import com.youku.android.mws.provider.threadpool.ThreadProvider;

public class AppExitLoadRunnable extends ThreadProvider.PriorityRunnableAny {
    public final AutoBootHandler target;

    public AppExitLoadRunnable(AutoBootHandler exitResolve) {
        this.target = exitResolve;
    }

    @Override
    public void run() {
        AutoBootHandler.checkAutoBoot(target);
    }
}
