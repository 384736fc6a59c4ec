/*
 * execute wraps doInBackground in a Runnable and submits it to the HIGH priority executor of the
 * ThreadProvider from ThreadProviderProxy, or to a new thread when no provider exists. The result
 * is then posted to a Handler on the main looper. mCancelled is checked before the work starts and
 * again on the main thread. After cancel, a doInBackground that has not yet started never runs,
 * and onPostExecute never runs. cancel also cancels the Future when there is one, and calls
 * onCancel on the thread that cancelled.
 */
package com.youku.android.mws.provider.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;

/**
 * Network work that runs on the app's network threads: doInBackground there, then onPostExecute
 * with its result on the main thread, or onCancel when it was cancelled.
 */
public abstract class AsyncTaskNet<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean mCancelled;

    /** Context the task was created with (may be null). */
    protected final android.content.Context mContext;

    public AsyncTaskNet() {
        this(null);
    }

    public AsyncTaskNet(android.content.Context context) {
        mContext = context;
    }
    private Future<?> mFuture;

    public abstract T doInBackground();

    public void onPostExecute(T result) {
    }

    public void onCancel(boolean mayInterrupt) {
    }

    public final boolean isCancelled() {
        return mCancelled;
    }

    /**
     * A repeat call returns false and doesn't call onCancel again.
     */
    public final boolean cancel(boolean mayInterrupt) {
        if (mCancelled) {
            return false;
        }
        mCancelled = true;
        if (mFuture != null) {
            mFuture.cancel(mayInterrupt);
        }
        onCancel(mayInterrupt);
        return true;
    }

    public final AsyncTaskNet<T> execute() {
        Runnable work = new Runnable() {
            @Override
            public void run() {
                if (mCancelled) {
                    return;
                }
                final T result = doInBackground();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mCancelled) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        };
        ThreadProvider provider = ThreadProviderProxy.getProxy();
        if (provider != null) {
            mFuture = provider.getExecutorService(ThreadProvider.Priority.HIGH).submit(work);
        } else {
            // No Future is kept on this path, so cancel can only set the flag. A doInBackground
            // already running finishes, and its result is dropped on the main thread.
            new Thread(work, "AsyncTaskNet").start();
        }
        return this;
    }
}
