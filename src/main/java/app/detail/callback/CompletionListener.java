/*
 * Handles end of playback. If the activity's video view or its program is missing, it queues a
 * RetryCompletionTask in the activity's pending task list, which DetailAttachListener runs later.
 * Otherwise it moves on at once with playPrevOrNext(false).
 */
package app.detail.callback;

import com.youku.child.tv.app.detail.activity.ChildDetailActivity;
import com.yunos.tv.player.media.IMediaPlayer;

public class CompletionListener implements IMediaPlayer.OnCompletionListener {
    public final ChildDetailActivity activity;

    public CompletionListener(ChildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(Object player) {
        if (ChildDetailActivity.accessVideoView(this.activity) == null
                || ChildDetailActivity.accessVideoView(this.activity).getProgram() == null) {
            // Locks the same list that DetailAttachListener drains, so adding a task cannot
            // overlap with that drain.
            synchronized (ChildDetailActivity.accessPendingTasks(this.activity)) {
                ChildDetailActivity.accessPendingTasks(this.activity).add(new RetryCompletionTask(this));
            }
        } else {
            ChildDetailActivity.accessPresenter(this.activity).playPrevOrNext(false);
        }
    }
}
