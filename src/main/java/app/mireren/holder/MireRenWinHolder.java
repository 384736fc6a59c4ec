/*
 * Hosts the bound program's video in a home-page window item and starts, pauses or stops it as the
 * item attaches, detaches, gains focus, is shown or hidden, or finishes playing. findViews builds
 * the VideoContainer, and most later methods dereference it, so findViews must run first. Play
 * requests go from tryPlay through playVideo to videoContainer.play with a ProgramDetailCallback,
 * which retries failures using the shared retryCount. A delayed PlayWhenReadyTask handles deferred
 * starts. If the player proxy is not yet initialised, the holder registers itself as an
 * InitListener and resumes from onInitComplete. Video state changes swap the poster and rewrite
 * the title.
 */
package app.mireren.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import child.lifecycle.AppConfig;
import app.callback.AsyncCallback;
import app.core.log.LogFacade;
import app.core.context.SkinResources;
import app.account.NetworkMonitor;
import app.core.thread.ThreadUtils;
import app.childmode.res.DimenRes;
import app.childmode.res.StringResources;

import com.youku.child.tv.base.entity.program.PlayStatus;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.home.video.VideoContainer;
import com.youku.child.tv.home.widget.item.ItemMireRenWin;
import com.youku.child.tv.video.view.BaseKVideoView;
import com.yunos.tv.player.listener.InitListener;
import com.yunos.tv.player.media.IMediaPlayer;
import com.yunos.tv.player.media.IVideo;
import com.yunos.tv.player.proxy.OTTPlayerProxy;

import java.util.concurrent.atomic.AtomicInteger;

public class MireRenWinHolder extends MireRenWinHolder2 implements IVideo.VideoStateChangeListener,
        IMediaPlayer.OnCompletionListener,
        InitListener {
    /**
     * Shared with ProgramDetailCallback, which increments it on each failed play and resets it to
     * 0. playVideo stops attaching the retry callback once this count exceeds 3.
     */
    public AtomicInteger retryCount = new AtomicInteger();
    /**
     * Posted 200 ms after attach or a forced schedule. Every post is preceded by
     * removeMainCallbacks, so at most one copy is pending, and that copy may be rescheduling
     * itself.
     */
    public Runnable playWhenReadyTask;
    public AsyncCallback<ProgramDetail, Integer> playCallback;
    /**
     * Created in initVideoView and added as the first child of videoWin.
     */
    public VideoContainer videoContainer;

    public MireRenWinHolder(ItemMireRenWin videoWin) {
        super(videoWin, true);
        playWhenReadyTask = new PlayWhenReadyTask(this);
        playCallback = new ProgramDetailCallback(this);
    }

    /**
     * Always calls prepare first. With force, any pending deferred play is replaced by a new one
     * 200 ms out, which then waits on boot and attach state; without force, play is attempted at
     * once.
     */
    public final void scheduleAutoPlay(boolean force) {
        prepare();

        if (force) {
            ThreadUtils.removeMainCallbacks(playWhenReadyTask);
            ThreadUtils.postToMainDelayed(playWhenReadyTask, 200);
        } else {
            tryPlay();
        }
    }

    /**
     * The title starts as showName. The episode text from formatSequenceTitle is appended only
     * when the video view's current program has the same programId as the bound program. The
     * now_playing string is prefixed when playing is true. If there is no video view or no
     * program, the title stays null and the text view is cleared.
     */
    public final void updateTitle(boolean playing) {
        String title = null;
        if (videoContainer.getVideoView() != null && program != null) {
            title = program.showName;
            ProgramDetail programDetail = videoContainer.getVideoView().getProgram();
            if (programDetail != null && TextUtils.equals(program.programId, programDetail.programId)) {
                PlayStatus playStatus = programDetail.getPlayStatus();
                String sequenceTitle = program.formatSequenceTitle(playStatus.sequence);
                title = program.showName + sequenceTitle;
            }
            if (playing) {
                title = SkinResources.getString(StringResources.now_playing) + title;
            }
        }
        titleView.setText(title);
    }

    @Override
    public void findViews() {
        super.findViews();
        initVideoView();
    }

    /**
     * Both guards only log and return, so nothing retries later on their own. When the player
     * proxy is not initialised, the holder registers for onInitComplete, which then calls
     * playVideo.
     */
    public final void tryPlay() {
        final boolean available = NetworkMonitor.hasConnection();
        if (!available) {
            LogFacade.warn("MireRenWinHolder", "It cannot play without network");
            return;
        } else if (program == null || TextUtils.isEmpty(program.programId)) {
            LogFacade.warn("MireRenWinHolder", "play without program");
            return;
        }

        if (OTTPlayerProxy.getInstance().hasInitted()) {
            playVideo();
        } else {
            LogFacade.warn("MireRenWinHolder", "Player plugin has not been initted, register listener");
            OTTPlayerProxy.getInstance().registerInitListener(this);
        }
    }

    /**
     * The container is inserted at index 0 so it sits beneath the item's other children, such as
     * the poster and title, in drawing order. Its size and top margin come from dimension
     * resources, and it is centred horizontally. It is made non-focusable so focus stays on the
     * item itself. The holder registers for state and completion events on the video view.
     */
    public final void initVideoView() {
        videoContainer = new VideoContainer(videoWin.getContext());
        int w = SkinResources.getDimensionPixelSize(DimenRes.child_video_win_width);
        int h = SkinResources.getDimensionPixelSize(DimenRes.child_video_win_height);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = SkinResources.getDimensionPixelSize(DimenRes.child_video_win_margin_top);
        videoContainer.setLayoutParams(lp);
        videoContainer.setFocusable(false);
        videoContainer.setBackgroundColor(Color.BLACK);
        videoWin.addView(videoContainer, 0);
        videoContainer.setVideoWin(this);
        BaseKVideoView baseKVideoView = videoContainer.getVideoView();
        baseKVideoView.addVideoStateChangeCallback(this);
        baseKVideoView.addPlayCompletionCallback(this);
    }

    /**
     * 播放视频
     */
    public final void playVideo() {
        // A negative top is treated as off screen, so play is skipped. Zero is still allowed here,
        // unlike onHide, which requires a top above 0.
        int position = videoWin.getTop();
        if (AppConfig.DEBUG) {
            LogFacade.debug("MireRenWinHolder", "play,current position:"
                    + position + " retry:" + retryCount.get()
                    + " mAttached:" + attached);
        }
        if (!attached || position < 0) {
            return;
        }
        // With retryCount at 4, the callback is null, so a failure on this attempt triggers no
        // further retry.
        AsyncCallback<ProgramDetail, Integer> callback = retryCount.get() > 3 ? null : playCallback;
        // A positive fileIndex is turned into a zero-based index, so 3 becomes 2. A fileIndex of 0
        // or less is passed as -1.
        videoContainer.play(program, program.fileIndex > 0 ? (program.fileIndex - 1) : -1, callback);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThreadUtils.removeMainCallbacks(playWhenReadyTask);
        ThreadUtils.postToMainDelayed(playWhenReadyTask, 200);
    }

    @Override
    public void onCompletion(Object obj) {
        // A completed video in full screen is left alone. Otherwise the window prepares again and
        // replays at once.
        if (null == videoContainer || videoContainer.getVideoView().isFullScreen()) {
            return;
        }
        scheduleAutoPlay(false);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels any deferred play before stopping, so a pending task cannot restart playback on
        // a detached window.
        super.onDetachedFromWindow();
        ThreadUtils.removeMainCallbacks(playWhenReadyTask);
        showPoster();
        videoContainer.stop();
    }

    @Override
    public void onInitComplete(boolean suc) {
        if (suc) {
            ThreadUtils.runOnMainThread(new PlayVideoTask(this));
        }
        ThreadUtils.runOnMainThread(new UnregisterInitListenerTask(this));
    }

    @Override
    public void onStateChange(int state) {
        if (AppConfig.DEBUG) {
            LogFacade.debug("MireRenWinHolder", "onStateChange:" + state);
        }
        // State -1 restores the poster and the plain showName title. State 3 hides the poster and
        // marks the title as now playing. State 4 keeps the episode text but drops the prefix.
        // Other states change nothing.
        if (-1 == state) {
            showPoster();
            if (null != program) {
                titleView.setText(program.showName);
            }
        } else if (3 == state) {
            fadeOutPoster();
            updateTitle(true);
        } else if (4 == state) {
            updateTitle(false);
        }
    }

    @Override
    public void onClick(View v) {

        // Watch history is saved before the superclass click handling runs.
        if (videoContainer.getVideoView() != null) {
            videoContainer.getVideoView().saveHistory(true);
        }
        super.onClick(v);
    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onReset() {
        videoContainer.destroy();
    }

    @Override
    public void updatePlayState(boolean playOrPause) {

        boolean isPlaying;
        // A missing container or video view counts as not playing.
        if (null != videoContainer && null != videoContainer.getVideoView()) {
            isPlaying = videoContainer.getVideoView().isPlaying();
        }else{
            isPlaying = false;
        }
        if (AppConfig.DEBUG) {
            LogFacade.debug("MireRenWinHolder", "afterBindData,isPlaying=" + isPlaying);
        }
        // A forced schedule happens when nothing is playing or when the caller passes true. A
        // video that is already playing is left alone when the caller passes false.
        if (!isPlaying||playOrPause) {
            scheduleAutoPlay(true);
        }
    }

    @Override
    public void onPlayStateChanged(boolean hasFocus) {

        // In full screen, focus changes are ignored. Gaining focus plays immediately, and losing
        // it pauses or stops.
        if (!attached) {
            LogFacade.warn("MireRenWinHolder",
                    "Cannot auto play, winFocus:" + hasFocus + " attached:" + attached);
            return;
        }
        if (AppConfig.DEBUG) {
            LogFacade.debug("MireRenWinHolder",
                    "handleWindowFocusChanged:" + hasFocus);
        }
        if (!videoContainer.getVideoView().isFullScreen()) {
            if (hasFocus) {
                scheduleAutoPlay(false);
            } else {
                videoContainer.tryPauseOrStop();
            }
        }
    }

    @Override
    public void onRecycle() {

        videoContainer.stop();
    }

    @Override
    public void onHide() {

        if (AppConfig.DEBUG) {
            LogFacade.debug("MireRenWinHolder", "handlePageMoveEnd");
        }
        // Drops any pending deferred play, then acts only when the window's top is above 0. A
        // paused video resumes and the poster fades out; a video that is neither paused nor
        // playing gets a fresh tryPlay.
        ThreadUtils.removeMainCallbacks(playWhenReadyTask);
        int position = videoWin.getTop();
        if (position > 0) {
            if (videoContainer.getVideoView().isPause()) {
                videoContainer.resume();
                fadeOutPoster();
            } else if (!videoContainer.getVideoView().isPlaying()) {
                tryPlay();
            }
        }
    }

    @Override
    public void onShow() {

        // Cancels deferred play and shows the poster before pausing or stopping, so the poster
        // covers the halted video.
        ThreadUtils.removeMainCallbacks(playWhenReadyTask);
        showPoster();
        if (AppConfig.DEBUG) {
            LogFacade.debug("MireRenWinHolder",
                    "handlePageMoveStart, current state=" + videoContainer.getVideoView().getCurrentState());
        }
        videoContainer.tryPauseOrStop();
    }

}
