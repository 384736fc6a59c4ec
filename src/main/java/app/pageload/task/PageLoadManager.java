/*
 * Schedules at most one background load per page cache key on a two-thread pool whose queue is
 * ordered by task priority, and relays completion callbacks to registered listeners. load()
 * decides whether to start, restart or leave a page's task, and startTask() records each submitted
 * task with its Future in the tasks map. The completion callbacks and cancelTask() remove those
 * entries again. Every path that changes the map holds the instance lock.
 */
package app.pageload.task;

import app.rensaro.control.PlayerModel;
import app.rensaro.core.reader.listener.PageLoadListener;
import app.util3.Logger2;

import com.youku.pbplayer.core.data.PageInfo;
import com.youku.pbplayer.player.RensaRoContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PageLoadManager implements PageLoadListener {
    public RensaRoContext playerContext;
    /**
     * Insertion-ordered, so cancelAllTasks() cancels in submission order; a present key means a
     * task was submitted and has not yet finished, failed or been cancelled.
     */
    public Map<String, TaskHolder> tasks = new LinkedHashMap<>();//键由 pageCacheKey 生成
    /**
     * Copy-on-write, so listeners can be added or removed while a callback iterates them; adding
     * the same listener twice has no effect.
     */
    public Set<PageLoadListener> listeners = new CopyOnWriteArraySet<>();
    public PlayerModel keyResolver;
    public ExecutorService executor;

    public PageLoadManager(PlayerModel keyResolver, RensaRoContext playerContext) {
        this.keyResolver = keyResolver;
        this.playerContext = playerContext;
        // Fixed pool of two workers; further tasks wait in the priority queue.
        this.executor = new TaskExecutor(2);
    }

    public void addListener(PageLoadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PageLoadListener listener) {
        listeners.remove(listener);
    }

    /**
     * isAutoPlay 为 true 时，必要时取消其他任务并重新提交该页
     */
    public synchronized void load(LoadRequest request, boolean isAutoPlay) {
        // The key comes from pageId, as the completion callbacks build it, so entries get removed.
        String key = keyResolver.pageCacheKey(request.pageId);
        if (isAutoPlay) {
            if (tasks.containsKey(key)) {//任务已经在后台启动了
                // A key whose task is no longer running causes everything to be cancelled and the
                // page resubmitted; a running task is left alone.
                if (!((PageLoadTask) tasks.get(key).task).isRunning()) {//不在运行，重建它
                    cancelAllTasks();
                    startTask(key, request);
                }
            } else {//没启动过这个任务，启动它
                // Cancelling first removes every other entry, so the new task is the only one
                // tracked.
                cancelAllTasks();
                startTask(key, request);
            }
        } else {
            if (tasks.containsKey(key)) {
                //不做任何事情，等着下载完即可
            } else {
                // Non-autoplay requests only add a task for an unseen key and never cancel others.
                startTask(key, request);
            }
        }
    }

    public final synchronized void removeTask(String key) {
        Logger2.debug("PageLoadManager", "移除任务:" + key);
        // Removing an absent key does nothing, so a callback arriving after cancellation is
        // harmless.
        tasks.remove(key);
    }

    public void shutdown() {
        // Cancelling first interrupts running loads and clears tracked tasks; shutdown() alone
        // would still let queued ones run.
        this.cancelAllTasks();
        executor.shutdown();
    }

    /**
     * Not synchronized itself; it is reached only from load(), which holds the lock while the task
     * is submitted and recorded.
     */
    public final void startTask(String key, LoadRequest request) {
        PageLoadTask task = new PageLoadTask(request, keyResolver, this, playerContext);
        // submit() goes through newTaskFor, so the queued element is a PriorityFutureTask that the
        // priority queue can compare.
        Future handler = executor.submit(task);

        TaskHolder holder = new TaskHolder();
        holder.task = task;
        holder.future = handler;
        tasks.put(key, holder);
    }

    /**
     * @return 若有任务被取消，返回true
     */
    public synchronized boolean cancelTask(String key) {
        if (tasks.containsKey(key)) {
            TaskHolder holder = tasks.get(key);
            PageLoadTask task = (PageLoadTask) holder.task;
            // cancel(true) interrupts a running load and keeps a queued one from ever running; the
            // entry is dropped either way.
            holder.future.cancel(true);
            removeTask(key);
            Logger2.debug("PageLoadManager", "取消任务成功:" + key);
            return true;
        } else {
            Logger2.warn("PageLoadManager", "取消任务失败：不存在该任务");
            return false;
        }
    }

    /**
     * 取消所有任务
     */
    public synchronized void cancelAllTasks() {
        Logger2.debug("PageLoadManager", "cancelAllTask");
        // Iterates a copied key list because cancelTask removes entries, which would break
        // iteration over the live map.
        for (String key : (List<String>) keysOf(tasks)) {
            cancelTask(key);
        }
    }

    public final List keysOf(Map map) {
        List keys = new ArrayList();
        for (Object o : map.entrySet()) {
            Map.Entry pair = (Map.Entry) o;
            keys.add(pair.getKey());
        }
        return keys;
    }

    @Override
    public void onPageLoaded(int pageId, PageInfo info, boolean isAutoPlay, boolean isVisible) {
        Logger2.debug("PageLoadManager", "任务成功:" + keyResolver.pageCacheKey(pageId));
        // The entry is removed before listeners are told, so a listener calling load() for the
        // same page starts a fresh task.
        this.removeTask(keyResolver.pageCacheKey(pageId));
        for (PageLoadListener listener : listeners) {
            listener.onPageLoaded(pageId, info, isAutoPlay, isVisible);
        }
    }

    @Override
    public void onPageLoadFailed(int pageId, int errorCode, String reason) {
        Logger2.debug("PageLoadManager", "任务失败:" + keyResolver.pageCacheKey(pageId));
        this.removeTask(keyResolver.pageCacheKey(pageId));
        for (PageLoadListener listener : listeners) {
            listener.onPageLoadFailed(pageId, errorCode, reason);
        }
    }

    class TaskExecutor extends ThreadPoolExecutor {
        public TaskExecutor(int M) {
            // Core and maximum size are both M, so M threads run and the unbounded
            // PriorityBlockingQueue holds every task beyond them, ordered by compareTo.
            super(M, M, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), new ExecutorCallback(PageLoadManager.this));
        }

        public void checkFailure(Runnable r, Throwable t) {
            // FutureTask captures a task's exception, so t is null here; get() on a finished
            // future rethrows it wrapped in ExecutionException.
            if (t == null && r instanceof Future<?>) {
                try {
                    Future<?> future = (Future<?>) r;
                    if (future.isDone()) {
                        future.get();
                    }
                } catch (Throwable e) {
                    t = e;
                }
            }

            // Cancellation from cancelTask is expected and ignored; any other failure is logged
            // and rethrown, which ends that worker thread and the pool replaces it.
            if (t != null && !(t instanceof CancellationException)) {
                Logger2.debug("PageLoadManager", "throwException :" + t.getMessage());
                t.printStackTrace();
                throw new RuntimeException(t);
            }
        }

        @Override
        public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            checkFailure(r, t);
        }

        @Override
        public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
            // Every Runnable submission is wrapped this way; plain FutureTasks are not Comparable
            // and could not be ordered by the priority queue.
            return new PriorityFutureTask(runnable, value);
        }
    }
}
