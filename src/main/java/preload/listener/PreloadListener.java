/*
 * Callback that receives a preload result of type T.
 */
package preload.listener;

public abstract interface PreloadListener<T> {
    /**
     * 返回数据
     */
    void onResult(T result);
}
