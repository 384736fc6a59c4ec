/*
 * Runs 1500 ms after schedulePreloadNext and gives the player a PlaybackInfo for the next playable
 * episode, so that episode can be loaded early. Any failed check simply returns null: no view, no
 * detail, single loop, no next video or no rights, an empty id, an unknown source, or video from
 * 14. Exceptions are logged and swallowed, and the result is always null, so the Future is only
 * used for cancellation.
 */
package app.detail.presenter;

import android.text.TextUtils;

import app.account.AccountManager;
import app.core.log.LogFacade;
import app.history.ProgramHelper;

import com.youku.child.tv.base.entity.program.PlayStatus;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.entity.program.ProgramVideo;
import com.youku.child.tv.video.view.KVideoView;
import com.yunos.tv.player.data.PlaybackInfo;

import java.util.concurrent.Callable;

/**
* 预加载下一集
*/
public class PreloadNextTask implements Callable {
    public final DetailPresenter presenter;

    public PreloadNextTask(DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call() throws Exception {
        try {
            KVideoView videoView = presenter.getVideoView2();
            if (videoView == null) {
                return null;
            }

            ProgramDetail program = videoView.getProgram();
            if (program == null) {
                return null;
            }

            PlayStatus playStatus = program.getPlayStatus();
            // 单集循环时不预加载
            if (playStatus.playMode == PlayStatus.VideoPlayMode.SINGLELOOP) {
                return null;
            }

            int currentIndex = program.findVideoIndex(playStatus.sequence, playStatus.videoId);
            // An unknown current episode counts as index 0, matching playPrevOrNext.
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            int nextIdx = program.getNextValidVideoIndex(currentIndex, true, false);
            ProgramVideo nextVideo = program.getPlayVideo(nextIdx);

            if (nextVideo == null || !program.hasPlayRight(nextVideo)) {
                return null;
            }

            if (TextUtils.isEmpty(nextVideo.extVideoStrId)) {
                return null;
            }

            PlayStatus status = new PlayStatus();
            status.sequence = nextVideo.sequence;
            status.videoId = nextVideo.extVideoStrId;
            PlaybackInfo playbackInfo = null;
            // The builder depends on the detail's from value: 7 and 9 use buildTaoTvPlaybackInfo
            // and 0 uses buildPlaybackInfo. Any other value leaves playbackInfo null and stops
            // here.
            switch (program.from) {
                case 7:
                case 9:
                    playbackInfo = ProgramHelper.buildTaoTvPlaybackInfo(status);
                    break;
                case 0:
                    playbackInfo = ProgramHelper.buildPlaybackInfo(status);
                    break;
            }
            if (playbackInfo == null) {
                LogFacade.debug(DetailPresenter.TAG, " generate playbackInfo is null, cannot execute preload next video.");
                return null;
            }

            if (playbackInfo.getVideoFrom() == 14) {
                return null;
            }

            // Marks the info as a preload and attaches the current account token before handing it
            // to the player.
            playbackInfo.putBoolean("pre_load_video", true);
            playbackInfo.putBoolean("default_preload", true);
            playbackInfo.putString("stoken", AccountManager.getInstance().getSToken2());
            videoView.setPreLoadVideoInfo(playbackInfo);
            LogFacade.info(DetailPresenter.TAG, "preload videoId:" + status.videoId);
        } catch (Exception e) {
            LogFacade.warn(DetailPresenter.TAG, "preloadNextVideo exception", e);
        }
        return null;
    }

}
