/*
 * Wraps a Runnable so an AsyncExecutor can run it: preExecute does nothing, and execute runs the
 * runnable on the executor, skipping a null one.
 */
package lib.platform.tv.common;

import com.yunos.tv.common.AsyncExecutor;

/**
 * A plain Runnable as an AsyncExecutor callback: nothing before, the runnable on the executor.
 */
public class RunnableCallback implements AsyncExecutor.ExecuteCallback {
    private final Runnable mRunnable;

    public RunnableCallback(Runnable runnable) {
        mRunnable = runnable;
    }

    @Override
    public void preExecute() {
    }

    @Override
    public void execute() {
        if (mRunnable != null) {
            mRunnable.run();
        }
    }
}
