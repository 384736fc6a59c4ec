/*
 * When a program detail is attached, runs every task queued in the activity's pending list and
 * then empties it.
 */
package app.detail.callback;

import kids.ott.client.app.player.detail.NewDetailAttachListener;
import com.youku.child.tv.app.detail.activity.ChildDetailActivity;
import com.youku.child.tv.base.entity.program.ProgramDetail;

import java.util.ArrayList;

public class DetailAttachListener implements NewDetailAttachListener {
    public final ChildDetailActivity activity;

    public DetailAttachListener(ChildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetailAttached(ProgramDetail detail) {
        // Holding the lock through both the run loop and the clear means no task is added between
        // them and lost by the clear.
        synchronized (ChildDetailActivity.accessPendingTasks(this.activity)) {
            // run the tasks queued while the program was not yet available
            for (Runnable task : (ArrayList<Runnable>) ChildDetailActivity.accessPendingTasks(this.activity)) {
                // Each task runs on the calling thread while the lock is held.
                task.run();
            }
            ChildDetailActivity.accessPendingTasks(this.activity).clear();
        }
    }
}
