package com.yunos.tv.playvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import app.pause.view.AdPausePlugin;
import app.play.feature.core.data.ObservableValue;
import app.play.feature.core.manager.CubicDataManager;
import app.play.feature.core.manager.MastheadReceiver;
import app.pelmevio.PlaybackTimer;
import app.projection.ProjectionVideoListener;
import app.retry.RetryAdCounter;
import app.retry.RetryCounter;
import app.retry.YoukuRetryCounter;
import com.yunos.tv.common.common.WorkAsyncTask;
import com.yunos.tv.def.VideoPlayType;
import com.yunos.tv.entity.MTopPlayerTrackInfo;
import com.yunos.tv.entity.Program;
import com.yunos.tv.entity.ProgramAdvertItem;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.VideoExtraInfo;
import com.yunos.tv.media.data.VideoSnapshot;
import com.yunos.tv.media.view.MediaCenterView;
import com.yunos.tv.media.view.MediaController;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.callback.AccsChangeDefinitionCallback;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.entity.Audiolang;
import com.yunos.tv.player.entity.BaricFlowAdInfo;
import com.yunos.tv.player.listener.FullScreenChangedListener;
import com.yunos.tv.player.listener.IAdActionListener;
import com.yunos.tv.player.listener.IAdStateChangeListener;
import com.yunos.tv.player.listener.IVideoListener;
import com.yunos.tv.player.listener.OnPlayerUTListener;
import com.yunos.tv.player.listener.OnVideoInfoListener;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.media.IMediaPlayer;
import com.yunos.tv.player.media.IVideo;
import com.yunos.tv.playvideo.manager.VideoOpenVipTipManager;
import com.yunos.tv.playvideo.widget.ClockReminder;
import com.yunos.tv.ut.TBSInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base for the playback managers. It holds the player view, the current program, the listeners and
 * the retry counters. It reacts to the first frame through IBaseVideo.OnFirstFrameListener.
 */
public abstract class BaseVideoManager implements com.yunos.tv.playvideo.IBaseVideoManager, com.yunos.tv.player.media.IBaseVideo.OnFirstFrameListener {
    public static final String TAG = "BaseVideoManager";

    public static final int MSG_FULLSCREEN = 0x2002;

    /**
     * This is a duration in milliseconds: 10 * 1000 = 10000, i.e. 10 s.
     */
    public static final long APPMONITOR_BAD_TIME = 10 * 1000L;

    public static final String ACTION_HDMISTATUS_CHANGED =
            "android.intent.action.HDMISTATUS_CHANGED";

    public static final String ACTION_HDMI_PLUGGED = "android.intent.action.HDMI_PLUGGED";

    public static final int MSG_TV_TAOBAO_BROADCAST = 0x2000;
    public static final int MSG_START_LOGIN = 0x2001;
    public static final int MSG_UPDATE_BUTTON = 0x2003;
    public static final int MSG_TRIAL_LEFT_MINUTES = 0x2004;
    public static final int MSG_TRIAL_YOUKU_BUY_MINUTES = 0x2006;
    public static final int MSG_SAVE_HISTORY = 0x2007;
    /**
     * 0x3E8 is 1000. It sits outside the 0x2000 block used by the other message codes, so it
     * cannot clash with them.
     */
    public static final int MSG_RETRY_PLAY = 0x3E8;

    /**
     * These are retry delays in milliseconds, from 1 s up to 3 min (180 * 1000 = 180000).
     */
    public static final int TIME_RETRY_PLAY_DUR_1s = 1 * 1000;
    public static final int TIME_RETRY_PLAY_DUR_5s = 5 * 1000;
    public static final int TIME_RETRY_PLAY_DUR_10s = 10 * 1000;
    public static final int TIME_RETRY_PLAY_DUR_3min = 180 * 1000;
    public boolean mIsFromChargeDetail;

    public Activity mActivity;
    public MediaCenterView mCenterView;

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
     * The time values are ints. Their unit is set by the callers.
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
         * This is a weak reference, so a pending post of this runnable does not keep the manager
         * alive.
         */
        public WeakReference<BaseVideoManager> wr;

        public SendPlayLogRunnable(BaseVideoManager manager) {
            wr = new WeakReference<BaseVideoManager>(manager);
        }

        /**
         * After this call, run() does nothing even if the runnable is still posted. The reference
         * is cleared and then dropped, so a later get() cannot reach the manager.
         */
        public void release() {
            wr.clear();
            wr = null;
        }

        @Override
        public void run() {
            // The field is copied to a local first because release() may null it between the check
            // and the get().
            WeakReference<BaseVideoManager> wr = this.wr;
            if (wr != null) {
                BaseVideoManager manager = wr.get();
                if (manager != null) {
                    manager.sendPlayLog();
                }
            }
        }
    }

    public ProgramRBO mCurrentProgram;

    public VideoSnapshot mVideoSnapshot;

    public String mPageName;

    public boolean isAdShowing;

    public IVideo.OnLoadingOverTimeListener loadingOverTimeListener;

    public List<Audiolang> mAudiolangs;

    public boolean isNeedPlayVideo;

    public boolean screenLockPause;

    public boolean mIsSendPlayLog;

    public List<BaricFlowAdInfo> mBaricFlowAdInfos;

    public int mBaricFlowAdTotalTime;

    /**
     * 播放完成
     */
    public boolean isCompleted; // 播放完成

    public int assignPelmevioIndex;

    public boolean isShowOpenVipTipView;

    public boolean isPlayerStarted;

    public WorkAsyncTask mAsyncTask;

    public List<ProgramAdvertItem> advertItems;

    /**
     * Trial time in milliseconds: 600000 = 10 min. The field is static and not final, so changing
     * it affects every manager.
     */
    public static int TRIAL_LFET_TIME = 600000;
    public boolean isTrialEnded;
    public boolean isPrepared;
    public boolean isInitialized;
    public boolean isLoginRequired;
    public boolean isBuffering;
    public OnTrailLeftTimeUpdateListener mOnTrialLeftListener;
    public OnLongPlayStateListener mOnLongPlayStateListener;

    public OnDoblyListener mDoblyListener;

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

    protected static class MsgHandler extends Handler {
        public WeakReference<BaseVideoManager> mTabFormRef;

        /**
         * 构建一个MsgHandler对象
         *
         * @param activity
         */
        public MsgHandler(BaseVideoManager activity) {
            // This handler is bound to the main looper whichever thread builds it. Every message
            // it receives therefore runs on the UI thread.
            super(Looper.getMainLooper());
            // It holds the manager weakly so that queued messages do not keep a released manager,
            // and its views, in memory.
            mTabFormRef = new WeakReference<BaseVideoManager>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The manager may already have been collected. When it has, the message is dropped
            // without being handled.
            final BaseVideoManager tabFormActivity = mTabFormRef.get();
            if (tabFormActivity != null) {
                // Order matters here. The static dispatcher sees every message before the
                // instance's own handleMessage, so both run for the same message.
                BaseVideoManager.dispatchMessage(tabFormActivity, msg);
                tabFormActivity.handleMessage(msg);
            }
        }

    }

    public TBSInfo tbsInfo;

    public String videoInfoParams;

    public String currentPlayId;

    public float playSpeed;

    public TVBoxVideoView mVideoView;

    public IVideo.VideoStateChangeListener mVideoStateChangeListener;

    public boolean isHidePelmevioListView;

    public boolean error;

    public int lastState;

    public int pelmevioIndex;

    public boolean isServerSetLanguage;

    public String mLanguageCode;

    public ArrayList<IMediaPlayer.OnSeekCompleteListener> seekCompleteListeners;

    public ArrayList<Dialog> hideDialogs;

    public com.yunos.tv.player.data.PlaybackInfo mYoukuPlayInfo;

    public PlaybackInfo lastPlaybackInfo;

    /**
     * 专辑信息
     */
    public Program mCurrentProgramOld;

    /**
     * These lists have no initializer here. They are null until they are created, so adding to
     * them before that throws.
     */
    public ArrayList<VideoStateChangedListener> mStateChangedListeners;

    public ArrayList<OnActivityVideoCompleteListener> videoCompleteListeners;

    public int tipsMsg;

    public String lastPlayType;

    public boolean isHadBuyUnlockDetail;

    public boolean isClickBuyFromOnVideoComplete;

    public boolean mIsHDMIConnected;

    public boolean isHdmiPaused;

    public boolean pauseBefore;

    public String mUTEndType;

    public CubicDataManager mCubicDataManager;

    public long playStartTime;

    public long playEndTime;

    public long mAccumulatedPlayTime;

    /**
     * Together with playStartTime, playEndTime, lastUpdateTime and the show times, these are long
     * timestamps or durations.
     */
    public long playAdTime;

    public long lastUpdateTime;

    public long mPauseShowTime;

    public long mVideoAdShowTime;

    /**
     * Shared across all instances and held weakly. It starts out empty, so get() returns null
     * until it is replaced.
     */
    public static WeakReference<Activity> activityRef2 = new WeakReference<Activity>(null);

    public String status;
    public int retainKeyPieces;
    public static String updatePlayTimeAction = "update_playtime_space_time";

    public boolean hasEnterMMode;
    public static String END_NORMAL = "normal";
    public boolean isPauseAdShowing;

    public String mSearchId;
    /**
     * Final and never reassigned. It has to be set in the constructor.
     */
    public final PlaybackTimer mAdData;
    /**
     * Keyed and valued by Integer. A missing key gives null on get(), which fails if it is unboxed
     * straight into an int.
     */
    public HashMap<Integer, Integer> saveContinueTrialPlayTime;
    /**
     * An instance constant with no initializer here, so every constructor must assign it.
     */
    public final int TIME_5S;

    public VideoPlayType mVideoPlayType;

    public VideoExtraInfo mVideoExtraInfo;

    /**
     * HDMI_PAUSE (0x536) and HDMI_PLAY (0x537) are adjacent codes. They must stay distinct from
     * the MSG_ constants if they go through the same handler.
     */
    public static final int HDMI_PAUSE = 0x536;

    public ProjectionVideoListener projectionListener;
    public ObservableValue<Boolean> openVipListener;

    public static final int HDMI_PLAY = 0x537;

    public String from_scm;

    public MastheadReceiver mastheadReceiver;

    public boolean isHdmiRunnableShow;

    public boolean isHdmiPlug;

    public boolean isValidVideo;

    public VideoOpenVipTipManager openVipTipManager;

    public ClockReminder clockReminder;
    public Runnable clockReminderRunnable;
    public AccsChangeDefinitionCallback accsChangeDefinitionCallback;

    public boolean armBabyAdtimingVideo;

    public boolean donePreLoad;

    public int playOrder;

    public FullScreenChangedListener fullScreenChangedListener;

    public FullScreenChangedListener activityFullScreenListener;

    public BroadcastReceiver broadcastReceiver;

    public OnPlayTrackInfoListenter playTrackInfoListener;

    public OnPlayTrailerListenter playTrailerListener;

    public MTopPlayerTrackInfo playerTrackInfo;

    public AdPausePlugin mPauseAdPlugin;

    public SendPlayLogRunnable sendPlayLogRunnable;

    public Runnable retryPlayRunnable;

    public Runnable updatePlayTimeRunnable;

    public IMediaPlayer.OnInfoListener mOnInfoListener;

    public MediaController.PlayEventListener mOnPlayEvent;

    public IMediaPlayer.OnErrorListener mOnErrorListener;

    public IMediaPlayer.OnCompletionListener mOnCompletionListener;

    public IAdStateChangeListener adStateChangeListener;

    public IAdActionListener adActionListener;

    public OnVideoInfoListener videoInfoListener;

    public IBaseVideo.OnAudioInfoListener audioInfoListener;

    public IVideoListener videoListener;

    public IMediaPlayer.OnCurrentPositionChanged currentPositionChangedListener;

    public Handler mainHandler;

    public OnPlayerUTListener playerUTListener;

    public RetryCounter mGetMtopRetryCounter;

    public RetryAdCounter mAdRetryCounter;

    public YoukuRetryCounter mRetryYoukuBuyPlayCounter;
}
