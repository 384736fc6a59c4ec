/*
 * Handles the player's video-info event. It calls the activity's program-ready handler with the
 * current program, or queues an InfoReadyTask when the video view or program is still missing.
 */
package app.detail.callback;

import com.youku.child.tv.app.detail.activity.ChildDetailActivity;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.listener.OnVideoInfoListener;

public class VideoInfoListener implements OnVideoInfoListener {
    public final ChildDetailActivity activity;

    public VideoInfoListener(ChildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoInfoReady(OttVideoInfo videoInfo) {
        if (ChildDetailActivity.accessVideoView(this.activity) == null
                || ChildDetailActivity.accessVideoView(this.activity).getProgram() == null) {
            // Locks the pending list that DetailAttachListener drains, matching
            // CompletionListener.
            synchronized (ChildDetailActivity.accessPendingTasks(this.activity)) {
                ChildDetailActivity.accessPendingTasks(this.activity).add(new InfoReadyTask(this));
            }
        } else {
            ChildDetailActivity.accessOnProgramReady(this.activity, ChildDetailActivity.accessVideoView(this.activity).getProgram());
        }
    }
}
