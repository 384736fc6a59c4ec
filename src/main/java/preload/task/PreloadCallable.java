/*
 * Contract for a Callable preload job that names itself by a fingerprint, keeps listeners,
 * notifies them, and reports success and whether to retry.
 */
package preload.task;

import android.support.annotation.NonNull;

import preload.listener.PreloadListener;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 可预加载的任务，完成后通知监听者
 */
public abstract interface PreloadCallable<V> extends Callable<V> {
	/**
	 * Declared non-null; MtopPreloadTask builds it from the API name and parameters.
	 */
	@NonNull
    String getFingerprint();
    /**
     * 设置预加载结果
     */
    void setResult(Object result);

    /**
     * 添加任务监听者
     */
    void addListeners(PreloadListener<V>... listeners);

    /**
     * 获取任务监听者
     */
    List<PreloadListener<V>> getListeners();

    /**
     * 是否需要重试
     */
    boolean needsRetry();

    /**
     * 通知所有监听者
     */
    void notifyListeners();

    /**
     * 是否预加载成功
     */
    boolean isSuccess();
}
