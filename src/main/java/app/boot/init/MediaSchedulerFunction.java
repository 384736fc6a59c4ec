/*
 * An RxJava scheduler hook that replaces the scheduler it is given with an ExecutorScheduler. The
 * new scheduler runs on the thread provider's MEDIA-priority executor.
 */
package app.boot.init;

import com.calbetra.boottask.OneServiceInitJob;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.schedulers.ExecutorScheduler;

public class MediaSchedulerFunction implements Function<Scheduler, Scheduler> {

    public final OneServiceInitJob job;

    public MediaSchedulerFunction(final OneServiceInitJob job) {
        this.job = job;
    }

    @Override
    public Scheduler apply(final Scheduler scheduler) {
        // false keeps the workers non-interruptible, so disposing does not interrupt a running
        // task.
        return new ExecutorScheduler(ThreadProviderProxy.getProxy().getExecutor(ThreadProvider.Priority.MEDIA), false);
    }
}
