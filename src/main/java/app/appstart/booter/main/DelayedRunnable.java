/*
 * Handler-posted wrapper that, when run, submits its task to the shared pool from
 * ThreadProviderProxy, so the task runs off the posting thread.
 */
package app.appstart.booter.main;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;

public class DelayedRunnable implements Runnable {
    public final BooterImpl booter;
    public final Runnable task;

    public DelayedRunnable(BooterImpl booter, Runnable task) {
        this.booter = booter;
        this.task = task;
    }

    @Override
    public void run() {
        ThreadProviderProxy.getProxy().execute(this.task);
    }
}
