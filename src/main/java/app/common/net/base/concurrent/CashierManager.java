/*
 * Singleton that submits Callables to the shared high-priority executor from ThreadProviderProxy
 * and reports each outcome through a Callback. The worker catches every Throwable from the task,
 * so the returned Future never fails: after an error it completes with null. The result or error
 * goes to deliver, which either runs the callback in place on the worker or posts it to the
 * main-thread Handler.
 */
package app.common.net.base.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Runs the cashier's requests off the main thread and hands each result to its callback, on the
 * main thread unless asked otherwise.
 */
public class CashierManager {

    public interface Callback<T> {
        void onSuccess(T result);

        void onFailure(Throwable error);
    }

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread called
     * submit.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CashierManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs the task; the callback, when there is one, runs on the worker thread if
     * callbackOnWorker is set, else on the main thread.
     */
    public <T> Future<T> submit(final Callable<T> task, final Callback<T> callback, final boolean callbackOnWorker) {
        return ThreadProviderProxy.getProxy().getExecutorService(ThreadProvider.Priority.HIGH).submit(new Callable<T>() {
            @Override
            public T call() throws Exception {
                T result = null;
                Throwable error = null;
                try {
                    result = task.call();
                } catch (Throwable e) {
                    error = e;
                }
                // Delivery happens inside the worker before the Future completes, so with
                // callbackOnWorker set, the callback has already run by the time get() returns.
                deliver(callback, result, error, callbackOnWorker);
                return result;
            }
        });
    }

    public final <T> void deliver(final Callback<T> callback, final T result, final Throwable error, boolean onWorker) {
        if (callback == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Success is judged only by a null error, so a task that returns null still counts
                // as a success.
                if (error == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(error);
                }
            }
        };
        if (onWorker) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * This holder class loads on the first getInstance call, so the instance is created lazily and
     * only once.
     */
    private static class InstanceHolder {
        public static final CashierManager INSTANCE = new CashierManager();
    }
}
