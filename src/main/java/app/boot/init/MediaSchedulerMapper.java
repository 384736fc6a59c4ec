/*
 * RxJava scheduler hook that ignores the scheduler it receives and builds a new ExecutorScheduler
 * on each call, over the thread provider's MEDIA-priority executor. Work routed through it
 * therefore runs on that pool, with worker interruption turned off by the false flag.
 */
package app.boot.init;

import com.calbetra.boottask.OneServiceInitJob;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.schedulers.ExecutorScheduler;

public class MediaSchedulerMapper implements Function<Scheduler, Scheduler> {

    public final OneServiceInitJob initJob;

    public MediaSchedulerMapper(OneServiceInitJob job) {
        this.initJob = job;
    }

    @Override
    public Scheduler apply(Scheduler scheduler) {
        return new ExecutorScheduler(ThreadProviderProxy.getProxy().getExecutor(ThreadProvider.Priority.MEDIA), false);
    }

}
