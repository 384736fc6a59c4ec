/*
 * Schedules preload tasks through a singleton. Tasks with unfinished dependencies wait in a
 * synchronized pending map, and tasks already dispatched sit in an LRU cache keyed by task name.
 * scheduleTask is the single entry point: it parks a task, runs it on the main thread or the
 * thread pool, or merges it into a cached instance of the same name. Every dispatched task gets
 * the shared PendingTaskListener, which sends waiting follow-up tasks back through scheduleTask.
 * executeSync schedules a task and then blocks for its result, and the cancel methods remove
 * entries by task, name, prefix or preload point.
 */
package app.preload;

import android.text.TextUtils;
import android.util.LruCache;

import child.lifecycle.AppConfig;
import app.child.config.ChildConfig;
import app.exception.ExceptionHandler;
import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;

import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.child.tv.base.preload.basetask.PreloadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * 预加载调度中心，提供提交任务、调度执行、删除任务、取消任务等功能.<br>
 */
public class PreloadExecutor {

    /**
     * Created lazily in getInstance and marked volatile, so the double-checked locking there sees
     * a fully built executor.
     */
    public volatile static PreloadExecutor instance;

    /**
     * One callback is shared by every dispatched task; after a task reports a result, it
     * reschedules the follow-up tasks that are still pending.
     */
    public PreloadTask.PreloadCallback listener;

    public Map<String, PreloadTask> pendingTasks; // 等待队列，某些任务之间可能有依赖，父任务完成后才开始执行子任务

    public LruCache<String, PreloadTask> scheduledCache; // 已触发调度的任务队列，相同的任务调用多次只执行一次，减少重复请求

    public PreloadExecutor() {

        listener = new PendingTaskListener(this);

        pendingTasks = Collections.synchronizedMap(new HashMap<String, PreloadTask>());

        // The capacity comes from ChildConfig. Once more names are added than that, the least
        // recently used entry is evicted and TaskCache cancels its task.
        scheduledCache = new TaskCache(this, ChildConfig.getPreloadCacheSize());
    }

    /**
     * 供等待队列的回调访问等待中的任务
     */
    public static Map getPendingTasks(PreloadExecutor executor) {
        return executor.pendingTasks;
    }

    public static PreloadExecutor getInstance() {
        if(instance == null) {
            synchronized (PreloadExecutor.class) {
                if(instance == null) {
                    instance = new PreloadExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 预加载任务添加到执行队列，如果任务正在执行或者预加载结果有效，则不会重复执行.
     * @param task {@link PreloadTask} 的子类
     * @param mustAsync 是否必须异步执行
     */
    public boolean postTask(PreloadTask task, boolean mustAsync) {
        PreloadTask t = scheduleTask(task);
        // With mustAsync, the cache entry under the returned task's name is dropped, so the next
        // post of that name misses the cache and is scheduled again. The removal does not cancel
        // the task.
        if (t != null && mustAsync) {
            removeFromCache(t.getName());
        }
        // The result is true when scheduleTask returns something other than this task: a cached
        // instance of the same name, or null for a cancelled task. It is false when this very task
        // was dispatched, parked as pending or already cached.
        return t != task;
    }

    /**
     * 执行调度逻辑<br>
     * <li>如果任务的依赖有未完成的任务，则添加到等待（pending）队列中，在依赖任务全部执行完毕后自动调度执行</li>
     * <li>如果任务的依赖全部完成，判断该任务的结果存在缓存中并且有效，则不执行该任务</li>
     * <li>如果任务的结果在缓存中不存在，则添加到缓存中并异步调度执行该任务，确保执行一次</li>
     * <li>如果任务的结果在缓存中存在，但被取消或已失效，就会被相同的任务替换，然后执行该任务</li>
     */
    public PreloadTask scheduleTask(PreloadTask t) {
        if (t != null && !t.isCancelled()) {
            String name = t.getName();

            // 有未完成的依赖任务，加入等待队列
            if (!t.allDependenciesDone()) {
                if(AppConfig.DEBUG) {
                    LogFacade.debug("PreloadTaskExecutor", "post " + name + " has depends non-completion, add into waiting queue.");
                }
                // Pending tasks are keyed by name, so a later task with the same name replaces the
                // earlier waiting one.
                pendingTasks.put(name, t);
                return t;
            }

            // All dependencies are done, so any earlier waiting entry of this name is dropped
            // before the task is dispatched.
            pendingTasks.remove(name);

            boolean scheduled = false;
            PreloadTask ft = null;
            // 从缓存中查找任务
            synchronized (scheduledCache) {
                ft = scheduledCache.get(name);
                // A cancelled or stale entry counts as a miss and the new task replaces it under
                // the same key. A put is not an eviction, so TaskCache does not cancel the old
                // task.
                if (ft == null || ft.isCancelled() || !ft.isFresh()) {
                    // 缓存中不存在该任务，执行该任务
                    scheduledCache.put(name, t);
                    scheduled = true;
                }
            }
            if (scheduled) {
                t.dispatchDependencyResults();
                t.setCallback(listener);
                // For example, a task whose isRequestAllowed() is true runs through
                // ThreadUtils.runOnMainThread; any other task goes to the thread pool.
                if (t.isRequestAllowed()) {
                    ThreadUtils.runOnMainThread(t);
                } else {
                    ThreadProviderProxy.getProxy().submit(t);
                }
                if(AppConfig.DEBUG) {
                    LogFacade.debug("PreloadTaskExecutor", "post " + name + " miss cache, schedule it at " + (t.isRequestAllowed() ? "UI-thread" : "sub-thread"));
                }
                return t;
            } else if (ft != t) {

                if(AppConfig.DEBUG) {
                    LogFacade.debug("PreloadTaskExecutor", "post " + name + " hit cache, merge nextTasks and callbacks.");
                }
                // On a hit with another instance, the cached task takes the new task's priority,
                // is submitted again and absorbs the new task through chainFrom. The caller then
                // gets the cached instance back.
                ft.setPriority(t.getPriority());
                ThreadProviderProxy.getProxy().submit(ft);
                ft.chainFrom(t);
            } else {
                if(AppConfig.DEBUG) {
                    LogFacade.debug("PreloadTaskExecutor", "post " + name + " hit the same instance in cache");
                }
            }

            return ft;
        } else {

            if(AppConfig.DEBUG) {
                LogFacade.error("PreloadTaskExecutor", "post() params is invalid:" + (t==null?"null":"cancelled"));
            }

        }

        return null;
    }

    /**
     * 同一批次调度任务
     * @see #scheduleTask(PreloadTask)
     */
    public void scheduleAll(PreloadTask... tasks) {
        for (PreloadTask task : tasks) {
            scheduleTask(task);
        }
    }

    /**
     * 执行某个异步任务，会检验其是否准备就绪，如果未完毕，则抛出异常
     */
    public <T> T execSync2(PreloadTask<T> task) {
        return executeSync(task, false);
    }

    /**
     * 执行某个异步任务，会检验其是否准备就绪，如果未完毕，则抛出异常
     * @see #execSync2(PreloadTask)
     */
    public <T> T executeSync(PreloadTask<T> task, boolean needRemove) {

        long time = System.currentTimeMillis();

        if (task != null && !task.isCancelled()) {

            // Unlike scheduleTask, this method throws IllegalStateException for unfinished
            // dependencies instead of parking the task.
            if (!task.allDependenciesDone()) {
                if(AppConfig.DEBUG) {
                    LogFacade.error("PreloadTaskExecutor", task + " has no complete depend tasks, you cannot call execSync() for it.");
                }
                throw new IllegalStateException("has no complete depend tasks, you cannot call execSync() for it.");
            } else {

                PreloadTask<T> ft;

                // 提交调度
                ft = (PreloadTask<T>) scheduleTask(task);
                if (ft != null) {

                    // needRemove consumes the entry. It is removed from the cache without being
                    // cancelled, so the next request of this name schedules a new task.
                    if(needRemove) {
                        scheduledCache.remove(ft.getName());
                    }
                    try {
                        // The task is submitted again at MEDIA priority, and the calling thread
                        // blocks in get() until the task yields a result.
                        ft.setPriority(ThreadProvider.Priority.MEDIA);
                        ThreadProviderProxy.getProxy().submit(ft);
                        T result = ft.get();
                        if(AppConfig.DEBUG) {
                            LogFacade.debug("PreloadTaskExecutor", "execSync() " + task.getName() + (ft != task ? " hit " : " miss " ) + "cache, cost " + (System.currentTimeMillis() - time) + "ms." + (needRemove ? " consume " : " use ") + "it");
                        }
                        return result;
                    } catch (InterruptedException e) {
                        // An interruption, or a failure inside the task, is passed to
                        // ExceptionHandler, and the method then falls through to return null.
                        ExceptionHandler.handle(e);
                    } catch (ExecutionException e) {
                        ExceptionHandler.handle(e);
                    }
                }
            }

        } else {
            if(AppConfig.DEBUG) {
                LogFacade.error("PreloadTaskExecutor", "execSync() params is invalid:" + ((task == null)?"null":"cancelled"));
            }
        }

        return null;
    }

    /**
     * 取消任务.<br>
     * 从等待队列和缓存中删除任务，缓存中的任务同时被取消.<br>
     * @param task 预加载子类
     */
    public void cancelTask(PreloadTask task) {

        if(task != null) {
            String name = task.getName();
            // Only the task's name is used, so whatever entry currently holds that name is
            // cancelled, even if it is another instance.
            cancelByKey(name);
        }
    }

    public void removeFromCache(String taskName) {
        if (!TextUtils.isEmpty(taskName)) {
            // An explicit removal is not an eviction, so TaskCache leaves the task running.
            scheduledCache.remove(taskName);
            if(AppConfig.DEBUG) {
                LogFacade.debug("PreloadTaskExecutor", taskName + " has been removed from scheduled cache.");
            }
        }
    }

    public void cancelByKey(String key) {

        if(!TextUtils.isEmpty(key)) {

            // The pending entry is only dropped, not cancelled; cancel(true) is called only on the
            // scheduled entry.
            pendingTasks.remove(key);

            PreloadTask cancelTask = scheduledCache.remove(key);
            if(cancelTask != null) {

                cancelTask.cancel(true);

                LogFacade.debug("PreloadTaskExecutor", key + " has been cancelled.");
            }
        }
    }

    public void cancelByPrefix(String prefix) {

        // 删除等待队列中所有相关的任务
        Set<String> keys = new HashSet<>(pendingTasks.keySet());
        for(String key : keys) {
            if(!TextUtils.isEmpty(key) && key.startsWith(prefix)) {
                pendingTasks.remove(key);
            }
        }

        // 删除缓存中所有相关的任务
        Map<String,PreloadTask> values = scheduledCache.snapshot();
        if(values != null) {
            keys = new HashSet<>(values.keySet());
            for(String key : keys) {
                if(!TextUtils.isEmpty(key) && key.startsWith(prefix)) {
                    scheduledCache.remove(key);
                }
            }
        }
    }

    /**
     * 同一批次取消任务
     * @see #cancelTask(PreloadTask)
     */
    public void cancelAll(PreloadTask... tasks) {
        if(tasks != null) {
            for (PreloadTask task : tasks) {
                cancelTask(task);
            }
        }
    }

    /**
     * 取消某个时机的所有任务，但忽略指定列表中的任务.
     * @param point 预加载时机点
     * @param ignoreTaskNames 忽略的任务列表
     */
    public void cancelByPoint(@PreloadTask.PreloadPoint int point, ArrayList<String> ignoreTaskNames) {

        // A pending task at this point is removed only when cancel(true) returns true.
        // ignoreTaskNames is not checked for the pending map.
        Set<String> keys = new HashSet<>(pendingTasks.keySet());
        for(String key : keys) {
            PreloadTask task = pendingTasks.get(key);
            if(task.getPreloadPoint() == point) {
                // 取消并删除
                if(task.cancel(true)) {
                    pendingTasks.remove(key);
                }
            }
        }

        Map<String,PreloadTask> values = scheduledCache.snapshot();
        if(values != null) {
            keys = new HashSet<>(values.keySet());
            for(String key : keys) {

                // Names listed in ignoreTaskNames keep their cached task, which is neither
                // cancelled nor removed.
                if(ignoreTaskNames != null && ignoreTaskNames.indexOf(key) >= 0) {
                    continue;
                }

                PreloadTask task = values.get(key);
                if(task.getPreloadPoint() == point) {
                    // 取消并删除
                    if(task.cancel(true)) {
                        scheduledCache.remove(key);
                    }
                }
            }
        }
    }
}
