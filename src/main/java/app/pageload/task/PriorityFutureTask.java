/*
 * FutureTask ordered in a priority queue by the wrapped runnable's compareTo.
 */
package app.pageload.task;

import android.support.annotation.NonNull;

import java.util.concurrent.FutureTask;

public class PriorityFutureTask extends FutureTask implements Comparable<PriorityFutureTask> {
    public PrioritizedRunnable task;

    public PriorityFutureTask(@NonNull Runnable runnable, Object result) {
        super(runnable, result);

        // Plain runnables leave task null, so compareTo returns 0 against any other task.
        if (runnable instanceof PrioritizedRunnable) {
            this.task = (PrioritizedRunnable) runnable;
        }
    }

    public PrioritizedRunnable getTask() {
        return task;
    }

    @Override
    public int compareTo(@NonNull PriorityFutureTask o) {
        if (o.getTask() != null && task != null) {
            // The sign follows the wrapped task's comparison; the queue takes the smallest first.
            return task.compareTo(o.getTask());
        }

        return 0;
    }
}
