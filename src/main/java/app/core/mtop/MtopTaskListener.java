package app.core.mtop;

import com.youku.child.tv.base.mtop.MtopException;

/**
 * Mtop请求监听接口
 * 
 * @param <T>
 */
public interface MtopTaskListener<T> {
    /**
     * 请求结束，在投递到主线程之前于当前线程回调
     * 
     * @param success
     *            是否成功
     * @param result
     *            请求结果
     * @param call
     *            请求实例
     * @param me
     *            错误信息
     */
    void onFinish(boolean success, T result, MtopTask<T> call, MtopException me);

    /**
     * 请求结果，在主线程回调
     */
    void onResult(boolean success, T result, MtopTask<T> call, MtopException me);

    /**
     * 请求取消
     * 
     * @param call
     *            请求实例
     */
    void onCancel(MtopTask<T> call);
}
