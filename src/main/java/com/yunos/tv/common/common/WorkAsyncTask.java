/*
 * Maps AsyncTask's callbacks onto a small lifecycle and records the first exception in mException.
 * An exception in onPre skips doProgress, and onPostExecute turns the recorded exception into the
 * success flag for onPost. The AsyncTask overrides are final, so subclasses work only through
 * onPre, doProgress, onUpdate, onPost, onError and onCancel.
 */
package com.yunos.tv.common.common;

import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask in the app's own terms: onPre on the main thread, doProgress in the background,
 * then onPost with whether doProgress ended without an exception (onError hears the exception),
 * or onCancel when the task was cancelled.
 */
public abstract class WorkAsyncTask<T> extends AsyncTask<Object, Object, T> {

    protected final Context mContext;

    /**
     * Whether the failure of the work is kept quiet (not handed to onError).
     */
    protected final boolean mSilent;

    /**
     * The first failure of onPre or doProgress. It is written before the background step or inside
     * it, and read on the main thread once the work is over.
     */
    private Exception mException;

    public WorkAsyncTask(Context context) {
        this(context, false);
    }

    public WorkAsyncTask(Context context, boolean silent) {
        mContext = context;
        mSilent = silent;
    }

    public Context getContext() {
        return mContext;
    }

    public void onPre() throws Exception {
    }

    public abstract T doProgress() throws Exception;

    public void onPost(boolean resultState, T result) throws Exception {
    }

    public void onError(Exception e) {
        // The default handler only writes a warning.
        YLog.w("WorkAsyncTask", "task failed", e);
    }

    public void onCancel(boolean success) {
    }

    /**
     * Hears on the main thread what doProgress published (publishProgress).
     */
    public void onUpdate(Object... values) throws Exception {
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        try {
            // An exception from onUpdate goes to onError even when mSilent is set, because mSilent
            // covers only the work's own failure.
            onUpdate(values);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    protected final void onPreExecute() {
        try {
            onPre();
        } catch (Exception e) {
            // The task still runs; doInBackground sees the recorded exception and does not call
            // doProgress.
            mException = e;
        }
    }

    @Override
    protected final T doInBackground(Object... params) {
        // Because onPre failed, doProgress is skipped and onPost later receives false and null.
        if (mException != null) {
            return null;
        }
        try {
            return doProgress();
        } catch (Exception e) {
            // The result becomes null, so onPost must check resultState before it uses the result.
            mException = e;
            return null;
        }
    }

    @Override
    protected final void onPostExecute(T result) {
        boolean success = mException == null;
        // onError is called before onPost, so a handler has reported the failure by the time
        // onPost runs.
        if (!success && !mSilent) {
            onError(mException);
        }
        try {
            onPost(success, result);
        } catch (Exception e) {
            // A failure inside onPost is always reported, whatever mSilent is.
            onError(e);
        }
    }

    @Override
    protected final void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after a cancel; the flag is true when
        // neither onPre nor doProgress has thrown by then.
        onCancel(mException == null);
    }
}
