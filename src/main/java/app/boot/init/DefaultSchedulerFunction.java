/*
 * An RxJava scheduler hook that ignores the scheduler it receives. In its place it returns a new
 * ExecutorScheduler over the thread provider's scheduler executor.
 */
package app.boot.init;

import com.calbetra.boottask.OneServiceInitJob;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.schedulers.ExecutorScheduler;

public class DefaultSchedulerFunction implements Function<Scheduler, Scheduler> {

    public final OneServiceInitJob job;

    public DefaultSchedulerFunction(final OneServiceInitJob job) {
        this.job = job;
    }

    @Override
    public Scheduler apply(final Scheduler scheduler) {
        // false makes the workers non-interruptible, so disposing does not interrupt a running
        // task.
        return new ExecutorScheduler(ThreadProviderProxy.getProxy().getScheduler(), false);
    }
}
