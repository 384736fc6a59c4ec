/*
 * Runnable that starts playback of a VideoContainer's current detail: it attaches the detail to
 * the video view and plays only when configPlayStatus returns true.
 */
package app.mireren.container;

import child.lifecycle.AppConfig;

import app.core.log.LogFacade;

import com.youku.child.tv.home.video.VideoContainer;

/**
 * 儿童端  播放当前视频
 */
public class PlayCurrentTask implements Runnable {
    public final VideoContainer container;

    public PlayCurrentTask(VideoContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if (AppConfig.DEBUG) {
            LogFacade.debug("MireRenWinContainer", "playCurrent,playTask mCancelPlay=" + container.mCancelPlay);
        }
        // Checked at run time, not at creation, so a cancel or a cleared detail in between stops
        // playback.
        if (!container.mCancelPlay && container.mCurrentDetail != null) {
            container.mVideoView.attachDetail(container.mCurrentDetail);
            if (container.configPlayStatus()) {
                container.mVideoView.log("MireRenWinContainer playCurrent configPlayStatus=true");
                container.mVideoView.play();
            } else {
                container.mVideoView.log("MireRenWinContainer playCurrent configPlayStatus=false");
            }
        }
    }
}
