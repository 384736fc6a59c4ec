/*
 * Wraps an execute callback as a Runnable so it can be handed to a thread pool. A null callback
 * does nothing, and catching Throwable keeps the worker thread alive.
 */
package lib.platform.tv.common;

import android.util.Log;

import com.yunos.tv.common.AsyncExecutor;

/**
 * Runs an AsyncExecutor callback's execute() on the executor thread; a failure is logged, not
 * thrown into the pool.
 */
public class CallbackTask implements Runnable {
    private final AsyncExecutor.ExecuteCallback mCallback;

    public CallbackTask(AsyncExecutor.ExecuteCallback callback) {
        mCallback = callback;
    }

    @Override
    public void run() {
        if (mCallback == null) {
            return;
        }
        try {
            mCallback.execute();
        } catch (Throwable e) {
            Log.w("AsyncExecutor", "task failed", e);
        }
    }
}
