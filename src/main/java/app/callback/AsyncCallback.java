/*
 * Adapts ResultCallback so that each result is wrapped in a ResultRunnable and passed to
 * ThreadUtils.runOnMainThread. Subclasses handle the result in onComplete, which that runnable
 * invokes.
 */
package app.callback;

import com.youku.child.tv.base.exception.BaseException;

import app.core.thread.ThreadUtils;

public abstract class AsyncCallback<T , U> implements ResultCallback<T,U> {

    /**
     * 回调接口
     */
    @Override
    public void onResult(boolean isSuccess, T result, U extra, BaseException e) {
        // 切换UI线程回调
        ThreadUtils.runOnMainThread(new ResultRunnable(this, isSuccess, result,extra, e));
    }


    /**
     * 在UI线程回调处理
     */
    public abstract void onComplete(boolean isSuccess, T result, U extra, BaseException e) ;
}
