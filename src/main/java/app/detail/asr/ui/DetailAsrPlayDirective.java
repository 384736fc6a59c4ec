/*
 * Handles voice playback commands for the detail page by reading state from the presenter's
 * KVideoView and its ProgramDetail, validating the request, and posting the actual player change
 * to the main thread as a Runnable task through ThreadUtils. Most handlers first call isValid()
 * from the base class and return a Bundle holding either a "successMsg" or an "errorMsg" string.
 * They then log the command name, its parameters, the outcome and the message through
 * reportCommand. Because the change runs later on the main thread, success only means that a task
 * was posted, not that the player has already changed.
 */
package app.detail.asr.ui;

import android.os.Bundle;
import android.text.TextUtils;

import child.lifecycle.AppConfig;

import com.youku.android.mws.provider.asr.IASRPlayDirective;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.video.constants.VideoDefinition;
import com.youku.child.tv.video.view.KVideoView;

import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;
import app.detail.presenter.DetailPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情页语音播放指令处理
 */
public class DetailAsrPlayDirective extends VoiceCommandBase implements IASRPlayDirective {
    /**
     * Log tag for this class's debug and error messages.
     */
    public final String tag = "DetailAsr_Play";

    /**
     * 视频清晰度别名
     */
    public ArrayList<String> resolutionAliases = new ArrayList<String>(
            Arrays.asList("标清", "720", "720p", "1080p", "4k"));
    /**
     * 视频清晰度显示的名称
     */
    public ArrayList<String> resolutionNames = new ArrayList<String>(
            Arrays.asList("标清", "高清", "720p", "1080p", "4k"));

    /**
     * 画面比例关键字
     */
    public ArrayList<String> aspectRatioKeys = new ArrayList<String>(
            Arrays.asList("normal", "full", "16:9", "4:3"));

    /**
     * 画面比例显示的名称
     */
    public ArrayList<String> aspectRatioNames = new ArrayList<String>(
            Arrays.asList("原始比例", "全屏", "16比9", "4比3"));


    /**
     * The presenter is handed to the base class, and the handlers reach the video view through
     * presenter.getView().
     */
    public DetailAsrPlayDirective(DetailPresenter presenter) {
        super(presenter);
    }

    @Override
    public String getCommandCategory() {
        return "play";
    }

    /**
     * On success the same tip is returned as successMsg and also passed to reportCommand as the
     * message, so the report carries text even though the command succeeded.
     */
    @Override
    public Bundle againplay() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "againplay");
        }
        Bundle data = new Bundle();
        String failedMsg = null;
        boolean success = false;
        if (isValid()) {
            ProgramDetail programDetail = presenter.getView().getVideoView().getProgram();
            resetPlayStatus(programDetail);

            String tip = "现在为您重新播放";
            data.putString("successMsg", tip);
            success = true;
            failedMsg = tip;
        } else {
            failedMsg = "当前场景不能使用该命令！";
            data.putString("errorMsg", failedMsg);
        }
        reportCommand("againplay", null, success, failedMsg);
        return data;
    }

    /**
     * The position is set to zero on the calling thread before the refresh is posted, so the
     * RefreshViewTask that runs later on the main thread sees the reset value; programDetail and
     * its play status must be non-null, or this throws.
     */
    public final void resetPlayStatus(final ProgramDetail programDetail) {
        programDetail.getPlayStatus().position = 0L;
        ThreadUtils.runOnMainThread(new RefreshViewTask(this));
    }

    /**
     * Only reports the requested speed as a failed command; no speed is changed, and null is
     * returned instead of a Bundle, so callers get no message to show.
     */
    @Override
    public Bundle changeSpeed(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("speed", s);
        reportCommand("changeSpeed", map, false, null);
        return null;
    }

    /**
     * Fails unconditionally with the generic error message, without consulting isValid().
     */
    @Override
    public Bundle enableSkipBegin() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "enableSkipBegin");
        }
        Bundle data = new Bundle();
        String failedMsg = "当前场景不能使用该命令！";
        data.putString("errorMsg", failedMsg);
        reportCommand("enableSkipBegin", null, false, failedMsg);
        return data;
    }

    /**
     * Fails unconditionally in the same way as enableSkipBegin, but is reported under its own
     * command name.
     */
    @Override
    public Bundle enableSkipEnd() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "enableSkipEnd");
        }
        Bundle data = new Bundle();
        String failedMsg = "当前场景不能使用该命令！";
        data.putString("errorMsg", failedMsg);
        reportCommand("enableSkipEnd", null, false, failedMsg);
        return data;
    }

    /**
     * In relative mode (type "1") seconds is an offset from the current position, and the target
     * is computed here; in any other mode it is taken as an absolute target. Either way the result
     * is checked against the duration before a SeekToPositionTask is posted.
     */
    @Override
    public Bundle fastBackward(long seconds, String type) {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "fastBackward," + "seekToSec=" + seconds + " relativeMode=" + type);
        }
        Bundle data = new Bundle();
        String failedMsg = null;
        boolean success = false;
        if (isValid()) {
            KVideoView mVideoView = presenter.getView().getVideoView();
            // duration starts at -1, so if reading the view throws, any target of zero or more
            // fails the range check below instead of seeking.
            int position = 0;
            int duration = -1;
            try {
                position = mVideoView.getCurrentPosition();
                duration = mVideoView.getDuration();
                // Both signs move backward by the magnitude: at position 100, seconds 10 gives 90,
                // and seconds -10 also gives 90.
                if ("1".equals(type)) {
                    if (seconds < 0) {
                        seconds = position + seconds;
                    } else {
                        seconds = position - seconds;
                    }
                    // A target before the start is clamped to 0: position 5 minus 30 becomes 0
                    // rather than -25.
                    if (seconds < 0) {
                        seconds = 0;
                    }
                }
            } catch (Exception e) {
                LogFacade.error(tag, "fastBackward, error:" + e.getMessage());
            }
            if (AppConfig.DEBUG) {
                LogFacade.debug(tag, "fastback-seekToSec = " + seconds + " getDuration = " + duration);
            }
            // The cast result is only used on the success path, where the value lies between 0 and
            // the int duration.
            final int position2 = (int) seconds;
            if (seconds < 0 || seconds > duration) {
                failedMsg = "不在当前影片时长范围";
                data.putString("errorMsg", failedMsg);
            } else {
                success = true;
                ThreadUtils.runOnMainThread(new SeekToPositionTask(this, mVideoView, position2));
            }
        } else {
            failedMsg = "当前场景不能使用该命令！";
            data.putString("errorMsg", failedMsg);
        }

        // The report records the resolved target, not the raw spoken value, together with the
        // mode.
        Map<String, String> map = new HashMap<>();
        map.put("seekToSec", String.valueOf(seconds));
        map.put("relativeMode", type);

        reportCommand("fastBackward", map, success, failedMsg);
        return data;
    }

    /**
     * Relative mode adds seconds to the current position and caps the sum at the duration:
     * position 100, seconds 450 and duration 500 give 500. Absolute mode uses seconds as given.
     * The target is then range-checked and posted as a SeekToOffsetTask.
     */
    @Override
    public Bundle fastForward(long seconds, String type) {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "fastForward,seekToSec=" + seconds + " relativeMode=" + type);
        }

        Bundle data = new Bundle();
        String failedMsg = null;
        boolean success = false;
        if (isValid()) {
            KVideoView mVideoView = presenter.getView().getVideoView();
            int position = 0;
            // duration stays at -1 if the view throws, which makes the range check reject any
            // non-negative target.
            int duration = -1;
            try {
                position = mVideoView.getCurrentPosition();
                duration = mVideoView.getDuration();
                if ("1".equals(type)) {
                    long tmp = position + seconds;
                    if (tmp > duration) {
                        tmp = duration;
                    }
                    seconds = tmp;
                }
            } catch (Exception e) {
                LogFacade.error(tag, "processNLPResult error:" + e.getMessage());
            }
            if (AppConfig.DEBUG) {
                LogFacade.debug(tag, "seekToSec = " + seconds + " getDuration = " + duration);
            }

            final int position2 = (int) seconds;
            // Only the upper end is clamped in relative mode, so a negative offset larger than the
            // position still ends below 0 and is rejected here.
            if (seconds < 0 || seconds > duration) {
                failedMsg = "不在当前影片时长范围";
                data.putString("errorMsg", failedMsg);
            } else {
                success = true;
                ThreadUtils.runOnMainThread(new SeekToOffsetTask(this, mVideoView, position2));
            }
        } else {
            failedMsg = "当前场景不能使用该命令！";
            data.putString("errorMsg", failedMsg);
        }

        Map<String, String> map = new HashMap<>();
        map.put("seekToSec", String.valueOf(seconds));
        map.put("relativeMode", type);

        reportCommand("fastForward", map, success, failedMsg);
        return data;
    }

    /**
     * Delegates to playAspectratio with the "full" key, so the command is reported as
     * playAspectRatio rather than fullscreen.
     */
    @Override
    public Bundle fullscreen() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "fullscreen");
        }
        return playAspectratio("full");
    }

    /**
     * Needs a play list of more than one video and a playing index below the last one. With 5
     * videos, index 4 yields the last-episode error, while index 3 posts a DismissTask. A
     * single-video program gets the generic error.
     */
    @Override
    public Bundle next() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "next");
        }
        Bundle data = new Bundle();
        boolean success = false;
        String failedMsg = "当前场景不能使用该命令！";
        if (isValid()) {
            ProgramDetail programDetail = presenter.getView().getVideoView().getProgram();
            if (programDetail.getPlayVideoSize() > 1) {
                if (programDetail.getPlayingIndex() == (programDetail.getPlayVideoSize() - 1)) {
                    failedMsg = "已经是最后一集";
                    data.putString("errorMsg", failedMsg);
                } else {
                    success = true;
                    ThreadUtils.runOnMainThread(new DismissTask(this));
                    // failedMsg is cleared, so the success report carries no message.
                    failedMsg = null;
                }
            } else {
                data.putString("errorMsg", failedMsg);
            }
        } else {
            data.putString("errorMsg", failedMsg);
        }
        reportCommand("next", null, success, failedMsg);
        return data;
    }

    /**
     * Only acts in full screen while the video is playing or paused; a video that is already
     * paused also passes, so the pause task is posted again in that case.
     */
    @Override
    public Bundle pause() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "pause");
        }
        Bundle data = new Bundle();
        boolean success = false;
        String failedMsg = "当前场景不能使用该命令！";
        if (isValid()) {
            KVideoView mVideoView = presenter.getView().getVideoView();
            if (AppConfig.DEBUG) {
                LogFacade.debug(tag, "pause,isFullScreen=" + mVideoView.isFullScreen() + "  isPlaying=" + mVideoView.isPlaying());
            }
            if (mVideoView.isFullScreen() && (mVideoView.isPlaying() || mVideoView.isPause())) {
                success = true;
                ThreadUtils.runOnMainThread(new VideoPauseTask(this, mVideoView));
                failedMsg = null;
            } else {
                data.putString("errorMsg", failedMsg);
            }
        } else {
            data.putString("errorMsg", failedMsg);
        }
        reportCommand("pause", null, success, failedMsg);
        return data;
    }

    /**
     * Chooses by player state. A paused video is resumed. A video that is in playback state but
     * not paused is rejected with the generic error. Any other state starts playback with a
     * VideoPlayTask.
     */
    @Override
    public Bundle play() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "play");
        }
        Bundle data = new Bundle();
        boolean success = false;
        String failedMsg = "当前场景不能使用该命令！";
        if (isValid()) {
            KVideoView mVideoView = presenter.getView().getVideoView();
            if (mVideoView.isPause()) {
                success = true;
                ThreadUtils.runOnMainThread(new VideoResumeTask(this, mVideoView));
                failedMsg = null;
            } else if (mVideoView.isInPlaybackState()) {
                data.putString("errorMsg", failedMsg);
            } else {
                success = true;
                ThreadUtils.runOnMainThread(new VideoPlayTask(this, mVideoView));
                failedMsg = null;
            }
        } else {
            data.putString("errorMsg", failedMsg);
        }
        reportCommand("play", null, success, failedMsg);
        return data;
    }

    /**
     * The key's position in aspectRatioKeys serves as the dimension mode value and as the index
     * into aspectRatioNames, so the two lists must stay aligned. For example, "16:9" is index 2:
     * it is compared with getDimensionMode() and, if different, posted through a SetDimensionTask
     * with the matching display name.
     */
    @Override
    public Bundle playAspectratio(String aspectRatio) {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "playAspectratio:" + aspectRatio);
        }
        Bundle data = new Bundle();
        boolean success = false;
        String failedMsg = null;

        if (TextUtils.isEmpty(aspectRatio) || !isValid()) {
            failedMsg = "当前场景不能使用该命令！";
            data.putString("errorMsg", failedMsg);
        } else if (aspectRatioKeys.contains(aspectRatio)) {
            KVideoView mVideoView = presenter.getView().getVideoView();
            final int index = aspectRatioKeys.indexOf(aspectRatio);
            if (mVideoView.getDimensionMode() == index) {
                failedMsg = "当前比例已是" + aspectRatioNames.get(index);
                data.putString("errorMsg", failedMsg);
            } else {
                success = true;
                ThreadUtils.runOnMainThread(new SetDimensionTask(this, mVideoView, index));
                failedMsg = "已为您切换画面比例到" + aspectRatioNames.get(index);
                data.putString("successMsg", failedMsg);
            }
        } else {
            failedMsg = "当前影片不支持切换到该比例";
            data.putString("errorMsg", failedMsg);
        }

        Map<String, String> map = new HashMap<>();
        map.put("aspectRatio", aspectRatio);
        reportCommand("playAspectRatio", map, success, failedMsg);
        return data;
    }

    /**
     * index is a 1-based episode number: "3" becomes the 0-based value 2 and is accepted when
     * episodeTotal is greater than 2. A non-numeric value leaves i at -1 and is rejected.
     */
    @Override
    public Bundle playEpisode(String index) {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "playEpisode,s=" + index);
        }
        final Bundle data = new Bundle();
        String failedMsg = null;
        boolean success = false;

        if (isValid()) {
            // An empty index in a valid scene falls through with no message, success false and an
            // empty Bundle.
            if (!TextUtils.isEmpty(index)) {
                KVideoView mVideoView = presenter.getView().getVideoView();
                final ProgramDetail programDetail = mVideoView.getProgram();
                int i = -1;
                try {
                    i = Integer.parseInt(index) - 1;
                } catch (Exception e) {
                }
                // The bound is episodeTotal, not the play list size used by next and previous.
                if (i < 0 || i >= programDetail.episodeTotal) {
                    failedMsg = "当前场景不能使用该命令！";
                    data.putString("errorMsg", failedMsg);
                } else {
                    playEpisodeAt(programDetail, i);
                    success = true;
                }
            }
        } else {
            failedMsg = "当前场景不能使用该命令！";
            data.putString("errorMsg", failedMsg);
        }

        Map<String, String> map = new HashMap<>();
        map.put("playIndex", index);
        reportCommand("playEpisode", map, success, failedMsg);
        return data;
    }

    /**
     * Looks up the play list index of lastSequence and plays it unless it is already the playing
     * index; the lookup result is passed to playEpisodeAt without a range check.
     */
    @Override
    public Bundle playNew() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "playNew");
        }
        Bundle data = new Bundle();
        boolean success = false;
        String failedMsg = null;
        if (isValid()) {
            KVideoView mVideoView = presenter.getView().getVideoView();
            ProgramDetail programDetail = mVideoView.getProgram();
            int newVideoIndex = programDetail.findVideoIndex(programDetail.lastSequence);
            if (programDetail.getPlayingIndex() == newVideoIndex) {
                failedMsg = "已经是当前集了";
                data.putString("errorMsg", failedMsg);
            } else {
                success = true;
                playEpisodeAt(programDetail, newVideoIndex);
            }
        } else {
            failedMsg = "当前场景不能使用该命令！";
            data.putString("errorMsg", failedMsg);
        }
        reportCommand("playNew", null, success, failedMsg);
        return data;
    }

    /**
     * Mirrors next: at index 0 of a multi-video play list it yields the first-episode error,
     * otherwise it posts a ShowTask. A single-video program gets the generic error.
     */
    @Override
    public Bundle previous() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "previous");
        }
        Bundle data = new Bundle();
        boolean success = false;
        String failedMsg = "当前场景不能使用该命令！";
        if (isValid()) {
            ProgramDetail programDetail = presenter.getView().getVideoView().getProgram();
            if (programDetail.getPlayVideoSize() > 1) {
                if (programDetail.getPlayingIndex() == 0) {
                    failedMsg = "已经是第一集";
                    data.putString("errorMsg", failedMsg);
                } else {
                    success = true;
                    ThreadUtils.runOnMainThread(new ShowTask(this));
                    failedMsg = null;
                }
            } else {
                data.putString("errorMsg", failedMsg);
            }
        } else {
            data.putString("errorMsg", failedMsg);
        }
        reportCommand("previous", null, success, failedMsg);
        return data;
    }

    /**
     * l is treated as an absolute target and checked directly against getDuration(). There is no
     * relative mode and no try block, so an exception from the view propagates to the caller.
     */
    @Override
    public Bundle seekTo(long l) {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "seekTo,l=" + l);
        }
        Bundle data = new Bundle();
        String failedMsg = null;
        boolean success = false;
        if (isValid()) {
            KVideoView mVideoView;
            mVideoView = presenter.getView().getVideoView();
            int duration = mVideoView.getDuration();
            if (AppConfig.DEBUG) {
                LogFacade.debug(tag, "seekToSec = " + l + " getDuration = " + duration);
            }
            if (l < 0 || l > duration) {
                failedMsg = "不在当前影片时长范围";
                data.putString("errorMsg", failedMsg);
            } else {
                ThreadUtils.runOnMainThread(new SeekToTimeTask(this, mVideoView, l));
                success = true;
            }
        } else {
            failedMsg = "当前场景不能使用该命令！";
            data.putString("errorMsg", failedMsg);
        }

        Map<String, String> map = new HashMap<>();
        map.put("seekToSec", String.valueOf(l));
        reportCommand("seekTo", map, success, failedMsg);
        return data;
    }

    /**
     * The request is lowercased and looked up in resolutionNames, and that position is used as a
     * VideoDefinition id: "1080P" becomes "1080p" at index 3. The already-current check runs
     * before the support check. An unknown name gives index -1, which isDefinitionSupported
     * rejects.
     */
    @Override
    public Bundle switchResolution(String resolution) {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "switchResolution:" + resolution);
        }
        Bundle data = new Bundle();
        boolean success = false;
        String failedMsg = null;
        if (TextUtils.isEmpty(resolution) || !isValid()) {
            failedMsg = "当前场景不能使用该命令！";
            data.putString("errorMsg", failedMsg);
        } else {
            KVideoView mVideoView = presenter.getView().getVideoView();
            VideoDefinition currentDefinition = mVideoView.getDefinition();
            List<VideoDefinition> videoDefinitionList = mVideoView.getSupportDefinitions();
            int index = resolutionNames.indexOf(resolution.toLowerCase());
            if (currentDefinition.id == index) {
                failedMsg = "当前已是" + currentDefinition.desc + "画质";
                data.putString("errorMsg", failedMsg);
            } else if (isDefinitionSupported(index, videoDefinitionList)) {
                success = true;
                ThreadUtils.runOnMainThread(new SetDefinitionTask(this, mVideoView, index));
                failedMsg = "已为您切换到" + resolutionNames.get(index) + "画质";
                data.putString("successMsg", failedMsg);
            } else {
                failedMsg = "当前影片不支持切换到指定画质";
                data.putString("errorMsg", failedMsg);
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("resolution", resolution);
        reportCommand("switchResolution", map, success, failedMsg);
        return data;
    }

    /**
     * Delegates with the "normal" key, which is index 0, so the command is reported as
     * playAspectRatio and fails if the dimension mode is already 0.
     */
    @Override
    public Bundle unfullscreen() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(tag, "unfullscreen");
        }
        return playAspectratio("normal");
    }

    /**
     * 播放某一集
     */
    public final void playEpisodeAt(ProgramDetail programDetail, int newVideoIndex) {
        // Shared by playEpisode and playNew; it does no range check of its own, so the caller is
        // responsible for the index before the SelectPlayTask is posted.
        ThreadUtils.runOnMainThread(new SelectPlayTask(this, programDetail, newVideoIndex));
    }

    /**
     * 判断所请求的画质是否被支持
     */
    public final boolean isDefinitionSupported(final int index, final List<VideoDefinition> videoDefinitionList) {
        // Returns false for a negative index, a null or empty list, or a list with no non-null
        // entry of matching id; otherwise the first match returns true.
        if (index >= 0 && videoDefinitionList != null && !videoDefinitionList.isEmpty()) {
            for (VideoDefinition vd : videoDefinitionList) {
                if (vd != null && vd.id == index) {
                    return true;
                }
            }
        }
        return false;
    }
}
