/*
 * Callback reporting success, a typed result, an extra value and an error.
 */
package app.callback;

import com.youku.child.tv.base.exception.BaseException;

public interface ResultCallback<T,U> {
    /**
     * 回调接口
     */
    public void onResult(boolean isSuccess, T result, U extra, BaseException e);
}
