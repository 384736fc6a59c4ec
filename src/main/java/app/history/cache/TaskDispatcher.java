/*
 * The lazily created singleton owns one single-thread executor, so tasks run strictly in the order
 * they were submitted and never overlap.
 */
package app.history.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the history and favourite cache tasks one after another on a single background thread, so
 * a load and the updates after it reach the caches in the order they were asked for.
 */
public class TaskDispatcher {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built dispatcher.
     */
    public static volatile TaskDispatcher instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HistoryCacheDispatcher");
            // A daemon worker does not keep the process alive, so tasks still pending can be lost
            // when the process exits.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static TaskDispatcher getInstance() {
        if (instance == null) {
            synchronized (TaskDispatcher.class) {
                if (instance == null) {
                    instance = new TaskDispatcher();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        // Null tasks are dropped silently instead of reaching the executor, which would throw.
        if (task != null) {
            executor.execute(task);
        }
    }
}
