/*
 * Extends the child media controller for the detail page: it sends remote keys to the presenter
 * and lays three extend views over playback, a charge tip, a next-in-series card and a recommend
 * panel. The next-in-series card is timed through one shared Runnable on the main thread. It is
 * posted when playback reaches state 2 or a seek completes, and removed on state 5 and in dispose.
 * Back or Escape opens the recommend panel only while mEnableRec is true. The recommend view is
 * preloaded through mPreloadManager unless the device is downgraded.
 */
package com.youku.child.tv.app.detail.mediacontroller;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.youku.child.tv.app.detail.mediacontroller.extend.ChargeTipExtendView;
import com.youku.child.tv.app.detail.mediacontroller.extend.NextProgramInSeriesExtendView;
import com.youku.child.tv.app.detail.mediacontroller.extend.RecommendExtendView;
import com.youku.child.tv.base.entity.program.PlayStatus;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.preload.view.InflateViewMgr;
import com.youku.child.tv.video.mediacontroller.ChildMediaController;

import app.detail.mediacontroller.task.EnableRecordingTask;
import app.detail.mediacontroller.task.HideChargeTipTask;
import app.detail.mediacontroller.task.PauseVideoTask;
import app.detail.mediacontroller.task.ShowNextProgramTask;
import app.detail.presenter.DetailPresenter;
import app.account.DeviceInfo;
import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;

public class DetailMediaController extends ChildMediaController {

    public final static String TAG = "DetailMediaController";

    public ChargeTipExtendView mChargeTipExtendView;

    public DetailPresenter mPresenter;

    public NextProgramInSeriesExtendView mNextProgramExtendView;

    public RecommendExtendView mRecommendExtendView;

    /**
     * Starts false, and this class never sets it, so Back and Escape fall through to the
     * superclass until other code enables it.
     */
    public boolean mEnableRec = false;

    public static final int ENABLE_REC_DELAY = 5 * 1000;

    /**
     * Lead time in ms before the end of the video at which the next-in-series card is posted.
     */
    public static final int NEXT_PROGRAM_TIPS_TIME = 15 * 1000;

    /**
     * One instance is kept so removeMainCallbacks can cancel the previous post before a new one.
     */
    public Runnable mShowNextProgramTask = new ShowNextProgramTask(this);

    public DetailMediaController(Context context, DetailPresenter presenter) {
        super(context);
        this.mPresenter = presenter;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // A case returns true only when it acted; otherwise break hands the event to
        // super.dispatchKeyEvent, so a null presenter or the other key action still reaches the
        // base controller.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                if (action == KeyEvent.ACTION_DOWN) {
                    if (mPresenter != null) {
                        // Media Next passes false and Previous passes true, both on ACTION_DOWN
                        // only, so the matching release goes to the superclass.
                        mPresenter.playPrevOrNext(false);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                if (action == KeyEvent.ACTION_DOWN) {
                    if (mPresenter != null) {
                        mPresenter.playPrevOrNext(true);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Up and Down act on release, and continue to the superclass when tryShowMenu
                // returns false.
                if (action == KeyEvent.ACTION_UP) {
                    if (tryShowMenu()) {
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // While a seek drag is active, Back reaches the superclass instead of opening
                // recommendations.
                if (mEnableRec && !isSeekDragging() && action == KeyEvent.ACTION_UP) {
                    showRecommend();
                    return true;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void startPlay(Program p) {
        p.pelvaRa();
        // Playback goes through the presenter; p must be non-null because it is dereferenced
        // first.
        mPresenter.playProgram(p, null, 1);
    }

    public void showChargeTip() {
        // Created lazily once and reused, with full-size layout params set only at creation.
        if (mChargeTipExtendView == null) {
            mChargeTipExtendView = new ChargeTipExtendView(getContext(), this, mPresenter);
            mChargeTipExtendView.getRootView().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        if (!mChargeTipExtendView.isShowing()) {
            mChargeTipExtendView.show();
        }
        // A HideChargeTipTask is posted on every call, 15 s after that call, whether or not the
        // tip was already showing.
        getHandler().postDelayed(new HideChargeTipTask(this), 15 * 1000);
    }

    @Override
    public void showOnFirstPlay() {
        // Low-level devices skip both the menu and the base first-play behaviour.
        if (DeviceInfo.isLowLevelDevice()) {
            return;
        }
        // With the recommend panel up, playback is paused instead of showing an overlay.
        if (mRecommendExtendView != null && mRecommendExtendView.isShowing()) {
            if (mVideoView.canPause()) {
                mVideoView.pause();
            }
        } else {
            boolean shouldShow = false;
            // The playable flag is cleared before showMenu(2), so the menu shows once per time the
            // flag is set; when the flag is unset the superclass handles first play.
            if (mPresenter != null && mPresenter.isPlayable()) {
                shouldShow = true;
                mPresenter.setPlayable(false);
                showMenu(2);
            }
            if (!shouldShow) {
                super.showOnFirstPlay();
            }
        }
    }

    @Override
    public void onStateChange(int state) {
        super.onStateChange(state);

        // State 2 schedules the card and, unless downgraded, preloads for the playing programId;
        // state 5 cancels the pending card and closes a visible one, reported as auto_closed.
        if (state == 2) {
            showNextProgramViewDelay();
            if (!downgrade()){
                mPreloadManager.preload(mVideoView.getPlayStatus().programId);
            }
        } else if (state == 5) {
            ThreadUtils.removeMainCallbacks(mShowNextProgramTask);
            if (mNextProgramExtendView !=  null && mNextProgramExtendView.isShowing()) {
                mNextProgramExtendView.hide(false);
                reportComponentClick("series_list_recommend", "auto_closed");
            }
        }
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();

        showNextProgramViewDelay();
    }

    @Override
    public void showTitleAndProgress() {
        super.showTitleAndProgress();

        if (mNextProgramExtendView != null && mNextProgramExtendView.isShowing()) {
            mNextProgramExtendView.hide(false);
        }
    }

    @Override
    public void dispose() {
        super.dispose();

        ThreadUtils.removeMainCallbacks(mShowNextProgramTask);
        mPreloadManager.release();
    }

    public final boolean downgrade() {
        int devLevel = DeviceInfo.getDeviceLevel();
        LogFacade.debug(TAG, "device level = " + devLevel);
        // Only a level of exactly -2 counts as downgraded; any other value returns false.
        if (-2 == devLevel) {
            return true;
        }

        return false;
    }

    private void showNextProgramViewDelay() {
        if (mVideoView == null || mVideoView.getProgram() == null) {
            return;
        }
        PlayStatus ps = mVideoView.getProgram().getPlayStatus();
        // Scheduling happens only when isLastSequence is true; otherwise an earlier post is left
        // as it is.
        if (mVideoView.getProgram().isLastSequence(ps.sequence, ps.videoId)) {
            // Duration 600000 ms at position 100000 gives 485000 ms; inside the last 15 s the
            // negative result is clamped to 0, so the card is posted at once.
            long moment = (mVideoView.getDuration() - mVideoView.getCurrentPosition() - NEXT_PROGRAM_TIPS_TIME);
            moment = moment < 0 ? 0 : moment;
            ThreadUtils.removeMainCallbacks(mShowNextProgramTask);
            ThreadUtils.postToMainDelayed(mShowNextProgramTask, moment);
        }
    }

    public void enableRecDelay() {
        mHandler.postDelayed(new EnableRecordingTask(this), ENABLE_REC_DELAY);
    }

    private void showRecommend() {
        // Without the extra program nothing is shown, yet dispatchKeyEvent still consumes Back.
        Program p = mVideoView.getExtraProgram();
        if (p == null) {
            LogFacade.debug(TAG, "unknown programId and showName, cannot show recommend.");
            return;
        }
        LogFacade.debug(TAG, "showRecommend");
        // Other extend views are removed first so the panel is the only overlay.
        removeAllControllerExtendView();
        if (mRecommendExtendView == null) {
            // A view preloaded under the manager's key is taken from the inflate cache when
            // present.
            mRecommendExtendView = InflateViewMgr.getInstance().getCachedView(getContext(),
                    mPreloadManager.getRecommendViewKey());
        }
        if (mRecommendExtendView == null) {
            // Nothing was preloaded (a downgraded device, or shown before the preload ran).
            mRecommendExtendView = new RecommendExtendView(getContext(), this);
        }
        mRecommendExtendView.setCurProgramId(p.programId, p.showName);
        mRecommendExtendView.show();
        // The pause runs 200 ms later on mHandler, after the panel has been shown.
        mHandler.postDelayed(new PauseVideoTask(this), 200);

        reportComponentExposure("exitstay58", "1");
    }
}
