package com.youku.child.tv.video.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.FutureTask;

import app.analytics.ut.PlayTimeStats;
import app.child.config.ChildConfig;
import app.control.ui.ControllerComponent;
import app.core.context.SkinResources;
import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;
import app.history.ProgramHelper;
import app.video.SnapshotInfo;
import app.video.view.bridge.DumpStatisticsTask;
import app.video.view.bridge.HideLoadingTask;
import app.video.view.bridge.HideTipTask;
import app.video.view.bridge.ProgramDetailAttachTask;
import app.video.view.bridge.ShowFirstPlayTask;
import app.video.view.bridge.SkipTailTask;
import app.video.view.bridge.SnapshotLoader;

import BaseCore.StringIds;

import com.youku.child.tv.base.entity.program.PlayStatus;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.entity.program.ProgramVideo;
import com.youku.child.tv.video.constants.ProgramLanguage;
import com.youku.child.tv.video.constants.VideoDefinition;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.error.IMediaError;
import com.yunos.tv.player.listener.FullScreenChangedListener;
import com.yunos.tv.player.listener.OnVideoInfoListener;
import com.yunos.tv.player.media.IBaseVideo;

/**
 * The children's player view: plays the current video of a program detail, keeps its play status
 * and history, and shows loading, errors and tips through its VideoInfoView. Until the detail is
 * attached, the play status handed to play() is kept and shown as loading.
 */
public class KVideoView extends BaseKVideoView {
    public static final String TAG = "KVideoView";

    /** How long a tip stays on screen. */
    public static final long TIP_DURATION = 3000L;

    public VideoInfoView mVideoInfoView;
    public TextView mTipText;
    public SnapshotInfo mVideoSnapshot;
    public ProgramDetail program;
    public PlayStatus mPlayStatus;
    public PlayTimeStats mPlayStatistics;

    public boolean mAlwaysFullScreen = false;
    public boolean mVideoWin = false;
    public boolean mSoundMode = false;

    public Runnable mHideLoadingTask = new HideLoadingTask(this);
    public Runnable mHideTipTask = new HideTipTask(this);
    public Runnable mShowFirstPlayTask = new ShowFirstPlayTask(this);
    public Runnable mSkipTailTask = new SkipTailTask(this);
    public Runnable mDumpStatisticsTask = new DumpStatisticsTask(this);
    public ControllerComponent mMediaController;

    public KVideoView(Context context) {
        this(context, null);
    }

    public KVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVideoInfoView = new VideoInfoView(context);
        addView(mVideoInfoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoInfoView.setVideoView(this);

        mTipText = new TextView(context);
        mTipText.setTextColor(Color.WHITE);
        mTipText.setBackgroundColor(0x99000000);
        mTipText.setVisibility(View.INVISIBLE);
        addView(mTipText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM));

        addFirstFrameCallback(new FirstFrameHandler(this));
        addVideoInfoCallback(new VideoInfoHandler(this));
        addFullScreenCallback(new FullScreenHandler(this));
    }

    public ProgramDetail getProgram() {
        return program;
    }

    /**
     * The program the page was opened with, which is known before the detail arrives; falls back
     * to the attached detail.
     */
    public Program getExtraProgram() {
        if (mPlayStatus != null && mPlayStatus.program != null) {
            return mPlayStatus.program;
        }
        return program;
    }

    /**
     * Binds the loaded detail. A play status handed in before for the same program becomes the
     * detail's status, so the requested episode and position are kept. Listeners hear of the
     * detail on the main thread.
     */
    public void attachDetail(ProgramDetail detail) {
        program = detail;
        if (detail != null && mPlayStatus != null
                && TextUtils.equals(mPlayStatus.programId, detail.programId)) {
            detail.replacePlayStatus(mPlayStatus);
        }
        if (detail != null) {
            post(new ProgramDetailAttachTask(this));
        }
    }

    public boolean play() {
        return play(null);
    }

    /**
     * Plays the video that the play status names. A null status plays the attached detail's
     * current status. Without a detail the status is kept and loading is shown, and false tells
     * the caller to load the detail. Returns false when nothing can be played.
     */
    public boolean play(PlayStatus status) {
        if (status != null) {
            mPlayStatus = status;
            if (program != null && TextUtils.equals(status.programId, program.programId)) {
                program.replacePlayStatus(status);
            }
        }
        if (program == null) {
            if (status != null) {
                mVideoInfoView.setLoadingText(status);
                showLoading();
            }
            return false;
        }

        PlayStatus playStatus = program.getPlayStatus();
        PlaybackInfo playbackInfo = null;
        switch (program.from) {
            case 7:
            case 9:
                playbackInfo = ProgramHelper.buildTaoTvPlaybackInfo(playStatus);
                break;
            case 0:
                playbackInfo = ProgramHelper.buildPlaybackInfo(playStatus);
                break;
        }
        if (playbackInfo == null) {
            log(TAG + " play: no playback info for " + playStatus);
            showError("", VideoInfoView.ERRORCODE_CUSTOM_NO_VALID_VIDEO);
            return false;
        }

        removeCallbacks(mSkipTailTask);
        mVideoSnapshot = null;
        ProgramVideo video = program.getPlayVideo(playStatus.sequence, playStatus.videoId);
        playStatus.videoName = video != null ? video.title : null;
        mVideoInfoView.setLoadingText(playStatus);
        showLoading();
        if (mPlayStatistics != null) {
            mPlayStatistics.recordSetVideoInfoBegin();
        }
        log(TAG + " play:" + playStatus);
        setVideoInfo(playbackInfo, "");
        return true;
    }

    /**
     * Plays the current status again; with keepPosition false the video starts from the
     * beginning.
     */
    public void reload(boolean keepPosition) {
        if (program == null) {
            return;
        }
        PlayStatus playStatus = program.getPlayStatus();
        if (keepPosition && isInPlaybackState()) {
            playStatus.position = getCurrentPosition();
        } else if (!keepPosition) {
            playStatus.position = 0;
        }
        stopPlayback();
        play();
    }

    /**
     * Stores the current position in the play status and writes the history record, at once when
     * sync is true.
     */
    public void saveHistory(boolean sync) {
        ProgramDetail detail = program;
        if (detail == null) {
            return;
        }
        if (isInPlaybackState()) {
            detail.getPlayStatus().position = getCurrentPosition();
        }
        detail.saveHistory(sync);
    }

    public void setPlayMode(PlayStatus.VideoPlayMode mode) {
        if (program != null) {
            program.getPlayStatus().playMode = mode;
        }
    }

    public void setSoundMode(boolean soundMode) {
        mSoundMode = soundMode;
    }

    public boolean isSoundMode() {
        return mSoundMode;
    }

    public void setAlwaysFullScreen(boolean alwaysFullScreen) {
        mAlwaysFullScreen = alwaysFullScreen;
        if (alwaysFullScreen && !isFullScreen()) {
            fullScreen();
        }
    }

    public boolean isAlwaysFullScreen() {
        return mAlwaysFullScreen;
    }

    /** Marks the view as a small window on a page rather than the detail page's player. */
    public void setVideoWin(boolean videoWin) {
        mVideoWin = videoWin;
    }

    public boolean isVideoWin() {
        return mVideoWin;
    }

    public void setPlayStatistics(PlayTimeStats statistics) {
        mPlayStatistics = statistics;
    }

    /** Writes the recorded play times to the log view. */
    public void dumpPlayStatistics() {
        PlayTimeStats stats = mPlayStatistics;
        if (stats != null) {
            log("play statistics:" + stats.timestamps);
        }
    }

    public void showLoading() {
        removeCallbacks(mHideLoadingTask);
        mVideoInfoView.showLoading(false);
    }

    public void showError(String message, int code) {
        removeCallbacks(mHideLoadingTask);
        mVideoInfoView.hideLoading();
        mVideoInfoView.showError(message, code, 0);
    }

    /** An error that no error callback took is shown on the player. */
    @Override
    protected void onErrorNotHandled(IMediaError error) {
        showError("", error.getCode());
    }

    public SnapshotInfo getMVideoSnapshot() {
        return mVideoSnapshot;
    }

    /** The status of the attached detail, or the one handed to play() before it came. */
    public PlayStatus getPlayStatus() {
        return program != null ? program.getPlayStatus() : mPlayStatus;
    }

    public boolean isShowingError() {
        return mVideoInfoView.isShowingError();
    }

    /** The video is a trial that comes without any trial part to play. */
    public boolean noTrialUrl() {
        OttVideoInfo videoInfo = getVideoInfo();
        return videoInfo != null && videoInfo.isPreview() && videoInfo.getPreviewTime() <= 0;
    }

    public boolean isShowingVideoInfo() {
        return mVideoInfoView.isShowing();
    }

    public void showTip(String tip) {
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        mTipText.setText(tip);
        mTipText.setVisibility(View.VISIBLE);
        removeCallbacks(mHideTipTask);
        postDelayed(mHideTipTask, TIP_DURATION);
    }

    public void log(String line) {
        LogFacade.debug(TAG, line);
        mVideoInfoView.log(line);
    }

    /**
     * Resets the view for the next program: the detail, kept status and pending tasks go, and
     * playback stops.
     */
    public void reset() {
        removeCallbacks(mSkipTailTask);
        removeCallbacks(mHideTipTask);
        mTipText.setVisibility(View.INVISIBLE);
        mVideoInfoView.hideError();
        mVideoInfoView.resetLoadingText();
        program = null;
        mPlayStatus = null;
        mVideoSnapshot = null;
        if (isInPlaybackState()) {
            stopPlayback();
        }
    }

    public void handleFirstFrame() {
        if (mPlayStatistics != null) {
            mPlayStatistics.recordFirstFrame();
            post(mDumpStatisticsTask);
        }
        post(mHideLoadingTask);
        post(mShowFirstPlayTask);
    }

    /**
     * When skipping is switched on and the program asks for it, skips the head while the play
     * position is still inside it and schedules the tail skip; fetches the snapshots for the seek
     * bar off the main thread.
     */
    public void handleVideoInfo(OttVideoInfo videoInfo) {
        if (mPlayStatistics != null) {
            mPlayStatistics.recordSetVideoInfoReady();
        }
        if (videoInfo == null) {
            return;
        }
        ProgramDetail detail = program;
        int headTime = videoInfo.getHeadTime();
        int tailTime = videoInfo.getTailTime();
        if (detail != null && detail.skipTail == 1 && ChildConfig.isSkipHeadAndTail()) {
            int position = (int) detail.getPlayStatus().position;
            if (headTime > 0 && position < headTime) {
                seekTo(headTime);
                notifySkipHead();
                showTip(SkinResources.getString(StringIds.skip_head_toast));
            }
            removeCallbacks(mSkipTailTask);
            if (tailTime > 0 && tailTime > Math.max(position, headTime)) {
                postDelayed(mSkipTailTask, tailTime - Math.max(position, headTime));
            }
        }
        if (!TextUtils.isEmpty(videoInfo.getVideoId())) {
            ThreadUtils.submitBackgroundTask(new FutureTask<>(new SnapshotLoader(this, videoInfo.getVideoId())));
        }
    }

    // ---- media controller ----

    /**
     * Hands the controller this player; the controller shows itself as its own panel window.
     */
    public void setMediaController(ControllerComponent controller) {
        if (mMediaController == controller) {
            return;
        }
        mMediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    public ControllerComponent getMediaController() {
        return mMediaController;
    }

    /**
     * In full screen the controller sees the keys first (its first press brings up its bars),
     * unless the focus is already inside it and the keys reach it anyway.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mMediaController != null && isFullScreen()) {
            boolean focusInside = mMediaController instanceof View && ((View) mMediaController).hasFocus();
            if (!focusInside && mMediaController.dispatchKeyEvent(event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // ---- definitions and languages ----

    /**
     * The definitions of the current video in the current language; during a trial the VIP ones
     * (4K, 4K HDR, Dolby, frame-enjoy) are left out. Null until the video info is known.
     */
    public List<VideoDefinition> getSupportDefinitions() {
        OttVideoInfo info = getVideoInfo();
        if (info == null) {
            return null;
        }
        String language = TextUtils.isEmpty(getCurrentLanguage()) ? info.getLanguage() : getCurrentLanguage();
        return VideoDefinition.fromVideoInfo(language, info, info.isPreview());
    }

    /**
     * The definition now playing; DN_AUTO when the player's id has no constant.
     */
    public VideoDefinition getDefinition() {
        VideoDefinition definition = VideoDefinition.fromId(getCurrentDefinition());
        return definition != null ? definition : VideoDefinition.DN_AUTO;
    }

    /**
     * Plays on in the given definition from the current position; null is ignored.
     */
    public void setDefinition(VideoDefinition definition) {
        if (definition != null) {
            setDefinition(definition.id, getCurrentPosition());
        }
    }

    /**
     * The audio languages of the current video (an unknown one is a null entry), or null.
     */
    public List<ProgramLanguage> getSupportLanguages() {
        return ProgramLanguage.fromVideoInfo(getVideoInfo());
    }

    /**
     * The language now playing, or null when its code is unknown.
     */
    public ProgramLanguage getLanguage() {
        return ProgramLanguage.fromCode(getCurrentLanguage());
    }

    /**
     * Plays on in the given language; null is ignored.
     */
    public void setLanguage(ProgramLanguage language) {
        if (language != null) {
            setLanguage(language.code);
        }
    }

    /**
     * Keeps the screen on for as long as this view is shown (not only while playing), or lets it go.
     */
    public void setScreenAlwaysOn(boolean alwaysOn) {
        setScreenOnWhilePlaying(alwaysOn);
        setKeepScreenOn(alwaysOn);
    }

    // ---- completion ----

    /**
     * The sender that completion listeners get: this view.
     */
    public Object getMediaPlayer() {
        return this;
    }

    /**
     * Ends the current video as if it had played to its end (its tail is skipped): playback is
     * paused and the completion listeners move on.
     */
    public void onCompletion(Object sender) {
        removeCallbacks(mSkipTailTask);
        if (isPlaying()) {
            pause();
        }
        notifyOnCompletion(sender);
    }

    @Override
    public void release() {
        removeCallbacks(mSkipTailTask);
        removeCallbacks(mHideTipTask);
        removeCallbacks(mHideLoadingTask);
        removeCallbacks(mShowFirstPlayTask);
        super.release();
    }

    /** Hands the player's first frame to the view. */
    public static class FirstFrameHandler implements IBaseVideo.OnFirstFrameListener {
        public final KVideoView view;

        public FirstFrameHandler(KVideoView view) {
            this.view = view;
        }

        @Override
        public void onFirstFrame() {
            view.handleFirstFrame();
        }
    }

    /** Hands the video info of the player to the view. */
    public static class VideoInfoHandler implements OnVideoInfoListener {
        public final KVideoView view;

        public VideoInfoHandler(KVideoView view) {
            this.view = view;
        }

        @Override
        public void onVideoInfoReady(OttVideoInfo videoInfo) {
            view.handleVideoInfo(videoInfo);
        }
    }

    /** Hands the player's full-screen changes to the view's VideoInfoView, which lays out its errors by them. */
    public static class FullScreenHandler implements FullScreenChangedListener {
        public final KVideoView view;

        public FullScreenHandler(KVideoView view) {
            this.view = view;
        }

        @Override
        public void onBeforeFullScreen() {
        }

        @Override
        public void onAfterFullScreen() {
            view.mVideoInfoView.onVideoFullScreen();
        }

        @Override
        public void onBeforeUnFullScreen() {
        }

        @Override
        public void onAfterUnFullScreen() {
            view.mVideoInfoView.onVideoUnFullScreen();
        }
    }
}
