/*
 * Least-recently-used cache of scheduled preload tasks, keyed by name, that cancels a task when
 * the task is evicted for space.
 */
package app.preload;

import android.util.LruCache;

import com.youku.child.tv.base.preload.basetask.PreloadTask;

public class TaskCache extends LruCache<String, PreloadTask> {

    public final PreloadExecutor executor;

    public TaskCache(PreloadExecutor executor, int maxSize) {
        super(maxSize);
        this.executor = executor;
    }

    @Override
    public void entryRemoved(boolean evicted, String key, PreloadTask oldValue, PreloadTask newValue) {

        // An explicit remove or a replacement passes evicted as false, so those tasks keep
        // running.
        if(evicted && oldValue != null) {
            oldValue.cancel(true);
        }
    }
}
