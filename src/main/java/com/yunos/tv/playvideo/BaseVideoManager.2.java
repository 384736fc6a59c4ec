package com.yunos.tv.playvideo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;
import app.pause.view.AdPausePlugin;
import app.tv.player.common.data.CubicDataManager;
import app.tv.player.common.data.FavoriteManager;
import app.tv.player.common.data.MastheadReceiver;
import app.player.events.PlayerEventDispatcher;
import app.player.events.ProgramDispatcher;
import app.tv.player.common.observe.ObservableValue;
import app.pelmevio.PelmevioUtils;
import app.pelmevio.PlaybackTimer;
import app.retry.RetryAdCounter;
import app.retry.RetryCounter;
import app.retry.YoukuRetryCounter;
import app.ui.web.util.link.WebUtils;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.string.ShareStringBuilder;
import com.yunos.tv.def.VideoPlayType;
import com.yunos.tv.entity.ProgramAdvertItem;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.VideoExtraInfo;
import com.yunos.tv.error.ErrorCodes;
import com.yunos.tv.media.view.MediaCenterView;
import com.yunos.tv.media.view.MediaController;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.ad.paused.IPauseAdCallback;
import com.yunos.tv.player.ad.paused.IPauseCallback;
import com.yunos.tv.player.callback.AccsChangeDefinitionCallback;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.entity.AdState;
import com.yunos.tv.player.entity.DefinitionChangingInfo;
import com.yunos.tv.player.entity.DefinitionChangingState;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.error.IMediaError;
import com.yunos.tv.player.error.MediaEnvInfo;
import com.yunos.tv.player.listener.FullScreenChangedListener;
import com.yunos.tv.player.listener.IAdActionListener;
import com.yunos.tv.player.listener.IAdStateChangeListener;
import com.yunos.tv.player.listener.IVideoListener;
import com.yunos.tv.player.listener.OnPlayerUTListener;
import com.yunos.tv.player.listener.OnVideoInfoListener;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.media.IMediaPlayer;
import com.yunos.tv.player.media.IVideo;
import com.yunos.tv.player.proxy.CloudConfigProxy;
import com.yunos.tv.player.proxy.MediaPreloadProxy;
import com.yunos.tv.player.proxy.VideoViewProxy;
import com.yunos.tv.playvideo.manager.VideoOpenVipTipManager;
import com.yunos.tv.playvideo.projection.ProjectionManager;
import com.yunos.tv.playvideo.tools.MalvPreferenceUtils;
import com.yunos.tv.ut.TBSInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseVideoManager implements IBaseVideoManager, IBaseVideo.OnFirstFrameListener {
    //片尾
    public static String END_NORMAL = "normal";
    public static int TRIAL_LFET_TIME = 10 * 60 * 1000; // 时长为10分钟
    public static WeakReference<Activity> activityRef = new WeakReference<>(null);

    public static String updatePlayTimeAction = "update_playtime_space_time";

    public FullScreenChangedListener mFullScreenChangedListener;
    public ProgramRBO mCurrentProgram;
    public OnDoblyListener mDoblyListener;
    public OnLongPlayStateListener mOnLongPlayStateListener;
    public VideoStateChangedListener mVideoStateChangedListener;
    public VideoOpenVipTipManager openVipTipManager;
    public ObservableValue<Boolean> openVipListener;

    public boolean isClickBuyFromOnVideoComplete = false;
    public PlaybackInfo mYoukuPlayInfo = null;
    public String videoInfoParams = null;
    public boolean isHidePelmevioListView = false;
    public int assignPelmevioIndex = -1;
    public VideoPlayType mVideoPlayType = VideoPlayType.none;
    public boolean mIsSendPlayLog = false;
    public long lastUpdateTime = 0L;
    public long mAccumulatedPlayTime = 0L;
    public int mErrorCount = 0;
    public int mRetryCount = 0;
    public boolean isPlayerStarted = false;
    public boolean isNeedPlayVideo = true;
    public boolean mIsFromChargeDetail = false;
    public boolean isCompleted = false;
    public boolean isPrepared = false;
    public boolean isTrialEnded = false;
    public boolean isLoginRequired = false;
    public final int TIME_5S = 5 * 1000; // 时长为5s
    public boolean isAdShowing = false;
    public boolean isPauseAdShowing = false;
    public boolean isHdmiPaused = false;
    public boolean hasError = false;
    public boolean isVideoStarted = false;
    public List<ProgramAdvertItem> adverts = new ArrayList<>();
    public HashMap<Integer, Integer> saveContinueTrialPlayTime = new HashMap<>();
    public final PlaybackTimer mAdData = new PlaybackTimer();
    public boolean hasEnterMMode = false;
    public boolean isPlayingFromCache = false;
    public long mPauseShowTime = 0L;
    public long mVideoAdShowTime = 0L;
    public boolean debugEnabled = false;
    public String currentPlayUrl = null;
    public AccsChangeDefinitionCallback accsChangeDefinitionCallback = null;
    public boolean isDefinitionChanged = false;
    public PlaybackInfo mSingleLoopPlaybackInfo = null;
    public boolean isSingleLoopPlaying = false;

    public Runnable mSingleLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVideoView != null && mSingleLoopPlaybackInfo != null) {
                if (DebugConfig.isDebug()) {
                    Log.i("BaseVideoManager", "playSingleLoop run pos=" + mSingleLoopPlaybackInfo.getPosition());
                }
                // Each loop restarts from position 0 and asks for the ad again before the same
                // playback info is set back on the player.
                mSingleLoopPlaybackInfo.putInt("position", 0);
                mSingleLoopPlaybackInfo.putBoolean("need_ad", true);
                setVideoInfo(mSingleLoopPlaybackInfo);
            }
        }
    };

    public AdPausePlugin mPauseAdPlugin = null;
    public boolean isPauseAdEnabled = false;
    public boolean isPauseAdLoaded = false;
    public boolean isPauseAdShown = false;

    //状态监听，3 为播放中，4 为暂停
    public IVideo.VideoStateChangeListener mVideoStateChangeListener = new IVideo.VideoStateChangeListener() {
        @Override
        public void onStateChange(int state) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "onStateChange state:" + state + ", mIsFullScreen:" + isFullScreen());
            }

            onVideoStateChange(state);
            if (DebugConfig.DEBUG) {
                android.util.Log.i("BaseVideoManager", "onStateChange, onVideoStateChange handle over");
            }
            PlayerEventDispatcher.getInstance().dispatchEvent(state, getPlaybackInfo(BaseVideoManager.this));

            // In the playing state the center view's error retries are reset, and the ad is marked
            // done if no ad is playing, so a feature that starts without an ad path still counts
            // as past the ad.
            if (3 == state) {
                if (DebugConfig.DEBUG) {
                    android.util.Log.i("BaseVideoManager", "onStateChange, CenterView handle start");
                }
                if (null != mCenterView) {
                    mCenterView.resetErrorRetryTimes();
                }
                if (!isAdPlaying()) {
                    setAdComplete(true);
                }
                if (DebugConfig.DEBUG) {
                    android.util.Log.i("BaseVideoManager", "onStateChange, CenterView handle end");
                }
            }
            if (mVideoStateChangedListener != null) {
                mVideoStateChangedListener.updateState(state);
            }

            if (mOnLongPlayStateListener != null) {
                mOnLongPlayStateListener.statePlay(state);
            }

            if ((isProjectionVideo()) && getPlaybackHelper(BaseVideoManager.this) != null) {
                getPlaybackHelper(BaseVideoManager.this).onVideoStateChange(state);
            }
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "video state change...satuts=" + state);
            }

            String id = null;
            // The show-id callback only fires for the feature; ad state changes do not reach it.
            if (!isAdPlaying()) {
                id = (null != mCurrentProgram) ? mCurrentProgram.getShow_showId() : null;
                onVideoStateChangedWithId(id, state);
            }

            handleDefinition(BaseVideoManager.this, state);

            dispatchVideoState(BaseVideoManager.this, state);

            // 通知或收起taobao视频
            sendTvTaobaoBroadcast();
            sendImmversive(0);

            if (3 == state) {
                setReadyFlag(BaseVideoManager.this, true);
                isCompleted = false;
                resetVideoRetryCounter("onVideoStateChange");
                setShouldKeepVideoPauseStateOnResume(false);
                if (mDoblyListener != null) {
                    mDoblyListener.onDobly(mVideoView.getAudioType());
                }
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "mVideoView.getMediaPlayerType() =" + mVideoView.getMediaPlayerType());
                }
                // The start time is recorded in seconds, only once, until something resets it to 0
                // or less.
                if (playStartTime <= 0) {
                    playStartTime = System.currentTimeMillis() / 1000;
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "==video state playStartTime=" + playStartTime);
                    }
                }
                if (isFullScreen() && !isAdPlaying()) {
                    setPauseBefore(false);
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "onStateChange: playing  set pausebefore false");
                    }
                }
                try {
                    if (isFullScreen()) {
                        FavoriteManager.getInstance().notifyPlaying(true);

                    }
                } catch (Exception e) {
                    if (DebugConfig.isDebug()) {
                        Log.w("BaseVideoManager", "notifyState: ", e);
                    }
                }
            } else if (-1 != state) {
                // On pause the position is saved only when above 0, so a pause before the first
                // frame does not wipe the resume point.
                if (4 == state) {
                    if (mVideoView.getCurrentPosition() > 0) {
                        saveLastPlayPosition("pause");
                    }
                } else if (2 == state) {
                    if (getMediaController() != null) {
                        // The media controller is touched directly only on the main thread; from
                        // any other thread the same work is posted to the handler, which re-checks
                        // for null.
                        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                            getMediaController().setEnabled(isInPlaybackState());
                            getMediaController().showOnFirstPlay();

                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getMediaController() != null) {
                                        getMediaController().setEnabled(isInPlaybackState());
                                        getMediaController().showOnFirstPlay();
                                    }
                                }
                            });
                        }
                    }
                }
            }

            // States 3, 2 and 1 keep the screen on, while 4, -1 and 5 release it; any other state
            // leaves it as it was.
            if (3 == state || 2 == state || 1 == state) {
                setScreenAlwaysOn(true);
            } else if (4 == state || -1 == state || 5 == state) {
                setScreenAlwaysOn(false);
            }

            if (DebugConfig.DEBUG) {
                android.util.Log.i("BaseVideoManager", "onStateChange, tip handle start");
            }

            if (state == 3) {
                showOpenVipTipView(true);
                showClockReminderView(true);
            } else if (state == 4 || state == -1 || state == 0
                    || state == 5 || state == -2) {
                showOpenVipTipView(false);
                showClockReminderView(false);
            }

            if (DebugConfig.DEBUG) {
                android.util.Log.i("BaseVideoManager", "onStateChange, tip handle end");
            }

            // On playing, any pending play-log runnable is removed before the log is sent again,
            // so only one is queued; states 4 and 6 keep a pending one, and every other state
            // cancels it.
            if (state == 3) {
                if (null != getSendPlayLogRunnable(BaseVideoManager.this)) {
                    // The handler is created lazily here when missing; in that case nothing is
                    // pending to remove.
                    if (null == mHandler) {
                        mHandler = new MsgHandler(BaseVideoManager.this);
                    } else {
                        mHandler.removeCallbacks(getSendPlayLogRunnable(BaseVideoManager.this));
                    }
                    sendPlayLog();
                }
            } else if (state != 4 && state != 6) {
                if (null != mHandler && null != getSendPlayLogRunnable(BaseVideoManager.this)) {
                    mHandler.removeCallbacks(getSendPlayLogRunnable(BaseVideoManager.this));
                }
            }

            if (DebugConfig.DEBUG) {
                android.util.Log.i("BaseVideoManager", "onStateChange, end");
            }
        }
    };

    public SendPlayLogRunnable mSendPlayLogRunnable = new SendPlayLogRunnable(this);

    public Runnable clockReminderRunnable = new Runnable() {
        public void run() {
            if (getClockReminder(BaseVideoManager.this) != null) {
                getClockReminder(BaseVideoManager.this).show();
            }
        }
    };
    public boolean isShowOpenVipTipView = false;
    public Runnable mUpdateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Outside full screen the VIP tip is not shown and its flag is cleared; IOT devices
            // never show it.
            if (!isFullScreen()) {
                isShowOpenVipTipView = false;
                android.util.Log.w("BaseVideoManager", "!isFullScreen return show");
                return;
            }
            if (getOpenVipTipManager(BaseVideoManager.this) != null && !DModeProxy.getProxy().isIOTType()) {
                getOpenVipTipManager(BaseVideoManager.this).show();
                delegateSetFlag(BaseVideoManager.this, true);
                tbsOpenVipTipExp();
            }
        }
    };

    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(Object sender, int infoType, int Code) {
            // 702: MEDIA_INFO_BUFFERING_END
            if (mVideoView != null && 702 == infoType && mVideoView.isInPlaybackState()) {
                if (mVideoView.getCurrentPosition() > 0)
                    saveLastPlayPosition("onInfo MEDIA_INFO_BUFFERING_END");
                if (getPlaybackHelper(BaseVideoManager.this) != null) {
                    getPlaybackHelper(BaseVideoManager.this).onSeekTo(getCurrentPosition());
                }
            }
            if (null != getPlayTrackInfoListener(BaseVideoManager.this)) {
                getPlayTrackInfoListener(BaseVideoManager.this).onInfo(sender, infoType, Code);
            }
            return false;
        }
    };

    public MediaController.PlayEventListener mOnPlayEvent = new MediaController.PlayEventListener() {
        @Override
        public void onEvent(int state) {
            switch (state) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "unknow playevent!");
                    }
                    break;
            }
        }
    };

    public String currentPlayId = "";

    public IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaError err) {
            // A null error is ignored, and every path returns false.
            if (err == null) {
                return false;
            }

            err.getErrorType();
            onMtopVideoError(err);

            PlayerEventDispatcher.getInstance().dispatchError(err, getPlaybackInfo(BaseVideoManager.this));

            try {
                // Swallowing exceptions here keeps a failure in the pause-ad setup from cutting
                // off the rest of the error handling.
                if (err.getCode() == ErrorCodes.MTOP_NoSupportedTrialResource.getCode()) {
                    setPauseAdPlugin();
                }
            } catch (Exception e) {

            }
            int what = err.getCode();
            int extra = err.getExtra();
            String error_info = err.getErrorMsg();
            String msg = "";

            int pos = 0;
            try {
                if (mVideoView != null) {
                    String currentPlayUrl = mVideoView.getCurrentPlayUrl();
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "onError: state=" + mVideoView.getCurrentState());
                    }
                    pos = mVideoView.getCurrentPosition();
                    IMediaError error = mVideoView.getMediaError();
                    if (error != null) {
                        MediaEnvInfo mediaEnvInfo = error.getMediaEnvInfo();
                        if (mediaEnvInfo != null && mediaEnvInfo.getTsDownInfoType() == 1) {
                            ShareStringBuilder errorLog = ShareStringBuilder.getStringBuilder();
                            // msg is always empty at this point, so the object always opens with a
                            // bare brace and the error message is never included in this form.
                            if (!TextUtils.isEmpty(msg))
                                errorLog.append("{\"msg\":" + error.getErrorMsg() + ",");
                            else
                                errorLog.append("{");
                            if (!TextUtils.isEmpty(currentPlayUrl))
                                errorLog.append("\"p_u\":\"" + currentPlayUrl + "\",");
                            errorLog.append("\"ts_d_info_type\":\"" + mediaEnvInfo.getTsDownInfoType() + "\",");
                            errorLog.append("\"ts_d_error_code\":\"" + mediaEnvInfo.getTsDownErrorCode() + "\",");
                            errorLog.append("\"ts_d_error_index\":\"" + mediaEnvInfo.getTsDownErrorIndex() + "\",");
                            errorLog.append("\"ts_d_retry_count\":\"" + mediaEnvInfo.getTsDownReTryCount() + "\",");
                            errorLog.append("\"ts_d_ip\":\"" + mediaEnvInfo.getTsDownCdnIp() + "\",");
                            errorLog.append("\"ts_d_error_bw\":\"" + mediaEnvInfo.getTsTsDownErrorBW() + "\"");
                            errorLog.append("}");
                            msg = errorLog.toString();
                        }
                    }
                    // This fallback runs whenever the segment-download JSON was not built; error
                    // is dereferenced here without a null check, so a null media error throws and
                    // is swallowed by the catch below, leaving pos unsaved.
                    if (TextUtils.isEmpty(msg)) {
                        msg = "{\"msg\":\"" + error.getErrorMsg() + (TextUtils.isEmpty(currentPlayUrl) ? "\"}" : "\", \"p_u\":\"" + currentPlayUrl + "\"}");
                    }
                    error.getErrorReason();
                }
                // Positions at or above 300 minutes (18,000,000 ms) and non-positive positions are
                // treated as bogus and never saved, so a corrupt player position cannot overwrite
                // the resume point.
                if (pos > 0 && pos < 300 * 60 * 1000) {
                    int duration = getDuration();
                    // A position at or past the known duration is also rejected; a duration of 0
                    // or less skips this check, and any position in range is then saved.
                    if (duration > 0 && pos >= duration) {//数据有问题
                        Log.e("BaseVideoManager", "onError invalid position:" + pos + " duration=" + duration);
                    } else {
                        saveErrorLastPlayPosition(pos, "onError");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onErrorCode(err.getCode());
            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", "==============onError==============what=" + what + " extra=" + extra);
            }

            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", String.format("onError IMediaPlayer.OnErrorListener(): what:%d, extra:%d, retry:%s", what, extra, (null == mGetMtopRetryCounter) ? "-1"
                        : mGetMtopRetryCounter.toString()));
            }
            setPlayUrl(BaseVideoManager.this, error_info);

            // Playback is stopped on this branch so the view stops sending callbacks while in the
            // error state; for other players, only -1004 stops it.
            if (isYouku() && mVideoView != null) {
                //优酷在异常状态下，停止接收回调
                mVideoView.stopPlayback();
            } else if (-1004 == what) {//网络暂时不可用
                if (mVideoView != null) {
                    mVideoView.stopPlayback();
                }
            }

            // Trial-resource and the two listed UPS errors end here: the error is shown and the
            // trial position and episode are stored, and neither retry nor the delayed ad-to-video
            // switch runs.
            if (ErrorCodes.MTOP_NoSupportedTrialResource.getCode() == what
                    || (ErrorCodes.DNA_UPS_ERR_201003001.getCode() == what)
                    || (ErrorCodes.DNA_UPS_ERR_201003007.getCode() == what)) {
                if (null != mCenterView) {
                    mCenterView.setNeedShowError(true);
                    mCenterView.showError();
                }

                saveTrialTimeAndSequence(pos, getSelectePos(), "onError");
                if (DebugConfig.isDebug()) {
                    Log.w("BaseVideoManager", "onError MTOP_NoSupportedTrialResource");
                }
                return false;
            }


            // Retrying is opt-in through remote config; any value other than "true",
            // case-insensitive, including a missing key, shows the error instead.
            final boolean retryGet = "true".equalsIgnoreCase(ConfigProxy.getProxy().getValue("yingshi_business_retry", "false"));
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "onError ad retry :" + (mAdRetryCounter.toString()) + " isadComplete=" + isAdComplete());
            }

            // When the error hits the main video, it is retried or shown directly; when it hits
            // the ad phase, the ad is marked done first so the retry goes to the feature.
            if (isAdComplete()) {
                if (ErrorCodes.DNA_UPS_ERR_201004002.getCode() == what && !isVideoReady(BaseVideoManager.this)) {
                    setPreloadSkipHead(BaseVideoManager.this, true);
                    startWatchOnCellphone();
                }
                if (retryGet) {
                    if (null != mCenterView) {
                        mCenterView.setNeedShowError(false);
                    }
                    retry();
                } else {
                    if (null != mCenterView) {
                        mCenterView.setNeedShowError(true);
                        mCenterView.showError();
                    }
                }
            } else {
                setAdComplete(true);

                if (retryGet) {
                    if (null != mCenterView) {
                        mCenterView.setNeedShowError(false);
                    }
                    if (DebugConfig.isDebug()) {
                        Log.w("BaseVideoManager", "onError ad retry time>2 ,goto play video");
                    }
                    if (mHandler != null) {
                        // Removing any pending 1000 first keeps repeated ad errors from stacking
                        // several delayed messages; only one fires, one second after the last
                        // error.
                        mHandler.removeMessages(1000);
                        mHandler.sendEmptyMessageDelayed(1000, 1000);
                    }
                } else {
                    if (null != mCenterView) {
                        mCenterView.setNeedShowError(true);
                        mCenterView.showError();
                    }
                }

            }

            return false;
        }
    };

    public VideoExtraInfo mVideoExtraInfo = new VideoExtraInfo();

    public IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(Object mp) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "onCompletion getCurrentPosition:" + getCurrentPosition() + ", total:" + getDuration());
            }

            // Completion while the activity is gone or finishing is dropped, so no next episode or
            // listener runs on a dead screen.
            if (mActivity == null || mActivity.isFinishing()) {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "onCompletion when activity is finishing");
                }
                return;
            }

            // The ad-complete flag is read once, so setAdComplete below cannot change which branch
            // this call takes; an ad ending marks the ad done and hands over to the feature
            // instead of playing next.
            boolean isadComplete = isAdComplete();
            if (null != mCurrentProgram && isadComplete) {
                // The resume point is set 5 s before the end, e.g. duration 600000 gives 595000;
                // it is only written when it differs from the stored position by more than 10 s,
                // so small drifts don't churn the record.
                int curPosition = Math.max(0, getDuration() - 5000);
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "onCompletion curPosition:" + curPosition);
                }
                // The 10 s threshold is compared against the program's last stored position, not
                // against the current playhead.
                if (curPosition > 0 && Math.abs(curPosition - mCurrentProgram.lastplayPosition) > 10000) {
                    mCurrentProgram.lastplayPosition = curPosition;
                }
            }
            mUTEndType = END_NORMAL;
            showOpenVipTipView(false);
            showClockReminderView(false);
            if (isadComplete && getActivityVideoCompleteListener(BaseVideoManager.this) != null) {
                getActivityVideoCompleteListener(BaseVideoManager.this).onVideoComplete();

            }
            if (isadComplete && getActivityVideoCompleteListeners(BaseVideoManager.this) != null) {
                notifyActivityVideoComplete(BaseVideoManager.this);
            }
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "onCompletion isAdComplete=" + isAdComplete() + " isCompleted=" + isCompleted);
            }
            if (isadComplete) {
                isCompleted = true;
                playNext();
                stopRounding();
            } else {
                setAdComplete(true);
                onAdComplete();
            }
        }
    };

    //广告事件的监听
    public IAdStateChangeListener adStateChangeListener = new IAdStateChangeListener() {
        public boolean onAdStateChange(AdState state) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "onAdStateChange() called with: state = [" + state + "]");
            }

            onVideoAdStateChange(state);
            // Any active ad state, including FINISHED, clears the ad-complete state; the feature
            // sets it back when it starts in onVideoStart.
            if (state == AdState.PLAYING || state == AdState.PAUSED || state == AdState.PREPARED || state == AdState.FINISHED) {
                resetAdCompleteState(false);
            }
            if (state == AdState.PAUSED) {
                isAdPaused = true;
            } else {
                isAdPaused = false;
            }

            return true;
        }
    };

    public boolean isAdPaused = false;

    public IAdActionListener adActionListener = new IAdActionListener() {
        @Override
        public void onAdClick(int webId, String url, int naivgaterType, int id) {
            WebUtils.openWebUrl(url);
        }

        @Override
        public void onBuyVipClick(String scm) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "onBuyVipClick" + scm);
            }
            openVip(scm);
        }
    };

    //播放信息获取回调
    public OnVideoInfoListener videoInfoListener = new OnVideoInfoListener() {
        @Override
        public void onVideoInfoReady(OttVideoInfo videoInfo) {
            if (DebugConfig.isDebug()) Log.d("BaseVideoManager", "onVideoInfoReady ");
            updateDefinitionUrl();

            if (videoInfo != null) {
                int startTime = videoInfo.getHeadTime();
                int endTime = videoInfo.getTailTime();
                // Negative head or tail times from the service are clamped to 0 before reaching
                // the player and the program.
                startTime = startTime > 0 ? startTime : 0;
                endTime = endTime > 0 ? endTime : 0;

                setHeadTimeSDK(startTime);
                setEndTimeSDK(endTime);

                if (mCurrentProgram != null) {
                    mCurrentProgram.startTime = startTime;
                    mCurrentProgram.endTime = endTime;
                }
                // A preview length in seconds replaces the shared static trial limit, e.g. 360
                // becomes 360000 ms, for every manager in the process, not just this one.
                if (videoInfo.isPreview() && videoInfo.getPreviewTime() > 0) {
                    BaseVideoManager.TRIAL_LFET_TIME = videoInfo.getPreviewTime() * 1000;
                }
            }

            onMtopInfoReady(videoInfo);

            if (mPauseAdPlugin != null) {
                mPauseAdPlugin.setVideoListener(videoListener);
            }
        }

    };

    public IBaseVideo.OnAudioInfoListener audioInfoListener = new IBaseVideo.OnAudioInfoListener() {

        @Override
        public void onAudioInfo(int id) {
            if(null != getMediaController()){
                getMediaController().onAudio(id);
            }
        }

    };

    public IVideoListener videoListener = new IVideoListener() {
        @Override
        public void onPauseAdShow() {


            if (mCenterView != null && (isYouKuVideoView() || isTaoTvVideoView())) {
                ArrayList<IPauseCallback> callbacks = mCenterView.getCallbacks();
                if (null != callbacks) {
                    for (int i = 0, size = callbacks.size(); i < size; ++i) {
                        IPauseCallback callback = callbacks.get(i);
                        if (callback instanceof IPauseAdCallback) {
                            ((IPauseAdCallback) callback).onPauseAdShow();
                        }
                    }
                } else {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "callbacks is empty");
                    }
                }
            }
            mPauseShowTime = System.currentTimeMillis();
        }

        @Override
        public void onPauseAdHide() {
            if (mCenterView != null && isYouKuVideoView()) {
                ArrayList<IPauseCallback> callbacks = mCenterView.getCallbacks();
                if (null != callbacks) {
                    for (int i = 0, size = callbacks.size(); i < size; ++i) {
                        IPauseCallback callback = callbacks.get(i);
                        if (callback instanceof IPauseAdCallback) {
                            ((IPauseAdCallback) callback).onPauseAdHide();
                        }
                    }
                } else {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "callbacks is empty");
                    }
                }
            }
        }

        @Override
        public void onVideoStart(boolean isad, int adType) {
            BaseVideoManager.this.onVideoStart(isad, adType);
            if (isad) {
                mVideoAdShowTime = System.currentTimeMillis();
            }
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "onVideoStart isad=" + isad + " adType=" + adType);
            }
            if (!isad) {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "onVideoStart saveLastPlayPosition pos=" + mVideoView.getCurrentPosition());
                }
                // In single-loop mode the start position is not saved, since each loop restarts
                // from 0 and would overwrite the real resume point.
                if (!isSingleLoop()) {
                    saveLastPlayPosition("onVideoStart");
                }

                if (mHandler == null) {
                    mHandler = new MsgHandler(BaseVideoManager.this);
                }
                // The periodic play-time update (8199) is only scheduled when the interval is at
                // least one minute; shorter or zero intervals disable it, and the old message is
                // removed first so only one stays pending.
                long spaceTime = getUpdateSpaceTime();

                Log.d("BaseVideoManager", "spaceTime:" + spaceTime);
                if (spaceTime >= 60 * 1000L) {
                    mHandler.removeMessages(8199);
                    mHandler.sendEmptyMessageDelayed(8199, spaceTime);
                }
            }

            resetYoukuBuyPlayCounter();
            // An ad start clears the ad-complete state and the feature start sets it; the retry
            // counter is only reset once real content has started.
            if (isad) {
                resetAdCompleteState(false);
            } else {

                videoStart();
                resetAdCompleteState(true);
                resetVideoRetryCounter("onVideoStart");
            }
        }

        public void onVideoStop(boolean isad, int adType) {
            BaseVideoManager.this.onVideoStop(isad, adType);
            mAdData.setStarted(isad);
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "onVideoStop isad=" + isad);
            }
            if (!isad) {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "onVideoStop saveLastPlayPosition pos=" + mVideoView.getCurrentPosition());
                }
                // The periodic play-time update is cancelled on every feature stop, so it only
                // runs while content plays.
                if (mHandler != null) {
                    mHandler.removeMessages(8199);
                }
                saveLastPlayPosition("onVideoStop");
            }
        }

        @Override
        public void onInsertAdPlay() {
        }

        @Override
        public void onInsertAdWillPlay() {
            if (mVideoView != null)
                mVideoView.onInsertAdWillPlay();
        }

        @Override
        public void onDefinitionChanging(DefinitionChangingInfo info) {
            // After a failed definition switch the previous index is stored, clamped to the range
            // 0 to 5, e.g. -1 gives 0 and 7 gives 5.
            if (info != null && info.getState() == DefinitionChangingState.FAILED) {
                int index = info.getLastDefinition();
                if (index < 0) {
                    index = 0;
                }
                MalvPreferenceUtils.savePelmevioIndex(index > 5 ? 5 : index);
            }
            mVideoView.onDefinitionChanging(info);
        }
    };

    public IVideo.OnLoadingOverTimeListener loadingOverTimeListener = new IVideo.OnLoadingOverTimeListener() {

        @Override
        public void onOverTime() {

        }

        @Override
        public void onTimeOut() {
            releaseVideo(BaseVideoManager.this);
        }
    };

    public IMediaPlayer.OnCurrentPositionChanged mPositionChangedListener = new IMediaPlayer.OnCurrentPositionChanged() {

        @Override
        public void onPositionChanged(int positon, int total) {
            if (getPlaybackHelper(BaseVideoManager.this) != null && isProjectionVideo()) {
                getPlaybackHelper(BaseVideoManager.this).onSeekTo(positon);
            }
            if (null != mCenterView) {
                mCenterView.setProgress(positon, getDuration());
            }

            BaseVideoManager.this.onPositionChanged(positon);
        }
    };

    public ArrayList<IMediaPlayer.OnSeekCompleteListener> seekCompleteListeners = new ArrayList<>();
    public ArrayList<VideoStateChangedListener> mStateChangedListeners = new ArrayList<>();
    public ArrayList<OnActivityVideoCompleteListener> activityVideoCompleteListeners = new ArrayList<>();
    public ArrayList<Dialog> mDialogs = new ArrayList<>();
    public boolean isDialogShowing = false;

    // 1334: HDMI 暂停, 1335: HDMI 播放
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1334:
                    if (DebugConfig.isDebug()) {
                        Log.i("BaseVideoManager", "==HDMI_PAUSE==" + isInitialized(BaseVideoManager.this));
                    }
                    if (isInitialized(BaseVideoManager.this)) {
                        pauseVideo();
                    }
                    break;
                case 1335:
                    if (DebugConfig.isDebug()) {
                        Log.i("BaseVideoManager", "==HDMI_PLAY==" + isInitialized(BaseVideoManager.this));
                    }
                    if (isInitialized(BaseVideoManager.this)) {
                        resumePlay();
                    }
                    break;
            }
        }
    };

    public TBSInfo tbsInfo = new TBSInfo();
    public boolean isUtReported = false;
    public long playAdTime = 0;
    public long playStartTime = 0;
    public long playEndTime = 0;
    public String from_scm = "null";

    //UT监听
    public OnPlayerUTListener mUtListener = new OnPlayerUTListener() {
        @Override
        public void onPlayerEvent(int eventType, HashMap<String, String> data) {
            onSDKUTEvent(eventType, data);
        }
    };

    public String mUTEndType = "normal";
    public int lastState = -1;
    public int lastAdState = -1;
    public String lastPlayType = "null";

    public FullScreenChangedListener mFullScreenListenerWrapper = new FullScreenChangedListener() {
        @Override
        public void onAfterFullScreen() {
            FullScreenChangedListener listener = mFullScreenChangedListener;
            if (listener != null) {
                listener.onAfterFullScreen();
            }
        }

        @Override
        public void onAfterUnFullScreen() {
            FullScreenChangedListener listener = mFullScreenChangedListener;
            if (listener != null) {
                listener.onAfterUnFullScreen();
            }
        }

        @Override
        public void onBeforeFullScreen() {
            FullScreenChangedListener listener = mFullScreenChangedListener;
            if (listener != null) {
                listener.onBeforeFullScreen();
            }
        }

        @Override
        public void onBeforeUnFullScreen() {
            FullScreenChangedListener listener = mFullScreenChangedListener;
            if (listener != null) {
                listener.onBeforeUnFullScreen();
            }
        }
    };

    public boolean isServerSetLanguage = false;
    public String mLanguageCode = "";
    public float playSpeed = 1f;

    public TVBoxVideoView mVideoView;
    public MediaCenterView mCenterView;
    public MastheadReceiver draftRecord;
    public Activity mActivity;
    public MsgHandler mHandler;

    //failed request mtop view
    public RetryCounter mGetMtopRetryCounter;
    public RetryAdCounter mAdRetryCounter;
    public YoukuRetryCounter mRetryYoukuBuyPlayCounter;
    public CubicDataManager mCubicDataManager;

    /**
     * Holds the manager weakly so queued messages cannot keep it alive; messages that arrive after
     * it is collected are dropped.
     */
    protected static class MsgHandler extends Handler {
        public WeakReference<BaseVideoManager> mTabFormRef;

        public MsgHandler(BaseVideoManager activity) {
            super(Looper.getMainLooper());
            mTabFormRef = new WeakReference<BaseVideoManager>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseVideoManager form = mTabFormRef.get();
            if (null != form) {
                // The static dispatch runs before the instance handler, so both see each message
                // in that order.
                BaseVideoManager.dispatchMessage(form, msg);
                form.handleMessage(msg);
            }
        }
    }

    public static interface OnLongPlayStateListener {
        public void statePlay(int stateVideo);
    }

    public static interface VideoStateChangedListener {
        public void updateState(int state);
    }

    public static interface OnDoblyListener {
        public void onDobly(int doblyState);
    }

    public BaseVideoManager(Activity ctx, TBSInfo info, TVBoxVideoView videoView, final MediaCenterView centerView,
                            int screenOrientation, Object... objs) {
        playAdTime = 0L;
        isPrepared = false;
        mVideoView = videoView;
        // The listeners are set on the view before anything else touches it; the view is required,
        // and a null one throws here.
        mVideoView.setOnPlayerUTListener(mUtListener);
        mVideoView.setOnPositionChangedListener(mPositionChangedListener);
        mCenterView = centerView;
        debugEnabled = DebugConfig.DEBUG;
        ProgramDispatcher.getInstance().dispatchReset();
        draftRecord = new MastheadReceiver(videoView);
        mActivity = ctx;


        activityRef = new WeakReference<Activity>(mActivity);
        tbsInfo = info;
        // A device counts as low-level when its level is below the configured threshold, which
        // defaults to 1.
        int low = CloudConfigProxy.getInstance().getConfigIntValue("ottsdk.devices.low.level", 1);
        MediaPreloadProxy.getInstance().setLowDevicesLevel((PerformanceEnvProxy.getProxy().getDeviceLevel() < low));

        mHandler = new MsgHandler(this);
        mGetMtopRetryCounter = new RetryCounter();
        // The business retry limit comes from config as a string and defaults to "2".
        mGetMtopRetryCounter.setMaxSecTryTimes(ConfigProxy.getProxy().getValue("yingshi_business_retry_count", "2"));

        mAdRetryCounter = new RetryAdCounter();

        // The center view's root view must be a FrameLayout, or the cast fails while building the
        // pause-ad plugin.
        mPauseAdPlugin = new AdPausePlugin(ctx, (FrameLayout) centerView.getRootView());
        centerView.setPausePlugin(mPauseAdPlugin);

        mRetryYoukuBuyPlayCounter = new YoukuRetryCounter();
        mCubicDataManager = new CubicDataManager(videoView);
        mCubicDataManager.init();
        videoView.setCubicDataManger(mCubicDataManager);

        // Cache playback is assumed whenever a non-empty id from getYktkId is present.
        if (!isPlayingFromCache) {
            isPlayingFromCache = !TextUtils.isEmpty(getYktkId());
        }

        // onCreate runs only after the handler, counters, pause plugin and cubic data are built,
        // so subclasses can use them there.
        onCreate();

        if (isProjectionVideo()) {
            setProjectionListener(ProjectionManager.getInstance());
        }

        mVideoView.setAccsChangeDefinitonCallback(new AccsChangeDefinitionCallback() {
            @Override
            public void accsChangeDefinition(int filled) {
                if (DebugConfig.DEBUG) {
                    OttVideoInfo ottVideoInfo = getOttVideoInfo();
                    Log.i("BaseVideoManager", " change_video fill definition url " + (ottVideoInfo == null ? "null" : ottVideoInfo.getDefinitions(getLanguageCode()).size()));
                }

                updateDefinitionUrl();
                if (getAccsChangeDefinitionCallback(BaseVideoManager.this) != null) {
                    // The callback is forwarded only for a fill count of 0 or more; the definition
                    // URLs are refreshed in every case.
                    if (filled >= 0) {
                        getAccsChangeDefinitionCallback(BaseVideoManager.this).accsChangeDefinition(filled);
                    }
                }
            }
        });

        mVideoView.onTrailerChange(PelmevioUtils.isTrailerEnabled());
    }
}
