/*
 * Runs the full-screen player page for a child program. onCreate builds the DetailPresenter first,
 * then init() creates the KVideoView with its DetailMediaController and callback objects, and
 * finally hands the intent to the presenter. onResume restarts or reloads the video and onStop
 * saves history and stops it, while onNetworkChanged and the helper callbacks drive reloads and
 * state changes in between. The helper classes reach the page's shared flags (playbackReady,
 * pendingReload, isPlaying) and its pendingTasks list through the static access methods. Three
 * main-thread timers (exitTask, warmTipTask, preloadNextTask) are each removed before being posted
 * again, so at most one of each waits at a time.
 */
package com.youku.child.tv.app.detail.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import analytics.log.ReportContext;
import app.detail.asr.ui.DetailAsrHelper;
import app.detail.callback.CompletionListener;
import app.detail.callback.DetailAttachListener;
import app.detail.callback.DetailCallbackAdapter;
import app.detail.callback.DetailErrorListener;
import app.detail.callback.DetailHost;
import app.detail.callback.DetailFlagProvider;
import app.detail.callback.ExitActivityTask;
import app.detail.callback.FlagCallback;
import app.detail.callback.HideLoadingTask;
import app.detail.callback.PaidPreloadResetTask;
import app.detail.callback.PlayingStateUpdater;
import shared.child.tv.core.app.detail.page.PreloadNextRunnable;
import app.detail.callback.ResumePlaybackTask;
import app.detail.callback.VideoInfoListener;
import app.detail.callback.VideoStateChangeListener;
import app.detail.presenter.DetailPresenter;
import app.detail.presenter.WatchTimeTracker;
import app.childmode.res.DrawableIds;
import BaseCore.StringIds;
import app.child.config.ChildConfig;
import child.limit.ChildDurationManager;
import child.limit.LimitListener;
import child.limit.LimitMonitor;
import base.network.LimitBase;
import base.network.LimitExtension;
import app.core.log.LogFacade;
import app.account.NetworkMonitor;
import app.preload.PreloadManager;
import app.preload.play.PreloadPlayCallable;
import app.router.Route;
import app.router.RouteHelper;
import app.analytics.ut.PageLoadStats;
import app.analytics.ut.PlayTimeStats;
import app.callback.StatusChangeManager;
import app.callback.StatusListener;
import app.core.thread.ThreadUtils;
import app.core.context.AppContext;
import app.core.context.StringUtils2;
import app.core.context.SkinResources;
import base.charge.ChildBuyInfoManager;
import app.detail.listener.DetailActionListener;
import app.childmode.ChildModeStatus;
import app.childmode.PlayDurationInfo;
import app.tts.TtsManager;

import com.youku.child.tv.app.activity.ChildBaseActivity;
import com.youku.child.tv.app.detail.mediacontroller.DetailMediaController;
import com.youku.child.tv.base.entity.program.PlayStatus;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.monitor.WarmTipsMonitor;
import com.youku.child.tv.base.preload.PreloadType;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.base.router.ARouter;
import com.youku.child.tv.video.view.KVideoView;
import com.yunos.tv.entity.ChargeButton;
import com.yunos.tv.player.listener.OnPlayerUTListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ARouter(path = "program_detail")
public class ChildDetailActivity extends ChildBaseActivity implements DetailHost, WarmTipsMonitor.VoiceTipsListener, DetailActionListener, LimitBase, LimitExtension, OnPlayerUTListener {
    private static final String TAG = "ChildDetailActivity";

    /**
     * Created once in initPlayer during onCreate and never reassigned here; some methods
     * null-check it, but dispatchKeyEvent, onPlayerEvent and reportEvent dereference it directly
     * and so rely on onCreate having run.
     */
    public KVideoView videoView;
    public DetailMediaController mediaController;
    /**
     * Posted 200 ms later by scheduleNextPreload; each new schedule cancels the previous post.
     */
    public Runnable preloadNextTask = new PreloadNextRunnable(this);
    /**
     * Re-posted 30 s after every video state change by startWarmTip; cancelled by resetWarmTip and
     * onDestroy.
     */
    public Runnable warmTipTask = new PlayingStateUpdater(this);
    /**
     * Written only through setPlaybackReady and read only through accessPlaybackReady.
     */
    public boolean playbackReady;
    /**
     * Set when the network returns while the page is not resumed; onResume consumes it once and
     * clears it before reloading.
     */
    public boolean pendingReload = false;
    public DetailPresenter presenter;
    public WatchTimeTracker watchTimeTracker;
    public DetailAsrHelper asrHelper;
    /**
     * Registered with LimitMonitor in onCreate and unregistered (set to null) in onDestroy.
     */
    public LimitListener mLimitListener = new DetailFlagProvider(this);

    // 供辅助类访问的方法
    public static KVideoView accessVideoView(ChildDetailActivity activity) {
        return activity.videoView;
    }

    public static boolean accessPlaybackReady(ChildDetailActivity activity) {
        return activity.playbackReady;
    }

    public static void accessScheduleNextPreload(ChildDetailActivity activity) {
        activity.scheduleNextPreload();
    }

    public static DetailPresenter accessPresenter(ChildDetailActivity activity) {
        return activity.presenter;
    }

    public static boolean accessHasChargeButtons(ChildDetailActivity activity) {
        return activity.hasChargeButtons();
    }

    public static ArrayList accessPendingTasks(ChildDetailActivity activity) {
        return activity.pendingTasks;
    }

    /**
     * Returns the value it stored, so a caller can assign and test it in one expression.
     */
    public static boolean setPlaybackReady(ChildDetailActivity activity, boolean playbackReady) {
        activity.playbackReady = playbackReady;
        return playbackReady;
    }

    public static boolean setPendingReload(ChildDetailActivity activity, boolean pendingReload) {
        activity.pendingReload = pendingReload;
        return pendingReload;
    }

    /**
     * Forwards to onVideoStateChanged, as accessOnVideoStateChange does.
     */
    public static void accessOnVideoStateChanged(ChildDetailActivity activity, int playState) {
        activity.onVideoStateChanged(playState);
    }

    /** Whether the video was playing when the warm tip timer last looked; see PlayingStateUpdater. */
    public boolean isPlaying;

    public static boolean accessIsPlaying(ChildDetailActivity activity) {
        return activity.isPlaying;
    }

    public static void accessSetPlaying(ChildDetailActivity activity, boolean playing) {
        activity.isPlaying = playing;
    }

    public static void accessOnVideoStateChange(ChildDetailActivity activity, int playState) {
        activity.onVideoStateChanged(playState);
    }

    public static void accessSetPendingReload(ChildDetailActivity activity, boolean pendingReload) {
        activity.pendingReload = pendingReload;
    }

    /**
     * Forwards to showTrialOrChargeTip, as accessShowTrialOrChargeTip does.
     */
    public static void accessOnProgramReady(ChildDetailActivity activity, ProgramDetail detail) {
        activity.showTrialOrChargeTip(detail);
    }

    /** A login or a purchase can change what a paid program may play: its rights are asked again. */
    public static void accessOnAccountChanged(ChildDetailActivity activity) {
        // Posting through ThreadUtils makes the reset run on the main thread, whichever thread
        // reports the account change.
        ThreadUtils.runOnMainThread(new PaidPreloadResetTask(activity));
    }

    /** While the video plays, a time-up waits once for the flexible delay. */
    public boolean isLimitBlocked() {
        return isPlaying;
    }

    public static void accessShowTrialOrChargeTip(ChildDetailActivity activity, ProgramDetail detail) {
        activity.showTrialOrChargeTip(detail);
    }

    @Keep
    public static PreloadTask[] preload(Map<String, String> args, @PreloadType int... flags) {
        List<PreloadTask> tasks = new ArrayList<>();
        for (int flag : flags) {
            switch (flag) {
                // Only TYPE_PRELOAD_PLAY makes a task; other flags are ignored, so the result can be an
                // empty array.
                case PreloadType.TYPE_PRELOAD_PLAY:
                    // With null args the flag yields no task. Flags are not de-duplicated: two
                    // TYPE_PRELOAD_PLAY flags with non-null args give two tasks.
                    if (args != null) {
                        String id = args.get("id");
                        // A missing or non-numeric "from" becomes 0.
                        int from = StringUtils2.parseIntOrDefault(args.get("from"), 0);
                        String showId = args.get("showId");
                        // The task gets no FlagCallback when the preload point is 2, and a new one
                        // in every other case.
                        FlagCallback extension = PreloadManager.getPreloadPoint(args) ==
                                2 ? null : new FlagCallback();
                        PreloadPlayCallable callable = new PreloadPlayCallable(id, showId, from, extension);
                        PreloadTask task = new PreloadTask(callable);
                        tasks.add(task);
                    }
                    break;
            }
        }
        return tasks.toArray(new PreloadTask[0]);
    }

    @Override
    public boolean updatePlayStatus(PlayStatus playStatus) {
        // The pending exitTask and the queued tasks are dropped even when the play below is
        // refused.
        ThreadUtils.removeMainCallbacks(exitTask);
        // pendingTasks is locked here and in onVideoStateChanged, which adds to it; any other user
        // of the list must hold the same lock.
        synchronized (pendingTasks) {
            pendingTasks.clear();
        }
        // isNetworkAvailable shows error 2003 on the view when it fails. Playback starts only if
        // there is a connection and enforceLimit returns false.
        if (isNetworkAvailable() &&
            !ChildDurationManager.getInstance().enforceLimit()) {
            return videoView.play(playStatus);
        }
        return false;
    }

    @Override
    public boolean isPlayerReady() {
        // Starts playback through updatePlayStatus with a null status; the result is false when
        // the network or limit check refuses, otherwise whatever play returns.
        return updatePlayStatus(null);
    }

    /**
     * 是否有vip购买信息
     */
    public final boolean hasChargeButtons() {
        // True only when the presenter has a session with at least one charge button; a null
        // session, null list or empty list gives false.
        boolean result = false;
        ChildBuyInfoManager buyInfo = presenter.getSession();
        if (buyInfo != null) {
            List<ChargeButton> btns = buyInfo.getChargeButtons();
            if (btns != null && btns.size() > 0) {
                result = true;
            }
        }
        return result;
    }

    public final boolean isNetworkAvailable() {
        // Besides answering, a failed check shows the network error on the video view, so every
        // caller that finds no connection also puts the error on screen.
        if (!NetworkMonitor.hasConnection()) {
            LogFacade.warn(TAG, "network error! NetworkManager.isNetworkAvailable() is false!");
            videoView.showError("", 2003);
            return false;
        }
        return true;
    }

    public boolean isPlayingRecently() {
        // False when there is no view or it is not playing; otherwise PlayDurationInfo judges from
        // the duration and current position.
        if (videoView != null && videoView.isPlaying()) {
            return PlayDurationInfo.isRecentTime(videoView.getDuration(), videoView.getCurrentPosition());
        }
        return false;
    }

    // ---- performance ----

    public PlayTimeStats pageStats;

    @Override
    public String getPageName() {
        return "detail52";
    }

    /**
     * 初始化统计信息.
     */
    public PlayTimeStats initPageStats() {
        //已经初始化过了
        if (pageStats != null) {
            return pageStats;
        }

        Intent intent = getIntent();
        if (intent != null) {
            //从intent中读取统计信息
            int token = intent.getIntExtra("statistics_token", 0);
            pageStats = PageLoadStats.findPlayStats(token);
            //设置统计的pageName.
            PageLoadStats stats = (PageLoadStats) pageStats;
            if (stats != null) {
                // pageSpmUrl comes from the base activity; the stats are keyed by it.
                stats.setPageKey(pageSpmUrl);
            }
        }
        return pageStats;
    }


    // ---- ui ----
    public final void initPlayer() {
        // Must run after presenter exists, because the media controller below is built with it;
        // onCreate keeps that order.
        videoView = new KVideoView(this);
        videoView.addPlayerUTCallback(this);
        videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(videoView);

        videoView.setAlwaysFullScreen(true);
        // The anonymous controller sends its play requests through updatePlayStatus, so they pass
        // the same network and limit checks. Its charge navigation goes to reportResult.
        mediaController = new DetailMediaController(this, presenter) {
            @Override
            public boolean play(PlayStatus playStatus) {
                return updatePlayStatus(playStatus);
            }

            @Override
            public boolean canNavToCharge() {
                return hasChargeButtons();
            }

            @Override
            public void navToCharge(boolean showToast, String source, String trackInfo) {
                reportResult(showToast, source, trackInfo);
            }
        };
        // The controller is attached before the state, completion, info, attach, error and skip
        // callbacks are added.
        videoView.setMediaController(mediaController);
        videoView.addVideoStateChangeCallback(new VideoStateChangeListener(this));
        videoView.addPlayCompletionCallback(new CompletionListener(this));
        videoView.addVideoInfoCallback(new VideoInfoListener(this));
        videoView.addDetailAttachedCallback(new DetailAttachListener(this));
        videoView.addErrorCallback(new DetailErrorListener(this));
        videoView.addSkipCallback(this);
    }

    // ---- activity life cycles ----
    public ArrayList<Runnable> pendingTasks = new ArrayList<>();
    public Runnable exitTask = new ExitActivityTask(this);
    public StatusListener statusListener = new DetailCallbackAdapter(this);

    /**
     * Called once from onCreate; the ASR helper and status listener are set up after the player,
     * and the listener is removed again in onDestroy.
     */
    public final void init() {
        initPlayer();
        watchTimeTracker = new WatchTimeTracker();
        asrHelper = new DetailAsrHelper(presenter);
        StatusChangeManager.getInstance().addListener(statusListener);
    }

    @Override
    public KVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void log(String line) {
        // Lines logged before the view exists are dropped.
        if (videoView != null) {
            videoView.log(line);
        }
    }

    @Override
    public void onShow() {
        // When there is no program, isEnd stays false and the next-playing toast is shown.
        boolean isEnd = false;
        if (videoView != null && videoView.getProgram() != null) {
            PlayStatus playStatus = videoView.getProgram().getPlayStatus();
            // isEnd is true when the current sequence and video id are the program's last, which
            // picks the skip-end toast instead.
            isEnd = videoView.getProgram().isLastSequence(playStatus.sequence, playStatus.videoId);
        }
        String tips = SkinResources.getString(isEnd ? StringIds.skip_end_toast
            : StringIds.next_playing_toast);
        Toast.makeText(AppContext.getContext(), tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // When the presenter asks to return to the education home, the home route is started
        // first; the page finishes in both cases, without calling super.
        if(presenter.isBackEduHome()){
            Route.fromUri(RouteHelper.uriForAuthority("home"))
                    .start(this);
        }

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate so the recorded create time includes the base activity's
        // setup.
        final long startTime = PageLoadStats.now();
        super.onCreate(savedInstanceState);
        // Child mode is switched on before the presenter and player are built.
        ChildModeStatus.getInstance().setChildMode(true);
        presenter = new DetailPresenter(this);
        init();

        // From here on LimitMonitor reports to mLimitListener.
        LimitMonitor.getInstance().setListener(mLimitListener);

        // 设置scm信息
        scmInfo = (String) ReportContext.getParams().get("yk_scm_info");

        initPageStats();
        PageLoadStats stats = (PageLoadStats) pageStats;
        if (stats != null) {
            stats.createStartTime = startTime;
            stats.recordCreateDone();
            // The view gets statistics only when a stats object was found for the intent's token.
            videoView.setPlayStatistics(pageStats);
        }

        // Runs last, so the presenter handles the intent with the player, controller and listeners
        // already in place.
        presenter.handleActivityIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
        if (asrHelper != null) {
            asrHelper.destroy();
        }
        if (videoView != null) {
            // The UT callback is removed before the view is released.
            videoView.removePlayerUTCallback(this);
            videoView.setScreenAlwaysOn(false);
            videoView.release();
        }
        if (watchTimeTracker != null) {
            watchTimeTracker.onVideoDestroy();
            // Nulled so that any later state change skips the tracker, as onVideoStateChanged
            // checks for null.
            watchTimeTracker = null;
        }
        StatusChangeManager.getInstance().removeListener(statusListener);
        LimitMonitor.getInstance().setListener(null);
        // The exit and warm-tip timers are cancelled so neither runs on a destroyed page.
        ThreadUtils.removeMainCallbacks(exitTask);
        ThreadUtils.removeMainCallbacks(warmTipTask);
    }

    @Override
    public void onNetworkChanged(boolean aNetworkAvailable, boolean aLastConnected) {
        LogFacade.debug(TAG, "onNetworkChanged :" + aNetworkAvailable + "; aLastConnected :" + aLastConnected);

        if (videoView == null) {
            return;
        }

        // Only a change from disconnected to connected restarts anything. Example: aLastConnected
        // true and aNetworkAvailable true goes to the else branch and only saves history.
        if (!aLastConnected && aNetworkAvailable) {
            if (videoView.getProgram() == null) {
                // A page in the background defers the reload through pendingReload until onResume.
                if (isPageResumed()) {
                    presenter.reloadProgram(true);
                } else {
                    pendingReload = true;
                }
            } else if (!videoView.isPause() && !videoView.isPlaying()) {
                postStartVideo();
            }
        } else {
            videoView.saveHistory(false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogFacade.debug(TAG, "onNewIntent:" + intent);
        presenter.onNewIntent(intent);
    }

    @Override
    public void onPlayerEvent(int i, HashMap<String, String> map) {
        // The map is filled in place, so a null map leaves nothing to add to.
        if (map == null) {
            return;
        }

        if (videoView.getExtraProgram() != null) {
            // The program's common parameters go in first; the spm and scm entries put after them
            // win on any shared key.
            map.putAll(videoView.getExtraProgram().getUtCommonParam());
        }

        map.put("spm-cnt", getPageSpm());
        map.put("spm-url", pageSpmUrl);
        map.put("yk_scm_info", scmInfo);
    }

    @Override
    public void onResume() {
        // Resume start is recorded before super.onResume, so the base activity's resume work is
        // counted.
        PageLoadStats stats = (PageLoadStats) pageStats;
        if (stats != null) {
            stats.recordResumeStart();
        }
        super.onResume();
        // isPlayBlocked comes from the base activity; when it is true, neither a pending reload
        // nor a resume happens here and pendingReload stays set.
        if (!isPlayBlocked()) {
            if (pendingReload) {
                pendingReload = false;
                // Without a program the presenter reloads it; with one the view only reloads its
                // video.
                if (videoView.getProgram() == null) {
                    presenter.reloadProgram(true);
                } else {
                    videoView.reload(true);
                }
            }else{
                resumeVideoUi();
            }
        }
        PageLoadStats doneStats = (PageLoadStats) pageStats;
        if (doneStats != null) {
            doneStats.recordResumeDone();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregisterListener in onStop.
        asrHelper.scheduleInit();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogFacade.debug(TAG, "onStop");
        asrHelper.unregisterListener();
        // Saves history and stops playback when in a playback state, hides the controller and
        // resets the warm tip.
        stopVideoUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        PageLoadStats stats = (PageLoadStats) pageStats;
        if (stats != null) {
            // Recorded on every focus change, gained or lost, while stats exist.
            stats.recordPageVisible();

        }
    }

    @Override
    public void onHide() {
        Toast.makeText(this, SkinResources.getString(StringIds.skip_head_toast), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void reset() {
        if (videoView != null) {
            videoView.reset();
        }
    }

    /**
     * Frees the player when the presenter starts over with another program; the view itself is
     * kept for the next one, with the page's listeners (the view's release would drop them).
     */
    @Override
    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void showLoading() {
        if (videoView != null) {
            videoView.showLoading();
        }
    }

    // ---- ui assist ----
    public final void resumeVideoUi() {
        LogFacade.debug(TAG, "onVideoUIResume");
        // 获取网络状态
        if (isNetworkAvailable()) {

            if (videoView == null) {
                return;
            }

            // Paused or state 1 leads to start() plus saving history. Playing only saves history.
            // Any other state, in or out of playback, goes through isPlayerReady to play again.
            if (videoView.isInPlaybackState() || videoView.getCurrentState() == 1) {
                if (videoView.isPause() || videoView.getCurrentState() == 1) {
                    LogFacade.debug(TAG, "onResume video start().");
                    videoView.start();
                    // 保存到播放历史
                    videoView.saveHistory(false);
                } else if (videoView.isPlaying()) {
                    videoView.saveHistory(false);
                } else {
                    LogFacade.debug(TAG, "onResume video not playing, to resumePlay().");
                    isPlayerReady();
                }
            } else {
                LogFacade.debug(TAG, "onResume video other state, to resumePlay().");
                isPlayerReady();
            }
        }
    }

    public final void stopVideoUi() {
        LogFacade.debug(TAG, "onVideoUIStop");
        if (videoView != null) {
            // Outside a playback state nothing is saved or stopped; the true flag marks this save
            // as the one made on leaving.
            if (videoView.isInPlaybackState()) {
                // 保存退出时状态到播放历史
                videoView.saveHistory(true);
                videoView.stopPlayback();
            }
        }
        if (mediaController != null) {
            mediaController.hide();
        }
        // Cancels the warm-tip timer and reports the stop to WarmTipsMonitor.
        resetWarmTip();
    }

    public final void postStartVideo() {
        LogFacade.debug(TAG, "postStartVideo");
        // Loading is shown first; exitTask runs one second later unless updatePlayStatus cancels
        // it, which any successful play path does first.
        showLoading();
        // Removing before posting keeps a single exitTask pending when this is called again within
        // the second.
        ThreadUtils.removeMainCallbacks(exitTask);
        ThreadUtils.postToMainDelayed(exitTask, 1000);
    }

    public final void onVideoStateChanged(int playState) {
        LogFacade.debug(TAG, "onVideoStateChange:" + playState);
        // State 4 only saves history.
        if (4 == playState) {
            if (videoView != null) {
                videoView.saveHistory(false);
            }
        } else if (2 == playState) {
            // When state 2 arrives before the program is known, HideLoadingTask is posted after
            // the configured delay and a ResumePlaybackTask is queued under the list's lock. Once
            // a program exists, the presenter schedules the next preload instead.
            if (videoView.getProgram() == null) {
                long delay = ChildConfig.getShowDetailPreparedDelay();
                ThreadUtils.postToMainDelayed(new HideLoadingTask(this), delay);
                synchronized (pendingTasks) {
                    pendingTasks.add(new ResumePlaybackTask(this));
                }
            } else {
                presenter.schedulePreloadNext();
            }

            mediaController.enableRecDelay();
        }

        // Every state change restarts the 30 s warm-tip timer.
        startWarmTip(playState);
        ProgramDetail video = videoView.getProgram();
        if (video != null) {
            String videoId = video.getCurrentVideoId();
            // The tracker is told only when it still exists and the program has a non-empty
            // current video id.
            if (watchTimeTracker != null && !TextUtils.isEmpty(videoId)) {
                watchTimeTracker.notifyVideoStateChanged(playState, videoId);
            }
        }
    }

    public final void showTrialOrChargeTip(ProgramDetail video) {
        // The two checks are independent. A preview that is bought shows only the trial toast; an
        // unbought program with charge buttons shows the charge tip; a null video shows nothing.
        if (videoView.getVideoInfo() != null && videoView.getVideoInfo().isPreview()) {
            if(video != null && video.isBought()){
                Toast.makeText(this, getString(StringIds.detail_orderstatus_srever_trial), Toast.LENGTH_LONG).show();
            }
        }
        if (video != null && !video.isBought()) {
            if (hasChargeButtons()) {
                if(mediaController != null){
                    mediaController.showChargeTip();
                }
            }
        }
    }

    @Override
    public void onShowVoiceTips() {
        LogFacade.debug(TAG, "onShowVoiceTips");
        // The video is paused only if it is playing. The listener is then cleared, so further tips
        // do not reach this page until it is set again.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        WarmTipsMonitor.getInstance().setVoiceTipsListener(null);
    }

    public final void resetWarmTip() {
        LogFacade.debug(TAG, "resetWarmTip");
        // Cancels the pending timer, detaches the voice-tip listener and reports VIDEO_PLAY_STOP
        // to WarmTipsMonitor.
        ThreadUtils.removeMainCallbacks(warmTipTask);
        WarmTipsMonitor.getInstance().setVoiceTipsListener(null);
        WarmTipsMonitor.getInstance()
                .onVideoPlayStateChange(this, WarmTipsMonitor.VideoPlayState.VIDEO_PLAY_STOP);
    }

    public final void scheduleNextPreload() {
        // Debounces requests: calls 100 ms apart give a single run 200 ms after the last one.
        ThreadUtils.removeMainCallbacks(preloadNextTask);
        ThreadUtils.postToMainDelayed(preloadNextTask, 200L);
    }

    @Override
    public Drawable getPageBackground(){
        return null;
    }

    public final void startWarmTip(int playState) {
        LogFacade.debug(TAG, "startWarmTip:" + playState);
        // playState is only logged. Because each call restarts the timer, warmTipTask runs only
        // after 30 s with no new state: changes at 0 s and 10 s make it run at 40 s.
        ThreadUtils.removeMainCallbacks(warmTipTask);
        ThreadUtils.postToMainDelayed(warmTipTask, 30000L);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogFacade.debug(TAG, "dispatchKeyEvent:" + event);
        int action = event.getAction();
        int keyCode;
        DetailPresenter p = presenter;
        // Only key-up events with a presenter are examined; key-down events always go to super.
        if (p != null && action == KeyEvent.ACTION_UP) {
            Program program = videoView.getExtraProgram();
            // The program counts as hot unless it is missing, or blacklisted while the presenter
            // does not ignore the blacklist. Example: inBlacklist true and isIgnoreBlackList false
            // gives false, so Back or Escape finishes the page at once and consumes the key.
            boolean isHot = program != null
                    && (!program.inBlacklist || p.isIgnoreBlackList());

            if (!isHot) {
                keyCode = event.getKeyCode();
                if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_ESCAPE == keyCode) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void reportEvent(String message, int error) {
        // Message and code are shown on the video view as they are.
        videoView.showError(message, error);
    }

    @Override
    public void reportResult(boolean flag, String spmSuffix, String track) {
        KVideoView view = getVideoView();
        ProgramDetail detail = view.getProgram();
        LogFacade.debug(TAG, "navToCharge:" + detail);
        // Without a program nothing happens: no toast and no button click.
        if (detail == null) {
            LogFacade.error(TAG, "navToCharge error, empty programdetail");
            return;
        }
        if (flag) {
            int resId = StringIds.detail_charge_jump_tip;
            // The VIP wording is used when a charge exists and its chargeType is not 1; a null
            // charge or type 1 keeps the plain wording.
            if (detail.charge != null && 1 != detail.charge.chargeType) {
                resId = StringIds.detail_charge_jump_tip_vip;
            }
            // The toast is shown before the session is checked, so it appears even when no charge
            // button is clicked.
            Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
        }

        ChildBuyInfoManager manager = presenter.getSession();
        if (manager != null) {
            List<ChargeButton> btns = manager.getChargeButtons();
            if (btns != null && btns.size() > 0) {
                String spm = getPageSpm();
                // An empty suffix leaves the page spm unchanged; suffix "c" on spm "a.b" gives
                // "a.b.c".
                if (!TextUtils.isEmpty(spmSuffix)) {
                    spm = spm + "." + spmSuffix;
                }
                // Only the first charge button is used.
                manager.performTrialPlayingClick(btns.get(0), spm, track);
            }
        }
    }

    @Override
    public void showError(String text) {
        // Null or empty text is ignored; otherwise the text is spoken through TTS with the base
        // activity's ttsListener, and nothing is drawn.
        if (!TextUtils.isEmpty(text)) {
            TtsManager.getInstance().playWithListener(text, ttsListener);
        }
    }

    // 使用默认背景图
    @Override
    public void showToast(String url) {
        // The url argument is not used: the skin resolves its own id for the default page image,
        // and that drawable becomes the window background.
        int id = SkinResources.getSkinName(DrawableIds.child_skin_bg_page_default_img);
        Drawable background = SkinResources.getDrawable(getResources(), id);
        getWindow().setBackgroundDrawable(background);
    }

    /**
     * Set in onCreate and added to every player event map in onPlayerEvent.
     */
    public String scmInfo;
}
