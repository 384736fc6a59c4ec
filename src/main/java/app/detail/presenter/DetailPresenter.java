/*
 * Drives playback on the detail page. An Intent or an explicit program choice becomes PlayParams,
 * and a PlayStatus is built from watch history or cached stream data. That status is offered to
 * the host view, or the full program detail is requested asynchronously. The detail comes back
 * through DetailRequestCallback and is bound by AttachDetailTask, where configPlayStatus picks a
 * playable episode and allows a single trailer when rights are missing. The host is held weakly
 * and looked up on every use, so most paths first check isActivityValid. The presenter also
 * schedules preloading of the next episode and owns the buy-info session, which release cancels
 * and frees.
 */
package app.detail.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import app.account.NetworkMonitor;
import app.core.log.LogFacade;
import app.detail.callback.DetailHost;
import app.detail.params.PlayParams;
import app.history.ProgramCacheManager;
import app.history.ProgramHelper;
import app.preload.PreloadExecutor;
import app.router.RouteHelper;

import BaseCore.StringIds;

import base.charge.ChildBuyInfoManager;

import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.child.tv.base.entity.program.PlayStatus;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.entity.program.ProgramRecordItem;
import com.youku.child.tv.base.entity.program.ProgramVideo;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.video.view.KVideoView;
import com.yunos.tv.common.common.ThreadPool;
import com.yunos.tv.drarazo.EM3u8;
import com.yunos.tv.drarazo.DraraZoDataManager;
import com.yunos.tv.player.proxy.VideoViewProxy;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 视频详情页
 */
public class DetailPresenter implements DetailContract {
    static final String TAG = "ChildDetailPresenter";
    /**
     * Buy-info session for the current detail. It is replaced on each successful detail load and
     * set to null by releaseSession.
     */
    public ChildBuyInfoManager playerSession;
    /**
     * 是否退到教育版首页
     */
    public boolean backEduHome = false;
    /**
     * 是否忽略黑名单
     */
    public boolean ignoreBlackList = false;
    /**
     * 是否需要过滤原声
     */
    public boolean languageFilter = true;
    // 是否可用
    public boolean playable = true;
    // 是否播放过预告片
    public boolean trailShown = false;
    // 播放参数
    public PlayParams params = new PlayParams();

    /**
     * Pending next-episode preload. schedulePreloadNext cancels the old one before scheduling and
     * release cancels it, so at most one is outstanding.
     */
    public Future preloadTask = null;
    /**
     * Held weakly so the presenter does not keep the host alive; getView returns null once the
     * host is collected.
     */
    public WeakReference<DetailHost> viewRef;

    public DetailPresenter(DetailHost view) {
        this.viewRef = new WeakReference<DetailHost>(view);
    }

    public boolean isBackEduHome() {
        return backEduHome;
    }

    public boolean isPlayable() {
        return playable;
    }

    /**
     * 处理Activity的Intent
     */
    public void handleActivityIntent() {
        // activity() already yields null when the host is gone or finishing, so no intent is
        // handled in that case.
        Activity activity = activity();
        if (activity != null) {
            if (activity.getIntent() != null) {
                handleIntent(activity.getIntent());
            }
        }
    }

    public void release() {
        if (preloadTask != null) {
            // cancel(true) also interrupts a preload that is already running, not only one still
            // waiting.
            preloadTask.cancel(true);
        }
        releaseSession();
    }

    public void refreshView() {
        if (getView() != null) {
            getView().isPlayerReady();
        }
    }

    public void schedulePreloadNext() {
        if (preloadTask != null) {
            preloadTask.cancel(true);
        }
        // PreloadNextTask runs on the shared pool after a 1500 ms delay and reads the episode
        // bound to the player at that moment.
        preloadTask = ThreadPool
                .schedule(new PreloadNextTask(this), 1500, TimeUnit.MILLISECONDS);
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public final void releaseSession() {
        if (playerSession != null) {
            playerSession.release();
            // Nulled so that refreshBuyInfo and a repeated release become no-ops until a new
            // detail loads.
            playerSession = null;
        }
    }

    /**
     * 处理新的Intent
     */
    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        LogFacade.debug(TAG, "handleIntent:" + intent);
        if (intent == null) {
            return;
        }
        // parseIntent always returns true, so the outcome depends on the network check alone;
        // without network the host gets showToast(null) and nothing plays.
        boolean result = parseIntent(intent);
        if (NetworkMonitor.checkNetworkOrPrompt(activity()) && result) {
            startPlayback();
        } else {
            getView().showToast(null);
        }
    }

    /**
     * 播放节目
     */
    @UiThread
    public void playProgram(Program program, String videoId, int sequence) {
        // Every PlayParams field except from is overwritten, so the previous source value stays in
        // effect.
        params.programId = program.programId;
        params.showId = program.showId;
        params.videoId = videoId;
        params.sequence = sequence;
        params.program = program;
        startPlayback();
    }

    /**
     * 刷新购买
     */
    public void refreshBuyInfo(ChildBuyInfoManager.BuyInfoCallback callback) {
        // Does nothing until a successful detail load has created a session.
        if (playerSession != null) {
            playerSession.refreshBuyInfo(callback);
        }
    }

    /**
     * 解析需要播放的视频参数
     */
    public final boolean parseIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            // The "id" query parameter becomes the program id; without a data URI the previous
            // programId is kept and is still used for the lookup below.
            params.programId = uri.getQueryParameter("id");
        }
        // The Program returned for this id may be null; when present it is the fallback for
        // showId, videoId, from and sequence.
        Program program = RouteHelper.takeProgram(params.programId);
        params.program = program;

        if (uri != null) {
            params.showId = uri.getQueryParameter("showId");
            if (TextUtils.isEmpty(params.showId)) {
                if (program != null) {
                    params.showId = program.showId;
                }
            }
        }

        if (uri != null) {
            params.videoId = uri.getQueryParameter("videoId");
            if (TextUtils.isEmpty(params.videoId)) {
                // Only a history record carries a last-watched videoId; any other Program leaves
                // videoId empty.
                if (program instanceof ProgramRecordItem) {
                    params.videoId = ((ProgramRecordItem) program).lastTimeVideoId;
                }
            }
        }

        if (uri != null) {
            // Missing parameters take these defaults: not back to home, blacklist honoured,
            // language filter on. Without a URI all three keep their previous values.
            backEduHome = uri.getBooleanQueryParameter("isBackEduHome", false);
            ignoreBlackList = uri.getBooleanQueryParameter("ignoreBlackList", false);
            languageFilter = uri.getBooleanQueryParameter("languageFilter", true);
        }

        try {
            // Integer.parseInt throws NumberFormatException for null as well as for bad text. A
            // missing URI or "from" therefore falls back to the program's from, or to the
            // PlayParams default 7.
            params.from = Integer.parseInt(uri != null ? uri.getQueryParameter("from") : null);
        } catch (NumberFormatException e) {
            params.from = program != null ? program.from : new PlayParams().from;
        }
        try {
            // "sequence=3" gives 3. A missing or non-numeric value takes the program's fileIndex,
            // or -1 without a program, and later code only uses values above 0.
            params.sequence = Integer.parseInt(uri != null ? uri.getQueryParameter("sequence") : null);
        } catch (NumberFormatException e) {
            params.sequence = program != null ? program.fileIndex : -1;
        }

        return true;
    }

    /**
     * 检查当前的Activity 是否已经被回收
     */
    public final boolean isActivityValid() {
        // Invalid when the host has been collected, has no Activity, or its Activity is finishing;
        // asynchronous results are dropped in that case.
        return getView() != null && getView().getActivity() != null
                && !getView().getActivity().isFinishing();
    }

    /**
     * 重新请求节目详情
     */
    public void reloadProgram(boolean reset) {
        requestProgramDetail(reset, false);
    }

    public final void startPlayback() {
        // A blacklisted program stops here with event 2009 unless the intent set ignoreBlackList.
        if (!ignoreBlackList && params.program != null) {
            if (params.program.isBlackList()) {
                getView().log(TAG + " requestProgramDetail:program is in blacklist!");
                getView().reportEvent(null, 2009);
                return;
            }
        }

        PlayStatus status = buildPlayStatus(params);

        // With a usable status the host is reset and offered it first. Only when updatePlayStatus
        // returns false, or no status could be built, is the full detail requested with reset and
        // fromIntent both true.
        if (status != null) {
            getView().reset();

            if (!getView().updatePlayStatus(status)) {
                requestProgramDetail(true, true);
            }
        } else {
            requestProgramDetail(true, true);
        }
    }

    /**
     * 停止视频播放
     */
    public final void stopVideo() {
        // Stops only while the player is in a playback state, so an idle player is left alone.
        VideoViewProxy player = getVideoView2();
        if (player != null && player.isInPlaybackState()) {
            player.stopPlayback();
        }
    }

    /**
     * History wins for language, definition, position, videoId and sequence; without history the
     * videoId comes from cached m3u8 data. Returns null when params holds neither showId nor
     * videoId, even if history supplied a videoId.
     */
    public static PlayStatus buildPlayStatus(PlayParams params) {
        PlayStatus status = new PlayStatus();

        status.from = params.from;
        status.showId = params.showId;
        status.programId = params.programId;
        status.program = params.program;

        // Sequence is a string and stays "1" when neither history nor params provide one.
        status.sequence = "1";
        ProgramRecordItem recordItem = ProgramCacheManager.getInstance().getHistory(status.programId);
        if (recordItem != null) {
            status.language = recordItem.lastTimeLanguage;
            status.definition = recordItem.lastTimeDefinition;
            status.position = recordItem.lastTimePosition;
            status.videoId = recordItem.lastTimeVideoId;
            status.sequence = recordItem.lastTimeSequence;
            // 接近结尾则从头播放
            if (recordItem.duration - status.position < 5 * 1000) {
                status.position = 0;
            }
        } else {
            EM3u8 m3u8 = DraraZoDataManager.getInstance().getM3u8Data("1", status.programId);
            if (m3u8 != null) {
                status.videoId = m3u8.vid;
            }
        }

        // 优先按照videoId播放
        if (!TextUtils.isEmpty(params.videoId)
                && !params.videoId.equals(status.videoId)) {
            // A requested videoId that differs from the history one replaces it, and the saved
            // position is dropped because it was recorded for another video.
            status.videoId = params.videoId;
            status.position = 0;
        }
        if (TextUtils.isEmpty(params.showId)
                && TextUtils.isEmpty(params.videoId)) {
            LogFacade.debug(TAG, "no showID nor videoId, cannot start play");
            return null;
        }
        // A positive params.sequence overrides history; 0 or -1 keeps the history or default
        // value.
        if (params.sequence > 0) {
            status.sequence = String.valueOf(params.sequence);
        }
        return status;
    }

    /**
     * 请求节目详情
     *
     * @param reset 是否需要重置播放器
     */
    public final void requestProgramDetail(boolean reset, boolean fromIntent) {
        LogFacade.debug(TAG, "requestProgramDetail:" + params.programId);
        if (!isActivityValid()) {
            LogFacade.debug(TAG, "requestProgramDetail, but now has no invalid activity");
            return;
        }

        getView().log(TAG + " requestProgramDetail for programId:"
                + params.programId + ", showId:" + params.showId);

        // Either id is enough for a request; with neither, nothing is requested and the view stays
        // as it is.
        if (TextUtils.isEmpty(params.showId) && TextUtils.isEmpty(params.programId)) {
            LogFacade.debug(TAG, "requestProgramDetail , but has no showId nor programId.");
            return;
        }

        // With reset the host's player is reset and released before the request is queued. The
        // same flag later tells AttachDetailTask to configure and start playback.
        if (reset) {
            getView().reset();
            getView().release();
        }
        // Loads the detail at MEDIA priority using the current languageFilter; the result reaches
        // a DetailRequestCallback that carries reset and fromIntent.
        PreloadTask task = ProgramHelper.createDetailPreloadTask(
                params.showId,
                params.programId,
                true,
                languageFilter,
                false,
                new DetailRequestCallback(this, reset, fromIntent),
                ThreadProvider.Priority.MEDIA);
        PreloadExecutor.getInstance().scheduleTask(task);
    }

    public void playPrevOrNext(boolean previous) {
        // Works only on the detail already bound to the player view; nothing is requested from the
        // network here.
        KVideoView videoView = getVideoView2();
        if (videoView != null) {
            ProgramDetail program = videoView.getProgram();
            if (program != null) {
                PlayStatus playStatus = program.getPlayStatus();
                // 单集循环时从头重新播放
                if (playStatus.isSingleLoop()) {
                    playStatus.position = 0;
                    refreshView();
                    return;
                }
                int currentIndex = program.findVideoIndex(playStatus.sequence, playStatus.videoId);
                // An unknown current episode counts as index 0, so the neighbour search starts
                // from the first episode.
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                int nextIdx = previous ? program.getPrevValidVideoIndex(currentIndex, true, false) : program.getNextValidVideoIndex(currentIndex, true, false);
                ProgramVideo nextVideo = program.getPlayVideo(nextIdx);

                // When no valid neighbour exists, the status is left unchanged and event 2001 is
                // reported.
                if (nextVideo == null) {
                    getView().reportEvent("", 2001);
                } else {
                    playStatus.sequence = nextVideo.sequence;
                    playStatus.videoId = nextVideo.extVideoStrId;
                    playStatus.position = 0;
                    // By this point the status already points at the new episode. Without rights,
                    // the trailer flag is set and the order prompt is shown instead of a refresh.
                    if (!program.hasPlayRight(nextVideo)) {
                        trailShown = true;
                        getView().showError(getView().getActivity().getString(StringIds.order_qr_tips_tts));
                        getView().reportResult(true, null,  "child_detail.trail_end");
                    } else {
                        refreshView();
                    }
                }
                return;
            }
        }
        LogFacade.debug(TAG, "current program detail is null ,cannot playPreOrNext");
    }


    /**
     * 根据当前的视频状态，配置可以播放的剧集
     */
    public final boolean configPlayStatus(ProgramDetail detail, boolean needResolveIndex) {
        // Called with fromIntent, so the videoId or sequence from the intent is first written into
        // the detail's status.
        if (needResolveIndex) {
            resolveVideoIndex(detail);
        }

        PlayStatus status = detail.getPlayStatus();
        int currentIndex = detail.findVideoIndex(status.sequence, status.videoId);

        ProgramVideo currentVideo = detail.getPlayVideo(currentIndex);
        // A movie only needs a valid video. An episode must also have play rights, and it falls
        // back to any valid one when no playable one is found.
        if (detail.isMovie()) {
            if (currentVideo == null || !currentVideo.isValid()) {
                currentIndex = detail.getNextValidVideoIndex(currentIndex, true, false);
            }
        } else {
            // 当前视频不可播放，寻找下一个可以看的
            if (currentVideo == null || !currentVideo.isValid() || !detail.hasPlayRight(currentVideo)) {
                // The first search passes true as its last flag. Its result is kept only if it is
                // non-negative, and a still-negative index is retried with false.
                int index = detail.getNextValidVideoIndex(currentIndex, true, true);
                if (index >= 0) {
                    currentIndex = index;
                }
            }
            if (currentIndex < 0) {
                currentIndex = detail.getNextValidVideoIndex(currentIndex, true, false);
            }
        }

        // No usable index reports 2013 when the detail has no videos at all and 2001 otherwise. It
        // returns false, so the caller starts nothing.
        if (currentIndex < 0 && getView() != null) {
            getView().log(TAG + " configPlayStatus: can not find valid video!");
            LogFacade.debug(TAG, "configPlayStatus: can not find valid video!");

            if (detail.getPlayVideoSize() == 0) {
                getView().reportEvent("", 2013);
            } else {
                getView().reportEvent("", 2001);
            }
            return false;
        }

        ProgramVideo playVideo = detail.getPlayVideo(currentIndex);
        // An episode without rights gets one trailer: the status points at it from position 0, yet
        // false is returned so the caller does not start it. Later attempts report 2010, or 2012
        // when a charge exists with chargeType other than 1.
        if (!detail.isMovie() && !detail.hasPlayRight(playVideo)) {
            // 只允许看一次预告，如果看过一次了，就显示不可环看
            if (!trailShown) {
                status.sequence = playVideo.sequence;
                status.videoId = playVideo.extVideoStrId;
                status.position = 0;
                trailShown = true;

                getView().reportResult(true, null, "child_detail.trail_end");
            } else {
                //先弹出权限不足提示浮层
                int from = 2010;
                if (detail.charge != null && 1 != detail.charge.chargeType) {
                    from = 2012;
                }
                getView().reportEvent(null, from);
            }
            return false;
        }

        // A saved position is kept only when it belongs to the same video.
        if (!TextUtils.equals(playVideo.extVideoStrId, status.videoId)) {
            status.position = 0;
        }
        // For example, seconds 120 gives 120000 ms; with position 116000 only 4000 ms remain, so
        // position resets to 0.
        if (playVideo.seconds * 1000L - status.position < 5 * 1000) {
            status.position = 0;
        }

        // On a true result the status always names the episode chosen here.
        status.sequence = playVideo.sequence;
        status.videoId = playVideo.extVideoStrId;

        if (getView() != null) {
            getView().log(TAG + " configPlayStatus:" + status);
        }

        return true;
    }

    /**
     * 解析当前videoId 为 sequence
     */
    public final void resolveVideoIndex(ProgramDetail detail) {
        // 优化选择index
        if (!TextUtils.isEmpty(params.videoId)) {
            // The videoId takes priority: if found at index 2, sequence becomes 3, since sequences
            // here are 1-based. If it is not found, videoId is cleared so the sequence is used
            // instead.
            int idx = detail.findVideoIndex(null, params.videoId);
            if (idx >= 0) {
                params.sequence = idx + 1;
            } else {
                // 没有找到videoId
                params.videoId = null;
            }
        }
        // 由 sequence 解析 videoId
        if (TextUtils.isEmpty(params.videoId) && params.sequence > 0) {
            // Sequence 3 reads index 2; when no video is there, sequence becomes -1 and is ignored
            // below.
            ProgramVideo video = detail.getPlayVideo(params.sequence - 1);
            if (video != null) {
                params.videoId = video.extVideoStrId;
            } else {
                params.sequence = -1;
            }
        }

        PlayStatus status = detail.getPlayStatus();
        // playStatus sequence 解析
        if (params.sequence > 0) {
            ProgramVideo video = detail.getPlayVideo(params.sequence - 1);
            if (!TextUtils.equals(status.videoId, video.extVideoStrId)) {
                status.videoId = video.extVideoStrId;
                status.position = 0;
            }
            status.sequence = video.sequence;
        } else if (!TextUtils.isEmpty(status.sequence)) {
            // Without a sequence, if the detail's lastSequence differs from the routed program's,
            // the status moves to the detail's lastSequence and drops videoId and position.
            if (params.program != null && !TextUtils.equals(detail.lastSequence, params.program.lastSequence)) {
                status.sequence = detail.lastSequence;
                status.videoId = null;
                status.position = 0;
            }
        }
    }

    /**
     * 返回当前的Activity
     */
    public final Activity activity() {
        // Null whenever isActivityValid fails, so callers must handle a missing Activity.
        return isActivityValid() ? viewRef.get().getActivity() : null;
    }

    /**
     * 获取控制对象
     */
    public ChildBuyInfoManager getSession() {
        return playerSession;
    }

    /**
     * 获取视图
     */
    public DetailHost getView() {
        return viewRef.get();
    }

    /**
     * 获取视频播放器
     */
    public KVideoView getVideoView2() {
        // Null once the host is gone.
        return getView() != null ? getView().getVideoView() : null;
    }

    public boolean isIgnoreBlackList() {
        return ignoreBlackList;
    }
}
