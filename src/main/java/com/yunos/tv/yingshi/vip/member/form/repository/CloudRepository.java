/*
 * Base for repositories fed by a server call. start cancels any running CloudAsyTask and runs a
 * new one on AsyncTask's thread pool. The task's worker calls the subclass's requestCloudData, and
 * its main-thread completion dispatches the value as RESULT_LOADED. Only the newest task may
 * dispatch, so overlapping starts never deliver a stale answer.
 */
package com.yunos.tv.yingshi.vip.member.form.repository;

import android.content.Context;
import android.os.AsyncTask;

import com.yunos.tv.config.BusinessConfig;

import java.util.concurrent.Executor;

/**
 * A repository whose data comes from a server request made off the main thread: requestCloudData
 * runs in a CloudAsyTask and its return value is dispatched as RESULT_LOADED.
 */
public abstract class CloudRepository extends BaseRepository {
    public Context mContext;
    /**
     * The newest task started; onPostExecute compares itself against it.
     */
    public CloudAsyTask task;

    public CloudRepository(long type) {
        super(type);
        mContext = BusinessConfig.getApplicationContext();
    }

    /**
     * Makes the request; runs on a worker thread. Returns the result, null on failure.
     */
    public abstract Object requestCloudData();

    public void cancleTask(CloudAsyTask task) {
        if (task != null && !task.isCancelled()) {
            // Passing true interrupts the worker if the request is blocking.
            task.cancel(true);
        }
    }

    @Override
    public void start() {
        cancleTask(task);
        task = new CloudAsyTask(mContext);
        task.execute(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class CloudAsyTask extends AsyncTask<Object, Void, Object> {
        public final Context context;

        public CloudAsyTask(Context context) {
            this.context = context;
        }

        public CloudAsyTask execute(Executor executor) {
            executeOnExecutor(executor);
            return this;
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                return requestCloudData();
            } catch (Exception e) {
                // A request that throws is reported as a null result.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // A cancelled or superseded task drops its result; for example, calling start twice
            // leaves only the second task able to dispatch.
            if (!isCancelled() && task == this) {
                dispatchResult(RESULT_LOADED, result);
            }
        }
    }
}
