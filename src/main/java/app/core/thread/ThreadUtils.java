/*
 * Sends work either to the app's thread pools, chosen by priority through ThreadProviderProxy, or
 * to the main thread through one shared main-looper Handler. Every entry point throws
 * NullPointerException on a null runnable before anything is scheduled.
 */
package app.core.thread;

import android.os.Handler;
import android.os.Looper;

import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;

import java.util.concurrent.Future;

public class ThreadUtils {

    /**
     * One handler is shared by postToMainDelayed, removeMainCallbacks and runOnMainThread, so
     * removeMainCallbacks can cancel runnables queued by either of the other two.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 通过这个api提交耗时操作到MEDIA优先级的线程池
     */
    public static Future<?> submitMediaTask(Runnable r) {
        checkNotNull(r);
        return ThreadProviderProxy.getProxy().getExecutorService(ThreadProvider.Priority.MEDIA).submit(r);
    }

    /**
     * 通过这个api提交低优先级任务到线程池
     */
    public static Future<?> submitLowPriorityTask(Runnable r) {
        checkNotNull(r);
        return ThreadProviderProxy.getProxy().getExecutorService(ThreadProvider.Priority.LOW).submit(r);
    }

    public static Future<?> submitBackgroundTask(Runnable r) {
        checkNotNull(r);
        // Uses the same LOW priority pool as submitLowPriorityTask; there is no separate
        // background executor.
        return submitLowPriorityTask(r);
    }

    public static boolean postToMainDelayed(Runnable r, long delayMillis) {
        checkNotNull(r);
        return mainHandler.postDelayed(r, delayMillis);
    }

    public static void removeMainCallbacks(Runnable r) {
        checkNotNull(r);
        mainHandler.removeCallbacks(r);
    }

    public static void runOnMainThread(Runnable r) {
        checkNotNull(r);
        // Compares threads, not loopers. On the main thread r runs synchronously before this
        // returns; from any other thread it is queued and runs later.
        final boolean mainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (mainThread) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static void checkNotNull(Object o) {
        if (o == null) {
            throw new NullPointerException();
        }
    }
}
