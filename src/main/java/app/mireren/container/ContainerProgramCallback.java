/*
 * Receives a program-detail request result for a VideoContainer. Success stores the detail on the
 * container, moves its play status to the requested episode and starts playback unless mCancelPlay
 * is set; failure or a blacklisted program clears the container's detail. Outcomes go to the
 * optional callback when given, otherwise errors are shown through the container's video view.
 */
package app.mireren.container;

import child.lifecycle.AppConfig;

import app.callback.AsyncCallback;
import app.core.log.LogFacade;

import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.entity.program.ProgramVideo;
import com.youku.child.tv.base.exception.BaseException;
import com.youku.child.tv.home.video.VideoContainer;

/**
 * 儿童端  节目详情请求回调
 */
public class ContainerProgramCallback extends AsyncCallback<ProgramDetail, Integer> {
    public final VideoContainer container;
    public final AsyncCallback callback;
    /**
     * A negative index keeps the sequence the detail already carries.
     */
    public final int index;

    public ContainerProgramCallback(VideoContainer container, AsyncCallback callback, int index) {
        this.container = container;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onComplete(boolean success, ProgramDetail result, Integer data, BaseException error) {
        container.mVideoView.log("MireRenWinContainer request program,success=" + success);
        // A success flag with a null result is handled as a failure, code 2011.
        if (success && result != null) {
            if (result.isBlackList()) {
                container.mVideoView.log("MireRenWinContainer request program,program is in blacklist!");
                // Clearing the detail stops PlayCurrentTask from playing the previous program.
                container.mCurrentDetail = null;
                if (callback == null) {
                    container.mVideoView.showError(null, 2009);
                } else {
                    callback.onResult(false, null, 2009, error);
                }
            } else {
                container.mCurrentDetail = result;
                if (index >= 0) {
                    // For example index 2 copies the sequence of getPlayVideo(2) into the play
                    // status; a null video leaves it unchanged.
                    ProgramVideo video = container.mCurrentDetail.getPlayVideo(index);
                    if (video != null) {
                        container.mCurrentDetail.getPlayStatus().sequence = video.sequence;
                    }
                }
                if (AppConfig.DEBUG) {
                    LogFacade.debug("MireRenWinContainer", "request program :mCancelPlay=" + container.mCancelPlay);
                }
                if (!container.mCancelPlay) {
                    // Detail and sequence are set before playCurrent so playback starts from them;
                    // the callback below hears success only afterwards, with code 0.
                    container.playCurrent();
                }
                if (callback != null) {
                    callback.onResult(true, result, 0, error);
                }
            }

        } else {
            LogFacade.debug("MireRenWinContainer", "loadDetail fail", error);
            container.mCurrentDetail = null;
            if (callback == null) {
                container.mVideoView.showError(null, 2011);
            } else {
                callback.onResult(false, null, 2011, error);
            }
        }
    }
}
