/*
 * Deferred form of VideoInfoListener, queued when no program was available yet.
 */
package app.detail.callback;

import com.youku.child.tv.app.detail.activity.ChildDetailActivity;

public class InfoReadyTask implements Runnable {
    public final VideoInfoListener infoListener;

    public InfoReadyTask(VideoInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    @Override
    public void run() {
        // This check is stricter than the immediate path: the view must also be in playback state,
        // otherwise the queued callback is dropped.
        if (ChildDetailActivity.accessVideoView(this.infoListener.activity) != null
                && ChildDetailActivity.accessVideoView(this.infoListener.activity).isInPlaybackState()) {
            ChildDetailActivity.accessOnProgramReady(this.infoListener.activity, ChildDetailActivity.accessVideoView(this.infoListener.activity).getProgram());
        }
    }
}
