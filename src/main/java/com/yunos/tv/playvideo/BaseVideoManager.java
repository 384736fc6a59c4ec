/*
 * Drives one video view for a playback screen. This abstract base builds PlaybackInfo parameter
 * sets, hands them to the TVBoxVideoView through setVideoInfo, and reacts to the view's callbacks
 * for state, errors, completion, ads, seeks, info and definition changes. The constructor installs
 * only the UT and position listeners; setVideoViewFrom attaches the rest, so it must run before
 * those callbacks reach the manager. Subclasses supply the selection index, play, pause, resume,
 * retry and position-saving steps through abstract methods, and the callbacks call back into them.
 * State is shared through public fields such as mCurrentProgram, playbackInfo, pelmevioIndex and
 * the retry counters. MsgHandler runs retry message 1000 and periodic save message 8199 on the
 * main looper before passing every message on to the subclass.
 */
package com.yunos.tv.playvideo;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import app.pause.view.AdPausePlugin;
import app.pelmevio.PelmevioUtils;
import app.pelmevio.PlaybackTimer;
import app.play.PlayGlobal;
import app.video.tips.CubicBroadcastSender;
import app.play.feature.core.data.ObservableValue;
import app.play.feature.core.manager.CubicDataManager;
import app.play.feature.core.manager.MastheadReceiver;
import app.play.feedback.PlayLogHelper;
import app.player.core.PlayerManager;
import app.player.events.PlayerEventDispatcher;
import app.player.events.PlayerEventDispatcher.PlaybackEvent;
import app.player.events.ProgramDispatcher;
import app.player.feature.video.manager.EduCashierFragment;
import app.projection.ProjectionVideoListener;
import app.res3.DrawableIds;
import app.res3.StringResources;
import app.retry.RetryAdCounter;
import app.retry.RetryCounter;
import app.retry.YoukuRetryCounter;
import app.tv.player.common.data.FavoriteManager;
import app.tv.video.play.control.PlayController;
import app.tv.video.play.language.LanguageConfig;
import app.ui.web.util.link.WebUtils;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.android.mws.provider.env.SecurityEnvProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.android.mws.provider.ut.IUTPageTrack;
import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.string.ShareStringBuilder;
import com.youku.uikit.router.ActivityJumperUtils;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.dao.sql.SqlLastplayDao;
import com.yunos.tv.def.VideoPlayType;
import com.yunos.tv.entity.Charge;
import com.yunos.tv.entity.EnhanceVideoType;
import com.yunos.tv.entity.MTopPlayerTrackInfo;
import com.yunos.tv.entity.OpenBuyTips;
import com.yunos.tv.entity.Program;
import com.yunos.tv.entity.ProgramAdvertInfo;
import com.yunos.tv.entity.ProgramAdvertItem;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.SequenceRBO;
import com.yunos.tv.entity.VideoExtraInfo;
import com.yunos.tv.entity.VideoTypeEnum;
import com.yunos.tv.error.ErrorCodes;
import com.yunos.tv.exception.MTopException;
import com.yunos.tv.media.data.VideoSnapshot;
import com.yunos.tv.media.view.MediaCenterView;
import com.yunos.tv.media.view.MediaController;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.ad.paused.IPauseAdCallback;
import com.yunos.tv.player.ad.paused.IPauseCallback;
import com.yunos.tv.player.callback.AccsChangeDefinitionCallback;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.entity.AdState;
import com.yunos.tv.player.entity.Audiolang;
import com.yunos.tv.player.entity.BaricFlowAdInfo;
import com.yunos.tv.player.entity.Definition;
import com.yunos.tv.player.entity.DefinitionChangingInfo;
import com.yunos.tv.player.entity.DefinitionChangingState;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.entity.VideoFormatType;
import com.yunos.tv.player.error.ErrorDetail;
import com.yunos.tv.player.error.IMediaError;
import com.yunos.tv.player.error.MediaEnvInfo;
import com.yunos.tv.player.listener.FullScreenChangedListener;
import com.yunos.tv.player.listener.IAdActionListener;
import com.yunos.tv.player.listener.IAdStateChangeListener;
import com.yunos.tv.player.listener.IVideoListener;
import com.yunos.tv.player.listener.OnDefinitionChangedListener;
import com.yunos.tv.player.listener.OnPlayerUTListener;
import com.yunos.tv.player.listener.OnVideoInfoListener;
import com.yunos.tv.player.media.ActivityStateEnum;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.media.IMediaPlayer;
import com.yunos.tv.player.media.IVideo;
import com.yunos.tv.player.media.MediaPlayer;
import com.yunos.tv.player.proxy.CloudConfigProxy;
import com.yunos.tv.player.proxy.MediaPreloadProxy;
import com.yunos.tv.player.proxy.VideoViewProxy;
import com.yunos.tv.player.proxy.VpmLogProxy;
import com.yunos.tv.playvideo.manager.VideoOpenVipTipManager;
import com.yunos.tv.playvideo.projection.ProjectionManager;
import com.yunos.tv.playvideo.tools.MalvPreferenceUtils;
import com.yunos.tv.playvideo.widget.BaseMediaController;
import com.yunos.tv.playvideo.widget.ClockReminder;
import com.yunos.tv.ut.ISpm;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.utils.ResUtils;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseVideoManager implements com.yunos.tv.playvideo.IBaseVideoManager, com.yunos.tv.player.media.IBaseVideo.OnFirstFrameListener {
    public static final String TAG = "BaseVideoManager";

    public static final int MSG_FULLSCREEN = 0x2002;

    public static final long APPMONITOR_BAD_TIME = 10 * 1000L;

    public static final String ACTION_HDMISTATUS_CHANGED =
            "android.intent.action.HDMISTATUS_CHANGED";

    public static final String ACTION_HDMI_PLUGGED = "android.intent.action.HDMI_PLUGGED";

    /**
     * Codes for mHandler messages. 0x2000 is 8192, the literal that onStop removes. 0x2007 is
     * 8199, the literal behind the periodic position save in onVideoStart, onVideoStop,
     * dispatchMessage and handleUpdatePlayTimeMessage.
     */
    public static final int MSG_TV_TAOBAO_BROADCAST = 0x2000;
    public static final int MSG_START_LOGIN = 0x2001;
    public static final int MSG_UPDATE_BUTTON = 0x2003;
    public static final int MSG_TRIAL_LEFT_MINUTES = 0x2004;
    public static final int MSG_TRIAL_YOUKU_BUY_MINUTES = 0x2006;
    public static final int MSG_SAVE_HISTORY = 0x2007;
    /**
     * 0x3E8 is 1000, the what value that the error listener, retryPlay and the lifecycle methods
     * send or remove as a literal; dispatchMessage turns it into playVideo.
     */
    public static final int MSG_RETRY_PLAY = 0x3E8;

    /**
     * retryPlay waits 5000 ms while its counter is below the limit and 10000 ms while it is in the
     * retry range. These are the same values as the 5s and 10s constants.
     */
    public static final int TIME_RETRY_PLAY_DUR_1s = 1 * 1000;
    public static final int TIME_RETRY_PLAY_DUR_5s = 5 * 1000;
    public static final int TIME_RETRY_PLAY_DUR_10s = 10 * 1000;
    public static final int TIME_RETRY_PLAY_DUR_3min = 180 * 1000;
    public boolean mIsFromChargeDetail = false;

    //应用基类Activity
    public Activity mActivity = null;
    //播放器界面
    public MediaCenterView mCenterView = null;

    /**
     * A main-looper handler built in the constructor and set to null by releaseHandler. retryPlay,
     * onVideoStart and the state listener build a new one when it is null; most other callers
     * check it for null before posting.
     */
    public MsgHandler mHandler;

    public OnSkipListener mOnSkipListener;

    public VideoStateChangedListener mVideoStateChangedListener;

    public static interface VideoStateChangedListener {
        public void updateState(int state);
    }

    public static interface OnTrailLeftTimeUpdateListener {
        public void updateTrialLeftTime(long time);
    }

    public static interface OnPlayTrailerListenter {
        public void change();
    }

    public static interface OnPlayTrackInfoListenter {
        void onInfo(Object callback, int code, int arg1);
    }

    public static interface OnLongPlayStateListener {
        void statePlay(int state);
    }

    /**
     * The base class forwards only onSkipHead to this listener; its own onSkipEnd logs the time
     * and calls nothing.
     */
    public static interface OnSkipListener {

        public void onSkipHead(int time);

        public void onSkipEnd(int time);
    }

    public static interface OnDoblyListener {
        void onDobly(int state);
    }

    /**
     * Posts the play log of the manager it holds weakly.
     */
    public static class SendPlayLogRunnable implements Runnable {
        /**
         * Cleared by release. Once it is null, run does nothing, so a post that was not removed
         * from the handler has no effect after onDestory.
         */
        public WeakReference<BaseVideoManager> wr;

        public SendPlayLogRunnable(BaseVideoManager manager) {
            wr = new WeakReference<BaseVideoManager>(manager);
        }

        /**
         * onDestory calls this after removing the runnable from mHandler. Clearing the reference
         * first empties it for any other holder of the same WeakReference, then the field is
         * dropped.
         */
        public void release() {
            wr.clear();
            wr = null;
        }

        @Override
        public void run() {
            // Copies the field into a local so the null check and the get use one value, even if
            // release runs in between.
            WeakReference<BaseVideoManager> wr = this.wr;
            if (wr != null) {
                BaseVideoManager manager = wr.get();
                if (manager != null) {
                    manager.sendPlayLog();
                }
            }
        }
    }

    //视频详情页信息
    public ProgramRBO mCurrentProgram = null;

    public VideoSnapshot mVideoSnapshot;

    public String mPageName;

    public boolean isAdShowing = false;

    /**
     * setVideoViewFrom installs this on the view. An over-time report goes to checkLoadingStuck,
     * which shows a fixed error and starts retry. A time-out releases the view and disposes of the
     * media controller through releaseVideoPlay.
     */
    public IVideo.OnLoadingOverTimeListener loadingOverTimeListener = new IVideo.OnLoadingOverTimeListener() {

        @Override
        public void onOverTime() {
            _m_checkLoadingStuck(BaseVideoManager.this);
        }

        @Override
        public void onTimeOut() {
            releaseVideo(BaseVideoManager.this);
        }
    };

    /**
     * setLanguageCode looks up the chosen code in this list with getLangcodeIndex to find the vid
     * it saves together with the language.
     */
    public List<Audiolang> mAudiolangs;

    public boolean isNeedPlayVideo = true;

    public boolean screenLockPause;

    public boolean mIsSendPlayLog = false;

    public List<BaricFlowAdInfo> mBaricFlowAdInfos;

    public int mBaricFlowAdTotalTime;

    public boolean isCompleted = false;

    /**
     * Starts at -1; in this class only setDefaultPlay4K writes it.
     */
    public int assignPelmevioIndex = -1;

    /**
     * Set true by showOpenVipTipView just before it posts the delayed show, and again by
     * delegateSetFlag once the tip manager shows. Set false whenever the tip is hidden, or when
     * mUpdateTimeRunnable finds that the player has left full screen.
     */
    public boolean isShowOpenVipTipView = false;

    /**
     * Holds the last value that setScreenAlwaysOn applied; it does not record whether the player
     * started. Comparing against it makes a repeated call with the same value do nothing.
     */
    public boolean isPlayerStarted = false;

    public WorkAsyncTask mAsyncTask;

    public List<ProgramAdvertItem> advertItems;

    /**
     * Static, so every manager shares one value. videoInfoListener overwrites it with the preview
     * length in milliseconds: a preview time of 300 becomes 300000. Nothing in this class restores
     * the ten-minute value.
     */
    public static int TRIAL_LFET_TIME = 10 * 60 * 1000; // 时长为10分钟
    public boolean isTrialEnded = false;
    public boolean isPrepared = false;
    public boolean isInitialized;
    /**
     * Despite its name, this field backs getShouldKeepVideoPauseStateOnResume and its setter. The
     * state listener clears it on state 3, and pauseVideoAndKeppPauseTag sets it when the view was
     * already paused.
     */
    public boolean isLoginRequired = false;
    public boolean isBuffering;
    public OnTrailLeftTimeUpdateListener mOnTrialLeftListener;
    public OnLongPlayStateListener mOnLongPlayStateListener;

    public OnDoblyListener mDoblyListener;

    /**
     * The single completion listener. mOnCompletionListener calls it before the list in
     * activityVideoCompleteListeners, and both run only when the ad part is complete.
     */
    public OnActivityVideoCompleteListener activityVideoCompleteListener;

    public static interface OnActivityVideoCompleteListener {
        public void onVideoComplete();
    }

    public OnActivitySeekCompleteListener activitySeekCompleteListener;

    public static interface OnActivitySeekCompleteListener {
        public void onSeekComplete();
    }

    public OnActivityAdCompleteListener activityAdCompleteListener;

    public static interface OnActivityAdCompleteListener {
        public void onAdComplete();
    }

    public OnTvImmersiveStopListener tvImmersiveStopListener;

    public static interface OnTvImmersiveStopListener {
        public void onTvImmersiveStop();
    }

    public INotifyDataChanged mNotifyDataChangedListener;

    public static interface INotifyDataChanged {
        public void OnDataChangedListener(int status);
    }

    /**
     * Bound to the main looper whatever thread creates it, so messages sent from player threads
     * are handled on the UI thread. It holds the manager weakly, so queued messages do not keep a
     * discarded manager reachable.
     */
    protected static class MsgHandler extends Handler {
        public WeakReference<BaseVideoManager> mTabFormRef;

        /**
         * 构建一个MsgHandler对象
         *
         * @param activity
         */
        public MsgHandler(BaseVideoManager activity) {
            super(Looper.getMainLooper());
            mTabFormRef = new WeakReference<BaseVideoManager>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message for a collected manager is dropped. dispatchMessage runs first, so for
            // what values 1000 and 8199 the base has already acted by the time the subclass
            // handleMessage receives the same message.
            final BaseVideoManager tabFormActivity = mTabFormRef.get();
            if (tabFormActivity != null) {
                BaseVideoManager.dispatchMessage(tabFormActivity, msg);
                tabFormActivity.handleMessage(msg);
            }
        }

    }

    // UT 上报所需字段
    public TBSInfo tbsInfo = new TBSInfo();

    public String videoInfoParams = null;

    /**
     * Holds an error tag rather than an id: showError writes "customError", showYingshiError
     * writes "yingshi_error", and getErrorDetail returns it.
     */
    public String currentPlayId = "";

    /**
     * Changes only when the view accepts a speed in setPlaySpeed, so it tracks the last speed the
     * view took.
     */
    public float playSpeed = 1f;

    //视频播放器
    public TVBoxVideoView mVideoView = null;

    //状态监听，3 为播放中，4 为暂停
    public IVideo.VideoStateChangeListener mVideoStateChangeListener = new IVideo.VideoStateChangeListener() {
        @Override
        public void onStateChange(int state) {
            // Runs for every view state. The subclass hook onVideoStateChange runs before
            // PlayerEventDispatcher and before every listener, so whatever the hook records is
            // already set when they are called.
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "onStateChange state:" + state + ", mIsFullScreen:" + isFullScreen());
            }

            onVideoStateChange(state);
            if (DebugConfig.DEBUG) {
                android.util.Log.i("BaseVideoManager", "onStateChange, onVideoStateChange handle over");
            }
            // Each state goes to the global dispatcher together with a new PlaybackEvent built by
            // createPlayerState.
            PlayerEventDispatcher.getInstance().dispatchEvent(state, getPlaybackInfo(BaseVideoManager.this));

            // On state 3 the center view's error-retry count starts again. If the view reports no
            // ad playing, setAdComplete(true) is called; the base leaves that method empty for
            // subclasses.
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

            // The state also goes to the projection listener, but only for projection launches,
            // where the activity intent carries a "cookies" extra.
            if ((isProjectionVideo()) && getPlaybackHelper(BaseVideoManager.this) != null) {
                getPlaybackHelper(BaseVideoManager.this).onVideoStateChange(state);
            }
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "video state change...satuts=" + state);
            }

            // The id-based hook is skipped while an ad plays; with no program loaded it receives a
            // null id.
            String id = null;
            if (!isAdPlaying()) {
                id = (null != mCurrentProgram) ? mCurrentProgram.getShow_showId() : null;
                onVideoStateChangedWithId(id, state);
            }

            // handleDefinition runs for every state but acts only on state 3, where it copies the
            // definition the view plays into pelmevioIndex.
            handleDefinition(BaseVideoManager.this, state);

            // Listeners registered through registerOnVideoStateChangedListener get the state after
            // the single mVideoStateChangedListener and the long-play listener.
            dispatchVideoState(BaseVideoManager.this, state);

            // 通知或收起taobao视频
            sendTvTaobaoBroadcast();
            // Both abstract hooks run on every state, not only when playback starts.
            sendImmversive(0);

            if (3 == state) {
                // Reaching state 3 resets per-attempt bookkeeping. It sets the prepared flag and
                // clears completion. It clears the request retry counter, so a later failure
                // counts from zero. It also clears the keep-paused flag.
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
                // The start time is taken only once, in whole seconds since the epoch. Later state
                // 3 events keep the first value unless something else sets the field back to zero
                // or below.
                if (playStartTime <= 0) {
                    playStartTime = System.currentTimeMillis() / 1000;
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "==video state playStartTime=" + playStartTime);
                    }
                }
                // Clearing pauseBefore while the main video plays full screen makes the next
                // stopPlayback record the pause state afresh instead of consuming an old value.
                if (isFullScreen() && !isAdPlaying()) {
                    setPauseBefore(false);
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "onStateChange: playing  set pausebefore false");
                    }
                }
                // Exceptions from FavoriteManager are caught, so a failure there does not stop the
                // rest of the state handling.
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
                // State 4 saves the position only when the view reports a position above zero, so
                // pausing before any progress does not store 0.
                if (4 == state) {
                    if (mVideoView.getCurrentPosition() > 0) {
                        saveLastPlayPosition("pause");
                    }
                } else if (2 == state) {
                    if (getMediaController() != null) {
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

            // The screen is kept on for states 1, 2 and 3 and released for 4, -1 and 5. Other
            // states, such as 0, -2 or 6, leave the current setting unchanged.
            if (3 == state || 2 == state || 1 == state) {
                setScreenAlwaysOn(true);
            } else if (4 == state || -1 == state || 5 == state) {
                setScreenAlwaysOn(false);
            }

            if (DebugConfig.DEBUG) {
                android.util.Log.i("BaseVideoManager", "onStateChange, tip handle start");
            }

            // The two tips are asked to show only on state 3 and to hide on 4, -1, 0, 5 and -2.
            // Each show call still makes its own checks for full screen, ad completion and playing
            // state.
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

            // On state 3 any pending play-log post is removed and a log is sent at once, and
            // sendPlayLog re-posts the runnable. States 4 and 6 keep the chain alive, matching the
            // states sendPlayLog accepts; any other state cancels it. All of this happens only
            // when sendPlayLogRunnable is set.
            if (state == 3) {
                if (null != getSendPlayLogRunnable(BaseVideoManager.this)) {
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

    public boolean isHidePelmevioListView = false;

    public boolean error;

    // 记录当前播放器类型
    public int lastState = -1;

    /**
     * The current definition index. handleDefinition writes it on state 3, setPelmevioIndex writes
     * it (playNewMalv calls that), and checkLoadingStuck reads it.
     */
    public int pelmevioIndex;

    public boolean isServerSetLanguage = false;

    public String mLanguageCode = "";

    /**
     * notifyVideoSeekComplete calls these in insertion order. ArrayList accepts duplicates, so a
     * listener registered twice is called twice.
     */
    public ArrayList<IMediaPlayer.OnSeekCompleteListener> seekCompleteListeners = new ArrayList<>();

    /**
     * Has no initializer. registerHideDialogListener and unRegisterHideDialogListener read it
     * without a null check, so it must be assigned before they are called;
     * notifyHidelDiaologListener checks for null.
     */
    public ArrayList<Dialog> hideDialogs;

    public PlaybackInfo mYoukuPlayInfo = null;

    public PlaybackInfo lastPlaybackInfo;

    /**
     * 专辑信息
     */
    public Program mCurrentProgramOld;

    /**
     * mStateChangedListeners starts empty. videoCompleteListeners has no initializer: it is null
     * until it is created, so adding to it before that throws.
     */
    public ArrayList<VideoStateChangedListener> mStateChangedListeners = new ArrayList<>();

    public ArrayList<OnActivityVideoCompleteListener> videoCompleteListeners;

    public int tipsMsg;

    public String lastPlayType = "null";

    public boolean isHadBuyUnlockDetail;

    public boolean isClickBuyFromOnVideoComplete = false;

    public boolean mIsHDMIConnected;

    public boolean isHdmiPaused = false;

    /**
     * stopPlayback toggles it and the state listener clears it during full-screen play; see
     * stopPlayback for the rule that a remembered pause is used only once.
     */
    public boolean pauseBefore;

    /**
	 * 视频结束的类型，如手动退出等
	 */
    public String mUTEndType = "normal";

    /**
	 * 全景视频
	 */
    public CubicDataManager mCubicDataManager;

    public long playStartTime = 0;

    public long playEndTime = 0;

    /**
     * Despite its name, setVideoInfo stores the current wall-clock time in milliseconds here each
     * time new playback info arrives.
     */
    public long mAccumulatedPlayTime = 0L;

    public long playAdTime = 0;

    public long lastUpdateTime = 0L;

    /**
     * Wall-clock milliseconds of the latest pause-ad show, written by videoListener.onPauseAdShow
     * whether or not any callback was notified.
     */
    public long mPauseShowTime = 0L;

    /**
     * Wall-clock milliseconds of the latest ad-part start, written by videoListener.onVideoStart.
     */
    public long mVideoAdShowTime = 0L;

    public static WeakReference<Activity> activityRef2 = new WeakReference<Activity>(null);

    public String status;
    public int retainKeyPieces;
    /**
     * The config key getUpdateSpaceTime reads; the value is in seconds.
     */
    public static String updatePlayTimeAction = "update_playtime_space_time";

    public boolean hasEnterMMode = false;
    //片尾
    public static String END_NORMAL = "normal";
    /**
     * Written by setSmallScrennNotPlay. playAction refuses every command while this is true and
     * the player is not full screen. The isPauseAdShowing() method does not read this field; it
     * asks mPauseAdPlugin instead.
     */
    public boolean isPauseAdShowing = false;

    /**
     * Sent as search_id with every SDK UT event by onSDKUTEvent.
     */
    public String mSearchId;
    /**
     * Final and never reassigned.
     */
    public final PlaybackTimer mAdData = new PlaybackTimer();
    /**
     * Holds at most one entry, sequence to position, because saveTrialTimeAndSequence clears the
     * map before each put.
     */
    public HashMap<Integer, Integer> saveContinueTrialPlayTime = new HashMap<>();
    /**
     * An instance constant, in milliseconds.
     */
    public final int TIME_5S = 5 * 1000; // 时长为5s

    /**
     * Decides how getToPlayVideoName builds the title, which pt value UT events carry, whether
     * preparePlaybackInfo treats the item as long form, and whether the vip tip is blocked for the
     * zixun type.
     */
    public VideoPlayType mVideoPlayType = VideoPlayType.none;

    /**
     * Created here and filled in place by setVideoExtraInfo. isToPlayExtraVideo decides when its
     * data replaces the program's sequence data in the id, name and sequence lookups.
     */
    public VideoExtraInfo mVideoExtraInfo = new VideoExtraInfo();

    /**
     * 0x536 is 1334, one of the two what values the handler field switches on.
     */
    public static final int HDMI_PAUSE = 0x536;

    public ProjectionVideoListener projectionListener;
    public ObservableValue<Boolean> openVipListener;

    /**
     * 0x537 is 1335, the second what value the handler field switches on.
     */
    public static final int HDMI_PLAY = 0x537;

    public String from_scm = "null";

    public MastheadReceiver mastheadReceiver;

    public boolean isHdmiRunnableShow;

    public boolean isHdmiPlug;

    public boolean isValidVideo;

    /**
	 * 开通VIP提示框
	 */
    public VideoOpenVipTipManager openVipTipManager;

    /**
	 * 定时关闭
	 */
    //定时盒子
    public ClockReminder clockReminder;
    /**
     * showClockReminderView posts this with a 400 ms delay, and it is removed when the reminder is
     * hidden or the manager is destroyed. The reminder may already be released when it runs, which
     * is why it is looked up and checked again.
     */
    public Runnable clockReminderRunnable = new Runnable() {
        public void run() {
            if (getClockReminder(BaseVideoManager.this) != null) {
                getClockReminder(BaseVideoManager.this).show();
            }
        }
    };
    /**
     * The outer callback that the constructor's AccsChangeDefinitionCallback forwards to. It is
     * called only for a filled value of zero or more, and only after the definition URLs have been
     * filled again.
     */
    public AccsChangeDefinitionCallback accsChangeDefinitionCallback = null;

    public boolean armBabyAdtimingVideo;

    public boolean donePreLoad;

    public int playOrder;

    public FullScreenChangedListener fullScreenChangedListener;

    public FullScreenChangedListener activityFullScreenListener;

    public BroadcastReceiver broadcastReceiver;

    /**
     * Receives every info event from mOnInfoListener, with its raw sender, type and code.
     */
    public OnPlayTrackInfoListenter playTrackInfoListener;

    public OnPlayTrailerListenter playTrailerListener;

    public MTopPlayerTrackInfo playerTrackInfo;

    /**
     * Created in the constructor over the center view's root and shared with the center view.
     * closePauseAdvert and the pause-ad checks go through it.
     */
    public AdPausePlugin mPauseAdPlugin = null;

    /**
	 * 发送日志Runable
	 */
    public SendPlayLogRunnable sendPlayLogRunnable;

    public Runnable retryPlayRunnable;

    public Runnable updatePlayTimeRunnable;

    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(Object sender, int infoType, int Code) {
            // 702: MEDIA_INFO_BUFFERING_END
            if (mVideoView != null && 702 == infoType && mVideoView.isInPlaybackState()) {
                // The position is saved only when it is above zero. A set projection listener is
                // then told the current position as a seek.
                if (mVideoView.getCurrentPosition() > 0)
                    saveLastPlayPosition("onInfo MEDIA_INFO_BUFFERING_END");
                if (getPlaybackHelper(BaseVideoManager.this) != null) {
                    getPlaybackHelper(BaseVideoManager.this).onSeekTo(getCurrentPosition());
                }
            }
            // Every info event reaches the track-info listener, not only buffering end. The
            // listener returns false in every case.
            if (null != getPlayTrackInfoListener(BaseVideoManager.this)) {
                getPlayTrackInfoListener(BaseVideoManager.this).onInfo(sender, infoType, Code);
            }
            return false;
        }
    };

    public MediaController.PlayEventListener mOnPlayEvent = new MediaController.PlayEventListener() {
        @Override
        public void onEvent(int state) {
            // States 0 to 3 pass silently; any other value is only logged in debug builds.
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

    public IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaError err) {
            // A null error is ignored, and false is returned, as on every other path of this
            // listener.
            if (err == null) {
                return false;
            }

            err.getErrorType();
            // The subclass hook sees the error before the global dispatcher and before any field
            // below changes.
            onMtopVideoError(err);

            PlayerEventDispatcher.getInstance().dispatchError(err, getPlaybackInfo(BaseVideoManager.this));

            // For the unsupported-trial error the pause-ad hook runs; the base setPauseAdPlugin is
            // empty. Any exception from it is swallowed so error handling continues.
            try {
                if (err.getCode() == ErrorCodes.MTOP_NoSupportedTrialResource.getCode()) {
                    setPauseAdPlugin();
                }
            } catch (Exception e) {

            }
            int what = err.getCode();
            int extra = err.getExtra();
            String error_info = err.getErrorMsg();
            String msg = "";

            // pos stays 0 when there is no view, which later skips the error-position save.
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
                        // When the view's stored error has download info of type 1, a JSON-style
                        // text is built with the play URL and the segment download code, index,
                        // retry count, server address and bandwidth.
                        if (mediaEnvInfo != null && mediaEnvInfo.getTsDownInfoType() == 1) {
                            ShareStringBuilder errorLog = ShareStringBuilder.getStringBuilder();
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
                    if (TextUtils.isEmpty(msg)) {
                        msg = "{\"msg\":\"" + error.getErrorMsg() + (TextUtils.isEmpty(currentPlayUrl) ? "\"}" : "\", \"p_u\":\"" + currentPlayUrl + "\"}");
                    }
                    error.getErrorReason();
                }
                // The error position is saved only when it is above 0, below 300 minutes
                // (18,000,000 ms) and below a known duration. For example, 5,000,000 against a
                // duration of 4,000,000 is logged as invalid and not saved.
                if (pos > 0 && pos < 300 * 60 * 1000) {
                    int duration = getDuration();
                    if (duration > 0 && pos >= duration) {//数据有问题
                        Log.e("BaseVideoManager", "onError invalid position:" + pos + " duration=" + duration);
                    } else {
                        saveErrorLastPlayPosition(pos, "onError");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The base onErrorCode only logs the code.
            onErrorCode(err.getCode());
            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", "==============onError==============what=" + what + " extra=" + extra);
            }

            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", String.format("onError IMediaPlayer.OnErrorListener(): what:%d, extra:%d, retry:%s", what, extra, (null == mGetMtopRetryCounter) ? "-1"
                        : mGetMtopRetryCounter.toString()));
            }
            // setPlayUrl stores the error message in currentPlayUrl, so after an error that field
            // holds the message, not a URL.
            setPlayUrl(BaseVideoManager.this, error_info);

            // On view type 4 every error stops playback; other view types stop only for -1004.
            if (isYouku() && mVideoView != null) {
                //优酷在异常状态下，停止接收回调
                mVideoView.stopPlayback();
            } else if (-1004 == what) {//网络暂时不可用
                if (mVideoView != null) {
                    mVideoView.stopPlayback();
                }
            }

            // The three trial-resource codes show the error, record position and selection through
            // saveTrialTimeAndSequence, and return without any retry.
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


            // Retrying depends on the config switch "yingshi_business_retry": it is off unless the
            // value equals "true", ignoring case.
            final boolean retryGet = "true".equalsIgnoreCase(ConfigProxy.getProxy().getValue("yingshi_business_retry", "false"));
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "onError ad retry :" + (mAdRetryCounter.toString()) + " isadComplete=" + isAdComplete());
            }

            // With the ad part complete, the error belongs to the main video. For
            // DNA_UPS_ERR_201004002 before the view is prepared, the current playbackInfo is
            // marked to skip the head and startWatchOnCellphone runs; the base only logs there.
            // Then it either retries through retry() or shows the error.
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
                // An error while the ad part is incomplete marks the ads done, so the next attempt
                // goes to the main video. Message 1000 is replaced and sent after one second, and
                // dispatchMessage turns it into playVideo.
                setAdComplete(true);

                if (retryGet) {
                    if (null != mCenterView) {
                        mCenterView.setNeedShowError(false);
                    }
                    if (DebugConfig.isDebug()) {
                        Log.w("BaseVideoManager", "onError ad retry time>2 ,goto play video");
                    }
                    if (mHandler != null) {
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

    public IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(Object mp) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "onCompletion getCurrentPosition:" + getCurrentPosition() + ", total:" + getDuration());
            }

            // A completion that arrives when the activity is gone or finishing is ignored, so
            // playNext does not start a new item on a closing screen.
            if (mActivity == null || mActivity.isFinishing()) {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "onCompletion when activity is finishing");
                }
                return;
            }

            boolean isadComplete = isAdComplete();
            if (null != mCurrentProgram && isadComplete) {
                // The saved position becomes five seconds before the end, but only if it moves by
                // more than ten seconds. With a duration of 3,600,000 it is 3,595,000: a stored
                // 1,000,000 is replaced, while a stored 3,590,000 (5,000 away) is kept. A duration
                // under 5,000 gives 0 and nothing is written.
                int curPosition = Math.max(0, getDuration() - 5000);
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "onCompletion curPosition:" + curPosition);
                }
                if (curPosition > 0 && Math.abs(curPosition - mCurrentProgram.lastplayPosition) > 10000) {
                    mCurrentProgram.lastplayPosition = curPosition;
                }
            }
            mUTEndType = END_NORMAL;
            showOpenVipTipView(false);
            showClockReminderView(false);
            // Both the single completion listener and the registered list are notified only when
            // the finished part was the main video.
            if (isadComplete && getActivityVideoCompleteListener(BaseVideoManager.this) != null) {
                getActivityVideoCompleteListener(BaseVideoManager.this).onVideoComplete();

            }
            if (isadComplete && getActivityVideoCompleteListeners(BaseVideoManager.this) != null) {
                notifyActivityVideoComplete(BaseVideoManager.this);
            }
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "onCompletion isAdComplete=" + isAdComplete() + " isCompleted=" + isCompleted);
            }
            // A finished main video sets isCompleted, moves to the next item and stops cubic
            // rounding. A finished ad part marks ads complete and hands over to the subclass
            // through onAdComplete.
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
            // These four states mean an ad is in progress: the ad retry counter is reset and ads
            // are marked incomplete. Other states leave the completion flag alone.
            if (state == AdState.PLAYING || state == AdState.PAUSED || state == AdState.PREPARED || state == AdState.FINISHED) {
                resetAdCompleteState(false);
            }
            // isAdPaused follows only PAUSED; every other state clears it. The listener returns
            // true in every case.
            if (state == AdState.PAUSED) {
                isAdPaused = true;
            } else {
                isAdPaused = false;
            }

            return true;
        }
    };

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
            // The scm text goes to openVip, which uses it as a URI to start an activity.
            openVip(scm);
        }
    };

    //播放信息获取回调
    public OnVideoInfoListener videoInfoListener = new OnVideoInfoListener() {
        @Override
        public void onVideoInfoReady(OttVideoInfo videoInfo) {
            if (DebugConfig.isDebug()) Log.d("BaseVideoManager", "onVideoInfoReady ");
            // The definition URLs are filled again first, so mCurrentProgram.videoUrls match the
            // new info by the time onMtopInfoReady runs.
            updateDefinitionUrl();

            if (videoInfo != null) {
                int startTime = videoInfo.getHeadTime();
                int endTime = videoInfo.getTailTime();
                // A negative head or tail time becomes 0, meaning no skip point. The same values
                // go to the SDK fields and, when a program exists, to its startTime and endTime.
                startTime = startTime > 0 ? startTime : 0;
                endTime = endTime > 0 ? endTime : 0;

                setHeadTimeSDK(startTime);
                setEndTimeSDK(endTime);

                if (mCurrentProgram != null) {
                    mCurrentProgram.startTime = startTime;
                    mCurrentProgram.endTime = endTime;
                }
                // Only a preview with a positive length changes the shared trial time; the seconds
                // are converted to milliseconds.
                if (videoInfo.isPreview() && videoInfo.getPreviewTime() > 0) {
                    BaseVideoManager.TRIAL_LFET_TIME = videoInfo.getPreviewTime() * 1000;
                }
            }

            onMtopInfoReady(videoInfo);

            // The pause-ad plugin is handed videoListener again each time info arrives, so its
            // show and hide events keep reaching this manager.
            if (mPauseAdPlugin != null) {
                mPauseAdPlugin.setVideoListener(videoListener);
            }
        }

    };

    public IBaseVideo.OnAudioInfoListener audioInfoListener = new IBaseVideo.OnAudioInfoListener() {

        @Override
        public void onAudioInfo(int id) {
            // The audio id goes to the media controller when there is one; otherwise it is
            // dropped.
            if(null != getMediaController()){
                getMediaController().onAudio(id);
            }
        }

    };

    public IVideoListener videoListener = new IVideoListener() {
        @Override
        public void onPauseAdShow() {


            // Pause-ad callbacks are notified only for view types 4 and 0, and only the callbacks
            // that implement IPauseAdCallback. The show time is recorded in every case.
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
            if (mCenterView != null && (isYouKuVideoView() || isTaoTvVideoView())) {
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
            // The subclass hook runs before any of the bookkeeping below.
            BaseVideoManager.this.onVideoStart(isad, adType);
            if (isad) {
                mVideoAdShowTime = System.currentTimeMillis();
            }
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "onVideoStart isad=" + isad + " adType=" + adType);
            }
            // For the main video the position is saved at start, except while single loop is on.
            if (!isad) {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "onVideoStart saveLastPlayPosition pos=" + mVideoView.getCurrentPosition());
                }
                if (!isSingleLoop()) {
                    saveLastPlayPosition("onVideoStart");
                }

                if (mHandler == null) {
                    mHandler = new MsgHandler(BaseVideoManager.this);
                }
                // Periodic saves start only when the configured interval is at least 60000 ms.
                // Message 8199 then re-sends itself through handleUpdatePlayTimeMessage until
                // onVideoStop removes it. A config of 120 gives a save every 120000 ms; a config
                // of 30 gives 30000, so no periodic save is scheduled.
                long spaceTime = getUpdateSpaceTime();

                Log.d("BaseVideoManager", "spaceTime:" + spaceTime);
                if (spaceTime >= 60 * 1000L) {
                    mHandler.removeMessages(8199);
                    mHandler.sendEmptyMessageDelayed(8199, spaceTime);
                }
            }

            // Starting any part resets the purchase-play retry counter. An ad start marks ads
            // incomplete. A main start runs videoStart, marks ads complete and clears the request
            // retry counter.
            resetYoukuBuyPlayCounter();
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
            // Records whether the part that stopped was an ad, in the same PlaybackTimer that
            // setVideoInfo resets.
            mAdData.setStarted(isad);
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "onVideoStop isad=" + isad);
            }
            // When the main video stops, the periodic save is cancelled and one last position save
            // is made.
            if (!isad) {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "onVideoStop saveLastPlayPosition pos=" + mVideoView.getCurrentPosition());
                }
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
            // On a failed switch the last definition index is stored as the saved preference,
            // limited to 0..5: -1 becomes 0 and 7 becomes 5. The view is told of every change
            // either way, and mVideoView must be set for that call.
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

    public IMediaPlayer.OnCurrentPositionChanged currentPositionChangedListener;

    public Handler mainHandler;

    public OnPlayerUTListener playerUTListener;

    //failed request mtop view
    //视频重试
    public RetryCounter mGetMtopRetryCounter;

    /**
     * Reset together with the ad-complete flag by resetAdCompleteState. Its toString appears in
     * the error listener's debug log.
     */
    public RetryAdCounter mAdRetryCounter;

    public YoukuRetryCounter mRetryYoukuBuyPlayCounter;
    /**
     * Static, so getPlayerActivity returns the activity of the most recently built manager, as
     * long as that activity has not been collected.
     */
    public static WeakReference<Activity> activityRef = new WeakReference<Activity>(null);

    public FullScreenChangedListener mFullScreenChangedListener;
    public int mErrorCount = 0;
    public int mRetryCount = 0;
    public boolean hasError = false;
    public boolean isVideoStarted = false;
    /**
     * Ad windows whose start and end are millisecond strings. The advert list setter replaces its
     * contents, and isNeedSendTvTaoBaoVideoInfoBroadcast scans it.
     */
    public List<ProgramAdvertItem> adverts = new ArrayList<>();
    /**
     * The constructor sets it to true when getYktkId returns non-empty text, that is, when a
     * logged-in account has an id.
     */
    public boolean isPlayingFromCache = false;
    public boolean debugEnabled = false;
    public String currentPlayUrl = null;
    public boolean isDefinitionChanged = false;
    public PlaybackInfo mSingleLoopPlaybackInfo = null;
    public boolean isSingleLoopPlaying = false;

    public Runnable mSingleLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // Replays by setting the position to 0 and forcing ads back on, then calling
            // setVideoInfo. setVideoInfo clears single loop only when it gets a different
            // PlaybackInfo object, so the flag survives only if mSingleLoopPlaybackInfo is the
            // current playbackInfo.
            if (mVideoView != null && mSingleLoopPlaybackInfo != null) {
                if (DebugConfig.isDebug()) {
                    Log.i("BaseVideoManager", "playSingleLoop run pos=" + mSingleLoopPlaybackInfo.getPosition());
                }
                mSingleLoopPlaybackInfo.putInt("position", 0);
                mSingleLoopPlaybackInfo.putBoolean("need_ad", true);
                setVideoInfo(mSingleLoopPlaybackInfo);
            }
        }
    };
    public boolean isPauseAdEnabled = false;
    public boolean isPauseAdLoaded = false;
    public boolean isPauseAdShown = false;

    public SendPlayLogRunnable mSendPlayLogRunnable = new SendPlayLogRunnable(this);
    public Runnable mUpdateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 500 ms after showOpenVipTipView decides to show. If the player has left full
            // screen by then, the tip is given up and the flag cleared. On devices that DModeProxy
            // reports as IOT type, the tip is not shown.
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

    public boolean isAdPaused = false;

    public IMediaPlayer.OnCurrentPositionChanged mPositionChangedListener = new IMediaPlayer.OnCurrentPositionChanged() {

        @Override
        public void onPositionChanged(int positon, int total) {
            // A projection launch gets every position as a seek. The center view gets the progress
            // against the current duration, and the subclass hook runs last.
            if (getPlaybackHelper(BaseVideoManager.this) != null && isProjectionVideo()) {
                getPlaybackHelper(BaseVideoManager.this).onSeekTo(positon);
            }
            if (null != mCenterView) {
                mCenterView.setProgress(positon, getDuration());
            }

            BaseVideoManager.this.onPositionChanged(positon);
        }
    };
    public ArrayList<OnActivityVideoCompleteListener> activityVideoCompleteListeners = new ArrayList<>();
    public ArrayList<Dialog> mDialogs = new ArrayList<>();
    public boolean isDialogShowing = false;

    // 1334: HDMI 暂停, 1335: HDMI 播放
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1334 and 1335 equal HDMI_PAUSE and HDMI_PLAY. Both act only once isInitialized
                // is true, so a message that arrives before that is dropped.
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
    public boolean isUtReported = false;

    //UT监听
    public OnPlayerUTListener mUtListener = new OnPlayerUTListener() {
        @Override
        public void onPlayerEvent(int eventType, HashMap<String, String> data) {
            // onSDKUTEvent adds its fields to the same map object the SDK passed in.
            onSDKUTEvent(eventType, data);
        }
    };
    public int lastAdState = -1;

    public FullScreenChangedListener mFullScreenListenerWrapper = new FullScreenChangedListener() {
        @Override
        public void onAfterFullScreen() {
            // Each callback reads mFullScreenChangedListener when it is called, so
            // setOnFullScreenChangedListener can swap or clear the listener without touching the
            // view. A null listener makes the callback do nothing.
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
    public MastheadReceiver draftRecord;

    public BaseVideoManager(Activity ctx, TBSInfo info, TVBoxVideoView videoView, final MediaCenterView centerView,
                            int screenOrientation, Object... objs) {
        // Construction order: the view's UT and position listeners, the MsgHandler, the retry
        // counters and the pause plugin all exist before the onCreate hook runs. The remaining
        // view listeners are attached later by setVideoViewFrom.
        playAdTime = 0L;
        isPrepared = false;
        mVideoView = videoView;
        mVideoView.setOnPlayerUTListener(mUtListener);
        mVideoView.setOnPositionChangedListener(mPositionChangedListener);
        mCenterView = centerView;
        debugEnabled = DebugConfig.DEBUG;
        ProgramDispatcher.getInstance().dispatchReset();
        // draftRecord tracks seek-bar drags on this view. setVideoInfo resets it, and UT event
        // 12003 reports its drag length and detail.
        draftRecord = new MastheadReceiver(videoView);
        mActivity = ctx;


        // Each new manager replaces the static activity reference that getPlayerActivity reads.
        activityRef = new WeakReference<Activity>(mActivity);
        tbsInfo = info;
        // The device is marked low level when its level is below the cloud value
        // "ottsdk.devices.low.level", which defaults to 1. With the default, level 0 counts as low
        // and level 1 does not.
        int low = CloudConfigProxy.getInstance().getConfigIntValue("ottsdk.devices.low.level", 1);
        MediaPreloadProxy.getInstance().setLowDevicesLevel((PerformanceEnvProxy.getProxy().getDeviceLevel() < low));

        mHandler = new MsgHandler(this);
        mGetMtopRetryCounter = new RetryCounter();
        // The request retry counter takes its limit from config "yingshi_business_retry_count",
        // passed as text, with "2" as the default.
        mGetMtopRetryCounter.setMaxSecTryTimes(ConfigProxy.getProxy().getValue("yingshi_business_retry_count", "2"));

        mAdRetryCounter = new RetryAdCounter();

        // The pause-ad plugin is built over the center view's root view, which this cast requires
        // to be a FrameLayout.
        mPauseAdPlugin = new AdPausePlugin(ctx, (FrameLayout) centerView.getRootView());
        centerView.setPausePlugin(mPauseAdPlugin);

        mRetryYoukuBuyPlayCounter = new YoukuRetryCounter();
        // The cubic data manager is set up and handed to the view here; releaseCubicVideo in
        // onDestory undoes this.
        mCubicDataManager = new CubicDataManager(videoView);
        mCubicDataManager.init();
        videoView.setCubicDataManger(mCubicDataManager);

        // The field starts false, so this always evaluates whether the account id is non-empty.
        if (!isPlayingFromCache) {
            isPlayingFromCache = !TextUtils.isEmpty(getYktkId());
        }

        // onCreate runs after the handler, counters and plugin exist, so subclass setup can use
        // them.
        onCreate();

        // A projection launch connects to the ProjectionManager singleton, which receives a weak
        // reference to this manager.
        if (isProjectionVideo()) {
            setProjectionListener(ProjectionManager.getInstance());
        }

        // Whenever the view reports a definition fill, the URLs are filled again before the outer
        // callback hears of it.
        mVideoView.setAccsChangeDefinitonCallback(new AccsChangeDefinitionCallback() {
            @Override
            public void accsChangeDefinition(int filled) {
                if (DebugConfig.DEBUG) {
                    OttVideoInfo ottVideoInfo = getOttVideoInfo();
                    Log.i("BaseVideoManager", " change_video fill definition url " + (ottVideoInfo == null ? "null" : ottVideoInfo.getDefinitions(getLanguageCode()).size()));
                }

                updateDefinitionUrl();
                if (getAccsChangeDefinitionCallback(BaseVideoManager.this) != null) {
                    // A negative filled value only refreshes the URLs and is not forwarded.
                    if (filled >= 0) {
                        getAccsChangeDefinitionCallback(BaseVideoManager.this).accsChangeDefinition(filled);
                    }
                }
            }
        });

        // Tells the view the current trailer setting from PelmevioUtils at construction.
        mVideoView.onTrailerChange(PelmevioUtils.isTrailerEnabled());
    }
    private static final long DEFAULT_TIME_UPDATE_SPACE = 60000L;
    public Runnable pendingRunnable;
    public boolean isAdShowing2;
    public PlayController playController;
    public boolean hasReportFirstFrame;

    public long initStartTime;
    public int mScreenHeight;
    public int endTimeSDK;

    public static Activity getPlayerActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public void _cancelTask() {
        // Cancels only a task that is still running and not yet cancelled, allowing an interrupt.
        // The field is cleared only in that case, so a finished task stays referenced.
        if (mAsyncTask != null && !mAsyncTask.isCancelled() && mAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
    }

    /**
     * 读取配置的更新间隔（秒），未配置、解析失败或不足20秒时使用默认值，返回毫秒
     */
    public static long getUpdateSpaceTime() {
        long time = DEFAULT_TIME_UPDATE_SPACE;
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getUpdateSpaceTime() debug==");
            }
            String value = ConfigProxy.getProxy().getValue(updatePlayTimeAction, "");
            if (TextUtils.isEmpty(value)) {
                value = ConfigProxy.getProxy().getValue(updatePlayTimeAction, "");
            }
            if (TextUtils.isEmpty(value)) {
                return time;
            }
            // The config holds seconds. "90" gives 90000 ms, and "10" falls back to 60000 because
            // it is below 20. A non-numeric value throws before time changes, so the catch returns
            // the 60000 default.
            time = Long.valueOf(value);
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "getUpdateSpaceTime()==" + time);
            }
            if (time < 20) {
                return DEFAULT_TIME_UPDATE_SPACE;
            }
            time = time * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public void clearError() {
        error = false;
    }

    public void closePauseAdvert() {
        if (mPauseAdPlugin != null) {
            mPauseAdPlugin.hidePause();
        }
    }

    @Override
    public Bundle generateAdParams(int adPosition) {
        // The ad parameters for the current program use the selected sequence, the duration, the
        // full-screen state and the file id. With no program an empty Bundle is returned.
        if (mCurrentProgram != null) {
            return generateAdParams(mCurrentProgram, adPosition, getSelectePos(), getDuration(), isFullScreen(), getSequenceFileId());
        }
        return new Bundle();
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public List<Audiolang> getAudiolang() {
        return mAudiolangs;
    }

    @Override
    public List<BaricFlowAdInfo> getBaricFlowAdInfos() {
        return mBaricFlowAdInfos;
    }

    @Override
    public int getBaricFlowAdTotalTime() {
        return mBaricFlowAdTotalTime;
    }

    public int getCheckDefintion() {
        // A saved index above getMaxSupportDef or below zero becomes -1. Indexes 3, 4, 6, 8 and 9
        // need a login: without one the result drops to 2 and 2 is saved, so a saved 4 with no
        // login returns 2 now and on every later call.
        int ret = PelmevioUtils.getSavedPelmevioIndex();
        if (ret > CloudConfigProxy.getInstance().getMaxSupportDef() || ret < 0) {
            ret = -1;
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "getDefintion ,loginvip=" + AccountProxy.getProxy().isOttVip() + ",def="
                    + ret + ",login=" + AccountProxy.getProxy().isLogin());
        }
        if (3 == ret
                || 4 == ret
                || 8 == ret
                || 9 == ret
                || 6 == ret) {
            if (!AccountProxy.getProxy().isLogin()) {
                Log.d(TAG, "getDefintion def low no login");
                ret = 2;
                PelmevioUtils.savePelmevioIndex(2);
            }
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "getDefintion=" + ret);
        }
        return ret;
    }

    @Override
    public SequenceRBO getCurrentPlayVideoInfo() {
        // An active extra video takes precedence. Otherwise show types 3, 4 and 1 use the selected
        // position and all other types use the first sequence. An index outside the list gives
        // null.
        if (isToPlayExtraVideo()) {
            return mVideoExtraInfo.getSequenceRBO();
        }
        if (mCurrentProgram == null || mCurrentProgram.getVideoSequenceRBO_ALL() == null) {
            return null;
        }
        int pos = 0;
        if (mCurrentProgram.getShow_showType() == 3 || mCurrentProgram.getShow_showType() == 4 || mCurrentProgram.getShow_showType() == 1) {
            pos = getSelectePos();
        }
        if (pos < 0 || pos >= mCurrentProgram.getVideoSequenceRBO_ALL().size()) {
            return null;
        }
        return mCurrentProgram.getVideoSequenceRBO_ALL().get(pos);
    }

    @Override
    public int getCurrentPosition() {
        if (mVideoView != null) {
            return mVideoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public ProgramRBO getCurrentProgram() {
        return mCurrentProgram;
    }

    @Override
    public int getCurrentState() {
        if (mVideoView != null) {
            return mVideoView.getCurrentState();
        }
        return 0;
    }

    public Bundle getCurrentVideoInfo() {
        // Builds a Bundle of account and video fields. With no account the id and name are empty
        // text; with no program the album id and name are null; playat is the current position in
        // milliseconds.
        Account.AccountInfo accountInfo = AccountProxy.getProxy().getAccountInfo();
        String isLogin = AccountProxy.getProxy().isLogin() ? "true" : "false";
        String userId = accountInfo != null ? accountInfo.id : "";
        String userName = accountInfo != null ? accountInfo.userName : "";
        Bundle bundle = new Bundle();
        bundle.putString("yk_login", isLogin);
        bundle.putString("member_id", userId);
        bundle.putString("member_name", userName);
        bundle.putString("video_id", getSequenceFileId());
        bundle.putString("yk_video_id", getYouKuVid());
        bundle.putString("album_id", mCurrentProgram == null ? null : mCurrentProgram.getShow_showId());
        bundle.putString("uid", userId);
        bundle.putString("video_name", mCurrentProgram == null ? null : mCurrentProgram.getShow_showName());
        bundle.putLong("playat", getCurrentPosition());
        return bundle;
    }

    @Override
    public int getDuration() {
        if (mVideoView != null) {
            return mVideoView.getDuration();
        }
        return 0;
    }

    @Override
    public int getEndTimeSDK() {
        return endTimeSDK;
    }

    @Override
    public String getErrorDetail() {
        return currentPlayId;
    }

    @Override
    public String getLanguageCode() {
        // The saved language setting replaces mLanguageCode unless the server set the language,
        // the setting is empty, or it equals the code of the first LanguageConfig.ALL_LANGAUGE
        // entry. So a call can change the field as a side effect.
        String saveLaungaeCode = PelmevioUtils.getSettingLanguage();
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "saveLaungaeCode=" + saveLaungaeCode + ",isServerSetLanguage=" + isServerSetLanguage);
        }
        if (!isServerSetLanguage && !TextUtils.isEmpty(saveLaungaeCode) && !LanguageConfig.ALL_LANGAUGE[0].code.equals(saveLaungaeCode)) {
            mLanguageCode = saveLaungaeCode;
        }
        return mLanguageCode;
    }

    public String getLanguageCodeInVideo() {
        if (getVideoView() != null) {
            return getVideoView().getCurrentLanguage();
        }
        return "";
    }

    @Override
    public MediaEnvInfo getMediaEnvInfo() {
        IMediaError error = null;

        if (mVideoView != null) {
            error = mVideoView.getMediaError();
            if (error != null) {
                return error.getMediaEnvInfo();
            }
        }

        return null;
    }

    @Override
    public MediaPlayer.Type getMediaPlayerType() {
        // With no view, DNA_PLAYER is reported.
        if (mVideoView != null) {
            return mVideoView.getMediaPlayerType();
        }
        return MediaPlayer.Type.DNA_PLAYER;
    }

    public IMediaPlayer.OnErrorListener getOnErrorListener() {
        return mOnErrorListener;
    }

    public OnPlayTrailerListenter getOnPlayTrailerListenter() {
        // Each call creates a new wrapper. It forwards change to playTrailerListener and then
        // tells the view the current trailer setting; with no listener set it does nothing.
        return new OnPlayTrailerListenter() {

            @Override
            public void change() {
                if (_mget_playTrailerListener(BaseVideoManager.this) != null) {
                    _mget_playTrailerListener(BaseVideoManager.this).change();

                    if (mVideoView != null) {
                        mVideoView.onTrailerChange(PelmevioUtils.isTrailerEnabled());
                    }
                }
            }
        };
    }

    public OnSkipListener getOnSkipListener() {
        return mOnSkipListener;
    }

    public ObservableValue<Boolean> getOpenVipListener() {
        return openVipListener;
    }

    public Rect getOpenVipTipViewVisibalRect() {
        if (openVipTipManager != null) {
            return openVipTipManager.getVisibalRect();
        }
        return null;
    }

    public OttVideoInfo getOttVideoInfo() {
        if (mVideoView == null) {
            return null;
        }

        return mVideoView.getVideoInfo();
    }

    @Override
    public String getPageName() {
        return mPageName;
    }

    public String getPid() {
        return SecurityEnvProxy.getProxy().getPid();
    }

    @Override
    public float getPlaySpeed() {
        return playSpeed;
    }

    @Override
    public String getSequenceFileId() {
        // Resolution order: the extra video id first. With no program or no sequences, fileId is
        // returned only when the list exists but is empty and fileId is set. Otherwise the id
        // comes from the selected sequence (types 3, 4 and 1) or the first one, falling back to
        // fileId when the index is outside the list or the entry is null.
        if (isToPlayExtraVideo()) {
            return String.valueOf(mVideoExtraInfo.getVideoId());
        }
        if (mCurrentProgram == null || mCurrentProgram.getVideoSequenceRBO_ALL() == null || mCurrentProgram.getVideoSequenceRBO_ALL().size() <= 0) {
            if (mCurrentProgram != null && mCurrentProgram.getVideoSequenceRBO_ALL() != null && !TextUtils.isEmpty(mCurrentProgram.fileId)) {
                return mCurrentProgram.fileId;
            }
            return null;
        }
        SequenceRBO sequenceRbo;
        int pos = 0;
        if (mCurrentProgram.getShow_showType() == 3 || mCurrentProgram.getShow_showType() == 4 || mCurrentProgram.getShow_showType() == 1) {
            pos = getSelectePos();
        }
        if (pos < 0 || pos >= mCurrentProgram.getVideoSequenceRBO_ALL().size()) {
            if (mCurrentProgram != null) {
                return mCurrentProgram.fileId;
            }
            return null;
        }
        sequenceRbo = mCurrentProgram.getVideoSequenceRBO_ALL().get(pos);
        if (sequenceRbo != null) {
            return sequenceRbo.getVideoId();
        }
        return mCurrentProgram.fileId;
    }

    @Override
    public String getSequenceName() {
        // Returns the sequence number as text, for example sequence 12 gives "12". It returns null
        // with no program, no list, an index outside the list, or a null entry.
        String videoName = null;
        if (isToPlayExtraVideo()) {
            return String.valueOf(mVideoExtraInfo.getSequenceRBO().sequence);
        }
        if (mCurrentProgram == null || mCurrentProgram.getVideoSequenceRBO_ALL() == null) {
            return null;
        }
        int pos = 0;
        if (mCurrentProgram.getShow_showType() == 3 || mCurrentProgram.getShow_showType() == 4 || mCurrentProgram.getShow_showType() == 1) {
            pos = getSelectePos();
        }
        if (pos < 0 || pos >= mCurrentProgram.getVideoSequenceRBO_ALL().size()) {
            return null;
        }
        SequenceRBO sequenceRbo = mCurrentProgram.getVideoSequenceRBO_ALL().get(pos);
        if (sequenceRbo != null) {
            videoName = String.valueOf(sequenceRbo.sequence);
        }
        return videoName;
    }

    @Override
    public boolean getShouldKeepVideoPauseStateOnResume() {
        return isLoginRequired;
    }

    public long getSourceBitRate() {
        // Maps the view's current definition index to a rate through PelmevioUtils; -1 when there is
        // no view.
        if (mVideoView != null) {
            int ret = mVideoView.getCurrentDefinition();
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "getSourceBitRate: ret=" + ret);
            }
            return PelmevioUtils.getPelmevioRate(ret);
        }
        return -1;
    }

    public long getStaticDuration() {
        // The view's duration fills a missing (zero or negative) duration on each program object.
        // When both objects exist, the current program's value wins because it is assigned last:
        // old 100000 and current 0 with the view at 95000 returns 95000. These fill steps need
        // mVideoView.
        long time = 0;
        if (mCurrentProgramOld != null) {
            if (mCurrentProgramOld.duration <= 0) {
                mCurrentProgramOld.duration = mVideoView.getDuration();
            }
            time = mCurrentProgramOld.duration;
        }
        if (mCurrentProgram != null) {
            if (mCurrentProgram.duration <= 0) {
                mCurrentProgram.duration = mVideoView.getDuration();
            }
            time = mCurrentProgram.duration;
        }
        if (mCurrentProgramOld == null && mCurrentProgram == null && mVideoView != null) {
            time = mVideoView.getDuration();
        }
        return time;
    }

    @Override
    public TBSInfo getTbsInfo() {
        return tbsInfo;
    }

    public String getTbsString(String value) {
        // Null or empty text becomes the literal "null" for UT fields.
        return TextUtils.isEmpty(value) || value.length() <= 0 ? "null" : value;
    }

    /**
     * 返回当前需要播放的视频名称
     */
    @Override
    public String getToPlayVideoName() {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "getToPlayVideoName");
        }
        // With no program the name is empty. For the episode-style types, a numbered suffix is
        // added only when there is more than one sequence and lastplayFileName is all digits. The
        // number is formatted to two places, so "3" becomes "03", between two resource strings.
        // Types outside the four cases return an empty string.
        if (mCurrentProgram == null) {
            return "";
        }
        String videoName = "";
        switch (mVideoPlayType) {
            // 电视剧
        case dianshiju:
            videoName = mCurrentProgram.getShow_showName();
            // 电视剧只判断是否是数字 其他认为是没获取到
            if (mCurrentProgram.getVideoSequenceRBO_ALL() != null && mCurrentProgram.getVideoSequenceRBO_ALL().size() > 1
                    && !TextUtils.isEmpty(mCurrentProgram.lastplayFileName) && TextUtils.isDigitsOnly(mCurrentProgram.lastplayFileName)) {
                videoName = mCurrentProgram.getShow_showName() + ResUtils.getString(StringResources.yingshi_juji_info_di)
                        + String.format("%02d", Integer.valueOf(mCurrentProgram.lastplayFileName)) + ResUtils.getString(StringResources.yingshi_juji_info_ji);
            }
            break;
        // For this type, the title of the selected sequence replaces the show name when it is
        // present. Otherwise the same numbered suffix as the series case is used, and an index
        // outside the list keeps the show name.
        case dianying:
            videoName = mCurrentProgram.getShow_showName();
            List<SequenceRBO> sequenceList = mCurrentProgram.getVideoSequenceRBO_ALL();
            if (sequenceList != null && sequenceList.size() > 1) {
                int position = getSelectePos();
                if (position >= 0 && position <= sequenceList.size() - 1) {
                    if (!TextUtils.isEmpty(sequenceList.get(position).title)) {
                        videoName = sequenceList.get(position).title;
                    } else if (mCurrentProgram.getVideoSequenceRBO_ALL() != null && mCurrentProgram.getVideoSequenceRBO_ALL().size() > 1
                            && !TextUtils.isEmpty(mCurrentProgram.lastplayFileName) && TextUtils.isDigitsOnly(mCurrentProgram.lastplayFileName)) {
                        // 标题为空时按电视剧的方式拼接集数
                        videoName = mCurrentProgram.getShow_showName() + ResUtils.getString(StringResources.yingshi_juji_info_di)
                                + String.format("%02d", Integer.valueOf(mCurrentProgram.lastplayFileName)) + ResUtils.getString(StringResources.yingshi_juji_info_ji);
                    }
                }
            }
            break;
        case zixun:
            videoName = mCurrentProgram.getShow_showName();
            break;
        case zongyi:
            videoName = mCurrentProgram.getShow_showName();
            if (mCurrentProgram.getVideoSequenceRBO_ALL() != null && mCurrentProgram.getVideoSequenceRBO_ALL().size() > 1
                    && !TextUtils.isEmpty(mCurrentProgram.lastplayFileName) && TextUtils.isDigitsOnly(mCurrentProgram.lastplayFileName)) {
                videoName = mCurrentProgram.getShow_showName() + ResUtils.getString(StringResources.yingshi_juji_info_di)
                        + String.format("%02d", Integer.valueOf(mCurrentProgram.lastplayFileName)) + ResUtils.getString(StringResources.yingshi_juji_info_qi);
            }
            break;

        }
        return videoName;
    }

    /**
     * Static accessors that read or call members of a given manager. The callbacks and helpers in
     * this class go through them instead of touching the fields directly.
     */
    public static AccsChangeDefinitionCallback getAccsChangeDefinitionCallback(BaseVideoManager obj) {
        return obj.accsChangeDefinitionCallback;
    }

    public static OnActivitySeekCompleteListener getActivitySeekCompleteListener(BaseVideoManager obj) {
        return obj.activitySeekCompleteListener;
    }

    public static VideoOpenVipTipManager getOpenVipTipManager(BaseVideoManager obj) {
        return obj.openVipTipManager;
    }

    public static OnPlayTrackInfoListenter getPlayTrackInfoListener(BaseVideoManager obj) {
        return obj.playTrackInfoListener;
    }

    public static boolean _mget_isTrialEnded(BaseVideoManager obj) {
        return obj.isTrialEnded;
    }

    public static OnActivityVideoCompleteListener getActivityVideoCompleteListener(BaseVideoManager obj) {
        return obj.activityVideoCompleteListener;
    }

    public static ArrayList getActivityVideoCompleteListeners(BaseVideoManager obj) {
        return obj.activityVideoCompleteListeners;
    }

    public static int getLangcodeIndex(String langcode, List<Audiolang> audiolangs) {
        // Returns the first index whose langcode equals the code exactly. Null entries are
        // skipped. The result is -1 for an empty code, a null list or no match.
        if (TextUtils.isEmpty(langcode)) {
            return -1;
        }
        if (audiolangs == null) {
            return -1;
        }

        for (int i = 0; i < audiolangs.size(); i++) {
            Audiolang lang = audiolangs.get(i);
            if (lang != null && langcode.equals(lang.langcode)) {
                return i;
            }
        }

        return -1;
    }

    public static void notifyActivityVideoComplete(BaseVideoManager obj) {
        obj.notifyVideoCompleted();
    }

    public static void _m_checkLoadingStuck(BaseVideoManager obj) {
        obj.checkLoadingStuck();
    }

    public static void _m_notifyVideoSeekComplete(BaseVideoManager obj) {
        obj.notifyVideoSeekComplete();
    }

    public static Handler getHandler(BaseVideoManager obj) {
        return obj.handler;
    }

    public static OnPlayTrailerListenter _mget_playTrailerListener(BaseVideoManager obj) {
        return obj.playTrailerListener;
    }

    public static PlayController _mget_playController(BaseVideoManager obj) {
        return obj.playController;
    }

    /**
     * Despite its name, this returns a new PlaybackEvent from createPlayerState, not the
     * playbackInfo field.
     */
    public static PlayerEventDispatcher.PlaybackEvent getPlaybackInfo(BaseVideoManager obj) {
        return obj.createPlayerState();
    }

    public static boolean isInitialized(BaseVideoManager obj) {
        return obj.isInitialized;
    }

    public static SendPlayLogRunnable getSendPlayLogRunnable(BaseVideoManager obj) {
        return obj.sendPlayLogRunnable;
    }

    public static ClockReminder getClockReminder(BaseVideoManager obj) {
        return obj.clockReminder;
    }

    /**
     * The base's own messages, handled before the manager's handleMessage sees them: 1000 plays
     * the video again after a failure, 8199 saves the play position and schedules the next save.
     */
    public static void dispatchMessage(BaseVideoManager obj, Message msg) {
        if (msg.what == MSG_RETRY_PLAY) {
            obj.playVideo();
        } else if (msg.what == 8199) {
            obj.handleUpdatePlayTimeMessage(msg);
        }
    }

    public static ProjectionVideoListener getPlaybackHelper(BaseVideoManager obj) {
        return obj.projectionListener;
    }

    /**
     * Called after every seek completion, so the view is started again even if it was paused
     * before the seek.
     */
    public static void startVideo(BaseVideoManager obj) {
        if (obj.mVideoView != null) {
            obj.mVideoView.start();
        }
    }

    public static void releaseVideo(BaseVideoManager obj) {
        obj.releaseVideoPlay();
    }

    public static void dispatchVideoState(BaseVideoManager obj, int state) {
        obj.notifyVideoStateListeners(state);
    }

    /**
     * Once the video plays, the definition that the view plays is the one the manager holds.
     */
    public static void handleDefinition(BaseVideoManager obj, int state) {
        if (state == 3 && obj.mVideoView != null && obj.mVideoView.getCurrentDefinition() >= 0) {
            obj.pelmevioIndex = obj.mVideoView.getCurrentDefinition();
        }
    }

    /**
     * Reads isPrepared, which the state listener sets on state 3. The error listener uses it to
     * decide whether to mark the head skip.
     */
    public static boolean isVideoReady(BaseVideoManager obj) {
        return obj.isPrepared;
    }

    public static void setReadyFlag(BaseVideoManager obj, boolean ready) {
        obj.isPrepared = ready;
    }

    public static void setPlayUrl(BaseVideoManager obj, String url) {
        obj.currentPlayUrl = url;
    }

    public static void setPreloadSkipHead(BaseVideoManager obj, boolean skip) {
        // Writes only into the current playbackInfo; with none set, nothing changes.
        if (obj.playbackInfo != null) {
            obj.playbackInfo.putBoolean("pre_load_skip_head", skip);
        }
    }

    public static void delegateSetFlag(BaseVideoManager obj, boolean shown) {
        obj.isShowOpenVipTipView = shown;
    }

	public ObservableValue<Boolean> mBooleanObservable;

    /**
	 * 片头的时间
	 */
    public int headTimeSDK;

    public boolean stateFlag;

    public boolean preAdPause;

    public boolean isNeedShowRecommendAfterFinish(Program program, int eventType) {
        // Only show types 3 and 4 qualify. Event 0 accepts both, and event 1 accepts only type 4.
        // So type 3 with event 1 gives false, and type 4 with event 1 gives true.
        boolean isNeed = false;
        if (program != null
                && (program.showType == 3 || program.showType == 4)) {
            if (eventType == 0
                    || (eventType == 1
                    && program.showType == 4)) {
                isNeed = true;
            }
        }
        return isNeed;
    }

	public boolean isProjectionVideo() {
		// Detection is by key presence only: any "cookies" extra, even an empty one, marks a
		// projection launch. No activity, intent or extras means false.
		boolean isProjectionVideo = false;
		if (getActivity() != null && getActivity().getIntent() != null) {
			Bundle bundle = getActivity().getIntent().getExtras();
			if (bundle != null && bundle.containsKey("cookies")) {
				isProjectionVideo = true;
			}
		}
		return isProjectionVideo;
	}

	public VideoExtraInfo getVideoExtraInfo() {
        // Returns null unless isToPlayExtraVideo is true, even though mVideoExtraInfo itself is
        // set.
        VideoExtraInfo videoExtraInfo = null;
        if(isToPlayExtraVideo()){
            videoExtraInfo= mVideoExtraInfo;
        }
        return videoExtraInfo;
    }

	public boolean isMango() {
		return getVideoViewType() == 6;
	}

	public boolean isMangoVideoView() {
	    return lastState == 11;
	}

	public boolean isGoliveVideoView() {
	    return lastState == 10;
	}

	@Override
	public int getVideoViewType() {
		int ret = 0;
		if (mVideoView != null) {
			ret = this.mVideoView.getVideoViewType();
		}
		return ret;
	}

	public boolean isManualUnfullScreen() {
		return isManualUnfullScreen;
	}

	public boolean isInShow4KVipMode() {
	    // True when a program is loaded that is neither a charge program nor VR; false with no
	    // program.
	    boolean isInShow4KVipMode = false;
		if (mCurrentProgram == null) {
            return isInShow4KVipMode;
        }
		return !mCurrentProgram.isChargeProgram() && !mCurrentProgram.isVR();
	}

	@Override
	public boolean isAdComplete() {
	    boolean isAdComplete= false;
	    if(mVideoView!=null){
	        isAdComplete= mVideoView.isAdComplete();
	    }
		return isAdComplete;
	}

    /**
     * @return isCompleted
     */
    public boolean isCompleted() {
        return isCompleted;
    }

    public String getYouKuVid() {
		// Uses the same selection rules as getSequenceFileId: the extra video id, then the
		// selected or first sequence for types 3, 4 and 1, and fileId when the index is outside
		// the list. Null with no program.
		String ret = null;
		if (isToPlayExtraVideo()) {
			ret = mVideoExtraInfo.getVideoId();
		} else {

			if (mCurrentProgram != null) {
				int seq = 0;
				if(mCurrentProgram.getShow_showType()==3 ||
						mCurrentProgram.getShow_showType()==4 ||
						mCurrentProgram.getShow_showType()==1){
				    seq = getSelectePos();
				}
				if(mCurrentProgram.getVideoSequenceRBO_ALL()!=null 
						&& seq>=0 && seq<mCurrentProgram.getVideoSequenceRBO_ALL().size() ){
					ret = mCurrentProgram.getVideoSequenceRBO_ALL().get(seq).getVideoId();
				}else{
					ret = mCurrentProgram.fileId;
				}
			}
		}
		return ret;
	}

	public String getYouKuQRCodecontent() {
		// Returns the web URL of the sequence at the selected position, or empty text when there
		// is no program or no such sequence.
		String ret = "";
		if (mCurrentProgram == null) {
			if (DebugConfig.isDebug()) {
				Log.w("BaseVideoManager", "getYouKuQRCodecontent: mCurrentProgram=null");
			}
			return ret;
		}
        SequenceRBO selectRbo = mCurrentProgram.getSequenceRBO(getSelectePos());
		if (selectRbo == null) {
			if (DebugConfig.isDebug()) {
				Log.w("BaseVideoManager", "getYouKuQRCodecontent: selectRbo=null.");
			}
			return ret;
		}
		ret = selectRbo.getPlayInfo_webUrl();
		return ret;
	}

	@Override
	public boolean isLive() {
		return isLive;
	}

	@Override
	public VideoPlayType getVideoPlayType() {
		return mVideoPlayType;
	}

	@Override
	public boolean isCurrentSequenceInFreeSequenceList() {
		// Counts as free when there is no program or sequence list, when the selected index is
		// outside the list, or when the selected sequence has paid equal to 0. Only a paid,
		// in-range sequence gives false.
		if (mCurrentProgram == null || mCurrentProgram.getVideoSequenceRBO_ALL() == null || mCurrentProgram.getVideoSequenceRBO_ALL().size() <= 0) {
			android.util.Log.d("BaseVideoManager", "isCurrentSequenceInFreeSequenceList mCurrentProgram null =");
			return true;
		}
		int seq = getSelectePos();
		if(seq>=0 && seq<mCurrentProgram.getVideoSequenceRBO_ALL().size()){
			SequenceRBO tmpSquence = mCurrentProgram.getVideoSequenceRBO_ALL().get(seq);
			if (tmpSquence != null && tmpSquence.paid == 0) {
				android.util.Log.d("BaseVideoManager", "isCurrentSequenceInFreeSequenceList .paid=");
				return true;
			}
		}else{
			android.util.Log.d("BaseVideoManager", "isCurrentSequenceInFreeSequenceList seq < 0 =");
			return true;
		}
		return false;
	}

	public boolean isCurrentSequenceArround() {
		// False when there is no program, charge or sequence list. An in-range selection reports
		// its isAround flag, and an index outside the list gives true.
		if (mCurrentProgram == null || mCurrentProgram.charge == null || mCurrentProgram.getVideoSequenceRBO_ALL() == null
				|| mCurrentProgram.getVideoSequenceRBO_ALL().size() <= 0) {
			return false;
		}
		int seq = getSelectePos();
		if (seq < mCurrentProgram.getVideoSequenceRBO_ALL().size() && seq >= 0) {
			SequenceRBO tmpSquence = mCurrentProgram.getVideoSequenceRBO_ALL().get(seq);
			return tmpSquence != null && tmpSquence.isAround;
		}
		return true;
	}

	public Program getmCurrentProgramOld() {
		return mCurrentProgramOld;
	}

   @Override
   public void handleErrorCode(int errocode, String erroMessage) {
       // Maps a numeric code to ErrorCodes and then to a message; unknown codes are logged and
       // dropped. Network failures use showError with 2006 when connected and 2003 when not. Most
       // other codes use showYingshiError with a resource message. Both helpers end by calling
       // retry().
       if (DebugConfig.isDebug()) {
           Log.d("BaseVideoManager","errocode ="+errocode + " erroMessage="+erroMessage);
       }
       ErrorCodes code = ErrorCodes.get(errocode);
       if (code == null) {
           Log.e("BaseVideoManager", "handleErrorCode code= "+code+ " erroMessage=" + erroMessage);
           return;
       }
       switch (code) {
       case MTOP_NETWORK_ERROR:
           if (DebugConfig.isDebug()) {
               Log.w("BaseVideoManager", String.format("playCurrentProgram(): ============onPost Exception: MTOP_NETWORK_ERROR===== retry:"
                               + mGetMtopRetryCounter.getTryTimes()) + ", tenSecTry:" + mGetMtopRetryCounter.getTenSecTryTimes());
           }
           if(NetworkProxy.getProxy().isNetworkConnected()){
               showError(2006);
           }else{
               showError(2003);
           }
           break;
       case MTOP_GETURL_FAIL:
           if (DebugConfig.isDebug()) {
               Log.w("BaseVideoManager", String.format("playCurrentProgram(): ============onPost Exception: MTOP_GETURL_FAIL===== retry:"
                               + mGetMtopRetryCounter.getTryTimes()) + ", tenSecTry:" + mGetMtopRetryCounter.getTenSecTryTimes());
           }
           showYingshiError(errocode, ResUtils.getString(StringResources.error_mtop_data_error));
           break;
       case MTOP_SERVER_FAIL:
           showError(2004);
           break;
       case MTOP_MESSAGE_NO_AUTHORITY:
           showError(2007);
           break;
       case MTOP_FILEID_INVALID:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_filed));
           break;
       case MTOP_FROM_INVALID:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_from));
           break;
       case MTOP_VideoNotExist:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_mtop_VideoNotExist));
           break;
       case MTOP_VideoOffline:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_mtop_VideoOffline));
           break;
       case MTOP_NoOnlineResource:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_mtop_NoOnlineResource));
           break;
       case MTOP_NoSupportedResource:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_mtop_NoSupportedResource));
           break;
       case MTOP_NoSupportedNormalResource:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_mtop_NoSupportedNormalResource));
           break;
       case MTOP_NoSupportedTrialResource:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_mtop_NoSupportedTrialResource));
           break;
       case MTOP_NODATA:
           showYingshiError(errocode, ResUtils.getString(StringResources.media_error_mtop_NoData));
           break;
       case MTOP_INTERFACE_TIMEOUT:
           showYingshiError(errocode, ResUtils.getString(StringResources.mtop_server_404));
           break;
       case MTOP_INTRNEL_ERROR:
           showYingshiError(errocode, ResUtils.getString(StringResources.mtop_server_internel));
           break;
       case MTOP_HTTP_ERROR:
           // HTTP errors add the server message after a comma when there is one.
           showYingshiError(errocode, ResUtils.getString(StringResources.error_mtop_http_error)
                   + (TextUtils.isEmpty(erroMessage) ? "" : ("," + erroMessage)));
           break;
       case MTOP_MESSAGE_FAIL:
           showYingshiError(errocode, erroMessage);
           break;
       default:
           // An unlisted but known code shows its own message when it has one. Without one it
           // shows a generic resource message when connected, or 2003 when offline.
           if (erroMessage != null) {
               showYingshiError(errocode, erroMessage);
           } else {
               if (NetworkProxy.getProxy().isNetworkConnected()) {
                   showYingshiError(errocode, ResUtils.getString(StringResources.error_mtop_other_error));
               }else{
                   showError(2003);
               }
           }
           break;
       }
   }

   public void handleMtopException(Exception mtopexception) {
       // MTopException and ErrorDetail give a code and message that go to handleErrorCode. Any
       // other exception shows MTOP_PLAY_ERROR_E with its localized message appended, or nothing
       // appended when that message is empty.
       if (mtopexception != null) {
           int errorCode = 0;
           String erroMessage = null;
           if (mtopexception instanceof MTopException) {
               MTopException mException = (MTopException) mtopexception;
               errorCode = mException.getErrorCode().getCode();
               erroMessage = mException.getErrorMessage();
               if (DebugConfig.isDebug()){
                   Log.d("BaseVideoManager", "MTopException erroMessage="+erroMessage);
               }
           } else if (mtopexception instanceof ErrorDetail) {
               ErrorDetail mException = (ErrorDetail) mtopexception;
               errorCode = mException.getCode();

               erroMessage = mException.getErrorMessage();
               if (DebugConfig.isDebug()){
                   Log.d("BaseVideoManager", "ErrorDetail erroMessage = "+erroMessage);
               }
           } else {
               if (DebugConfig.isDebug()) {
                   Log.w("BaseVideoManager", "handleMtopException====" + Log.getStackTraceString(mtopexception));
               }
               String erromsg = mtopexception.getLocalizedMessage();
               if (TextUtils.isEmpty(erromsg)) {
                   erromsg = "";
               }
               showYingshiError(ErrorCodes.MTOP_PLAY_ERROR_E.getCode(),
                       ResUtils.getString(StringResources.error_mtop_play_exception) + erromsg);
               return;
           }
           // A code of 0 shows nothing at all.
           if (errorCode != 0) {
               handleErrorCode(errorCode, erroMessage);
           }
       } else {
           // A null exception shows a generic error when the network is up, or 2003 when it is
           // down.
           Log.e("BaseVideoManager",
                   String.format("playCurrentProgram(): \u4e0d\u53ef\u80fd\u53d1\u751f onPost other Exception!"), mtopexception);
           if (NetworkProxy.getProxy().isNetworkConnected()) {
               showYingshiError(ErrorCodes.MTOP_OTHER_ERROR_E.getCode(), ResUtils.getString(StringResources.error_mtop_other_exception));
           } else {
               showError(2003);
           }
       }
   }

    @Override
    public boolean isAdPlaying() {
        boolean isAdPlaying = false;
        if(mVideoView != null){
            isAdPlaying = mVideoView.isAdPlaying();
        }
        return isAdPlaying;
    }

    public boolean isPauseBefore() {
        return pauseBefore;
    }

    /**
     * @return isNeedPlayVideo
     */
    public boolean isNeedPlayVideo() {
        return isNeedPlayVideo;
    }

	public boolean isServerSetLanguage() {

		return isServerSetLanguage;
	}

	public boolean isChargeVideo(){
	    boolean ret = false;
	    if(mCurrentProgram == null){
	        Log.e("BaseVideoManager", "isTrialCharge currentProgram==null ");
	    }else{
	        //当前条目对应的集数不是免费的
	        ret = !isCurrentSequenceInFreeSequenceList();
	        
	        if (DebugConfig.isDebug()) {
	            Log.d("BaseVideoManager", "isTrialCharge isCharge="+ret);
	        }
	    }
	    return ret;
	}

    @Override
    public VideoSnapshot getVideoSnapshot(){
        return mVideoSnapshot;
    }

   public boolean isDanmakuAllowedToShowByServer() {
        boolean isAllow = false;
        if (mCurrentProgram != null) {
            isAllow = mCurrentProgram.isParas_danmuOpen();
        }
        return isAllow;
    }

   @Override
   public boolean isInPlaybackState() {
       boolean isInPlaybackState = false;
       if (mVideoView != null) {
           isInPlaybackState = mVideoView.isInPlaybackState();
       }
       return isInPlaybackState;
   }

   @Override
   public boolean isFullScreen() {
		return mVideoView == null ? false : mVideoView.isFullScreen();
   }

   public boolean isNeedSendTvTaoBaoActivityStateBroadcast() {
       return isAdShowing2;
   }
   public boolean isNeedSendTvTaoBaoVideoInfoBroadcast(long currentPlayTime) {
       // For users without a vip program, each advert window is widened by 5000 ms on each side:
       // start "60000" and end "70000" give 55000..75000. The first position inside a window sends
       // the broadcast once and sets isAdShowing2; later matches only return true. Malformed
       // numbers skip that advert.
       boolean isNeedSendTvTaoBaoVideoInfoBroadcast = false;
       if (adverts != null && !isUserVip()) {
           for (ProgramAdvertItem ad : adverts) {
               try {
                   long startMillisecond = Long.parseLong(ad.startMillisecond) - 5000;
                   long endMillisecond = Long.parseLong(ad.endMillisecond) + 5000;
                   if (currentPlayTime >= startMillisecond && currentPlayTime <= endMillisecond) {
                       isNeedSendTvTaoBaoVideoInfoBroadcast = true;
                       if (!isAdShowing2) {
                           isAdShowing2 = true;
                           CubicBroadcastSender.sendVideoInfoBroadcast(this, getCurrentProgram(), getSelectePos());
                       }
                       break;
                   }
               } catch (NumberFormatException e) {
                   e.printStackTrace();
               }
           }
       }

       return isNeedSendTvTaoBaoVideoInfoBroadcast;
   }

    public boolean isPauseAdShowing() {
        // 返回 是否处于 暂停引导页pause guide 中
        boolean isPauseAdShowing = false;
        if (mPauseAdPlugin != null ) {
            isPauseAdShowing = mPauseAdPlugin.isPauseShowing();
        }
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "isPauseAdShowing " + isPauseAdShowing);
        }
        return isPauseAdShowing;
    }

    public boolean isSeekToTrailerEnd(int pos) {
        // True only on view type 4 with the trailer switch on, for a position after the tail time
        // and before the end. With a tail of 2,500,000 and a duration of 2,700,000, a seek to
        // 2,600,000 gives true and 2,800,000 gives false.
        boolean ret = false;
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "isSeekToTrailerEnd: isYouku=" + isYouku() + " isSwitchTrailerOpen=" + isSwitchTrailerOpen()
                    + " seekpos=" + pos + " endtimesdk=" + getEndTimeSDK() + " duration=" + getDuration());
        }
        if (isYouku() && isSwitchTrailerOpen() && pos>0 && pos > getEndTimeSDK() && pos < getDuration()) {
            ret = true;
        }
        return ret;
    }

    public boolean isSeekToBeforeSkipHead(int pos) {
        // True on view type 4 with the trailer switch on for a positive position before the head
        // time. With a head of 90000, a seek to 30000 gives true and 0 gives false.
        boolean ret = false;
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "isSeekToBeforeSkipHead: isYouku=" + isYouku() + " isSwitchTrailerOpen=" + isSwitchTrailerOpen() + " seekpos="
                    + pos + " endtimesdk=" + getEndTimeSDK() + " duration=" + getDuration());
        }
        if (isYouku() && isSwitchTrailerOpen() && pos > 0 && pos < getmHeadTimeSDK()) {
            ret = true;
        }
        return ret;
    }

    public boolean isDonePreLoad() {
		return donePreLoad;
	}

    public int getmHeadTimeSDK() {
        return headTimeSDK;
    }

    public boolean isAngleReset() {
        boolean ret = false;
        if (mCubicDataManager != null) {
            ret = mCubicDataManager.isAngleReset();
        }
        return ret;
    }

    @Override
    public TVBoxVideoView getVideoView() {
            return mVideoView;
    }

    @Override
    public boolean isScreenLock(){
        return isHdmiPaused;
    }

    @Override
    public boolean isScreenLockPause() {
        return screenLockPause;
    }

	@Override
	public boolean isSingleLoop() {
		return singleLoop;
	}

	public boolean singleLoop;

    @Override
    public boolean isPreAdPause() {
        return preAdPause;
    }

    @Override
    public boolean isPause() {
        boolean ret = false;
        if(mVideoView!=null){
            ret = mVideoView.isPause();
        }
        return ret;
    }

    @Override
    public boolean isPlaying(){
    	boolean ret = false;
    	if(mVideoView!=null){
    		ret = mVideoView.isPlaying();
    	}
    	return ret;
    }

    @Override
    public boolean isCubicVideo() {
        boolean ret = false;
        if (mCubicDataManager != null) {
            ret = mCubicDataManager.isCubicVideo();
        }
        return ret;
    }

    @Override
    public boolean isCubicVideoMode() {
        boolean ret = false;
        if (mCubicDataManager != null) {
            ret = mCubicDataManager.isCubicVideoMode();
        }
        return ret;
    }

    public boolean isCubicRounding() {
        boolean ret = false;
        if (mCubicDataManager != null) {
            ret = mCubicDataManager.isCubicRounding();
        }
        return ret;
    }

    public boolean isNeedShowCubicOperationTip() {
        boolean ret = false;
        if (mCubicDataManager != null) {
            ret = mCubicDataManager.isNeedShowCubicOperationTip();
        }
        return ret;
    }

    public VideoFormatType getVFTFromEnhance(EnhanceVideoType enhanceType) {
        // Enhance types without a match, including the original type, map to FORMAT_NORMAL.
        VideoFormatType ret = VideoFormatType.FORMAT_NORMAL;
        switch (enhanceType) {
        case ENHANCE_VIDEO_TYPE_3D:
            ret = VideoFormatType.FORMAT_3D;
            break;
        case ENHANCE_VIDEO_TYPE_60FPS:
            ret = VideoFormatType.FORMAT_60FPS;
            break;
        case ENHANCE_VIDEO_TYPE_DOLBY:
            ret = VideoFormatType.FORMAT_DOLBY;
            break;
        case ENHANCE_VIDEO_TYPE_DTS:
            ret = VideoFormatType.FORMAT_DTS;
            break;
        default:
            break;
        }
        return ret;
    }

    public VideoFormatType getVFTFromGroupType(int groupType) {
        // Groups 9, 6, 8, 7 and 4 map to format types; any other group, such as 0, gives
        // FORMAT_NORMAL.
        VideoFormatType ret = VideoFormatType.FORMAT_NORMAL;
        switch (groupType) {
        case 9:
            ret = VideoFormatType.FORMAT_VR;
            break;
        case 6:
            ret = VideoFormatType.FORMAT_3D;
            break;
        case 8:
            ret = VideoFormatType.FORMAT_60FPS;
            break;
        case 7:
            ret = VideoFormatType.FORMAT_DOLBY;
            break;
        case 4:
            ret = VideoFormatType.FORMAT_DTS;
            break;
        default:
            break;
        }
        return ret;
    }

    public boolean isManualUnFullScreen;

    public boolean isError;
    @Override
    public boolean isError() {
    	return isError;
    }

    @Override
    public boolean isNetworkAvailable() {
        // Besides answering, a missing connection shows error 2003 through showError, which
        // updates the loading or error view and calls retry.
        if (!NetworkProxy.getProxy().isNetworkConnected()) {
            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", "network error! NetworkManager.isNetworkAvailable() is false!");
            }
            showError(2003);
            return false;
        }
        return true;
    }

    public boolean isPauseVideoDialogShoulding;
	@Override
	public boolean isPauseVideoDialogShoulding() {
		boolean ret = this.isPauseVideoDialogShoulding;
      
		return ret;
	}

	public boolean isSupportAbility(String speed, String definition) {
		boolean isSupport = false;
		if (mVideoView != null) {
			// Asks the view about the "speed" ability for the given speed and definition; false
			// without a view.
			isSupport = mVideoView.isSupportAbility("speed", speed, definition);
		}
		Log.d("BaseVideoManager", "isSupportAbility=" + isSupport + ",speed=" + speed + ",defin=" + definition);
		return isSupport;
	}

	@Override
	public boolean isSupportSetPlaySpeed() {
		boolean ret = false;
		if (mVideoView != null) {
			ret = mVideoView.isSupportSetPlaySpeed();
		}
		return ret;
	}

	@Override
	public boolean isSystemPlayer() {
		// True only with a view whose player type is anything other than DNA_PLAYER.
		return mVideoView != null && mVideoView.getMediaPlayerType() != MediaPlayer.Type.DNA_PLAYER;
	}

	@Override
	public boolean isTaoTvVideoView() {
		return getVideoViewType() == 0;
	}
    //视频数据
    public PlaybackInfo playbackInfo; // 播放所需的所有参数的集合
	public MTopPlayerTrackInfo mTopPlayerTrackInfo;

	public ObservableValue<Boolean> flagObservable;

	public boolean isUserVip() {
		// Reads the program's vip flag, not the account's; false without a program.
		return isVipProgram(mCurrentProgram);
	}

	// 单曲循环时重新投递的任务
	public Runnable singleLoopRunnable;

	public void onCubicVideoRound(boolean isLeft) {
		// Ignored unless the content is cubic; rounding starts only while playing outside full
		// screen. onFirstFrame calls it with false.
		if (!isCubicVideo()) {
			return;
		}
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onCubicVideoRound: isleft=" + isLeft + " isfullscreen=" + isFullScreen());
		}
		if (isPlaying() && !isFullScreen()) {
			mCubicDataManager.round(isLeft);
		}
	}

	@Override
	public void onSkipHead(int position) {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onSkipHead head=" + position);
		}
		if (mOnSkipListener != null) {
			mOnSkipListener.onSkipHead(position);
		}
	}

	@Override
	public void onSkipEnd(int leftTime) {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onSkipEnd end=" + leftTime);
		}
	}

	public boolean isToPlayExtraVideo() {
		// An extra video counts only when it has an id, is flagged to play, has a sequence, and
		// the selected position is -1. Any real selection turns it off.
		if (mVideoExtraInfo != null && !TextUtils.isEmpty(mVideoExtraInfo.getVideoId())
				&& mVideoExtraInfo.isToPlayExtraVideo() && mVideoExtraInfo.getSequenceRBO() != null
				&& this.getSelectePos() == -1) {
			return true;
		}
		return false;
	}

	/**
	 * 试看
	 */
	@Override
	public boolean isTrialBought() {
		// Both trial checks need a program. Charge and bought together mean the trial was bought;
		// charge without bought is isTrialCharge.
		if (mCurrentProgram == null) {
			Log.e(TAG, "isTrialCharge currentProgram==null ");
			return false;
		}
		boolean isCharge = mCurrentProgram.isChargeProgram();
		boolean isBoughtState = mCurrentProgram.isBoughtState();
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "isTrialCharge isCharge=" + isCharge + " isBoughtState=" + isBoughtState);
		}
		return isCharge && isBoughtState;
	}

	@Override
	public boolean isTrialCharge() {
		if (mCurrentProgram == null) {
			Log.e(TAG, "isTrialCharge currentProgram==null ");
			return false;
		}
		boolean isCharge = mCurrentProgram.isChargeProgram();
		boolean isBoughtState = mCurrentProgram.isBoughtState();
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "isTrialCharge isCharge=" + isCharge + " isBoughtState=" + isBoughtState);
		}
		return isCharge && !isBoughtState;

	}

	public boolean isUserPurchased() {
		// 购买
		if (mCurrentProgram != null && mCurrentProgram.charge != null && mCurrentProgram.charge.isPurchased) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isVideoViewPause() {
		if (mVideoView != null) {
			return mVideoView.isPause();
		}
		return false;
	}

	@Override
	public boolean isYouKuVideoView() {
		return getVideoViewType() == 4;
	}

	@Override
	public boolean isYouku() {
		return getVideoViewType() == 4;
	}

	public boolean isYoukuPackagePurchased() {
		if (mCurrentProgram != null && mCurrentProgram.charge != null && mCurrentProgram.charge.isYouKuPackage && mCurrentProgram.charge.isYouKuPackagePurchased) {
			return true;
		}
		return false;
	}

	public void onActivityBackPressed() {
		// Projection launches report state 7 to the projection listener when back is pressed.
		if (DebugConfig.isDebug()) {
			Log.i(TAG, "onActivityBackPressed mActivity=" + mActivity);
		}
		if (projectionListener != null && isProjectionVideo()) {
			projectionListener.onVideoStateChange(7);
		}
	}

	@Override
	public void onPause() {
		// Cancels a pending retry, tells the view, marks the UT end type as exit, saves the
		// position and stops cubic rounding. With PlayGlobal.useCache, playback is also stopped,
		// and an IllegalArgumentException from that shows a short toast instead of propagating.
		// Preload data is cleared last.
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onPause mVideoView.isPlaying():" + mVideoView.isPlaying() + " adplaying=" + isAdPlaying());
		}
		if (mHandler != null) {
			mHandler.removeMessages(1000);
		}
		if (mVideoView != null) {
			mVideoView.onActivityStateChange(ActivityStateEnum.STATE_PAUSED);
		}

		mUTEndType = "exit";
		saveLastPlayPosition("onPause");
		stopRounding();
		if (PlayGlobal.useCache) {
			if (DebugConfig.isDebug()) {
				Log.d(TAG, "onPause stopPlayback");
			}
			try {
				stopPlayback();
			} catch (IllegalArgumentException e) {
				Toast.makeText(mActivity, "onPause stopPlayback" + " videoid must't be null", Toast.LENGTH_SHORT).show();
			}

		}
		showOpenVipTipView(false);
		MediaPreloadProxy.getInstance().clearPreloadData();
	}

	@Override
	public void onDestory() {
		// Teardown order: cubic data, then the handler, which removes every pending message and
		// callback and sets mHandler to null, then the receiver, the tip and clock views, the
		// view's listeners, its destroyed state, the center view, and last the play-log runnable.
		// Because mHandler is already null, the later removeCallbacks guards find nothing left to
		// remove.
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onDestory mVideoView.isPlaying():");
		}
		//释放全景视频缓存
		releaseCubicVideo();

		releaseHandler();
		if (mActivity != null) {
			// The receiver is unregistered and the activity dropped only when a receiver was
			// registered.
			if (broadcastReceiver != null) {
				mActivity.unregisterReceiver(broadcastReceiver);
				mActivity = null;
			}
		}

		// / 反注册过程 ///
		if (mHandler != null) {
			mHandler.removeCallbacks(clockReminderRunnable);
			mHandler.removeCallbacks(mUpdateTimeRunnable);
		}
		if (openVipTipManager != null) {
			openVipTipManager.release();
			openVipTipManager = null;
		}

		if (clockReminder != null) {
			clockReminder.release();
			clockReminder = null;
		}

		// 内存泄露
		if (mVideoView != null) {
			mVideoView.setOnPlayerUTListener(null);
			mVideoView.setOnFirstFrameListener(null);
		}
		if (mVideoView != null) {
			mVideoView.onActivityStateChange(ActivityStateEnum.STATE_DESTROIED);
		} else {
			Log.e(TAG, "onDestroy testMemoryLeak basevideomanager mvideoview=" + mVideoView);
		}
		if (mCenterView != null) {
			mCenterView.onDestroy();
		}

		SendPlayLogRunnable runnable = this.sendPlayLogRunnable;
		if (runnable != null) {
			if (mHandler != null) {
				mHandler.removeCallbacks(runnable);
			}
			runnable.release();
			this.sendPlayLogRunnable = null;
		}
	}

	@Override
	public void onResume() {
		// Clears the request retry counter so a resume starts failure counting from zero.
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onResume mVideoView.isInPlaybackState():" + mVideoView.isInPlaybackState()
					+ ", mVideoView.getCurrentState():" + mVideoView.getCurrentState() + " basevideomanager hashcode=" + this.hashCode());
		}
		resetVideoRetryCounter("onResume");
		// VR mode for cubic data is set again from the current program on each resume.
		if (mCurrentProgram != null && mCubicDataManager != null) {
			//设置全景数据值
			mCubicDataManager.setVR(mCurrentProgram.isVR());
		}
		// A pending retry is cancelled only when the network is up; while offline it stays queued.
		if (NetworkProxy.getProxy().isNetworkConnected()) {
			if (mHandler != null) {
				mHandler.removeMessages(1000);
			}
		}
		if (mVideoView != null) {
			mVideoView.onActivityStateChange(ActivityStateEnum.STATE_RESUMED);
		}

		// Not in playback and not in state 1: resume through the subclass. Paused, or in state 1
		// or 2: start the view and save the position. Otherwise, if it is already playing, only
		// save; anything else resumes through the subclass. These branches expect mVideoView to be
		// set.
		if (!mVideoView.isInPlaybackState() && mVideoView.getCurrentState() != 1) {
			if (DebugConfig.isDebug()) {
				Log.d(TAG, "onResume video other state, to resumePlay().");
			}
			resumePlay();
		} else if (mVideoView.isPause() || mVideoView.getCurrentState() == 1
				|| mVideoView.getCurrentState() == 2) {
			if (DebugConfig.isDebug()) {
				Log.d(TAG, "onResume video start().");
			}
			mVideoView.start();
			saveLastPlayPosition("onResume");
		} else {
			if (mVideoView.isPlaying()) {
				if (DebugConfig.isDebug()) {
					Log.d(TAG, "onResume video already playing");
				}
				saveLastPlayPosition("onResume");
			} else {
				if (DebugConfig.isDebug()) {
					Log.d(TAG, "onResume video not playing, to resumePlay().");
				}
				resumePlay();
			}
		}
	}

	@Override
	public void onStop() {
		// Saves the position, cancels the async task, lets the screen turn off, removes the retry
		// (1000) and 8192 messages, and tells the view it stopped.
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onStop mVideoView.isPlaying():" + mVideoView.isPlaying() + " basevideomanager hashcode=" + this.hashCode());
		}
		saveLastPlayPosition("onStop");
		_cancelTask();
		setScreenAlwaysOn(false);
		if (mHandler != null) {
			mHandler.removeMessages(1000);
			if (DebugConfig.isDebug()) {
				Log.d(TAG, "basevideomanager onstop remove MSG_TV_TAOBAO_BROADCAST");
			}
			mHandler.removeMessages(8192);
		}
		if (mVideoView != null) {
			mVideoView.onActivityStateChange(ActivityStateEnum.STATE_STOPED);
		} else {
			Log.e(TAG, "onStop testMemoryLeak basevideomanager mvideoview=" + mVideoView);
		}
	}

	public void onSDKUTEvent(int eventId, HashMap<String, String> params) {
		// Fills the caller's map in place. pt is 1 for live, 2 for playback and 0 otherwise. Then
		// come search id, the activity's spm values, the UT source fields, category, list info,
		// and the subclass's general and per-event extras. Later puts override earlier keys.
		if (params != null) {
			String pt = "0";
			switch (mVideoPlayType) {
				case live:
					pt = "1";
					break;
				case playback:
					pt = "2";
					break;
				default:
					pt = "0";
					break;
			}
			params.put("pt", pt);
			params.put("search_id", mSearchId);
			if (mActivity != null) {
				if (mActivity instanceof ISpm) {
					TBSInfo tbsInfo = ((ISpm) mActivity).getTBSInfo();
					if (tbsInfo != null && tbsInfo.spmNode != null) {
						params.put("spm-cnt", tbsInfo.spmNode.getSpmSelf());
						params.put("spm-url", tbsInfo.spmNode.getSpmFrom());
						params.put("spm-pre", tbsInfo.spmNode.getSpmPre());
					}
					// Adopts the activity's TBSInfo only when this manager has no source in any of
					// its three from fields.
					if (TextUtils.isEmpty(this.tbsInfo.tbsFrom) && TextUtils.isEmpty(this.tbsInfo.tbsFromOut)
							&& TextUtils.isEmpty(this.tbsInfo.tbsFromInternal)) {
						this.tbsInfo = tbsInfo;
					}
				}
			}

			TBSInfo.getUTFromMap(params, this.tbsInfo);
			params.put("has_youku", "true");

			if (mCurrentProgram != null) {
				params.put("categoryID", String.valueOf(mCurrentProgram.getShow_showType()));
			}

			if (mTopPlayerTrackInfo != null) {
				params.put("list_id", mTopPlayerTrackInfo.list_id);
				params.put("list_name", mTopPlayerTrackInfo.list_name);
			}

			Map<String, String> extraTrackMap = getExtraTrackMap();
			if (extraTrackMap != null && extraTrackMap.size() > 0) {
				params.putAll(extraTrackMap);
			}
			Map<String, String> eventExtraTrackMap = getExtraTrackMap(eventId);
			if (eventExtraTrackMap != null && eventExtraTrackMap.size() > 0) {
				params.putAll(eventExtraTrackMap);
			}

			// Only event 12003 gets the end type, the drag length and detail from draftRecord, and
			// a non-empty danmaku string.
			if (eventId == 12003) {
				params.put("end_type", this.mUTEndType);
				if (draftRecord != null) {
					params.put("draft_time_len", String.valueOf(draftRecord.getDraftTimeLen()));
					String draftAreaStr = draftRecord.getDragDetail();
					params.put("drag_detail", draftAreaStr);
				}
				String danmuStr = getDanmakuUTString();
				if (!TextUtils.isEmpty(danmuStr)) {
					params.put("danmu", danmuStr);
				}
			}
		}
	}

	// / ui回调事件 ///
	@Override
	public void onFirstFrame() {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onFirstFrame");
		}
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onStateChange isCompleted=" + isCompleted);
		}
		// The first frame stops any cubic rotation only through onCubicVideoRound's own checks,
		// with isLeft false.
		onCubicVideoRound(false);
	}

	// / end ///

	public void onErrorCode(int code) {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "onError:" + code);
		}
	}

	public void openVip(String source) {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "openVip url:" + source);
		}
		// Starts an activity from the given URI with this manager's TBSInfo. Any exception,
		// including a null activity failure, is logged and swallowed.
		try {
			ActivityJumperUtils.startActivityByUri(mActivity,source,tbsInfo,true);
		} catch (Exception e) {
			Log.e(TAG, "openVip error", e);
		}
	}

	public void pauseVideoAndKeppPauseTag() {
		// Pairs with resumeVideoAndClearTag. A view that is neither playing nor paused is stopped.
		// A paused view sets the keep-paused flag, so the later resume leaves it paused. A playing
		// view is paused with the flag off, so the later resume plays again. Pending retry
		// messages are removed through the subclass hook.
		setIsPauseVideoDialogShoulding(true);
		setShouldKeepVideoPauseStateOnResume(false);
		removeTryMessage();
		if (!isPlaying() && !isVideoViewPause()) {
			stopPlayback();
		} else {
			if (isVideoViewPause()) {
				setShouldKeepVideoPauseStateOnResume(true);
			}
			pauseVideo();
		}
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "PauseVideoDiaologShowing=" + isPauseVideoDialogShoulding() + ", KeepVideoPauseOnResume="
					+ getShouldKeepVideoPauseStateOnResume());
		}
	}

	public void registerOnVideoCompleteListener(OnActivityVideoCompleteListener listener) {
		// Null is ignored and duplicates are allowed; notifyVideoCompleted calls the entries in
		// insertion order.
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "registerOnVideoCompleteListener count=" + activityVideoCompleteListeners.size());
		}
		if (listener == null) {
			if (DebugConfig.isDebug()) {
				Log.w(TAG, "listener is null.");
			}
			return;
		}
		boolean addResult = this.activityVideoCompleteListeners.add(listener);
		if (!addResult) {
			if (DebugConfig.isDebug()) {
				Log.w(TAG, "listener add failed.");
			}
		}

	}

	public void registerHideDialogListener(Dialog dialog) {
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "registerOnVideoCompleteListener count=" + hideDialogs.size());
		}
		if (dialog == null) {
			if (DebugConfig.isDebug()) {
				Log.w(TAG, "listener is null.");
			}
			return;
		}
		boolean addResult = this.hideDialogs.add(dialog);
		if (!addResult) {
			if (DebugConfig.isDebug()) {
				Log.w(TAG, "listener add failed.");
			}
		}
	}

	// 关闭已登记的对话框
	public void notifyHidelDiaologListener() {
		// Dismisses every registered dialog but leaves them registered.
		if (hideDialogs != null && hideDialogs.size() > 0) {
			for (Dialog dialog : hideDialogs) {
				dialog.dismiss();
			}
			return;
		}
		if (DebugConfig.isDebug()) {
			Log.w(TAG, "notifyVideoCompleted no listeners, return.");
		}
	}

	@Override
	public void play(String vid, String showId, String source, int pelmevio, int positionFromExt, boolean fromExt) throws Exception {
		// Delegates to the seven-argument play with an empty fourth string, which builds
		// PlaybackInfo and passes it to setVideoInfo.
		play(vid, showId, source, "", pelmevio, positionFromExt, fromExt);
	}

	public int playAction(int actionCode, int seekto) {
		// Returns 1 when a command was handled and 0 otherwise: 2 pauses a playing view, 8 seeks
		// during playback, 4 resumes a paused view, 16 plays the previous item, 32 plays the next
		// one, and 1 calls the immersive-stop listener. Unknown codes return 0, as does having no
		// view.
		if (DebugConfig.isDebug()) {
			Log.d(TAG, "playAction command=" + actionCode + " position=" + seekto);
		}
		if (mVideoView == null) {
			return 0;
		}
		// While the flag set by setSmallScrennNotPlay is on and the player is small, every command
		// is refused.
		if (!isFullScreen() && isPauseAdShowing) {// ad is paused
			if (DebugConfig.isDebug()) {
				Log.d(TAG, "playAction isFullScreen isSmallNotPlay=");
			}
			return 0;
		}
		switch (actionCode) {
			case 2:
				if (mVideoView.isPlaying()) {
					pauseVideo();
					return 1;
				}
				return 0;
			case 8:
				if (mVideoView.isInPlaybackState()) {
					seekTo(seekto);
					return 1;
				}
				return 0;
			case 4:
				// Resume is done by simulating a D-pad center key on a worker thread. It reports 1
				// whenever the view is paused, even if no controller exists and no key is sent.
				if (mVideoView.isPause()) {
					if (getMediaController() != null) {
						mockKeyCode(KeyEvent.KEYCODE_DPAD_CENTER);
					}
					return 1;
				}
				return 0;
			case 16:
				return playPrev() ? 1 : 0;
			case 32:
				playNext();
				return 1;
			case 1:
				if (tvImmersiveStopListener != null) {
					tvImmersiveStopListener.onTvImmersiveStop();
					return 1;
				}
				return 0;
		}
		return 0;
	}

	@Override
	public void playNewMalv(int index) {
		setPelmevioIndex(index);
	}

	@Override
	public void playSingleLoop() {
		// Posts the replay rather than running it, removing any earlier post so only one is
		// queued. It requires a view and current playbackInfo, and it uses mHandler without a null
		// check.
		if (DebugConfig.isDebug()) {
			Log.i(TAG, "playSingleLoop");
		}
		if (mVideoView != null && playbackInfo != null) {
			mHandler.removeCallbacks(mSingleLoopRunnable);
			mHandler.post(mSingleLoopRunnable);
		}
	}

	@Override
	public void reCreateVideoRetryCounter() {
		// Replaces the counter, dropping its counts and the configured limit the constructor
		// applied.
		mGetMtopRetryCounter = new RetryCounter();
	}

	public void mockKeyCode(final int keyCode) {
		// Instrumentation.sendKeyDownUpSync cannot be called on the main thread, so the key is
		// sent from the thread pool; it goes to the window that has focus.
		ThreadProviderProxy.getProxy().execute(new Runnable() {
			@Override
			public void run() {
				Instrumentation instrumentation = new Instrumentation();
				instrumentation.sendKeyDownUpSync(keyCode);
			}
		});
	}
    public boolean isLive;
    public boolean isManualUnfullScreen;

    @Override
    public void setNeedPlayVideo(boolean isNeedPlay) {
        isNeedPlayVideo = isNeedPlay;
    }

    public void releaseCubicVideo() {
        if (mCubicDataManager != null) {
            mCubicDataManager.release();
            mCubicDataManager = null;
        }
    }

    @Override
    public void releaseHandler() {
        // removeCallbacksAndMessages(null) clears every message and callback for this handler,
        // including retry, periodic save, tip and play-log posts. Later posts are skipped or
        // rebuild the handler.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void releaseVideoPlay() {
        // The view is released first, then the media controller is disposed of.
        if (mVideoView != null) {
            mVideoView.release();
        }
        if (null != getMediaController()) {
            getMediaController().dispose();
        }
    }

    public void resetHeadEndTimeSDK() {
        setHeadTimeSDK(0);
        setEndTimeSDK(0);
    }

    public void resetCubicAngle() {
        if (isCubicVideo()) {
            mCubicDataManager.resetAngle();
        }
    }

    @Override
    public void setIsManualUnfullScreen(boolean isManualUnfullScreen) {
        this.isManualUnfullScreen = isManualUnfullScreen;
    }

    public void setOnResumeBgDefault() {
        // Makes an invisible view visible and puts the default background drawable on it.
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "setBgDefault");
        }

        if (mVideoView != null) {
            if (mVideoView.getVisibility() == View.INVISIBLE) {
                mVideoView.setVisibility(View.VISIBLE);
            }
            mVideoView.setBackgroundResource(DrawableIds.yingshi_detail_video_default);
        }
    }

    @Override
    public void setIsPauseVideoDialogShoulding(boolean needShow) {
        isPauseVideoDialogShoulding = needShow;
    }

    public void resumeVideoAndClearTag(boolean hasDataDialogShoulding) {
        // When the keep-paused flag or the caller's data-dialog flag is set, the video stays as it
        // is. Otherwise the flag is cleared and resumeVideo runs. The dialog flag is cleared
        // either way.
        if (getShouldKeepVideoPauseStateOnResume() == true || hasDataDialogShoulding == true) {

        } else {
            setShouldKeepVideoPauseStateOnResume(false);
            resumeVideo();
        }

        setIsPauseVideoDialogShoulding(false);
    }

    @Override
    public void resumeVideo() {
        // In playback or state 1: a view that is not paused and not in state 1 returns at once if
        // it is already playing, else resumes through the subclass; a paused view or state 1 calls
        // start. Any other state resumes through the subclass.
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "resumeVideo mVideoView.isInPlaybackState():" + mVideoView.isInPlaybackState() + ", " +
                    "mVideoView.isPlaying():" + mVideoView.isPlaying() + "");
        }

        if (mVideoView != null && mVideoView.isInPlaybackState() || mVideoView.getCurrentState() == 1) {
            if (!mVideoView.isPause() && mVideoView.getCurrentState() != 1) {

                if (mVideoView.isPlaying()) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "resumeVideo video already playing");
                    }
                    return;
                }

                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "resumeVideo video not playing, to play().");
                }
                resumePlay();
            } else {

                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "resumeVideo video start().");
                }
                mVideoView.start();
            }
        } else {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "resumeVideo video other state, to play().");
            }
            resumePlay();
        }

    }

    @Override
    public void setDefaultPlay4K() {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", " setDefaultPlay4K ");
        }

        // Index 6 of the priority table is used as the assigned definition index for 4K;
        // pelmevioIndex itself is unchanged.
        assignPelmevioIndex = MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX[6];
    }


    @Override
    public void screenLockPause() {
        // Cancels a pending retry and saves the position. A playing view is paused; anything else
        // is stopped.
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "screenLockPause isplaying:" + mVideoView.isPlaying());
        }
        if (mHandler != null) {
            mHandler.removeMessages(1000);
        }
        saveLastPlayPosition("screenLockPause");
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.stopPlayback();
        }
    }

    @Override
    public void screenLockResume() {
        // Follows the same decision as resumeVideo but without saving the position: resume through
        // the subclass when not in playback, start a paused view or state 1, and do nothing when
        // already playing.
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "screenLockResume mVideoView.isInPlaybackState():" + mVideoView.isInPlaybackState() + ", " +
                    "mVideoView.isPlaying():" + mVideoView.isPlaying());
        }
        if (!mVideoView.isInPlaybackState() && mVideoView.getCurrentState() != 1) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "screenLockResume video other state, to play().");
            }
            resumePlay();
        } else {
            if (!mVideoView.isPause() && mVideoView.getCurrentState() != 1) {
                if (mVideoView.isPlaying()) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "screenLockResume video already playing");
                    }
                    return;
                }
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "screenLockResume video not playing, to play().");
                }
                resumePlay();
            } else {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "screenLockResume video start().");
                }
                mVideoView.start();
            }
        }
    }

    @Override
    public void seekTo(long pos) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "seekTo pos=" + pos);
        }
        // A negative position is ignored. The long is cast to int, so positions above
        // Integer.MAX_VALUE milliseconds wrap.
        if (pos < 0L) {
            return;
        }
        mVideoView.seekTo((int) pos);
    }

    @Override
    public void setIsServerLanguage(boolean isServerSetLanguage) {
        if (DebugConfig.DEBUG) {
            Log.d("BaseVideoManager", "setIsServerLanguage=" + isServerSetLanguage);
        }

        this.isServerSetLanguage = isServerSetLanguage;
    }

    @Override
    public void setLanguageCode(String code, boolean needSaveDB, boolean needToPlayer) {
        // The code is always stored. Pushing it to the player and saving it need a non-empty code
        // and a loaded program; pushing also fills the definition URLs again for the new language.
        mLanguageCode = code;

        if (DebugConfig.DEBUG) {
            Log.d("BaseVideoManager", "setLanguageCode=" + code);
        }

        if (!TextUtils.isEmpty(code) && mCurrentProgram != null) {

            if (needToPlayer && getVideoView() != null) {
                getVideoView().setLanguage(mLanguageCode);
                updateDefinitionUrl();
            }

            // Adds languageCode and the matching audio vid (empty when the code is not in
            // mAudiolangs) to the program's JSON, keeping its other keys. It writes the result to
            // the program and to the last-play table.
            if (needSaveDB) {
                try {

                    int audiolangIndex = getLangcodeIndex(mLanguageCode, mAudiolangs);
                    String languageVid = "";
                    if (audiolangIndex >= 0) {
                        Audiolang curAudiolang = mAudiolangs.get(audiolangIndex);
                        if (curAudiolang != null) {
                            languageVid = curAudiolang.vid;
                        }
                    }

                    String strJson  = null;

                    try {
                        JSONObject jsonObj = null;

                        //----------------------------------------------------------------------------
                        // 多语言选择信息，保存到数据库
                        //----------------------------------------------------------------------------
                        if (!TextUtils.isEmpty(mCurrentProgram.strJson)) {
                            jsonObj = new JSONObject(mCurrentProgram.strJson);
                        } else {
                            jsonObj = new JSONObject();
                        }

                        jsonObj.put("languageCode", mLanguageCode);
                        jsonObj.put("languageVid", languageVid);

                        strJson = jsonObj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mCurrentProgram.strJson = strJson;

                    SqlLastplayDao.updateStrJson(strJson, mCurrentProgram.getProgramId(), true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setAccsChangeDefinitionCallback(AccsChangeDefinitionCallback accsChangeDefinitionCallback) {
        this.accsChangeDefinitionCallback = accsChangeDefinitionCallback;
    }

    @Override
    public void setIsDonePreLoad(boolean isDonePreLoad) {
        donePreLoad = isDonePreLoad;
    }

    @Override
    public void setMediaCenterView() {
        if (mCenterView != null) {
            mCenterView.setPlayer(mVideoView);
        }
    }

    public void setFromScm(String from_scm) {
        this.from_scm = from_scm;
    }

    public void setDefinitionChange(final int definition) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "setDefinitionChange def=" + definition);
        }

    }

    @Override
    public void setPelmevioIndex(int pelmevioIndex) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "setPelmevioIndex==" + pelmevioIndex);
        }

        this.pelmevioIndex = pelmevioIndex;
    }

    @Override
    public void setIsCubicVideo(boolean isCubicVideo) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "isCubicVideo=" + isCubicVideo + ",mCubicDataManager=" + mCubicDataManager);
        }

        if (mCubicDataManager != null) {
            mCubicDataManager.setIsCubicVideo(isCubicVideo);
        }
    }

    @Override
    public void setIsCubicVideoMode(boolean mode) {
        if (mCubicDataManager != null) {
            mCubicDataManager.setIsCubicVideoMode(mode);
        }
    }

    @Override
    public void setNeedHangeShowPause(boolean mIsNeedHangeShowPause) {
        if (mCenterView != null) {
            mCenterView.setNeedHangeShowPause(mIsNeedHangeShowPause);
        }
    }

    public void setNeedShowDorveBexText(boolean isNeedShowDorveBexText) {
        if (mCenterView != null) {
            mCenterView.setIsNeedShowDorveBexText(isNeedShowDorveBexText);
        }
    }

    @Override
    public void setHeadTimeSDK(int headTimeSDK) {
        this.headTimeSDK = headTimeSDK;
    }

    @Override
    public void setEndTimeSDK(int endTimeSDK) {
        this.endTimeSDK = endTimeSDK;
    }

    @Override
    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    @Override
    public void retry() {
        //判断网络状态
        if (!NetworkProxy.getProxy().isNetworkConnected()) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "retry: isNetworkAvailable=false");
            }

            if (mCenterView != null) {
                mCenterView.setNeedShowError(true);
                mCenterView.showError();
            }

            return;
        }

        // Shows loading before handing the retry to the subclass through sendTryMessage. With no
        // connection the error is shown instead and no retry is sent.
        showLoading();
        sendTryMessage();

    }

    @Override
    public void setMTopPlayerTrackInfo(MTopPlayerTrackInfo mtopPlayerTrackInfo) {
        this.mTopPlayerTrackInfo = mtopPlayerTrackInfo;
    }

    public void resetYoukuBuyPlayCounter() {
        Log.e("BaseVideoManager", "==" + "resetYoukuBuyPlayCounter" + "==");

        if (mRetryYoukuBuyPlayCounter != null)
            mRetryYoukuBuyPlayCounter.reset();
    }

    public void resetAdCompleteState(boolean isCompleted) {
        // Resets the ad retry counter and sets the ad-complete flag through the subclass's
        // setAdComplete.
        if (mAdRetryCounter != null)
            mAdRetryCounter.resetTryTimes();
        setAdComplete(isCompleted);
    }

    public void setLoadingOverTimeListener(IVideo.OnLoadingOverTimeListener listener) {
        if (mVideoView != null) {
            mVideoView.setOnLoadingOverTimeListener(listener);
        }
    }

    public void registerOnVideoSeekCompletdListener(IMediaPlayer.OnSeekCompleteListener seekCompleteListener) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "registerOnVideoSeekCompletdListener count=" + seekCompleteListeners.size());
        }

        if (seekCompleteListener == null) {
            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", "listener is null.");
            }
            return;
        }

        final boolean isSuccess = seekCompleteListeners.add(seekCompleteListener);
        if (!isSuccess) {
            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", "listener add failed.");
            }
        }
    }

    public void resetSaveTrialTimeAndSequence(String from) {
        // Stores position 0 for sequence 0, replacing whatever trial entry was saved.
        saveTrialTimeAndSequence(0, 0, "resetSaveTrialTimeAndSequence_" + from);
    }

    public void saveTrialTimeAndSequence(int position, int sequence, String from) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "saveTrialTimeAndSequence pos=" + position + ", seq=" + sequence + ", from=" + from);
        }

        // The map is cleared first, so it never holds more than the latest sequence and position.
        if (saveContinueTrialPlayTime != null) {
            saveContinueTrialPlayTime.clear();
            saveContinueTrialPlayTime.put(sequence, position);
        }
    }

    public void resetVideoRetryCounter(String from) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "resetVideoRetryCounter: mGetMtopRetryCounter=" + mGetMtopRetryCounter + ",from=" + from);
        }

        // clearCounters runs on the request counter; a missing counter is skipped.
        if (mGetMtopRetryCounter != null) {
            mGetMtopRetryCounter.clearCounters();
        }
    }

    public void setNotifyDataChangedListener(INotifyDataChanged onNotifyDataChangedListener) {
        mNotifyDataChangedListener = onNotifyDataChangedListener;
    }

    public void registerOnVideoStateChangedListener(VideoStateChangedListener listener) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "registerOnVideoStateChangedListener count=" + mStateChangedListeners.size());
        }

        if (listener == null) {
            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", "listener is null.");
            }
            return;
        }

        final boolean isSuccess = mStateChangedListeners.add(listener);
        if (!isSuccess) {
            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", "listener add failed.");
            }
        }
    }

    public void retryPlay(String failMsg) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "retryPlay:");
        }

        // The handler and counter are rebuilt if missing, so this works after releaseHandler.
        if (mHandler == null) {
            mHandler = new MsgHandler(this);
        }

        if (mGetMtopRetryCounter == null) {
            mGetMtopRetryCounter = new RetryCounter();
        }

        // The message is what 1000, which dispatchMessage turns into playVideo when it arrives.
        final Message msg = mHandler.obtainMessage(1000);

        if (msg != null) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "retryPlay msg:");
            }

            // Below the limit, retries come every 5 s. In the retry range, they come every 10 s,
            // and both steps count in the counter's ten-second tries. Once both checks fail, no
            // message is sent.
            if (mGetMtopRetryCounter.isBelowLimit()) {
                mGetMtopRetryCounter.incrementTenSecTryTimes();
                mHandler.sendMessageDelayed(msg, 5000L);
            } else if (mGetMtopRetryCounter.isInRetryRange()) {
                mGetMtopRetryCounter.incrementTenSecTryTimes();
                mHandler.sendMessageDelayed(msg, 10000L);
            } else {
                // With the retries used up and a non-empty failMsg, the error view is shown and
                // the message appears as a toast. Without an activity the method only logs.
                if (mActivity == null) {
                    Log.e("BaseVideoManager", "retryPlay:mActivity == null");
                    return;
                }

                // 重试次数用尽，显示错误并提示
                if (!mGetMtopRetryCounter.isBelowLimit() && !mGetMtopRetryCounter.isInRetryRange() && !TextUtils
                        .isEmpty(failMsg)) {

                    if (mCenterView != null) {
                        mCenterView.setNeedShowError(true);
                        mCenterView.showError();
                    }

                    Toast.makeText(mActivity, failMsg, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Log.e("BaseVideoManager", "retryPlay msg null");
        }
    }

    public void setOnActivityAdRemainTimerListener(OnActivityAdCompleteListener adActivityRemainTimerListener) {
        this.activityAdCompleteListener = adActivityRemainTimerListener;
    }

    public void setDoblyListener(OnDoblyListener doblyListener) {
        mDoblyListener = doblyListener;
    }

    public void setOnLongPlayStateListener(OnLongPlayStateListener notifyFeedbackListener) {
        this.mOnLongPlayStateListener = notifyFeedbackListener;
    }

    public void setOnPlayTrailerListenter(OnPlayTrailerListenter onPlayTrailerListenterListener) {
        this.playTrailerListener = onPlayTrailerListenterListener;
    }

    public void setOnPlayTrackInfoListenterr(OnPlayTrackInfoListenter onPlayTrackInfoListenterListener) {
        this.playTrackInfoListener = onPlayTrackInfoListenterListener;
    }

    public void setOnSeekCompleteListener(OnActivitySeekCompleteListener onSeekCompleteListener) {
        this.activitySeekCompleteListener = onSeekCompleteListener;
    }

    @Override
    public void setOnFullScreenChangedListener(FullScreenChangedListener listener) {
        this.mFullScreenChangedListener = listener;
    }

    public void sendPlayLog() {
        // Sends only when PlayLogHelper allows it for the current program and the view is in state
        // 3, 4 or 6. The config switch "is_play_log_sync_close" set to "true" turns sending off.
        final boolean willSend = PlayLogHelper.isPlayLogEnabled(mCurrentProgram);
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "SEND_PLAY_LOG_MSG willSend=" + willSend);
        }
        final int playState = getCurrentState();
        if (willSend && (playState == 3 || playState == 4 || playState == 6)) {
            boolean isSyncClose = "true".equalsIgnoreCase(ConfigProxy.getProxy().getValue("is_play_log_sync_close", "false"));
            if (DebugConfig.isDebug()) {
                String msg = "isPlayLogSyncClose:" + isSyncClose;
                Log.i("BaseVideoManager", msg);
            }
            if (isSyncClose) {
                if (DebugConfig.isDebug()) {
                    Log.i("BaseVideoManager", "sendPlayLogAsyn return isPlayLogSyncClose");
                }
                return;
            }
            // Program, selection and position are captured now on the calling thread; the task
            // sends them later on a pool thread.
            ThreadProviderProxy.getProxy().execute(new SendPlayLogTask(mCurrentProgram, getSelectePos(), getCurrentPosition()));
            // Re-posts the runnable after PlayLogHelper.getPushContentTime, so logs repeat while
            // the state stays 3, 4 or 6. The state listener and stopPlayback remove it.
            if (mHandler != null && sendPlayLogRunnable != null) {
                mHandler.postDelayed(sendPlayLogRunnable, PlayLogHelper.getPushContentTime());
            }
        }
    }

    public static WeakReference<Activity> sActivityRef = new WeakReference<>(null);
    public static String sUpdatePlaytimeSpaceTimeKey = "update_playtime_space_time";

    public int mPendingSeekPosition;
    public OnActivityVideoCompleteListener videoCompleteListener;
    public long mLastTimestamp;
    public int mExtraState;
    public String lastVideoId;

    /**
     * Data read by showOpenVipTipView. The base getBuyTips returns null, so the tip appears only
     * when a subclass supplies BuyTips with enable, hasGetData and usable text.
     */
    public class BuyTips {
        public boolean enable;
        public boolean hasGetData;
        public OpenBuyTips openBuyTips;
        public boolean success;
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
        // Stored in mPendingSeekPosition, which setVideoInfo sends as ut_play_reason.
        mPendingSeekPosition = reason;
    }

    @Override
    public boolean setPlaySpeed(float speed) {
        // The stored speed changes only when the view accepts it; false without a view.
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
        // The listener gets a weak reference to this manager so it does not keep the manager
        // alive.
        this.projectionListener = listener;
        if (projectionListener != null) {
            projectionListener.setProjectVideoManager(new WeakReference<BaseVideoManager>(this));
        }
    }

    @Override
    public void setRatio(int ratio) {
        if (DebugConfig.isDebug()) {
            Log.i("BaseVideoManager", " set ratio: " + ratio);
        }
        // Accepts 0 to 3: 0 original size, 1 full, 2 for 16:9, 3 for 4:3. Anything else is
        // ignored.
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
        // Acts only when the value differs from the last one applied. It updates FavoriteManager
        // and the view's screen-on-while-playing setting together.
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
        this.isLoginRequired = pause;
    }

    public void setSingleLoop(boolean singleLoop) {
        this.singleLoop = singleLoop;
    }

    public void setSmallScrennNotPlay(boolean spause) {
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
        this.lastPlayType = trackFileId;
    }

    public void setTvTaoBaoAdvertList(ProgramAdvertInfo mTvTaoBAO_info) {
        // The list is cleared even when the new info is null, so a null argument removes all
        // advert windows.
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
        // Only the new checksum is kept. setVideoInfo compares it with the file id of the next
        // PlaybackInfo to signal a projection change.
        lastVideoId = checkSum;
    }

    @Override
    public void setVideoExtraInfo(String videoId, boolean isExtraVideo, SequenceRBO sequenceRBO) {
        // Writes all three values in place on mVideoExtraInfo; isToPlayExtraVideo decides whether
        // they apply.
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
        // Single loop is cleared only when a different PlaybackInfo object arrives; calling again
        // with the same object, as the single-loop replay can, keeps it.
        if (playbackInfo != null && videoInfo != playbackInfo) {
            // 不是同一个对象时，才进行重置
            setSingleLoop(false);
        }
        playbackInfo = videoInfo;

        // Each new playback starts with a fresh PlaybackTimer, a new timestamp in
        // mAccumulatedPlayTime, a global dispatch of the info, and reset drag records.
        mAdData.reset();

        mAccumulatedPlayTime = System.currentTimeMillis();
        PlayerEventDispatcher.getInstance().dispatchVideoInfo(playbackInfo);
        draftRecord.reset();
        if (videoInfo != null) {
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "setVideoInfo info=" + videoInfo);
            }

            // Copies the launching intent's "from_act" extra into the info when there is an
            // activity and an intent.
            if (getActivity() != null && getActivity().getIntent() != null) {
                videoInfo.putString("from_act", getActivity().getIntent()
                        .getStringExtra("from_act"));
            }
            // Preview values from the ad controller are added only when non-empty, so missing
            // values leave the info keys unset.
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

            // The video format and orientation come from the enhance type of the sequence whose id
            // matches the info's file id; a 3D format sets orientation 1, and any other format
            // sets 0.
            if (mCurrentProgram != null) {
                SequenceRBO sequenceRBO = mCurrentProgram.getSequenceRBO(videoInfo.getFiledId());
                if (sequenceRBO != null) {
                    final VideoFormatType type = getVFTFromEnhance(sequenceRBO
                            .getEnhanceVideoType());
                    videoInfo.putInt("video_format_type", type.getType());
                    videoInfo.putInt("video_orientation", type == VideoFormatType.FORMAT_3D ? 1 : 0);
                }
            }

            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "setVideoInfo mPlayReason=" + mPendingSeekPosition);
            }
            // A missing or negative definition is replaced with the saved index, so the player
            // always receives a definition value here.
            videoInfo.putInt("ut_play_reason", mPendingSeekPosition);
            if (videoInfo.getInt("definition", -1) < 0) {
                int definition = PelmevioUtils.getSavedPelmevioIndex();
                Log.d("BaseVideoManager", "setVideoInfo base TAG_DEFINITION=" + definition);
                videoInfo.putInt("definition", definition);
            }
        } else {
            Log.e("BaseVideoManager", "setVideoInfo info==null");
        }
        if (mVideoView != null) {
            // The page name is filled lazily from the UT page track the first time it is empty.
            if (TextUtils.isEmpty(mPageName)) {
                final IUTPageTrack utPageTrack = UTProxy
                        .getProxy().wrapPageTrack(mActivity);
                if (utPageTrack != null) {
                    mPageName = utPageTrack.getPageName();
                }
            }
            mVideoView.setVideoInfo(videoInfo, mPageName);
            // Preloading of the next item goes by view type: type 4 uses preloadNextYoukuVideo2
            // and type 0 uses preloadNextTaoTvVideo2, each only when its checks and the
            // "enable_preload" config allow it.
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
        // When the new file id differs from the last stored checksum, ignoring case, a projection
        // launch reports state 8 to its listener.
        if (videoInfo != null && !TextUtils.isEmpty(lastVideoId)
                && !TextUtils.isEmpty(videoInfo.getFiledId())
                && !lastVideoId.equalsIgnoreCase(videoInfo.getFiledId())
                && projectionListener != null) {
            if (isProjectionVideo()) {
                projectionListener.onVideoStateChange(8);
            }
        }

        // The cashier fragment singleton is told of every info change, including null info.
        EduCashierFragment.getInstance().onVideoInfoChanged();
    }

    @Override
    public void setVideoPlayType(VideoPlayType playType) {
        this.mVideoPlayType = playType;
    }

    @Override
    public void setVideoViewFrom(int from) {
        // Uses the cubic manager's VR mode as the second argument when it exists, else false.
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
        // Hiding works even while the program is loaded and playback is in any state. Showing
        // needs full screen, a complete ad part and state 3.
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
            if (state != 3) {
                if (DebugConfig.isDebug()) {
                    Log.d("BaseVideoManager", "showClockReminderView return not playing.");
                }
                return;
            }

            // The reminder is created lazily on first show, and an already added view is left as
            // it is.
            if (clockReminder == null) {
                clockReminder = new ClockReminder(getActivity());
            }

            if (clockReminder.getIsViewAdded()) {
                return;
            }

            // The show is delayed 400 ms, and any earlier delayed show is removed first so only
            // one is queued.
            if (mHandler != null) {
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
        // The view work is posted, so it runs after the counter check and the retry() call below
        // have already returned. It stops cubic content or releases the player if the view is
        // still in playback, then shows the error code.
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
                        mCenterView.showError(customError, -1, "");
                    }
                }
            });
            currentPlayId = "customError";

        }

        // With the request counter exhausted, the error view is shown and error is set. Otherwise
        // loading is shown. retry follows in both cases, and it shows the error instead when
        // offline.
        if (mGetMtopRetryCounter.isExhausted()) {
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
        // Hiding needs only a loaded program. Each early return in the show path leaves the tip as
        // it was; only falling through reaches the hide at the end.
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

            // Without enabled BuyTips the method returns whether or not the user purchased, so the
            // old data path never shows the tip.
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
                // The tip waits until the buy-tip data has been fetched; a successful fetch
                // without any bar or button text also stops here.
                if (!buyTips.hasGetData) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "showOpenVipTipView return getOpenBuyTips not hasGetData.");
                    }
                    return;
                }
                final OpenBuyTips openBuyTips = buyTips.openBuyTips;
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

                // Free, around-style or not-playing sequences, view type 10, a controller that
                // refuses, a purchased package, and non-trial programs all return before the tip
                // manager is touched.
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

                if (mCurrentProgram != null//mCurrentProgram already checked not null.
                        && !mCurrentProgram.isTrial) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "showOpenVipTipView return mCurrentProgram isTrial.");
                    }
                    return;
                }

                // M mode blocks the tip.
                if (hasEnterMMode) {
                    return;
                }

                // The tip manager is created on first need with a 500 ms animation and default
                // animator settings; clicking it simulates the D-pad center key.
                if (openVipTipManager == null) {
                    openVipTipManager = new VideoOpenVipTipManager(getActivity());
                    openVipTipManager.setDefaultAnimationDuration(500);
                    openVipTipManager.setShowAnimatorParams(null, -1, -1);
                    openVipTipManager.setHideAnimatorParams(null, -1, -1);
                    openVipTipManager.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseVideoManager.this.mockKeyCode(KeyEvent.KEYCODE_DPAD_CENTER);
                        }
                    });
                }
                // A tip view that is already added is left alone, so repeated state 3 events do
                // not stack shows.
                if (openVipTipManager == null || openVipTipManager.getIsViewAdded()) {
                    return;
                }

                // On IOT-type devices the tip is hidden here, and mUpdateTimeRunnable does not
                // show it either.
                if (DModeProxy.getProxy().isIOTType()) {
                    openVipTipManager.hide();//IOT上不显示
                }

                // The flag is set before the 500 ms delay; the delayed runnable still checks full
                // screen before it shows.
                isShowOpenVipTipView = true;
                if (openBuyTips != null
                        && (!TextUtils.isEmpty(openBuyTips.longPlayerBarDesc)
                        || !TextUtils.isEmpty(openBuyTips.buttonDesc))) {

                    openVipTipManager.setOpenInfo(openBuyTips);
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mUpdateTimeRunnable);
                        mHandler.postDelayed(mUpdateTimeRunnable, 500);
                    }
                    return;
                }
            }
        }

        // The hide path clears the flag, cancels a delayed show, hides the tip and hides the
        // OK-buy prompt on the controller.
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
        // Follows the same flow as showError, with the given code on the center view and
        // "yingshi_error" as the tag.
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

        if (mGetMtopRetryCounter.isExhausted()) {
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
    public FullScreenChangedListener fullScreenDelegate;

    @Override
    public void stopPlayback() {
        // For example, a paused view with pauseBefore false sets it to true; the next stop then
        // resets it to false whatever the view's state is.
        if (this.mVideoView != null) {
            // A pause remembered from an earlier stop is consumed once; otherwise record the current pause state.
            if (!this.pauseBefore) {
                this.pauseBefore = this.mVideoView.isPause();
            } else {
                this.pauseBefore = false;
            }

            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "start stopPlayback: isPauseBefore=" + this.pauseBefore);
            }

            this.mVideoView.stopPlayback();
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "end stopPlayback: isPauseBefore=" + this.pauseBefore);
            }
        }

        // Projection launches report state 8 on every stop.
        if (this.projectionListener != null && this.isProjectionVideo()) {
            this.projectionListener.onVideoStateChange(8);
        }

        // Stopping cancels the pending play-log post, which ends the repeating log chain until
        // state 3 starts it again.
        if (this.mHandler != null && this.sendPlayLogRunnable != null) {
            this.mHandler.removeCallbacks(this.sendPlayLogRunnable);
        }

    }

    public void stopRounding() {
        if (this.mCubicDataManager != null) {
            this.mCubicDataManager.stopRounding();
        }

    }

    public void unRegisterHideDialogListener(Dialog dialog) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "unRegisterOnVideoCompleteListener count=" + this.hideDialogs.size());
        }

        if (dialog != null) {
            // ArrayList.remove drops only the first equal entry, so a dialog registered twice
            // stays registered once.
            this.hideDialogs.remove(dialog);
        }

    }

    public void unRegisterOnVideoCompleteListener(BaseVideoManager.OnActivityVideoCompleteListener listener) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "unRegisterOnVideoCompleteListener count=" + this.activityVideoCompleteListeners.size());
        }

        if (listener != null) {
            // Removes the first equal entry only; a listener added twice is still called once
            // afterwards.
            this.activityVideoCompleteListeners.remove(listener);
        }

    }

    public void unRegisterOnVideoSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "unRegisterOnVideoSeekCompleteListener count=" + this.seekCompleteListeners.size());
        }

        if (listener != null) {
            // Removes the first equal entry only, as with the other unregister methods.
            this.seekCompleteListeners.remove(listener);
        }

    }

    public void unRegisterOnVideoStateChangedListener(BaseVideoManager.VideoStateChangedListener listener) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "unregisterOnVideoStateChangedListener count=" + this.mStateChangedListeners.size());
        }

        if (listener != null) {
            // Removes the first equal entry only, as with the other unregister methods.
            this.mStateChangedListeners.remove(listener);
        }

    }

    public void updateDefinitionUrl() {
        if (this.mCurrentProgram != null && this.getOttVideoInfo() != null) {
            // Every URL slot is emptied before filling, so definitions missing from the new info
            // do not keep URLs from the previous language or video.
            Arrays.fill(this.mCurrentProgram.videoUrls, "");
            this.fillDefinitionUrls(this.getOttVideoInfo(), this.mLanguageCode);
        }

    }

    public final void preloadNextYoukuVideo2(PlaybackInfo playPlackInfo) {
        if (DebugConfig.isDebug()) {
            Log.d("BaseVideoManager", "preloadNextYoukuVideo() called with: playPlackInfo = [" + playPlackInfo + "]");
        }

        // Only for view type 4 with a view and at least two sequences; every other case logs and
        // does nothing.
        if (playPlackInfo != null) {
            if (!this.isYouku()) {
                if (DebugConfig.isDebug()) {
                    Log.i("BaseVideoManager", "preload support only youku by far.");
                }

            } else if (this.mVideoView == null) {
                if (DebugConfig.isDebug()) {
                    Log.i("BaseVideoManager", "preloadNextYoukuVideo mVideoView==null, return.");
                }

            } else if (this.mCurrentProgram != null && this.mCurrentProgram.getVideoSequenceRBO_ALL() != null && this.mCurrentProgram.getVideoSequenceRBO_ALL().size() >= 2) {
                // The selected index must have a following sequence. With 5 sequences, selection 4
                // is the last one and nothing is preloaded, while selection 2 preloads index 3. A
                // negative selection is also skipped.
                if (this.getSelectePos() + 1 > this.mCurrentProgram.getVideoSequenceRBO_ALL().size()) {
                    if (DebugConfig.isDebug()) {
                        Log.i("BaseVideoManager", "preloadNextYoukuVideo getSelectSize invalid, return. select=" + this.getSelectePos());
                    }

                } else if (this.getSelectePos() + 1 == this.mCurrentProgram.getVideoSequenceRBO_ALL().size()) {
                    if (DebugConfig.isDebug()) {
                        Log.i("BaseVideoManager", "preloadNextYoukuVideo getSelectSize lastSequence, return. select=" + this.getSelectePos());
                    }

                } else if (this.getSelectePos() < 0) {
                    if (DebugConfig.isDebug()) {
                        Log.i("BaseVideoManager", "preloadNextYoukuVideo getSelectSize<0, return. select=" + this.getSelectePos());
                    }

                } else {
                    int index = this.getSelectePos();

                    try {
                        ++index;
                        PlaybackInfo info = new PlaybackInfo();
                        List<SequenceRBO> sequenceRBOList = this.mCurrentProgram.getVideoSequenceRBO_ALL();
                        // The next entry needs a non-empty video id; otherwise nothing is
                        // preloaded.
                        SequenceRBO next = sequenceRBOList != null?sequenceRBOList.get(index):null;
                        if (next != null && !TextUtils.isEmpty(next.getVideoId())) {
                            info.putString("filed_id", next.getVideoId());
                            info.putInt("video_type", 1);
                            info.putString("program_id", this.mCurrentProgram.getProgramId());
                            // Ad parameters use ad position 7, the same value preparePlaybackInfo
                            // uses.
                            info.putBunlde("ad_video_params", this.generateAdParams(7));
                            info.putInt("position", 0);
                            if (DebugConfig.isDebug()) {
                                Log.d("BaseVideoManager", "preloadNextYoukuVideo index=" + index + " videoType=" + next.videoType);
                            }

                            // The head is skipped on the preloaded item only for EPISODE entries
                            // while the trailer setting is on; every other case sets the flag
                            // explicitly to false.
                            if (PelmevioUtils.isTrailerEnabled() && next.videoType == VideoTypeEnum.EPISODE.ValueOf()) {
                                info.putBoolean("pre_load_skip_head", true);
                                if (DebugConfig.isDebug()) {
                                    Log.d("BaseVideoManager", "preloadNextYoukuVideo skipHead=true");
                                }
                            } else {
                                info.putBoolean("pre_load_skip_head", false);
                                if (DebugConfig.isDebug()) {
                                    Log.d("BaseVideoManager", "preloadNextYoukuVideo skipHead=false");
                                }
                            }

                            info.putString("language", this.getLanguageCode());
                            info.putBoolean("pre_load_video", true);
                            info.putBoolean("default_preload", true);
                            // Definition and tokens come from the info being played, so the
                            // preload matches the current session.
                            int TAG_DEFINITION = playPlackInfo.getDefinition();
                            if (DebugConfig.isDebug()) {
                                Log.d("BaseVideoManager", "preloadNextYoukuVideo TAG_DEFINITION=" + TAG_DEFINITION);
                            }

                            info.putInt("definition", TAG_DEFINITION);
                            info.putString("ptoken", playPlackInfo.getPToken());
                            info.putString("stoken", playPlackInfo.getSToken());
                            info.putString("atoken", playPlackInfo.getAToken());
                            info.putString("client_id", playPlackInfo.getClientId());
                            info.putString("yktk", playPlackInfo.getYktk());
                            // Preload timing, retry and timeout values come from config with the
                            // defaults shown.
                            info.putString("preload_ahead_time", ConfigProxy.getProxy().getValue("preload_ahead_time", "30000"));
                            info.putString("preload_ahead_ad_time", ConfigProxy.getProxy().getValue("preload_ahead_ad_time", "5000"));
                            info.putInt("ups_retry_count", Integer.parseInt(ConfigProxy.getProxy().getValue("yingshi_ups_retry_count", "0")));
                            int ups_timeout = Integer.parseInt(ConfigProxy.getProxy().getValue("yingshi_ups_timeout", "10000"));
                            // The UPS timeout has a floor of 10000 ms: a config of "8000" becomes
                            // 10000, while "15000" stays.
                            info.putInt("ups_timeout", ups_timeout < 10000?10000:ups_timeout);
                            info.putInt("buffer_timeout", Integer.parseInt(ConfigProxy.getProxy().getValue("yingshi_bufferstart_timeout", "45000")));
                            info.putInt("sys_buffer_timeout", Integer.parseInt(ConfigProxy.getProxy().getValue("yingshi_sysplayer_bufferstart_timeout", "60000")));
                            info.putInt("ad_merge_method", Integer.parseInt(ConfigProxy.getProxy().getValue("yingshi_system_player_ad_url_merge_method", "0")));
                            info.putInt("ad_preload_method", Integer.parseInt(ConfigProxy.getProxy().getValue("ad_preload_method", "1")));
                            this.mVideoView.setPreLoadVideoInfo(info);
                        } else if (DebugConfig.isDebug()) {
                            Log.d("BaseVideoManager", "preloadNextYoukuVideo getSelectSize<0, return. Next sequence info is null or videoid null.");
                        }
                    } catch (Exception e) {
                        // Any exception, such as a non-numeric config value, cancels the preload
                        // and is only logged in debug builds.
                        if (DebugConfig.isDebug()) {
                            Log.w("BaseVideoManager", "preloadNextYoukuVideo exception=", e);
                        }
                    }

                }
            } else {
                if (DebugConfig.isDebug()) {
                    Log.i("BaseVideoManager", "preloadNextYoukuVideo videoSize<=1, return.");
                }

            }
        }
    }

    public final boolean isLongFormType() {
        // The three types treated as long form decide whether preparePlaybackInfo attaches ad
        // parameters.
        return this.mVideoPlayType == VideoPlayType.zongyi || this.mVideoPlayType == VideoPlayType.dianshiju || this.mVideoPlayType == VideoPlayType.dianying;
    }

    public final boolean hasEnhancedVideo() {
        // True when the current program's enhance type is anything other than the original; such
        // items skip ad parameters in preparePlaybackInfo.
        return this.mCurrentProgram != null && this.mCurrentProgram.getCurrentEnhanceVideoType() != EnhanceVideoType.ENHANCE_VIDEO_TYPE_ORIGIN;
    }

    @Override
    public void play(String videoid, String sourceId, String showId, String showName, int sequence, int categoryId, boolean onResume) throws Exception {
        // Delegates with ads allowed.
        this.play(videoid, sourceId, showId, showName, sequence, categoryId, onResume, false);
    }

    // Base64 of the logged-in account id, or an empty string when there is none.
    public static String getYktkId() {
        try {
            Account.AccountInfo accountInfo = AccountProxy.getProxy().getAccountInfo();
            String id = accountInfo != null ? accountInfo.id : "";
            if (!TextUtils.isEmpty(id)) {
                // Flag 2 is Base64.NO_WRAP, so the result has no line breaks. Any failure is
                // logged in debug builds and yields empty text.
                return Base64.encodeToString(id.getBytes(), 2);
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Log.w("BaseVideoManager", "Get Yktkid Failed, e=" + e.toString());
            }
        }

        return "";
    }

    @Override
    public void play(String videoid, String sourceId, String showId, String showName, int sequence, int categoryId, boolean onResume, boolean disableAd) throws Exception {
        // Builds the parameters and starts playback through setVideoInfo.
        PlaybackInfo info = this.buildPlaybackInfo(videoid, sourceId, showId, showName, sequence, categoryId, onResume, false, disableAd);
        this.setVideoInfo(info);
    }

    public static Bundle generateAdParams(ProgramRBO program, int adType, int sequenceIndex, int position, boolean fullScreen, String videoId) {
        Bundle bundle = new Bundle();
        // Every key is written only when a program is given; a null program returns an empty
        // Bundle.
        if (program != null) {
            bundle.putInt("from", program.getShow_from());
            bundle.putInt("showCategory", program.getShow_showCategory());
            // Genres are joined with "|", and spaces in the view tag become commas, so "a b" gives
            // "a,b".
            bundle.putString("genre", program.getShow_genre() == null ? "" : TextUtils.join("|", program.getShow_genre()));
            bundle.putString("program_id", program.getProgramId());
            bundle.putString("tags", !TextUtils.isEmpty(program.getViewTag()) ? program.getViewTag().replace(" ", ",") : "");
            bundle.putInt("belong", program.getBelong());
            Charge charge = program.charge;
            bundle.putInt("charge_type", charge == null ? 0 : charge.chargeType);
            bundle.putBoolean("isCharge", program.isChargeProgram());
            bundle.putString("showId", program.getShow_showId());
            bundle.putString("showName", program.getShow_showName());
            bundle.putBoolean("isVip", isVipProgram(program));
            bundle.putBoolean("isVR", program.isVR(videoId));
            // vitType is added only for an in-range, non-null sequence. Video type 2 and 3 each
            // choose their own resource string, and any other type uses the default one.
            if (program.getVideoSequenceRBO_ALL() != null && sequenceIndex > -1 && sequenceIndex < program.getVideoSequenceRBO_ALL().size()
                    && program.getVideoSequenceRBO_ALL().get(sequenceIndex) != null) {
                int videoType = program.getVideoSequenceRBO_ALL().get(sequenceIndex).getVideoType();
                String vitType = ResUtils.getString(StringResources.ad_param_vit_zhengpian);
                if (videoType == 2) {
                    vitType = ResUtils.getString(StringResources.ad_param_vit_yugao);
                } else if (videoType == 3) {
                    vitType = ResUtils.getString(StringResources.ad_param_vit_huaxu);
                }
                bundle.putString("vitType", vitType);
            }
        }

        return bundle;
    }

    public static boolean isVipProgram(ProgramRBO program) {
        return program != null && program.isVip();
    }

    public final PlaybackInfo buildPlaybackInfo(String videoid, String sourceId, String showId, String showName, int sequence, int categoryId, boolean onResume, boolean isPreload, boolean disableAd) throws Exception {
        // When disableAd is set, the need_ad flag is forced to false after preparation.
        PlaybackInfo param = this.preparePlaybackInfo(videoid, sourceId, showId, showName, sequence, categoryId, onResume, isPreload);
        if (param != null && disableAd) {
            param.putBoolean("need_ad", false);
            if (DebugConfig.isDebug()) {
                Log.d("BaseVideoManager", "prepareParam: disableAd");
            }
        }

        return param;
    }

    public final void notifyVideoCompleted() {
        // Listeners are called through an iterator, so a listener must not unregister itself or
        // others during the callback.
        if (this.activityVideoCompleteListeners != null && this.activityVideoCompleteListeners.size() > 0) {
            Iterator iterator = this.activityVideoCompleteListeners.iterator();

            while(iterator.hasNext()) {
                ((BaseVideoManager.OnActivityVideoCompleteListener)iterator.next()).onVideoComplete();
            }
        } else if (DebugConfig.isDebug()) {
            Log.w("BaseVideoManager", "notifyVideoCompleted no listeners, return.");
        }

    }

    public final void notifyVideoSeekComplete() {
        // Called in insertion order through an iterator; listeners must not change the list from
        // inside onSeekComplete.
        if (this.seekCompleteListeners != null && this.seekCompleteListeners.size() > 0) {
            Iterator iterator = this.seekCompleteListeners.iterator();

            while(iterator.hasNext()) {
                ((IMediaPlayer.OnSeekCompleteListener)iterator.next()).onSeekComplete();
            }
        } else if (DebugConfig.isDebug()) {
            Log.w("BaseVideoManager", "notifyVideoStateChanged no listeners, return.");
        }

    }

    public final PlaybackEvent createPlayerState() {
        PlaybackEvent playerState = new PlaybackEvent();
        playerState.isFinished = this.isAdPlaying();
        playerState.isError = this.isFullScreen();
        playerState.message = this.getVideoViewTypeName();
        return playerState;
    }

    public final boolean isPreloadEnabled(PlaybackInfo next) {
        // Needs view type 4, a main-video info (type 1) and "enable_preload" equal to "true",
        // which is the default.
        return this.isYouku() && next != null && next.getVideoType() == 1 && "true".equals(ConfigProxy.getProxy().getValue("enable_preload", "true"));
    }

    @Override
    public void setVideoViewFrom(int from, boolean isFirstCp) {
        // Stores the source in lastState and passes it with the cubic flag to the view. It then
        // attaches every listener this class defines, so until this runs the view reports nothing
        // to the manager except UT events and positions.
        this.lastState = from;
        if (this.mVideoView != null) {
            this.mVideoView.setVideoFrom(from, isFirstCp);
            if (this.mCubicDataManager != null) {
                this.mCubicDataManager.setVR(this.mCurrentProgram == null?false:this.mCurrentProgram.isVR());
            }

            // Listeners are set on each call, replacing the ones installed by an earlier call.
            this.mVideoView.setOnCompletionListener(this.mOnCompletionListener);
            this.mVideoView.setOnVideoStateChangeListener(this.mVideoStateChangeListener);
            this.mVideoView.setOnFirstFrameListener(this);
            this.mVideoView.setOnInfoListener(this.mOnInfoListener);
            this.mVideoView.setOnErrorListener(this.mOnErrorListener);
            this.mVideoView.setOnAdStateChangeListener(this.adStateChangeListener);
            this.mVideoView.setFullScreenChangedListener(this.mFullScreenListenerWrapper);
            this.mVideoView.setOnVideoInfoListener(this.videoInfoListener);
            this.mVideoView.setOnLoadingOverTimeListener(this.loadingOverTimeListener);
            this.mVideoView.setAdActionListener(this.adActionListener);
            this.mVideoView.setOnAudioInfoListener(this.audioInfoListener);
            this.mVideoView.setVideoListener(this.videoListener);
            if (this.mPauseAdPlugin != null) {
                this.mPauseAdPlugin.setVideoListener(this.videoListener);
            }

            // The media controller, when there is one, gets this manager, the play-event listener
            // and draftRecord's seek-bar listener.
            MediaController mediaController = this.getMediaController();
            if (mediaController != null) {
                mediaController.setVideoManager(this);
                mediaController.setOnPlayEvent(this.mOnPlayEvent);
                mediaController.setOnMediaSeekBarChangeListener(this.draftRecord.seekBarChangeListener);
            }

            this.setMediaCenterView();
            // The view handles every definition change itself; setDefinitionChange, which only
            // logs in the base, runs only when a change actually happened.
            this.mVideoView.setOnDefinitionChangedListener(new OnDefinitionChangedListener() {
                @Override
                public void onDefinitionChange(boolean isChanged, int definition) {
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "onDefinitionChange changed=" + isChanged + " definition=" + definition);
                    }

                    BaseVideoManager.this.mVideoView.onDefinitionChange(isChanged, definition);
                    if (isChanged) {
                        BaseVideoManager.this.setDefinitionChange(definition);
                    }

                }
            });
        }

        if (this.mVideoView != null) {
            // After every seek the activity listener is told first, then the view is started, then
            // a projection launch receives the position.
            this.mVideoView.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                    int pos = BaseVideoManager.this.getCurrentPosition();
                    if (DebugConfig.isDebug()) {
                        Log.d("BaseVideoManager", "onSeekComplete pos=" + pos);
                    }

                    if (BaseVideoManager.getActivitySeekCompleteListener(BaseVideoManager.this) != null) {
                        BaseVideoManager.getActivitySeekCompleteListener(BaseVideoManager.this).onSeekComplete();
                    }

                    BaseVideoManager.startVideo(BaseVideoManager.this);
                    if (BaseVideoManager.this.isProjectionVideo() && BaseVideoManager.getPlaybackHelper(BaseVideoManager.this) != null) {
                        BaseVideoManager.getPlaybackHelper(BaseVideoManager.this).onSeekTo(pos);
                    }

                }
            });
        }
    }

    public final void notifyVideoStateListeners(int what) {
        // Called from the state listener with every state; listeners must not change the list
        // during iteration.
        if (this.mStateChangedListeners != null && this.mStateChangedListeners.size() > 0) {
            Iterator iterator = this.mStateChangedListeners.iterator();

            while(iterator.hasNext()) {
                ((BaseVideoManager.VideoStateChangedListener)iterator.next()).updateState(what);
            }
        } else if (DebugConfig.isDebug()) {
            Log.w("BaseVideoManager", "notifyVideoStateChanged no listeners, return.");
        }

    }

    /**
     * Index of the selected sequence. -1 lets an extra video play, and lookups in this class fall
     * back or return null when it is outside the sequence list.
     */
    @Override
    public abstract int getSelectePos();

    public static int getBoxType() {
        return 1;
    }

    @Override
    public abstract String getCurrentPlayUrl();


    @Override
    public abstract int getValidAction();


    @Override
    public abstract boolean isSwitchTrailerOpen();


    public boolean isOpenVipTipAllowed() {
        // Without a media controller the tip is allowed; with one, the controller decides.
        BaseMediaController medaiController = getMediaController();
        return medaiController == null || medaiController.canShowOpenVipTip();
    }

    /**
     * tbs open vip tip 曝光点
     */
    public void tbsOpenVipTipExp() {

    }

    /**
     * Receives every mHandler message after dispatchMessage has handled 1000 and 8199.
     */
    @Override
    public abstract void handleMessage(Message msg);

    public final void setOkBuyVisible(boolean visible) {
        // Nothing happens without a media controller.
        final BaseMediaController controller = getMediaController();
        if (controller != null) {
            controller.setShowOkBuy(visible);
        }
    }

    /**
     * isAdComplete = true not add ver_params
     */
    public void setAdComplete(boolean ad) {

    }

    public void setEndType(String endType) {

    }


    @Override
    public abstract BaseMediaController getMediaController();

    /**
     * onSDKUTEvent merges these extras into every UT event; the base supplies none.
     */
    public Map<String, String> getExtraTrackMap() {
        return null;
    }

    public Map<String, String> getExtraTrackMap(int eventId) {
        return null;
    }

    public int getManagerType() {
        return 0;
    }

    /**
     * The base returns null, which makes showOpenVipTipView give up before showing.
     */
    public BuyTips getBuyTips() {
        return null;
    }

    @Override
    public void setPauseAdPlugin() {
    }

    @Override
    @Deprecated
    public void setPlayingBg() {
    }


    public boolean shouldRequestPauseAd() {
        return true;
    }

    /**
     * The state listener calls this with 0 on every state.
     */
    @Override
    public abstract void sendImmversive(final int mScope);


    /**
     * Called first on every state change, before any dispatch or listener.
     */
    public void onVideoStateChange(final int state) {
    }

    public void onVideoStateChangedWithId(final String videoId, final int state) {
    }

    public void onVideoStart(final boolean isPreciseCount, final int videoId) {
    }

    public void onVideoStop(final boolean isPreciseCount, final int videoId) {
    }

    public void onVideoPlayDurationAdd(final String videoId, final int add) {
    }


    @Override
    public void playNewXuanji(int selectPos) {
    }


    /**
     * Called when the main video completes and by playAction 32.
     */
    @Override
    public abstract void playNext();

    @Override
    public abstract boolean playPrev();

    /**
     * The state listener calls this on every state.
     */
    @Override
    public abstract void sendTvTaobaoBroadcast();

    /**
     * 选集功能打点
     */
    public final void reportSelectedSequence(int selectedPos) {
        // Reports the current and newly selected positions only when no ad is playing and a
        // program is loaded.
        if (!isAdPlaying()) {
            if (mCurrentProgram != null) {
                ProgramDispatcher.getInstance().dispatchProgram(getCurrentProgram(),
                        getSelectePos(), selectedPos);
            }
        }
    }

    public void videoStart() {
    }

    /**
     * retry calls this after showLoading once the network is available.
     */
    public abstract void sendTryMessage();

    public void removeTryMessage() {
    }

    /**
     * Snapshot of what to log, taken when it is created and sent on a pool thread.
     */
    private static class SendPlayLogTask implements Runnable {
        public ProgramRBO programRBO;
        public int selectedPos;
        public int position;

        public SendPlayLogTask(ProgramRBO programRBO, int selectedPos, int position) {
            this.programRBO = programRBO;
            this.selectedPos = selectedPos;
            this.position = position;
        }

        @Override
        public void run() {
            // Exceptions are logged and swallowed, so a failed send does not affect playback.
            try {
                Log.i(TAG, "sendPlayLogAsyn " + (null == programRBO ? "null" : programRBO.getShow_showName())
                        + " seq:" + selectedPos + " p:" + position);
                boolean isSend = PlayLogHelper.sendPlayLog(programRBO, selectedPos, position);
                if (DebugConfig.isDebug()) {
                    Log.d(TAG, "sendPlayLogAsyn sendResult=" + isSend);
                }
            } catch (Exception e) {
                Log.w(TAG, "sendPlayLogAsyn exception=", e);
            }
        }
    }

    public void fillCustomTrackInfo(MTopPlayerTrackInfo info) {

    }

    @Override
    public boolean isNeedStopVideoOnNotPlayConfig() {
        return false;
    }

    @Override
    public void unFullScreen() {

    }

    @Override
    public void fullScreen() {

    }


    @Override
    @Deprecated
    public void setBgBlack() {

    }

    public String getDanmakuUTString() {
        return "";
    }

    public void onDanmakuCommand(Intent intent) {

    }

    public void onVideoAdStateChange(AdState adState){}


    @Override
    public void clearCacheOnError(int what) {
    }

    /**
     * Called from mOnCompletionListener when a completion arrives while the ad part is incomplete.
     */
    @Override
    public abstract void onAdComplete();

    public void playPreLoad(String showName, String videoId, String fileId, int position, int definition) throws Exception {
    }

    public final void preloadNextTaoTvVideo2(PlaybackInfo playPlackInfo) {

        if (DebugConfig.isDebug()) {
            Log.d(TAG, "preloadNextTaoTvVideo() called with: playPlackInfo = [" + playPlackInfo + "]");
        }
        // Runs the same checks as the other preload, but for view type 0, and builds the info
        // through preparePlaybackInfo.
        if (playPlackInfo == null) {
            return;
        }

        if (!isTaoTvVideoView()) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "preload support only taotv by far.");
            }
            return;
        }
        if (mVideoView == null) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "preloadNextTaoTvVideo mVideoView==null, return.");
            }
            return;
        }
        // At least two sequences are required.
        if (null == mCurrentProgram || null == mCurrentProgram.getVideoSequenceRBO_ALL() || mCurrentProgram.getVideoSequenceRBO_ALL().size() < 2) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "preloadNextTaoTvVideo videoSize<=1, return.");
            }
            return;
        }
        // The selected index must have a following sequence: with 3 sequences, selection 2 is the
        // last one and returns, and a negative selection also returns.
        if (getSelectePos() + 1 > mCurrentProgram.getVideoSequenceRBO_ALL().size()) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "preloadNextTaoTvVideo getSelectSize invalid, return. select=" + getSelectePos());
            }
            return;
        }

        if (getSelectePos() + 1 == mCurrentProgram.getVideoSequenceRBO_ALL().size()) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "preloadNextTaoTvVideo getSelectSize lastSequence, return. select=" + getSelectePos());
            }
            return;
        }
        if (getSelectePos() < 0) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "preloadNextTaoTvVideo getSelectSize<0, return. select=" + getSelectePos());
            }
            return;
        }
        int nextIndex = getSelectePos() + 1;
        try {
            SequenceRBO nextVideo = null;
            List<SequenceRBO> videoList = mCurrentProgram.getVideoSequenceRBO_ALL();
            if (null != videoList) {
                nextVideo = videoList.get(nextIndex);
            }
            if (nextVideo == null) {
                if (DebugConfig.isDebug()) {
                    Log.d(TAG, "preloadNextYoukuVideo getSelectSize<0, return. Next sequence info is null.");
                }
                return;
            }
            // Arguments follow preparePlaybackInfo's order: show name, program id as videoId, the
            // next video id as fileId, an empty URL, start 0, the current definition, then true
            // for both flags, so the info is marked as a preload.
            PlaybackInfo info = preparePlaybackInfo(mCurrentProgram.getShow_showName(), mCurrentProgram.getProgramId(),
                    nextVideo.getVideoId(), "", 0, playPlackInfo.getDefinition(), true, true);

            if (info == null) {
                return;
            }
            // default_preload marks this info as the automatic next-item preload.
            info.putBoolean("default_preload", true);
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "preloadNextYoukuVideo index=" + nextIndex + " videoType=" + nextVideo.videoType);
            }
            // Head skipping on the preloaded item applies only to EPISODE entries while
            // PelmevioUtils reports trailers as enabled; every other case sets the flag explicitly
            // to false.
            if (PelmevioUtils.isTrailerEnabled() && nextVideo.videoType == VideoTypeEnum.EPISODE.ValueOf()) {
                info.putBoolean("pre_load_skip_head", true);
                if (DebugConfig.isDebug()) {
                    Log.d(TAG, "preloadNextYoukuVideo skipHead=true");
                }
            } else {
                info.putBoolean("pre_load_skip_head", false);
                if (DebugConfig.isDebug()) {
                    Log.d(TAG, "preloadNextYoukuVideo skipHead=false");
                }
            }
            // Any exception here, including a bad config number inside preparePlaybackInfo,
            // cancels the preload and is only logged in debug builds.
            mVideoView.setPreLoadVideoInfo(info);
        } catch (Exception ex) {
            if (DebugConfig.isDebug()) {
                Log.w(TAG, "preloadNextYoukuVideo exception=", ex);
            }
        }
    }

    public final PlaybackInfo preparePlaybackInfo(String showName, String videoId, String fileId, String playUrl
            , int startPosition, int definition, boolean isTBOVip, boolean isPreLoading) throws Exception {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "prepareParam: TAG_DEFINITION pelmevio=" + definition);
        }

        // Builds the info for one play or preload: ids, token, type, start position and
        // definition, then the config timeouts, then the ad parameters.
        PlaybackInfo pbInfo = new PlaybackInfo();

        // Program and file ids are added only when fileId is non-empty.
        if (!TextUtils.isEmpty(fileId)) {
            pbInfo.putString("program_id", videoId);
            pbInfo.putString("filed_id", fileId);
        }
        // Each item is sent with video_from 1 and video_type 1.
        pbInfo.putInt("video_from", 1);
        pbInfo.putString("token", AccountProxy.getProxy().getSToken());
        pbInfo.putInt("video_type", 1);
        pbInfo.putInt("position", startPosition);


        pbInfo.putInt("definition", definition);
        pbInfo.putString("name", showName);

        pbInfo.putBoolean("pre_load_video", isPreLoading);

        pbInfo.putString("preload_ahead_time", ConfigProxy
                .getProxy().getValue("preload_ahead_time", "30000"));
        pbInfo.putString("preload_ahead_ad_time", ConfigProxy
                .getProxy().getValue("preload_ahead_ad_time", "5000"));

        int upsTimeoutValue = Integer.parseInt(ConfigProxy.getProxy()
                .getValue("yingshi_ups_timeout", "10000"));
        // The UPS timeout has a floor of 10000 ms, as in preloadNextYoukuVideo2; the buffer
        // timeouts are used as configured.
        if (upsTimeoutValue < 10000) {
            upsTimeoutValue = 10000;
        }
        pbInfo.putInt("ups_timeout", upsTimeoutValue);

        int bufferTimeoutValue = Integer.parseInt(ConfigProxy.getProxy()
                .getValue("yingshi_bufferstart_timeout", "45000"));
        pbInfo.putInt("buffer_timeout", bufferTimeoutValue);

        int sysBufferTimeoutValue = Integer.parseInt(ConfigProxy.getProxy()
                .getValue("yingshi_sysplayer_bufferstart_timeout", "60000"));
        pbInfo.putInt("sys_buffer_timeout", sysBufferTimeoutValue);

        Integer adUrlMergemethod = Integer.parseInt(ConfigProxy.getProxy()
                .getValue("yingshi_system_player_ad_url_merge_method", "0"));
        pbInfo.putInt("ad_merge_method", adUrlMergemethod);

        int preloadMethod = Integer.parseInt(ConfigProxy.getProxy()
                .getValue("ad_preload_method","1"));
        pbInfo.putInt("ad_preload_method", preloadMethod);


        if (isLongFormType()) {
            pbInfo.putInt("video_type", 1);
        }
        //设置广告模块的参数。
        boolean bIsAdComplete = isAdComplete();

        // Ad parameters for position 7 are attached only when the ad part is incomplete and the
        // item is long form, not cubic and not enhanced. In every other case ads are marked
        // complete instead.
        if (bIsAdComplete || !isLongFormType() || isCubicVideo() || hasEnhancedVideo()) {
            setAdComplete(true);
        } else {
            Bundle youkuADParams = generateAdParams(7);
            pbInfo.putBunlde("ad_video_params", youkuADParams);
        }

        if (DebugConfig.isDebug()) {
            Log.d(TAG, "playurl=" + pbInfo.toString()
                    + " isAdComplete=" + isAdComplete() + " isTBOVip=" + isTBOVip);
        }
        return pbInfo;
    }

    public final String getVideoViewTypeName() {
        // View type 0 is named after whether a view exists; 4 and everything else get fixed names.
        int videoViewType = getVideoViewType();
        switch(videoViewType) {
            case 0:
                if(null == mVideoView) {
                    return "YUNOS";
                } else {
                    return "HS_SYSTEM";
                }
            case 4:
                return "YOUKU";
            default: return "CUSTOM";
        }
    }

    public final boolean shouldPreloadVideo(PlaybackInfo playPlackInfo) {
        // Needs view type 0, a main-video info and "enable_preload" equal to "true".
        if (!isTaoTvVideoView() ||
                playPlackInfo == null
                || playPlackInfo.getVideoType() != 1
                || !"true".equals(ConfigProxy.getProxy().getValue("enable_preload", "true"))) {
            return false;
        }
        return true;
    }

    public final void fillDefinitionUrls(OttVideoInfo videoInfo, String dataError) {
        // The second argument is the language code used to pick definitions. It returns early when
        // the program, its URL array, the info, or the language's definition list is null.
        if (null == mCurrentProgram || null == mCurrentProgram.videoUrls || null == videoInfo || null == videoInfo.getDefinitions(dataError)) {
            return;
        }
        List<Definition> defs = videoInfo.getDefinitions(dataError);
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "fillDefinitionUrl size=" + defs.size() +
                    " langCode=" + dataError
                    + " videoUrl length:" + mCurrentProgram.videoUrls.length
                    + " vid:" + mCurrentProgram.fileId);

        }
        // An empty list for the language falls back to the info's full definition list.
        if (null == defs || defs.size() <= 0) {
            defs = videoInfo.getDefinitions();
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "fillDefinitionUrl size=" + defs.size() +
                        " by current, videoUrl length:" + mCurrentProgram.videoUrls.length
                        + " vid:" + mCurrentProgram.fileId);
            }
        }
        for (int i = 0; i < defs.size(); i++) {
            int def = defs.get(i).definition;
            // Each URL goes into the slot numbered by its definition. Definitions at or beyond the
            // array length are skipped: with 6 slots, definition 7 is logged and ignored.
            if (def >= mCurrentProgram.videoUrls.length) {
                Log.w(TAG, "fillDefinitionUrl def not support:" + def);
                continue;
            }
            mCurrentProgram.videoUrls[def] = defs.get(i).getUrl();
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "fillDefinitionUrl def=" + def
                        + " url=" + defs.get(i).getUrl());
            }
        }
    }


    public final void handleUpdatePlayTimeMessage(Message msg) {
        if (msg != null && msg.what == 8199) {
            // Each 8199 message saves the position and schedules the next one after the same
            // interval. If the interval has dropped below 60000 ms, the chain stops.
            long spaceTime = getUpdateSpaceTime();
            Log.d(TAG, "spaceTime:" + spaceTime);
            // mHandler is used without a null check, which holds here because this runs from that
            // handler's own message.
            if (spaceTime >= 60000L) {
                // 更新播放时间
                saveLastPlayPosition("interval");
                mHandler.removeMessages(8199);
                mHandler.sendEmptyMessageDelayed(8199, spaceTime);
            }
        }
    }

    public final void checkLoadingStuck() {
        try {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "onOverTime->handleLoadingStuckCheck");
            }
            // Reached when the view reports loading over time; the values read here go only to the
            // debug log.
            final int curPos = getCurrentPosition();
            final String vid = getYouKuVid();
            final int bitType = pelmevioIndex;

            String playUrl = getCurrentPlayUrl();
            String pid = "0";
            if (mCurrentProgram != null) {
                pid = mCurrentProgram.getProgramId();
            } else if (mCurrentProgramOld != null) {
                pid = mCurrentProgramOld.id;
            }
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "handleLoadingStuckCheck--VideoLoadingStuck position=" + curPos);
            }
            // A fixed error code goes through showYingshiError, so the error view, the retry
            // counter check and retry all run as for any other error.
            showYingshiError(92000101, "Loading more than 2 minutes, show error.");
        } catch (Exception e) {
            Log.e(TAG, "handleLoadingStuckCheck exception=", e);
        }
    }

    @Override
    public void onMtopVideoError(IMediaError error) {
    }

    /**
     * Called after the head and tail times and definition URLs have been updated from the new
     * info.
     */
    @Override
    public abstract void onMtopInfoReady(OttVideoInfo fileInfo);

    @Override
    public int getCatalogPlayingIndex() {
        return 0;
    }

    @Override
    public int getCurrentItemIndex() {
        return 0;
    }

    public int getPlayDefinition() {
        return -1;
    }

    @Override
    public int getVideoType() {
        return 0;
    }

    @Override
    public void onActivityStatusUpdate(int status) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onPositionChanged(int position) {
    }

    /**
     * Called on HDMI pause, by playAction 2 and by pauseVideoAndKeppPauseTag.
     */
    @Override
    public abstract void pauseVideo();

    /**
     * dispatchMessage calls this for message 1000, the retry path.
     */
    @Override
    public abstract void playVideo();

    @Override
    public abstract void readyToPlay();

    /**
     * Called by onResume, screenLockResume, resumeVideo and the HDMI play message when the view
     * cannot simply be started.
     */
    @Override
    public abstract void resumePlay();

    /**
     * The error listener calls this only for a position between 0 and 300 minutes that is below a
     * known duration.
     */
    @Override
    public abstract void saveErrorLastPlayPosition(int position, String action);

    /**
     * The action text names the caller, such as "pause", "onPause", "onStop" or "interval", for
     * the subclass's own use.
     */
    @Override
    public abstract void saveLastPlayPosition(String action);

    @Override
    public void setMediacontrollerTitle() {
    }
}
