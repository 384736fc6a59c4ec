/*
 * Runnable that syncs the activity's cached playing flag with the video view and tells
 * WarmTipsMonitor about changes.
 */
package app.detail.callback;

import app.core.log.LogFacade;
import com.youku.child.tv.app.detail.activity.ChildDetailActivity;
import com.youku.child.tv.base.monitor.WarmTipsMonitor;

public class PlayingStateUpdater implements Runnable {

    public final ChildDetailActivity activity;

    public PlayingStateUpdater(final ChildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The video view must be non-null here; it is not checked.
        boolean playing = ChildDetailActivity.accessVideoView(this.activity).isPlaying();
        LogFacade.debug("ChildDetailActivity", "updateState playing change " + playing);
        // Only a change in state does anything. Repeated runs with the same state do not send
        // START or STOP again.
        if (playing != ChildDetailActivity.accessIsPlaying(this.activity)) {
            ChildDetailActivity.accessSetPlaying(this.activity, playing);
            LogFacade.debug("ChildDetailActivity", "updateState playing change " + playing);
            if (ChildDetailActivity.accessIsPlaying(this.activity)) {
                // The cast requires the activity to implement VoiceTipsListener. The listener is
                // registered on start and cleared on stop.
                WarmTipsMonitor.getInstance().setVoiceTipsListener((WarmTipsMonitor.VoiceTipsListener) this.activity);
                WarmTipsMonitor.getInstance().onVideoPlayStateChange(this.activity, WarmTipsMonitor.VideoPlayState.VIDEO_PLAY_START);
            } else {
                WarmTipsMonitor.getInstance().setVoiceTipsListener((WarmTipsMonitor.VoiceTipsListener) null);
                WarmTipsMonitor.getInstance().onVideoPlayStateChange(this.activity, WarmTipsMonitor.VideoPlayState.VIDEO_PLAY_STOP);
            }
        }
    }
}
