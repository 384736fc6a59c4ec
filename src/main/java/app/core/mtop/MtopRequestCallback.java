package app.core.mtop;

import preload.listener.PreloadListener;
import preload.mtop.MtopPreloadResult;
import app.core.thread.ThreadUtils;
import com.youku.child.tv.base.mtop.MtopException;

/**
 * Mtop请求回调
 *
 * @param <T> 业务数据类型
 */
public abstract class MtopRequestCallback<T> implements MtopTaskListener<T>, PreloadListener<MtopPreloadResult> {

    @Override
    public void onResult(MtopPreloadResult result) {
        // 先在当前线程回调 onFinish，再投递 onResult
        if (result != null) {
            onFinish(result.success, (T) result.data, result.request, result.error);
        } else {
            onFinish(false, null, null, null);
        }
        // The same result reaches onResult on the main thread, always after onFinish has
        // returned.
        ThreadUtils.runOnMainThread(new CallbackRunnable(this, result));
    }

    /**
     * Empty defaults, so subclasses override only the callbacks they need.
     */
    @Override
    public void onCancel(MtopTask<T> mtopRequest) {
    }

    @Override
    public void onFinish(boolean success, T data, MtopTask<T> request, MtopException error) {
    }

    @Override
    public void onResult(boolean success, T data, MtopTask<T> request, MtopException error) {
    }
}
