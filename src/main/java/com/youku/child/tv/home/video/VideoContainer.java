/*
 * A FrameLayout that hosts one full-size KVideoView and plays an episode of a program inside it.
 * play() resets the view, shows loading and schedules an asynchronous detail load whose callback
 * receives this container, the listener and the requested index. playCurrent() notifies the
 * ProgramListener, rebuilds the buy-info manager and either runs a PlayCurrentTask at once for
 * unpaid programs or hands it to a PlayCompleteCallback for paid ones. configPlayStatus() chooses
 * a playable episode from mCurrentDetail or shows an error. pause() and stop() set mCancelPlay,
 * while play() and resume() clear it.
 */
package com.youku.child.tv.home.video;

import android.content.Context;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import child.lifecycle.AppConfig;
import app.callback.AsyncCallback;
import app.core.context.ViewUtils2;
import app.history.ProgramHelper;
import app.core.log.LogFacade;
import app.preload.PreloadExecutor;
import app.mireren.container.ContainerProgramCallback;
import app.mireren.container.PlayCompleteCallback;
import app.mireren.container.PlayCurrentTask;
import app.mireren.container.ProgramListener;
import base.charge.ChildBuyInfoManager;

import com.youku.android.mws.provider.env.Network;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.child.tv.base.entity.program.Charge;
import com.youku.child.tv.base.entity.program.PlayStatus;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.entity.program.ProgramVideo;
import com.youku.child.tv.video.view.KVideoView;

public class VideoContainer extends FrameLayout implements Network.INetworkListener {
    public static final String TAG = "MireRenWinContainer";

    public static final int START_PLAY_DELAYED = 200;
    public static final int RETRY_INTERVAL = 1000;

    public KVideoView mVideoView;
    public ProgramListener mVideoWin;

    /**
     * Owned by this container: replaced on each playCurrent() and released in destroy().
     */
    public ChildBuyInfoManager mBuyInfoManager;
    /**
     * Must be set before playCurrent() or configPlayStatus(); the first returns false when it is
     * null, and the second dereferences it directly.
     */
    public ProgramDetail mCurrentDetail;

    public boolean mCancelPlay;

    public VideoContainer(Context context) {
        this(context, null);
    }

    public VideoContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(ViewUtils2.unwrapContext(context), attrs, defStyleAttr);

        initViews();
    }

    /**
     * Starts the detail from position 0 with autoPlay off. If no sequence is stored, it takes the
     * first playable video, and if that video is missing, invalid, or lacks play rights on a
     * non-movie, it moves to the next valid index. Returns true only when the final video is valid
     * and either a movie or rights-cleared; otherwise it shows an error code and returns false.
     */
    public final boolean configPlayStatus() {
        ProgramDetail detail = mCurrentDetail;
        if (AppConfig.DEBUG)
            LogFacade.debug(TAG, "configPlayStatus:" + detail);
        PlayStatus playStatus = detail.getPlayStatus();
        playStatus.position = 0L;
        playStatus.autoPlay = false;

        if (TextUtils.isEmpty(playStatus.sequence)) {
            ProgramVideo video = detail.getFirstPlayableVideo();
            if (video != null) {
                playStatus.sequence = video.sequence;
                playStatus.videoId = video.extVideoStrId;
            }
        }

        int index = detail.findVideoIndex(playStatus.sequence);
        ProgramVideo video = detail.getPlayVideo(index);
        // E.g. a non-movie whose stored episode lacks rights jumps to getNextValidVideoIndex; if
        // that finds nothing, the sequence keeps its old value.
        if (video == null || !video.isValid()
                || (!detail.isMovie() && !detail.hasPlayRight(video))) {
            index = detail.getNextValidVideoIndex(index, true, true);
            video = detail.getPlayVideo(index);
            if (video != null) {
                playStatus.sequence = video.sequence;
                playStatus.videoId = video.extVideoStrId;
            }
        }

        // Looks the video up again by sequence, so an unsuccessful fallback is caught by the
        // checks below.
        video = detail.getPlayVideo(playStatus.sequence);
        if (video != null && video.isValid()) {
            if (detail.isMovie() || detail.hasPlayRight(video)) {
                return true;
            }

            // A charge present with a chargeType other than 1 shows code 2012; no charge or
            // chargeType 1 shows 2010.
            Charge charge = detail.charge;
            if (charge != null && 1 != charge.chargeType) {
                mVideoView.showError("", 2012);
            } else {
                mVideoView.showError("", 2010);
            }
            return false;
        }

        // An empty video list shows 2013; videos that exist but none usable show 2001.
        if (detail.getPlayVideoSize() == 0) {
            mVideoView.showError("", 2013);
        } else {
            mVideoView.showError("", 2001);
        }
        return false;
    }

    private void initViews() {
        mVideoView = new KVideoView(getContext());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mVideoView, lp);
        mVideoView.setVideoWin(true);
    }

    private void pause() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(TAG, "pause play");
        }
        mCancelPlay = true;
        mVideoView.pause();
    }

    /**
     * Nulling after release makes repeated calls, e.g. from playCurrent() then destroy(), a no-op.
     */
    private void releaseBuyInfoManager() {
        if (mBuyInfoManager != null) {
            mBuyInfoManager.release();
            mBuyInfoManager = null;
        }
    }

    public void destroy() {
        mVideoView.release();
        releaseBuyInfoManager();
    }

    public KVideoView getVideoView() {
        return mVideoView;
    }

    public boolean isInPlaybackState() {
        return mVideoView.isInPlaybackState();
    }

    @Override
    public void onNetworkChanged(boolean isConnected, boolean lastIsConnected) {
        if (lastIsConnected) {
            return;
        }
        if (isConnected) {
            playCurrent();
        }
    }

    @UiThread
    public void play(final Program program, final int index,
            final AsyncCallback<ProgramDetail, Integer> listener) {
        // A null program returns before the view is reset, so the current playback is left
        // untouched.
        if (program == null) {
            return;
        }

        mCancelPlay = false;

        mVideoView.reset();
        mVideoView.showLoading();

        program.pelvaRa();

        mVideoView.log("MireRenWinContainer request program:" + program.programId
                + "  sequence:" + index);

        // The detail is fetched on the preload executor at MEDIA priority; the result arrives
        // through ContainerProgramCallback, not through this method.
        PreloadExecutor.getInstance().scheduleTask(
                ProgramHelper.createDetailPreloadTask(
                        program.showId, program.programId,
                        true, false, false,
                        new ContainerProgramCallback(this, listener, index),
                        ThreadProvider.Priority.MEDIA));
    }

    /**
     * Returns true once playback is started or queued behind buy info, and false only when no
     * detail is loaded.
     */
    public boolean playCurrent() {
        if (mCurrentDetail == null) {
            return false;
        }
        if (mVideoWin != null) {
            mVideoWin.onProgramChanged(mCurrentDetail);
        }
        Runnable playTask = new PlayCurrentTask(this);
        // The previous manager is released first so that only one stays alive per detail.
        releaseBuyInfoManager();
        mBuyInfoManager = new ChildBuyInfoManager(mCurrentDetail, null, getContext(), getVideoView());
        // Unpaid programs play immediately and load buy info with no callback. Paid ones pass the
        // task to PlayCompleteCallback instead of running it here.
        if (!mCurrentDetail.isPaid()) {
            playTask.run();
            mBuyInfoManager.loadBuyInfo((ChildBuyInfoManager.BuyInfoCallback) null);
        } else {
            mBuyInfoManager.loadBuyInfo(new PlayCompleteCallback(this, playTask));
        }
        return true;
    }

    public void resume() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(TAG, "resume play");
        }

        mCancelPlay = false;
        mVideoView.resume();
    }

    public void setVideoWin(ProgramListener videoWin) {
        mVideoWin = videoWin;
    }

    public void stop() {
        if (AppConfig.DEBUG) {
            LogFacade.debug(TAG, "stop play");
        }

        mCancelPlay = true;
        mVideoView.stopPlayback();
    }

    /**
     * Only when the view is in playback state with getCurrentState() at least 2 does state 4 stop
     * while other states pause; every other case stops.
     */
    public void tryPauseOrStop() {
        // Pause player if it is playing
        if (isInPlaybackState() && mVideoView.getCurrentState() >= 2) {
            if (mVideoView.getCurrentState() == 4) {
                stop();
            } else {
                pause();
            }
        } else {
            stop();
        }
    }
}
