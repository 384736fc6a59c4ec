/*
 * Serves as the ThreadFactory for page load work. Each thread is named PageLoad- plus a counter
 * starting at 1, and it lowers its own priority before running the task.
 */
package app.pageload.task;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the page load threads of a PageLoadManager: numbered, at background priority.
 */
public class ExecutorCallback implements ThreadFactory {
    public final PageLoadManager manager;
    /**
     * The counter is shared by all threads this factory makes, so names stay unique even when
     * threads are created at the same time.
     */
    public final AtomicInteger count = new AtomicInteger();

    public ExecutorCallback(PageLoadManager manager) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // Priority is set inside the new thread because setThreadPriority with no thread
                // id acts on the calling thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                r.run();
            }
        }, "PageLoad-" + count.incrementAndGet());
    }
}
