/*
 * Wraps a preload request in a FutureTask that a priority thread pool can run, and links tasks
 * into a graph. Dependencies supply results to a task's request, and next tasks are handed on when
 * a task completes. On completion, done() stamps the finish time and passes followers to the
 * result callback. It then dispatches listener callbacks on a pool thread, evicts the task from
 * the executor cache if the request failed or was cancelled, and drops its links. chainFrom lets
 * one task take over a matched task's followers and listeners. The lock object guards listener
 * handover, notification and creation of the follower list, while each list's own monitor guards
 * its contents.
 */
package com.youku.child.tv.base.preload.basetask;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import app.exception.ExceptionHandler;
import app.core.log.LogFacade;
import app.preload.PreloadExecutor;
import preload.listener.PreloadListener;
import preload.task.PreloadCallable;
import preload.task.PreloadDispatchRunnable;
import preload.task.PreloadResultDispatcher;
import preload.task.PreloadResultNotifier;

import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 预先执行任务
 */
public final class PreloadTask<V> extends FutureTask<V> implements ThreadProvider.PriorityRunnable {

    /**
     * Records where a task was queued from; NON means it was not preloaded. The values are not in
     * order of declaration: AI is 2 and cold start is 3.
     */
    public @interface PreloadPoint {
        /**
         * 未预加载
         */
        int NON = 0;
        /**
         * 在Router中添加的PreloadTask
         */
        int AT_ROUTE = 1;
        /**
         * 在冷启动时添加的PreloadTask
         */
        int COLD_START_PRELOAD = 3;
        /**
         * AI添加的任务
         */
        int AI = 2;
    }

    /**
     * Used when next tasks are scheduled. Without a callback, scheduleNext does nothing and
     * followers are not passed on.
     */
    public PreloadCallback callback;

    public static PreloadCallback getCallback(PreloadTask task) {
        return task.callback;
    }
    public PreloadCallable request;
    /**
     * Followers to hand on when this task completes. The list is created lazily under lock,
     * changed under its own monitor, and nulled by releaseLinks at the end of done().
     */
    public ArrayList<PreloadTask> nextTasks;
    /**
     * Tasks whose results feed this task's request. The list is created lazily by updateDependency
     * and guarded by its own monitor.
     */
    public ArrayList<PreloadTask> dependencies;

    @PreloadPoint
    public int preloadPoint = PreloadPoint.NON;
    /**
     * Monitor shared by chainFrom's listener handover, done()'s notification and addNextTasks'
     * creation of the follower list.
     */
    public Object lock = new Object();
    /**
     * Read by the thread pool through getPriority. It starts at LOW and is only ever replaced by a
     * non-null value.
     */
    public volatile ThreadProvider.Priority priority = ThreadProvider.Priority.LOW;

    /**
     * execute done() time
     */
    public long doneTime;

    /**
     * The null priority leaves the LOW default in place.
     */
    public PreloadTask(@NonNull PreloadCallable<V> request) {
        this(request, null);
    }

    /**
     * take over the hit task's next tasks and callbacks
     */
    public void chainFrom(PreloadTask hit) {
        // Keep this task's own origin if it has one; otherwise inherit the hit task's.
        if (this.preloadPoint == PreloadPoint.NON) {
            this.preloadPoint = hit.getPreloadPoint();
        }

        // Each follower's dependency is moved from hit to this task before the followers are
        // adopted, so their dependency checks look at this task.
        if (hit.nextTasks != null) {
            for (PreloadTask task : (ArrayList<PreloadTask>) hit.nextTasks) {
                task.updateDependency(hit, this);
            }
            addNextTasks((PreloadTask[]) hit.nextTasks.toArray(new PreloadTask[0]));
        }

        List<PreloadListener> listeners = hit.getRequest().getListeners();
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        synchronized (lock) {
            // If this task has already finished, the hit's listeners are served at once on a pool
            // thread. Otherwise they are appended to this task's request.
            if (isDone()) {
                LogFacade.debug("PreloadTaskExecutor", "hit task has done, invoke callbacks directly.");
                dispatchCallbacks(listeners);
            } else {
                PreloadListener[] listenerArray = listeners.toArray(new PreloadListener[0]);
                getRequest().addListeners(listenerArray);
                LogFacade.debug("PreloadTaskExecutor", "hit task has not done, append " + listenerArray.length + " callbacks to it.");
            }
        }
    }

    public @PreloadPoint
    int getPreloadPoint() {
        return preloadPoint;
    }

    @Override
    public void done() {
        // FutureTask calls done() once the task finishes normally, fails or is cancelled. The base
        // call runs first, then the finish time is recorded for isFresh.
        super.done();
        doneTime = SystemClock.elapsedRealtime();
        String name = getName();
        LogFacade.debug("PreloadTaskExecutor", name + " is done()");
        if (!isCancelled()) {
            if (nextTasks != null) {
                LogFacade.debug("PreloadTaskExecutor", name + " done(), will to schedule next tasks.");
                synchronized (nextTasks) {
                    // schedule next tasks
                    scheduleNext(nextTasks);
                    LogFacade.debug("PreloadTaskExecutor", name + " done(), next tasks have been scheduled.");
                }
            }

            LogFacade.debug("PreloadTaskExecutor", name + " done(), will to invoke callbacks.");
            synchronized (lock) {
                // invoke listeners
                notifyCallbacks();
                LogFacade.debug("PreloadTaskExecutor", name + " done(), callbacks have been invoked.");
            }

            // A request that did not succeed is evicted from the executor cache under its
            // fingerprint, even though its callbacks were still sent.
            if (!request.isSuccess()) {
                removeFromScheduler();
            }
        } else {
            // cancel task's next tasks
            if (nextTasks != null) {
                // Cancellation is passed on to every follower before this task is evicted.
                PreloadExecutor.getInstance().cancelAll(nextTasks.toArray(new PreloadTask[0]));
            }
            removeFromScheduler();
            LogFacade.debug("PreloadTaskExecutor", "done() method: " + name + " has been cancelled");
        }
        // Links are dropped in both branches. A later addNextTasks builds a new list, but because
        // the task is done it schedules the given tasks at once.
        releaseLinks();
    }

    public final void notifyCallbacks() {
        ThreadProviderProxy.getProxy().execute(new PreloadDispatchRunnable(this));
    }

    /**
     * True when there are no dependencies or every one isDone, which covers success, failure and
     * cancellation alike.
     */
    public boolean allDependenciesDone() {
        if (dependencies != null) {
            synchronized (dependencies) {
                for (PreloadTask task : dependencies) {
                    if (!task.isDone()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * A task that has not finished (doneTime still 0) counts as fresh. Example: done at 1000 ms
     * and checked at 601000 ms gives 600000, still fresh; one millisecond later it is stale.
     */
    public boolean isFresh() {
        if (doneTime <= 0) {
            return true;
        }
        // a finished task stays fresh for 10 minutes
        return SystemClock.elapsedRealtime() - doneTime <= 600000L;
    }

    @Override
    public ThreadProvider.Priority getPriority() {
        return priority;
    }

    public final void releaseLinks() {
        dependencies = null;
        nextTasks = null;
    }

    // deliver the finished dependencies' results to this task's request
    public void dispatchDependencyResults() {
        // Does nothing until every dependency is done, so the get() calls below do not wait on an
        // unfinished task.
        if (!allDependenciesDone()) {
            return;
        }
        if (dependencies != null) {
            synchronized (dependencies) {
                for (PreloadTask dep : dependencies) {
                    try {
                        // Each non-null result is set on the request in dependency-list order.
                        if (dep.get() != null) {
                            deliverResult(dep.get());
                        }
                    } catch (InterruptedException e) {
                        ExceptionHandler.handle(e);
                    } catch (ExecutionException e) {
                        ExceptionHandler.handle(e);
                    }
                }
            }
        }

    }

    public boolean isRequestAllowed() {
        return request.needsRetry();
    }

    @Override
    public String taskName() {
        return getName();
    }

    public interface PreloadCallback {
        void onResult(Object result, List<PreloadTask> nextTasks);
    }

    /**
     * A null priority keeps the LOW default.
     */
    public PreloadTask(@NonNull PreloadCallable<V> request, ThreadProvider.Priority priority) {
        super(request);
        this.request = request;
        if (priority != null) {
            this.priority = priority;
        }
    }

    public void setPreloadPoint(int preloadPoint) {
        this.preloadPoint = preloadPoint;
    }

    /**
     * The list and this task are handed to a pool thread; nothing happens when no callback is set.
     */
    public final void scheduleNext(List<PreloadTask> next) {
        if (this.callback != null) {
            ThreadProviderProxy.getProxy().execute(new PreloadResultNotifier(this, next));
        }
    }

    public void setCallback(PreloadCallback callback) {
        this.callback = callback;
    }

    /**
     * replace the dependency old with mergedTo.
     */
    public final void updateDependency(PreloadTask old, PreloadTask mergedTo) {
        if (mergedTo != null && dependencies == null) {
            dependencies = new ArrayList<>();
        }
        if (dependencies != null) {
            synchronized (dependencies) {
                if (old != null) {
                    dependencies.remove(old);
                }
                if (mergedTo != null) {
                    dependencies.add(mergedTo);
                }
            }
        }

    }

    public final PreloadCallable getRequest() {
        return request;
    }

    /**
     * schedule next preload tasks once this task is done.
     */
    public void addNextTasks(PreloadTask... tasks) {
        // A cancelled task takes no followers, and null or empty input is ignored.
        if (isCancelled()) {
            return;
        }
        if (tasks == null || tasks.length == 0) {
            return;
        }
        ArrayList<PreloadTask> next;
        // The list is created under lock so two callers cannot each install their own.
        synchronized (lock) {
            if (this.nextTasks == null) {
                this.nextTasks = new ArrayList<>();
            }
            next = this.nextTasks;
        }
        synchronized (next) {
            // Checked under the list's monitor, which done() also holds while scheduling. Tasks
            // added before completion go out with the list; tasks added after it are scheduled on
            // their own here.
            if (isDone()) {
                scheduleNext(Arrays.asList(tasks));
            } else {
                for (PreloadTask task : tasks) {
                    next.add(task);
                }
            }
        }
    }

    public @NonNull
    String getName() {
        // The request fingerprint serves both as the task name and as the executor cache key in
        // removeFromScheduler.
        PreloadCallable request = getRequest();
        return request.getFingerprint();
    }

    /**
     * A null list is ignored. Otherwise the listeners are served on a pool thread.
     */
    public final void dispatchCallbacks(List<PreloadListener> listeners) {
        if (listeners == null) {
            return;
        }
        ThreadProviderProxy.getProxy().execute(new PreloadResultDispatcher(this, listeners));
    }

    /**
     * set a dependency's result on this task's request.
     */
    public void deliverResult(Object result) {
        request.setResult(result);
    }

    public void setPriority(ThreadProvider.Priority priority) {
        if (priority != null) {
            this.priority = priority;
        }
    }

    public void removeFromScheduler() {
        PreloadExecutor.getInstance().removeFromCache(getName());
    }
}
