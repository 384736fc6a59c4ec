package com.yunos.tv.playvideo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import app.player.core.PlayerManager;
import app.player.feature.video.common.AdData;
import app.pelmevio.PelmevioUtils;
import app.player.feature.video.data.ObservableValue;
import app.player.events.PlayerEventDispatcher;
import app.player.feature.video.manager.CubicDataManager;
import app.player.feature.video.manager.EduCashierFragment;
import app.player.feature.video.manager.FavoriteManager;
import app.player.feature.video.manager.MastheadReceiver;
import app.projection.ProjectionVideoListener;
import app.retry.RetryCounter;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.ut.IUTPageTrack;
import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.def.VideoPlayType;
import com.yunos.tv.entity.Charge;
import com.yunos.tv.entity.OpenBuyTips;
import com.yunos.tv.entity.ProgramAdvertInfo;
import com.yunos.tv.entity.ProgramAdvertItem;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.SequenceRBO;
import com.yunos.tv.entity.VideoExtraInfo;
import com.yunos.tv.media.view.MediaCenterView;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.entity.VideoFormatType;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.proxy.VpmLogProxy;
import com.yunos.tv.playvideo.manager.VideoOpenVipTipManager;
import com.yunos.tv.playvideo.widget.ClockReminder;
import com.yunos.tv.ut.TBSInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseVideoManager implements
        IBaseVideoManager, IBaseVideo.OnFirstFrameListener {

    public static WeakReference<Activity> sActivityRef = new WeakReference<>(null);
    public static String sUpdatePlaytimeSpaceTimeKey = "update_playtime_space_time";

    //应用基类Activity
    public Activity mActivity;

    public MsgHandler mHandler;

    //视频播放器
    public TVBoxVideoView mVideoView;

    //播放器界面
    public MediaCenterView mCenterView;

    public VideoPlayType mVideoPlayType;

    //视频数据
    public PlaybackInfo playbackInfo;

    //视频详情页信息
    public ProgramRBO mCurrentProgram;

    public boolean pauseBefore;

    public int mPendingSeekPosition;
    public List<ProgramAdvertItem> adverts;
    public boolean isPlayerStarted;
    public boolean screenLockPause;

    //定时盒子
    public ClockReminder clockReminder;
    public Runnable clockReminderRunnable;

    public String currentPlayId;
    public boolean error;

    public OnTrailLeftTimeUpdateListener mOnTrialLeftListener;
    public OnSkipListener mOnSkipListener;

    public OnTvImmersiveStopListener tvImmersiveStopListener;
    public OnActivityVideoCompleteListener videoCompleteListener;

    public String mPageName;
    public String mSearchId;
    public VideoOpenVipTipManager openVipTipManager;
    public ObservableValue<Boolean> openVipListener;
    public ProjectionVideoListener projectionListener;
    public long mAccumulatedPlayTime;
    public long mLastTimestamp;
    public int mExtraState;
    public boolean isLoginRequired;
    public final AdData mAdData;
    public boolean hasEnterMMode;
    public String lastVideoId;
    public boolean singleLoop;
    public boolean isPauseAdShowing;
    public boolean isShowOpenVipTipView;
    public Runnable mUpdateTimeRunnable;
    public VideoExtraInfo mVideoExtraInfo;
    public boolean isHdmiPaused;
    public TBSInfo tbsInfo;
    public String lastPlayType;
    public float playSpeed;
    public MastheadReceiver mastheadReceiver;
    public RetryCounter mGetMtopRetryCounter;
    public CubicDataManager mCubicDataManager;

    public class BuyTips {
        public boolean enable;
        public boolean hasGetData;
        public OpenBuyTips openBuyTips;
        public boolean success;
    }

    public interface OnActivityVideoCompleteListener {
        void onVideoComplete();
    }

    public interface OnTvImmersiveStopListener {
        void onTvImmersiveStop();
    }

    public void setOnSkipListener(OnSkipListener skipListener) {
        mOnSkipListener = skipListener;
    }

    public void setOnTrialLeftListener(OnTrailLeftTimeUpdateListener trialLeftListener) {
        mOnTrialLeftListener = trialLeftListener;
    }

    public void setOnTvImmersiveStopListener(OnTvImmersiveStopListener listener) {
        tvImmersiveStopListener = listener;
    }

    public void setOnVideoCompleteListener(OnActivityVideoCompleteListener listener) {
        videoCompleteListener = listener;
    }

    public void setOpenVipListener(ObservableValue<Boolean> listener) {
        this.openVipListener = listener;
    }

    @Override
    public void setPageName(String name) {
        this.mPageName = name;
    }

    public void setPauseBefore(boolean pauseBefore) {
        this.pauseBefore = pauseBefore;
    }

    public void setPlayReason(int reason) {
        // The play reason is stored in mPendingSeekPosition and read back by setVideoInfo, so set
        // it before setVideoInfo for it to take effect.
        mPendingSeekPosition = reason;
    }

    @Override
    public boolean setPlaySpeed(float speed) {
        boolean ret = false;
        if (mVideoView != null) {
            ret = mVideoView.setPlaySpeed(speed);
            if (ret) {
                playSpeed = speed;
            }
        }

        return ret;
    }

    public void setProjectionListener(ProjectionVideoListener listener) {
        if (DebugConfig.isDebug()) {
            Log.i("BaseVideoManager", "setProjectionListener listener=" + listener);
        }
        this.projectionListener = listener;
        if (projectionListener != null) {
            // The listener receives only a weak reference, so it does not keep this manager alive.
            projectionListener.setProjectVideoManager(new WeakReference<BaseVideoManager>(this));
        }
    }

    @Override
    public void setRatio(int ratio) {
        if (DebugConfig.isDebug()) {
            Log.i("BaseVideoManager", " set ratio: " + ratio);
        }
        // Only indices 0 to 3 map to a dimension: 0 origin, 1 full, 2 16:9, 3 4:3. Anything else
        // is logged and ignored.
        if (ratio < 0 || ratio > 3) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "invalid index=" + ratio);
            }
            return;
        }
        if (mVideoView != null) {
            if (ratio == 0) {
                mVideoView.setDimensionOrigin();
            } else if (ratio == 1) {
                mVideoView.setDimensionFull();
            } else if (ratio == 2) {
                mVideoView.setDimension_16_9();
            } else if (ratio == 3) {
                mVideoView.setDimension_4_3();
            }
        }
    }

    @Override
    public void setScreenAlwaysOn(boolean on) {
        // Acts only on a change, so repeated calls with the same value do not touch the favorite
        // manager or the view again. isPlayerStarted doubles as the screen-on flag.
        if (isPlayerStarted != on) {
            isPlayerStarted = on;
            FavoriteManager.getInstance().setScreenAlwaysOn(on);
            if (mVideoView != null) {
                mVideoView.setScreenOnWhilePlaying(on);
            }

        }
    }

    @Override
    public void setScreenLock(boolean value) {
        isHdmiPaused = value;
    }

    @Override
    public void setScreenLockPause(boolean pause) {
        this.screenLockPause = pause;
    }

    public void setSearchId(String mSearchId) {
        this.mSearchId = mSearchId;
    }

    @Override
    public void setShouldKeepVideoPauseStateOnResume(boolean pause) {
        // The keep-paused-on-resume flag is kept in isLoginRequired.
        this.isLoginRequired = pause;
    }

    public void setSingleLoop(boolean singleLoop) {
        this.singleLoop = singleLoop;
    }

    public void setSmallScrennNotPlay(boolean spause) {
        // The small-screen no-play flag is kept in isPauseAdShowing.
        this.isPauseAdShowing = spause;
    }

    @Override
    public void setTbsInfo(TBSInfo tbsInfo) {
        this.tbsInfo = tbsInfo;
    }

    public void setTrackFileId(String trackFileId) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "setTrackFileId==" + lastPlayType);
        }
        // The track file id is stored in lastPlayType; the debug log prints the value before this
        // assignment.
        this.lastPlayType = trackFileId;
    }

    public void setTvTaoBaoAdvertList(ProgramAdvertInfo mTvTaoBAO_info) {
        // The list is cleared first so it holds only the latest result; if adverts is null nothing
        // is cleared or stored.
        if (adverts != null) {
            adverts.clear();
        }
        if (mTvTaoBAO_info != null && mTvTaoBAO_info.result != null) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "setTvTaoBaoAdvertList: " + mTvTaoBAO_info.result.size());
            }
            if (adverts != null) {
                adverts.addAll(mTvTaoBAO_info.result);
            }
        }
    }

    @Override
    public void setVVSourceType(int VV_sourceType) {
        VpmLogProxy.getInstance().commonApi(2, VV_sourceType);
    }

    @Override
    public void setVideoCheckSum(String videoId, String checkSum, String oldCheckSum) {
        lastVideoId = checkSum;
    }

    @Override
    public void setVideoExtraInfo(String videoId, boolean isExtraVideo, SequenceRBO sequenceRBO) {
        // mVideoExtraInfo must be non-null before this is called.
        mVideoExtraInfo.setVideoId(videoId);
        mVideoExtraInfo.setToPlayExtraVideo(isExtraVideo);
        mVideoExtraInfo.setSequenceRBO(sequenceRBO);
    }

    /**
     * 播放的视频信息，要用setVideoInfo进行赋值
     * @param videoInfo 视频信息
     */
    @Override
    public void setVideoInfo(PlaybackInfo videoInfo) {
        // Single loop is cleared only when a different non-null object replaces the current one;
        // passing the same object again keeps the loop setting, and the first assignment from null
        // also keeps it.
        if (playbackInfo != null && videoInfo != playbackInfo) {
            // 不是同一个对象时，才进行重置
            setSingleLoop(false);
        }
        playbackInfo = videoInfo;

        mAdData.reset();

        // Despite its name this holds a wall-clock timestamp of when the info was set, not a
        // duration.
        mAccumulatedPlayTime = System.currentTimeMillis();
        PlayerEventDispatcher.getInstance().dispatchVideoInfo(playbackInfo);
        mastheadReceiver.reset();
        if (videoInfo != null) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "setVideoInfo info=" + videoInfo);
            }

            if (getActivity() != null && getActivity().getIntent() != null) {
                videoInfo.putString("from_act", getActivity().getIntent()
                        .getStringExtra("from_act"));
            }
            // The four ad-preview values are copied only when non-empty, so an empty value never
            // overwrites a key that may already be in the info.
            String ADF = PlayerManager.getInstance().getAdPrevController().getValue("ADF");
            String ADM = PlayerManager.getInstance().getAdPrevController().getValue("ADM");
            String ADP = PlayerManager.getInstance().getAdPrevController().getValue("ADP");
            String ADI = PlayerManager.getInstance().getAdPrevController().getValue("ADI");

            if (!TextUtils.isEmpty(ADF)) {
                videoInfo.putString("ad_prev_adf", ADF);
            }

            if (!TextUtils.isEmpty(ADM)) {
                videoInfo.putString("ad_prev_adm", ADM);
            }

            if (!TextUtils.isEmpty(ADP)) {
                videoInfo.putString("ad_prev_adp", ADP);
            }
            if (!TextUtils.isEmpty(ADI)) {
                videoInfo.putString("ad_prev_adi", ADI);
            }

            if (mCurrentProgram != null) {
                SequenceRBO sequenceRBO = mCurrentProgram.getSequenceRBO(videoInfo.getFiledId());
                if (sequenceRBO != null) {
                    final VideoFormatType type = getVFTFromEnhance(sequenceRBO
                            .getEnhanceVideoType());
                    videoInfo.putInt("video_format_type", type.getType());
                    // Orientation is 1 only for 3D formats and 0 for everything else, including
                    // any other enhanced type.
                    videoInfo.putInt("video_orientation", type == VideoFormatType.FORMAT_3D ? 1 : 0);
                }
            }

            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "setVideoInfo mPlayReason=" + mPendingSeekPosition);
            }
            // mPendingSeekPosition carries the value from setPlayReason, not a seek position; it
            // is written as the play reason on every call.
            videoInfo.putInt("ut_play_reason", mPendingSeekPosition);
            // A definition below zero, or no definition at all (read as -1), falls back to the
            // saved index; an explicit 0 or higher is kept.
            if (videoInfo.getInt("definition", -1) < 0) {
                int definition = PelmevioUtils.getSavedPelmevioIndex();
                Log.d("BaseVideoManager", "setVideoInfo base TAG_DEFINITION=" + definition);
                videoInfo.putInt("definition", definition);
            }
        } else {
            Log.e("BaseVideoManager", "setVideoInfo info==null");
        }
        if (mVideoView != null) {
            // The page name is looked up lazily from page tracking only when empty, and stays
            // cached for later calls.
            if (TextUtils.isEmpty(mPageName)) {
                final IUTPageTrack utPageTrack = UTProxy
                        .getProxy().wrapPageTrack(mActivity);
                if (utPageTrack != null) {
                    mPageName = utPageTrack.getPageName();
                }
            }
            mVideoView.setVideoInfo(videoInfo, mPageName);
            // Youku preload wins over the TaoTV preload; at most one of the two runs for a given
            // info.
            if (isPreloadEnabled(videoInfo)) {
                if (DebugConfig.isDebug()) {
                    Log.i("BaseVideoManager", "needPreload=true.");
                }
                preloadNextYoukuVideo2(videoInfo);
            } else if (shouldPreloadVideo(videoInfo)) {
                preloadNextTaoTvVideo2(videoInfo);
            }
            if (mCurrentProgram != null) {
                mVideoView.setToPlayVideoName(getToPlayVideoName());
            }

            // cubic views are started by the cubic data manager
            if (mVideoView.getVideoViewType() == 4) {
                if (mCubicDataManager != null) {
                    if (mCurrentProgram != null) {
                        mCubicDataManager.start(mCurrentProgram.isVR());
                    }
                }
            } else {
                mVideoView.start();
            }

        }
        // The projection listener hears state 8 only when both the previous checksum and the new
        // file id are non-empty and differ ignoring case. lastVideoId holds the checksum from
        // setVideoCheckSum, so this compares a checksum to a file id.
        if (videoInfo != null && !TextUtils.isEmpty(lastVideoId)
                && !TextUtils.isEmpty(videoInfo.getFiledId())
                && !lastVideoId.equalsIgnoreCase(videoInfo.getFiledId())
                && projectionListener != null) {
            if (isProjectionVideo()) {
                projectionListener.onVideoStateChange(8);
            }
        }

        EduCashierFragment.getInstance().onVideoInfoChanged();
    }

    @Override
    public void setVideoPlayType(VideoPlayType playType) {
        this.mVideoPlayType = playType;
    }

    @Override
    public void setVideoViewFrom(int from) {
        if (mCubicDataManager != null) {
            setVideoViewFrom(from, mCubicDataManager.isVrMode());
        } else {
            setVideoViewFrom(from, false);
        }
    }

    /**
     * 显示定时盒子
     */
    public void showClockReminderView(boolean show) {
        // Without a current program nothing is shown or hidden, not even a hide request.
        if (mCurrentProgram == null) {
            return;
        }
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "showClockReminderView=" + show);
        }
        if (show) {
            if (!isFullScreen()) {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "showClockReminderView return not fullscreen.");
                }
                return;
            }

            if (!isAdComplete()) {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "showClockReminderView return ad is playing.");
                }
                return;
            }

            final int state = getCurrentState();
            // State 3 is the only state in which the reminder is scheduled.
            if (state != 3) {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "showClockReminderView return not playing.");
                }
                return;
            }

            if (clockReminder == null) {
                clockReminder = new ClockReminder(getActivity());
            }

            if (clockReminder.getIsViewAdded()) {
                return;
            }

            if (mHandler != null) {
                // Removing before posting keeps at most one pending reminder, and the 400 ms delay
                // restarts on each call.
                mHandler.removeCallbacks(clockReminderRunnable);
                mHandler.postDelayed(clockReminderRunnable, 400);
            }
        } else {
            if (clockReminder != null) {
                if (mHandler != null) {
                    mHandler.removeCallbacks(clockReminderRunnable);
                }
                if (clockReminder != null) {
                    clockReminder.hide();
                }
            }
        }
    }

    public void showError(final int customError) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "-------showError-------customError=" + customError);
        }
        if (mVideoView != null) {
            // Stopping and the error display run on the view's thread; posting keeps them after
            // work already queued there. Only the current playback is stopped or released, and
            // cubic videos are stopped rather than released.
            mVideoView.post(new Runnable() {
                @Override
                public void run() {
                    if (mVideoView.isInPlaybackState()) {
                        if (isCubicVideo()) {
                            mVideoView.stopPlayback();
                        } else {
                            mVideoView.release();
                        }
                    }
                    if (mCenterView != null) {
                        mCenterView.showError(customError, -1, "");
                    }
                }
            });
            currentPlayId = "customError";

        }

        // Past the retry limit the generic error is shown and error is set only if the center view
        // exists; otherwise loading is shown. retry() is called in both cases.
        if (mGetMtopRetryCounter.isRetryLimitReached()) {
            if (mCenterView != null) {
                mCenterView.showError();
                error = true;
            }

        } else {
            showLoading();
        }
        retry();
    }

    @Override
    public void showLoading() {

        if (mCenterView != null) {
            mCenterView.showLoading();
        }
    }

    @Override
    public void showOpenVipTipView(boolean show) {
        if (mCurrentProgram == null) {
            return;
        }
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "showOpenVipTipView=" + show);
        }
        if (show) {
            if (!isFullScreen()) {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "showOpenVipTipView return not fullscreen.");
                }
                return;
            }

            if (!isAdComplete()) {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "showOpenVipTipView return ad is playing.");
                }
                return;
            }

            if (VideoPlayType.zixun == mVideoPlayType) {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "showOpenVipTipView return zixun.");
                }
                return;
            }

            // Without enabled buy tips the view is never shown; both branches fall through to
            // nothing here, and the hide code below is not reached.
            final BuyTips buyTips = getBuyTips();
            if (buyTips == null || !buyTips.enable) {
                if (isUserPurchased()) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "showOpenVipTipView return user purchased.");
                    }
                    return;
                } else {
                    final Charge charge = this.mCurrentProgram.charge;
                    return;
                }
            } else {
                if (!buyTips.hasGetData) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "showOpenVipTipView return getOpenBuyTips not hasGetData.");
                    }
                    return;
                }
                final OpenBuyTips openBuyTips = buyTips.openBuyTips;
                // When the tips request succeeded, at least one of the bar text or button text
                // must be non-empty to continue; a failed request skips this check.
                if (buyTips.success) {
                    if (openBuyTips == null
                            || TextUtils.isEmpty(openBuyTips.longPlayerBarDesc)
                            && TextUtils.isEmpty(openBuyTips.buttonDesc)) {
                        Log.d("BaseVideoManager", "showOpenVipTipView return openBuyTips null.");
                        return;
                    }
                }

                if (isUserPurchased()) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "showOpenVipTipView new data return user purchased.");
                    }
                    return;
                } else {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "showOpenVipTipView use new data");
                    }
                }

                if (isCurrentSequenceInFreeSequenceList()) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "showOpenVipTipView return isFullSequenceTrailLook.");
                    }
                    return;
                }

                final int state = getCurrentState();
                if (state != 3) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "showOpenVipTipView return not playing.");
                    }
                    return;
                }

                if (isCurrentSequenceArround()) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "showOpenVipTipView return isCurrentSequenceArround().");
                    }
                    return;
                }

                if (isGoliveVideoView()) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "showOpenVipTipView return playing golive.");
                    }
                    return;
                }

                if (!isOpenVipTipAllowed()) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "showOpenVipTipView return MediaController.canShowOpenVipTip().");
                    }
                    return;
                }

                if (isYoukuPackagePurchased()) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "showOpenVipTipView return playing isYoukuPackagePurchased.");
                    }
                    return;
                }

                // Only trial programs may show the tip; non-trial programs return here.
                if (mCurrentProgram != null//mCurrentProgram already checked not null.
                        && !mCurrentProgram.isTrial) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "showOpenVipTipView return mCurrentProgram isTrial.");
                    }
                    return;
                }

                if (hasEnterMMode) {
                    return;
                }

                if (openVipTipManager == null) {
                    openVipTipManager = new VideoOpenVipTipManager(getActivity());
                    openVipTipManager.setDefaultAnimationDuration(500);
                    openVipTipManager.setShowAnimatorParams(null, -1, -1);
                    openVipTipManager.setHideAnimatorParams(null, -1, -1);
                    openVipTipManager.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click on the tip acts as a D-pad center press.
                            BaseVideoManager.this.mockKeyCode(KeyEvent.KEYCODE_DPAD_CENTER);
                        }
                    });
                }
                // A tip view already added is left as it is, so the tip is not re-shown or
                // re-timed.
                if (openVipTipManager == null || openVipTipManager.getIsViewAdded()) {
                    return;
                }

                // On IOT devices the tip is hidden here, yet the flag and timer below still run.
                if (DModeProxy.getProxy().isIOTType()) {
                    openVipTipManager.hide();//IOT上不显示
                }

                isShowOpenVipTipView = true;
                // The tip counts as shown only with text to display; otherwise the flag set above
                // is cleared by the code after this block.
                if (openBuyTips != null
                        && (!TextUtils.isEmpty(openBuyTips.longPlayerBarDesc)
                        || !TextUtils.isEmpty(openBuyTips.buttonDesc))) {

                    openVipTipManager.setOpenInfo(openBuyTips);
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mUpdateTimeRunnable);
                        // Removing before posting keeps a single pending time update, first run
                        // after 500 ms.
                        mHandler.postDelayed(mUpdateTimeRunnable, 500);
                    }
                    return;
                }
            }
        }

        // Reached for a hide request or a show request without displayable text: it clears the
        // flag, stops time updates and hides the tip along with the OK-buy view.
        isShowOpenVipTipView = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateTimeRunnable);
        }
        if (openVipTipManager != null) {
            openVipTipManager.hide();
            setOkBuyVisible(false);
        }
    }

    public void showYingshiError(final int code, final String msg) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "-------showYingshiError-------code=" + code + " msg=" + msg);
        }
        if (mVideoView != null) {
            mVideoView.post(new Runnable() {
                @Override
                public void run() {
                    if (mVideoView.isInPlaybackState()) {
                        if (isCubicVideo()) {
                            mVideoView.stopPlayback();
                        } else {
                            mVideoView.release();
                        }
                    }
                    if (mCenterView != null) {
                        mCenterView.showError(code, -1, "");
                    }
                }
            });
            currentPlayId = "yingshi_error";
        }

        // Same retry handling as showError: error view past the limit, loading otherwise, and a
        // retry either way.
        if (mGetMtopRetryCounter.isRetryLimitReached()) {
            if (mCenterView != null) {
                mCenterView.showError();
                error = true;
            }

        } else {
            showLoading();
        }
        retry();
    }

    public void startWatchOnCellphone() {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "startWatchOnCellphone");
        }
    }

    public static interface OnSkipListener {
        public void onSkipHead(int time);

        public void onSkipEnd(int time);
    }

    public static interface OnTrailLeftTimeUpdateListener {
        public void updateTrialLeftTime(long time);
    }
}
