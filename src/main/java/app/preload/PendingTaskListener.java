/*
 * When a preload task finishes, this passes each follow-up task still waiting in the executor's
 * pending map back to scheduleTask.
 */
package app.preload;

import com.youku.child.tv.base.preload.basetask.PreloadTask;

import java.util.List;

public class PendingTaskListener implements PreloadTask.PreloadCallback {

    public final PreloadExecutor executor;

    public PendingTaskListener(PreloadExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void onResult(Object result, List<PreloadTask> nextTasks) {

        for (PreloadTask task : nextTasks) {

            // scheduleTask checks dependencies again, so a task whose other dependencies are
            // unfinished stays pending.
            if(PreloadExecutor.getPendingTasks(executor).containsValue(task)) {
                this.executor.scheduleTask(task);
            }
        }
    }
}
