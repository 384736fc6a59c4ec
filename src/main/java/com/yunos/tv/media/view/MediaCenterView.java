/*
 * Drives the overlay drawn over a video player. It shows a delayed loading screen with download
 * speed, an error panel whose button switches between retry and feedback, a pause area filled by a
 * pluggable PausePlugin, a share-limited banner, and full-screen transition animations. The player
 * reports state through onStateChange; the state is stored in mStatus and updateState routes it to
 * showLoading, showError, showPause or hideAll. Download progress arrives through onInfoExtend,
 * and the main-looper ViewHandler polls download speed. showView makes one child of the root
 * visible and hides its siblings, while preShowView and hideAll keep isShowing, mShowingId and
 * mSwitchType consistent and tell mOnVisibilityChange. init must run first because it binds every
 * child view; setPlayer then registers this view as the player's listener and syncs the current
 * state.
 */
package com.yunos.tv.media.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.res2.StringIds;
import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.ImageIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.tv.common.image.util.ImageUrlUtils;
import app.pelmevio.VisibilityUtils;
import app.play.error.ErrorMessageManager;
import app.fenrenix.spi.ProviderRegistry;
import app.fenrenix.spi.provider.FeedbackCallback;
import app.fenrenix.spi.provider.FeedbackService;
import app.media.listeners.AttachRequestLayoutListener;
import app.media.listeners.BackClickListener;
import app.media.listeners.DolbyHideListener;
import app.media.listeners.ErrorFeedbackTask;
import app.media.listeners.ErrorRetryClickListener;
import app.media.listeners.ErrorViewFocusTask;
import app.media.listeners.FeedbackResultListener;
import app.media.listeners.FocusSelectorListener;
import app.media.listeners.HideEndListener;
import app.media.listeners.PauseClickForwarder;
import app.media.listeners.PlayRetryCallback;
import app.media.listeners.PsidDisplayTask;
import app.media.listeners.ZRealHideEndListener;
import app.media.listeners.ZRealHideListener;
import app.pause.view.AdPausePlugin;
import app.pause.view.PauseActionPlugin;
import app.fenrovik.cache.FenroVikCache;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.android.mws.provider.ut.IUTPageTrack;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.tv.resource.widget.YKEmptyView;
import com.youku.tv.resource.widget.YkEmptyViewCfg;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.error.ErrorCodes;
import com.yunos.tv.media.ITvVideo;
import com.yunos.tv.player.ad.paused.IPauseCallback;
import com.yunos.tv.player.ad.paused.PausePlugin;
import com.yunos.tv.player.entity.InfoExtra;
import com.yunos.tv.player.error.IMediaError;
import com.yunos.tv.player.error.MediaEnvInfo;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.media.IMediaPlayer;
import com.yunos.tv.player.media.IVideo;
import com.yunos.tv.player.media.MediaPlayer;
import com.yunos.tv.player.proxy.CloudConfigProxy;
import com.yunos.tv.player.proxy.VpmLogProxy;
import com.yunos.tv.playvideo.IBaseVideoManager;
import com.yunos.tv.playvideo.widget.DolbyTransitionAnimationLayout;
import com.yunos.tv.playvideo.widget.ZRealAnimationLayout;
import com.yunos.tv.ut.ISpm;
import com.yunos.tv.utils.ResUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 汇聚播放界面的各种View。
 * <p/>
 * 包括Loading, Error, Pause
 */
public class MediaCenterView extends IMediaCenterView implements IMediaPlayer.OnInfoExtendListener,
        IVideo.VideoStateChangeListener, IBaseVideo.OnAdRemainTimeListener {
    public static final String TAG = "MediaCenterView";
    
    /**
     * Device names checked against the DeviceEnvProxy device name in isNeedShowZRealAnimation; on
     * a listed device the type-9 transition animation is suppressed. It is a public mutable static
     * set, filled by an instance initializer of an anonymous HashSet subclass.
     */
    public static Set<String> stZRealAnimationCloseDevices = new HashSet<String>() {{
        add("MagicProject_NEX_PRO");
    }};

    /**
     * Separator used by getExtraInfo to join the error and feedback lines; "\n" is used when the
     * system property is absent.
     */
    public static final String LINE_SEPARATOR =
            System.getProperty("line.separator", "\n");

    /**
     * Threshold in seconds for getFormatTimeString: a countdown above 120 seconds uses the
     * minute-and-second template, and one at or below it uses the seconds-only template.
     */
    public static final int AD_REMAIN_SHOW_MINUTE_TIME = 120;

    /**
     * Default delay in milliseconds for the parameterless showLoading; setLoadingDelay can
     * override it through mLoadingDelay.
     */
    public static final int LOADING_DELAY_MILLIS = 500;
    
    /**
     * Copy of the listener most recently passed to setOnClickListener, kept in addition to the one
     * registered with View.
     */
    public View.OnClickListener mOnClickListener;

    /**
     * When false, setTextVisible forces the percent labels to GONE whatever visibility is
     * requested, and onInfoExtend does not write percent text.
     */
    public boolean ENABLE_LOADING_PERCENT_TXT = false;

    /**
     * Selects the download-speed source. True means the handler polls mPlayer.getDownloadSpeed
     * with START_UPDATE_DOWNLOAD_SPEED. False means onInfoExtend derives speed from
     * InfoExtra.ratio and SHOW_LOADING clears the old loading text first.
     */
    public boolean USE_PROXY_LOADING_SPEED_VALUE = true;

    // 是否在显示loading、error、ad_pause
    public boolean isShowing = false;

    // 最后一次状态
    public int mLastState = 0;

    /**
     * Bound only when DModeProxy reports an IOT type; on other devices it stays null, which is why
     * doShowError checks it before toggling it.
     */
    public ImageView mBackIcon;

    /**
     * When true, init3DModeView inflates a mirror root so that loading text, speed and pause can
     * be duplicated into mRootViewMirror while in full screen.
     */
    public boolean mIs3DMode = false;

    /**
     * Obtained in init with mOnFeedBackCallBackListener as its result callback.
     */
    public FeedbackService mFeedBack;
    
    /**
     * Cached page name filled lazily by getPageName; an empty value means it has not been resolved
     * yet.
     */
    public String mPageName = "";

    /**
     * Set by updateErrorBtnFocus. In full screen it decides whether the error view requests focus
     * and whether setErrorBtnBg draws the button as focused.
     */
    public boolean mCurrentHasFocus = true;

    public int mLoadingDelay = LOADING_DELAY_MILLIS;

    /**
     * Read by the SHOW_LOADING handler when the message is delivered, not when it is scheduled, so
     * clearing it with setNeedShowLoading also suppresses a loading screen that is already queued.
     */
    public boolean mNeedShowLoading = true;

    /**
     * When false, onInfoExtend hides the speed and percent labels instead of filling them, and
     * getLoadingInfoView returns the requested view rather than null.
     */
    public boolean mShowLoadingInfo = true; //是否显示loading中的百分比与网速。

    /**
     * Last player state, received through onStateChange or read in setPlayer. updateState
     * dispatches on it, and onAttachedToWindow replays it so a re-attached view matches the
     * player.
     */
    public int mStatus = 0;
    
    /**
     * Read from the player in setPlayer.
     */
    public MediaPlayer.Type mMediaType = MediaPlayer.Type.DNA_PLAYER;

    /* parent view */
    public ViewGroup mParent;

    /* original layoutparams */
    public ViewGroup.LayoutParams mOriginLayoutParams = null;

    /* 容器 */
    public FocusRootLayout mRootView;

    /**
     * Installed in init as the root's default focus selector, so a focused child inside the
     * overlay is drawn with the transparent color instead of a visible highlight.
     */
    public ISelector mTransparentFocusDrawable;

    /**
     * When non-null, hideAll reinstalls it as the root's default focus selector as the overlay
     * goes away.
     */
    public ISelector mFocusDrawableOld;
    
    /**
     * mFloatCenterView replaces mRootView while the video floats in non-full-screen mode (see
     * setVideoFloat); mRootViewMirror exists only after init3DModeView has run.
     */
    public FrameLayout mFloatCenterView, mRootViewMirror;
    
    /**
     * Float-mode counterparts of the loading and error views. showView hides both whenever it
     * hides a sibling, and hideAll hides both while the overlay is showing.
     */
    public View mFloatLoadingView, mFloatErrorView;
    
    /**
     * Non-full-screen progress bar whose maximum is 1000, so setProgress passes position as parts
     * per thousand of the duration.
     */
    public ProgressBar mFloatProgress;

    /**
     * Remembered so that setWindowMode can restore the floating or normal container when the view
     * leaves full screen.
     */
    public boolean isVideoFloat;

    /* 播放连接*/
    public ITvVideo mPlayer;

    /**
     * Supplies the activity, current program, media environment info and error detail. onDestroy
     * sets it to null, so each use checks it for null first.
     */
    public IBaseVideoManager mVideoManager;

    /* 暂停播放区域 */
    public RelativeLayout mPauseAreaLayout, mPauseAreaLayoutMirror;

    /* 暂停播放界面 */
    public PausePlugin mPausePlugin, mPausePluginMirror;

    /**
     * Asked canShow by preShowView before a hidden overlay becomes visible, and told onHidden when
     * hideAll or an animation's hide path leaves nothing visible.
     */
    public IMediaCenterView.OnVisibilityChange mOnVisibilityChange;

    /**
     * Error strings are loaded once in init from resources; getCustomErrorMsg and getMTopErrorMsg
     * return them by error code.
     */
    public String ERROR_MSG;

    public static final String VIA_TAG = "Via:";
    /* 自定义错误 */
    public String ERROR_MSG_CUSTOM_NO_VIDEO, ERROR_MSG_CUSTOM_BAD_AUTHENTICATION;
    public String ERROR_MSG_UNKNOW, ERROR_MSG_SERVER_DIED, ERROR_MSG_SOURCE,
            ERROR_MSG_SOURCE_4XX, ERROR_MSG_SOURCE_401, ERROR_MSG_SOURCE_403,
            ERROR_MSG_SOURCE_404, ERROR_MSG_SOURCE_408, ERROR_MSG_SOURCE_5XX,
            ERROR_MSG_IO, ERROR_MSG_MALFORMED, ERROR_MSG_UNSUPPORTED,
            ERROR_MSG_TIMEOUT;
    public String ERROR_MSG_SEVER_ERROR, ERROR_MSG_SEVER_CALLBACK_ERROR,
            ERROR_MSG_NETWORK_OTHER, ERROR_MSG_NO_AUTHORITY;
    public String ERROR_MSG_DRM_INIT, ERROR_MSG_DRM_SEVER, ERROR_MSG_DRM_AUTH,
           ERROR_MSG_DRM_OTHER;
    /* Player 错误信息 */
    public String ERROR_MSG_ACCOUNT, ERROR_MSG_AUTH, ERROR_MSG_DATA,
            ERROR_MSG_SYSTEM_PLAYER, ERROR_MSG_NATIVE_PLAYER,
            ERROR_MSG_SPECIAL_PLAYER, ERROR_MSG_FILESYSTEM_ERROR,
            ERROR_MSG_INTERNAL_ERROR;
    /**
     * These messages receive literal text in init rather than resource strings.
     */
    public String ERROR_MSG_DNA_ERROR_PLAYER_MODULE, ERROR_MSG_DNA_ERROR_M3U8_INVALID,ERROR_MSG_DNA_ERROR_NO_RESOURCE,ERROR_MSG_DNA_ERROR_NO_MEMORY,ERROR_MSG_DNA_ERROR_NETWORK_TIME_OUT,ERROR_MSG_DNA_ERROR_NETWORK_LOST;
    public boolean isDrm = false;
    // 错误码
    public static final int  ERRORCODE_CUSTOM_NO_VIDEO = 2001,
            ERRORCODE_CUSTOMER_BAD_AUTHENTICATION = 2002,
            ERRORCODE_CUSTOMER_NETWORK_UNAVAILABLE = 2003,
            ERRORCODE_CUSTOMER_MTOP_SEVER_ERROR = 2004,
            ERRORCODE_CUSTOMER_MTOP_SEVER_CALLBACK_ERROR = 2005,
            ERRORCODE_CUSTOMER_MTOP_NETWORK_OTHER = 2006,
            ERRORCODE_CUSTOMER_MTOP_NO_AUTHORITY = 2007,
            ERRORCODE_CUSTOMER_DRM_OTHER = 2008,
            ERRORCODE_CUSTOMER_DRM_INIT = -55100,
            ERRORCODE_CUSTOMER_DRM_AUTHORITY = -100605,
            ERRORCODE_CUSTOMER_DRM_SEVER = -20802;
    /**
     * setText writes into these labels only while they are shown, whereas clearLoadingText writes
     * unconditionally. The mirror labels stay null until 3D mode inflates them.
     */
    public TextView mVipShareLimitedView, mTxtPercent, mTxtPercentMirror, mTxtSpeed, mTxtSpeedMirror,
            mTxtSoonToPlay, mVipShareLimitedDesc, mVipShareLimitedTitle;

    public PlayRetryCallback mMediaRetryInterface;
    public View mLoadingView;
    /**
     * Configured through cfg() and then update(). updateErrorBtn and setErrorBtnBg rewrite its
     * title, subtitle, button text and click listener from the current error flags.
     */
    public YKEmptyView mErrorView;
    public ImageView mVipShareLimitedIcon;
    /**
     * When true, state 3 shows or hides the share-limited banner. It also makes showError show the
     * limited view instead of the error panel for code 100000300 with extend 200003.
     */
    public boolean mIsVipShareLimited;
    /**
     * In updateState, trial playback or ad playback decides whether the share-limited banner is
     * shown or hidden.
     */
    public boolean mIsTrial;
    public View.OnFocusChangeListener mFocusChangeListener = new FocusSelectorListener(this);

    public static final String WINDOW_MODE_FULLSCREEN = "fullscreen";
    public static final String WINDOW_MODE_NON_FULLSCREEN = "no_fullscreen";
    /**
     * isFullScreen compares this value with the fullscreen constant, so any other string,
     * including no_fullscreen, counts as non-full-screen.
     */
    public String mWindowMode = WINDOW_MODE_NON_FULLSCREEN;
    public float mRatioWidth = 0.488F;
    public float mRatioHeight = 0.488F;
    /**
     * Separate from mWindowMode and set by setIsFull. When true, preShowView leaves a pending
     * SHOW_LOADING message in place, and showError skips its early return.
     */
    public boolean isFull = false;

    /**
     * Maps view ids to readable names; showView uses them only in its debug log.
     */
    public SparseArray<String> mMapIds = new SparseArray<String>();
    /**
     * The play-tip layout and its text and clock are bound in initPlayErrorView. The layout is
     * hidden outside full screen, by hideAll and by hideLoadingView, and showPlayPsid schedules
     * PsidDisplayTask for it.
     */
    public LinearLayout mPlayErrorLayout;
    public TextView mPlayErrorText;
    public TextView mErrorClock;
    /**
     * Copy of the latest state used only by showPlayPsid. doShowError sets it to -1 so that the
     * tip is scheduled with no delay.
     */
    public int mPsidStatus = 0;
    /**
     * Id of the child that showView most recently made visible, or -1 after hideAll. isShowError
     * compares it with view_error.
     */
    public int mShowingId = -1;
    /**
     * When set, showing the small pause layout also reveals the full-play tip and the play icon
     * inside it.
     */
    public boolean isNeedShowDorveBexText = false;
    /**
     * When false, showError shows nothing.
     */
    public boolean isNeedShowError = true;
    /**
     * True from showView(view_loading) until showView shows another child or hideAll runs. When it
     * is false, onInfoExtend discards progress and checkSwitchAnimationLoadingExclusive does
     * nothing.
     */
    public boolean isShowLoading = false;
    /**
     * Message codes handled by ViewHandler: a delayed loading screen, the self-repeating speed
     * poll, and hiding the speed text.
     */
    public static final int SHOW_LOADING = 0;
    public static final int START_UPDATE_DOWNLOAD_SPEED = 1;
    public static final int STOP_UPDATE_DOWNLOAD_SPEED = 2;
    /**
     * Attached to the error button in init. setErrorBtnBg re-attaches it only when a button is
     * needed and otherwise sets the listener to null.
     */
    public View.OnClickListener mErrorBtnClickListener = new ErrorRetryClickListener(this);

    /**
     * Zero means this is the first error since resetErrorRetryTimes. A non-zero count makes
     * doShowError fall back to the generic title with retry disabled. The count is also reported
     * as retry_times.
     */
    public int mErrorRetryTimes = 0;

    /**
     * Code of the last error passed to doShowError. isVipAccountLimited, updateErrorViewMode and
     * isNeedCommitError read it.
     */
    public int mErrorCode;
    public String mErrorMsg;
    /**
     * Wall-clock milliseconds when doShowError last showed an error.
     */
    public Long mErrorTimestamp;
    /**
     * These three are reset to null and then refilled from mVideoManager in doShowError, so values
     * from an earlier error do not survive into a new one.
     */
    public String mTsDownCdnIp;
    public String mCDNTraceInfo;
    public String mErrorVid;
    public String mExtraErrInfo; //展示用的错误码信息，如 'code-x'
    public String mExtraFeedbackInfo;
    /**
     * needHangeShowPause puts showPause on hold, and hasHangeShowPause records that a pause was
     * held back or hidden so it can be re-shown when the hold is lifted. showingPause marks the
     * pause view as current until showView or hideAll clears it.
     */
    public boolean needHangeShowPause = false;
    public boolean hasHangeShowPause = false;
    public boolean showingPause = false;

    /**
     * Created in init. All loading scheduling and speed polling go through it, and onDestroy drops
     * its queued messages.
     */
    public ViewHandler mHandler;
    
    /************* 非全屏 UI 定制 *************/
    public Rect mUFErrorDeviceInfoPadding = null;

    /**
     * These non-full-screen error layout values are stored by setupErrorViewInUnFullScreen; null
     * means the value was never configured.
     */
    public Float mUFErrorDeviceInfoTextSize = null;

    public Integer mUFTxtErrorTipsMarginTop = null;

    public Float mUFTxtErrorTipsTextSize = null;
    
    public boolean mNeedTbsShowErrorExp = true; //用于防止反复show error导致重复上传UT曝光
    /**
     * Decides whether the full-screen error button reads retry or feedback. doShowError clears it
     * after the first error, and resetErrorRetryTimes sets it back to true.
     */
    public boolean mErrorCanRetry = true;
    public boolean mErrorHasFeedBack = false; //所在点击的Error按钮（其他内置按钮需要单独判断）已经进行了反馈操作无法再次反馈
    
    
    /**
     * Chooses the speed unit in the handler. True divides the player value by 1024 and by 8 to get
     * KB/s; false divides by 1024 to get Kb/s. It is reread from cloud config each time
     * downloading starts.
     */
    public boolean mDownloadSpeedUseByte = true;
    /**
     * Interval between speed polls. onVideoDownloading(true) reloads it from cloud config, where
     * 500 ms is the default.
     */
    public int mDurationDownloadSpeed = DURATION_UPDATE_DOWNLOAD_SPEED;
    public static final int DURATION_UPDATE_DOWNLOAD_SPEED = 500;
    /**
     * Created by showSwitchTransitionAnimation for types below 9 and added to the root.
     * hideDolbyTransitionAnimation detaches it and sets it back to null.
     */
    public DolbyTransitionAnimationLayout mTransitionAnimationLayout = null;
    /**
     * Used for type 9 and above. It is reused if already inflated, and
     * hideZRealTransitionAnimation detaches it and sets it to null.
     */
    public ZRealAnimationLayout mZRealAnimationLayout = null;
    
    /**
     * Pending transition type. needSwitchAnimation consumes it, resetting it to -1 whenever it was
     * zero or more, so one request drives at most one evaluation.
     */
    public int mSwitchType = -1;
    
    public boolean mSmallVideoHasFocus = false;//非全屏播放器是否有焦点
    public boolean isCanShowErrorBtn = false;//非全屏错误界面是否可以显示错误按钮

    public MediaCenterView(Context context) {
        super(context);
        // isInEditMode skips init, so the layout editor renders the view without running init's
        // inflation, cache lookup and proxy calls.
        if (!isInEditMode()) {
            init();
        }
    }

    public MediaCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public MediaCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init();
        }
    }

    /**
     * Replays the stored state when the view is attached, so an overlay that addToParent
     * re-inserted matches the player again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateState(mStatus);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Removes every queued SHOW_LOADING and speed message so none runs after destruction; mPlayer
     * is not released here.
     */
    @Override
    public void onDestroy() {
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mVideoManager  = null;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "onFocusChanged: gainFocus=" + gainFocus);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Main-looper handler that holds the view through a weak reference, so delayed messages do not
     * keep a discarded view reachable. Each message is dropped once the view or its root is gone.
     */
    public static class ViewHandler extends Handler {
        public WeakReference<MediaCenterView> viewRef = null;

        public ViewHandler (MediaCenterView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<MediaCenterView>(view);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg == null) {
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "handleMessage msg is null");
                }

                return;
            }

            final MediaCenterView view = viewRef.get();
            // getRootView is overridden to return mRootView, so a null value here means the layout
            // has not been bound.
            if (view == null || view.getRootView() == null) {
                // 已经destroy等原因，不在forground
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "handleMessage view is null or rootview is null");
                }

                return;
            }

            switch (msg.what) {
                case SHOW_LOADING:
                    if (DebugConfig.DEBUG) {
                        Log.d(TAG, "handleMessage: SHOW_LOADING"
                                + " : " + (view != null ? "" + view.mLastState : "")
                                + " !view.mNeedShowLoading = " + !view.mNeedShowLoading);
                    }

                    // The flag is checked at delivery, so setNeedShowLoading(false) also cancels a
                    // loading screen that is already queued.
                    if (!view.mNeedShowLoading) {
                        return;
                    }

                    // A playing player only causes a log entry, but a paused one aborts, so this
                    // delayed loading screen does not cover a paused video.
                    if (view.mPlayer != null) {
                        if (view.mPlayer.isPlaying()) {
                            if (DebugConfig.DEBUG) {
                                Log.w(TAG, " SHOW_LOADING but mPlayer.isPlaying");
                            }
                        }

                        if (view.mPlayer.isPause()) {
                            if (DebugConfig.DEBUG) {
                                Log.d(TAG, " SHOW_LOADING but mPlayer.isPause return");
                            }

                            return;
                        }
                    }

                    // In this mode the speed text comes from onInfoExtend, so text left from the
                    // previous session is wiped before the new loading screen appears.
                    if(!view.USE_PROXY_LOADING_SPEED_VALUE) {
                        view.clearLoadingText();
                    }
                    // preShowView clears plugin focus, marks the overlay as showing and, unless
                    // isFull is set, removes other queued SHOW_LOADING messages before showView
                    // swaps the visible child.
                    view.preShowView();
                    view.showView(ViewIds.view_loading, view.getRootView());
                    // Reports to VpmLogProxy with the current position; hideAll makes the matching
                    // call with 4.
                    VpmLogProxy.getInstance().commonApi(3, view.getCurrentPosition());

                    // The soon-to-play name is refreshed unless mStatus is 0 or 5, the two states
                    // isVideoComplete accepts.
                    if (viewRef != null && viewRef.get() != null && !viewRef.get().isVideoComplete() ){
                        viewRef.get().setToPlayVideoName();
                    }

                    // The mirror copy appears only in 3D full-screen mode. The check itself also
                    // hides the mirror root when the copy is not wanted.
                    if (view.getRootViewMirror() != null && view.showRootViewMirrorIfNecessary()) {
                        view.showView(ViewIds.view_loading_mirror, view.getRootViewMirror());
                    }

                    // The progress bar is forced visible even when showView refused loading at
                    // state 3. The check that follows then hides view_loading again while a
                    // transition animation is running.
                    view.mLoadingView.setVisibility(View.VISIBLE);
                    view.mFloatLoadingView.setVisibility(View.VISIBLE);
                    view.checkSwitchAnimationLoadingExclusive();
                    break;
                case START_UPDATE_DOWNLOAD_SPEED:
                    long speed = -1;
                    // A missing view or player leaves the speed at -1, so the label is left
                    // untouched for this tick.
                    if(viewRef != null&&viewRef.get() != null&&viewRef.get().mPlayer != null) {
                        speed = viewRef.get().mPlayer.getDownloadSpeed();
                    }
                    // Example: a player value of 81920 with byte units gives 81920 / 1024 / 8 =
                    // 10, shown as 10.00 KB/s after the speed prefix.
                    if(speed >= 0) {
                        view.setTextVisible(View.VISIBLE);
                        if (view.mDownloadSpeedUseByte) {
                            //speed is KB/s
                            view.updateLoadingSpeed((double) speed / 1024 / 8, true);
                        } else {
                            //speed is Kb/s
                            view.updateLoadingSpeed((double) speed / 1024, false);
                        }
                    }
                    // The poll reposts itself on every tick, including ticks that had no speed.
                    // Only onVideoDownloading(false), hideAll or onDestroy removes it.
                    sendEmptyMessageDelayed(START_UPDATE_DOWNLOAD_SPEED, view.mDurationDownloadSpeed);
                    break;
                case STOP_UPDATE_DOWNLOAD_SPEED:
                    if (DebugConfig.DEBUG) {
                        Log.d(TAG, "handleMessage: STOP_UPDATE_DOWNLOAD_SPEED, state: "+ view.mStatus + ", msg: " + msg);
                    }
                    // The stop message only hides the labels; their text stays until the next
                    // write or clear.
                    view.setTextVisible(View.GONE);
                    break;
            }
        }
    }

    /**
     * Reuses a pre-inflated media_center view from FenroVikCache when the cache has one, and
     * otherwise inflates the layout through the redirect inflater. Every findViewById call below
     * depends on one of these two paths having added the layout.
     */
    public void init() {
        setContentDescription("MediaCenterView");
        this.addOnAttachStateChangeListener(new AttachRequestLayoutListener(this));
        // The handler is created before anything else that can reach it, because showLoading,
        // hideAll and onVideoDownloading use it without a null check.
        mHandler = new ViewHandler(this);
        View viewCache = FenroVikCache.getInstance().getStore().getView(LayoutIds.media_center);
        if (viewCache != null && viewCache instanceof View) {
            this.addView(viewCache, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            ));
        } else {
            com.calbetra.agileplugin.redirect.LayoutInflater.inflate(
                    LayoutInflater.from(getContext()), LayoutIds.media_center, this);
        }
        mRootView = (FocusRootLayout) findViewById(ViewIds.media_center);

        // The default selector becomes the transparent color, so focus moving inside the overlay
        // does not draw a visible frame.
        mTransparentFocusDrawable = new StaticSelector(com.calbetra.agileplugin.redirect.Resources.getDrawable(getResources(), ColorIds.color_transparent));
        mRootView.getFocusRender().setDefaultSelector(
                mTransparentFocusDrawable);

        mPauseAreaLayout = (RelativeLayout) findViewById(ViewIds.view_pause);

        mLoadingView = this.findViewById(ViewIds.media_center_progressBar);
        mTxtPercent = (TextView) findViewById(ViewIds.txt_percent);
        mTxtSpeed = (TextView) findViewById(ViewIds.txt_networkspeed);
        mTxtSoonToPlay = (TextView) findViewById(ViewIds.txt_soon_to_play);
        mErrorView = (YKEmptyView) findViewById(ViewIds.view_error);
        // Starts from the default error config with no subtitle and with the retry/feedback
        // listener attached; updateErrorViewMode below then sets the size and button for the
        // initial window mode.
        mErrorView.apply(YkEmptyViewCfg.createDefaultErrCg(false).
                setSubTitle(null).setBtnClickListener(mErrorBtnClickListener));
        mVipShareLimitedView = (TextView) findViewById(ViewIds.txt_vip_share_limited);
        mVipShareLimitedIcon = (ImageView) findViewById(ViewIds.vip_limited_icon);
        mVipShareLimitedTitle = (TextView) findViewById(ViewIds.vip_limited_title);
        mVipShareLimitedDesc = (TextView) findViewById(ViewIds.vip_limited_desc);

        mFloatCenterView = (FrameLayout) findViewById(ViewIds.media_center_float);
        mFloatLoadingView = this.findViewById(ViewIds.loading_video_float);
        mFloatErrorView = this.findViewById(ViewIds.error_tips_video_float);
        mFloatProgress = (ProgressBar) findViewById(ViewIds.progress_unfullscreen);
        // The bar is made determinate with a maximum of 1000 so that setProgress can pass values
        // in parts per thousand.
        mFloatProgress.setIndeterminate(false);
        mFloatProgress.setMax(1000);

        // The mirror views are inflated here only if 3D mode is already on; otherwise
        // set3DMode(true) inflates them later.
        if (is3DMode()) {
            init3DModeView();
        }
        initPlayErrorView();

        mPauseAreaLayoutMirror = (RelativeLayout) findViewById(ViewIds.view_pause_mirror);

        // All error texts are resolved once from the current resources and stored, so a later
        // configuration change does not refresh them.
        ERROR_MSG = Resources.getString(this.getContext().getResources(),
                StringIds.media_error_unkonwn);

        ERROR_MSG_CUSTOM_NO_VIDEO = Resources.getString(this.getContext()
                .getResources(), StringIds.media_custom_error_no_video);
        ERROR_MSG_CUSTOM_BAD_AUTHENTICATION = Resources.getString(this
                .getContext().getResources(),
                StringIds.media_custom_error_bad_authentication);

        ERROR_MSG_UNKNOW = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_unkonwn);
        ERROR_MSG_SERVER_DIED = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_server_died);
        ERROR_MSG_SOURCE = Resources.getString(this.getContext().getResources(),
                StringIds.media_error_source);
        ERROR_MSG_SOURCE_4XX = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_source_4xx);
        ERROR_MSG_SOURCE_401 = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_source_401);
        ERROR_MSG_SOURCE_403 = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_source_403);
        ERROR_MSG_SOURCE_404 = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_source_404);
        ERROR_MSG_SOURCE_408 = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_source_408);
        ERROR_MSG_SOURCE_5XX = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_source_5XX);
        ERROR_MSG_IO = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_io);
        ERROR_MSG_MALFORMED = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_malformed);
        ERROR_MSG_UNSUPPORTED = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_unsupported);
        ERROR_MSG_TIMEOUT = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_time_out);

        ERROR_MSG_SEVER_ERROR = Resources.getString(this.getContext()
                .getResources(), StringIds.media_custom_error_SEVER_ERROR);
        ERROR_MSG_SEVER_CALLBACK_ERROR = Resources.getString(this.getContext()
                .getResources(), StringIds.media_custom_error_SEVER_CALLBACK_ERROR);
        ERROR_MSG_NETWORK_OTHER = Resources.getString(this.getContext()
                .getResources(), StringIds.media_custom_error_NETWORK_OTHER);
        ERROR_MSG_NO_AUTHORITY = Resources.getString(this.getContext()
                .getResources(), StringIds.media_custom_error_NO_AUTHORITY);

        ERROR_MSG_DRM_INIT = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_drm_init);
        ERROR_MSG_DRM_SEVER = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_drm_server);
        ERROR_MSG_DRM_AUTH = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_drm_auth);
        ERROR_MSG_DRM_OTHER = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_drm_other);

        /* Play 错误信息: player error */
        ERROR_MSG_ACCOUNT = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_account);
        ERROR_MSG_AUTH = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_auth);
        ERROR_MSG_DATA = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_data);
        ERROR_MSG_SYSTEM_PLAYER = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_system_player);
        ERROR_MSG_NATIVE_PLAYER = Resources.getString(this.getContext()
                .getResources(), StringIds.media_error_native_player);
        ERROR_MSG_SPECIAL_PLAYER = Resources.getString(this.getContext().getResources(),
                StringIds.media_error_unkonwn);
        ERROR_MSG_FILESYSTEM_ERROR = Resources.getString(this.getContext().getResources(),
                StringIds.media_error_filesystem_error);
        ERROR_MSG_INTERNAL_ERROR = Resources.getString(this.getContext().getResources(),
                StringIds.media_error_internal_error);
        // These messages are literal text rather than resource strings.
        ERROR_MSG_DNA_ERROR_PLAYER_MODULE = "播放器内部错误，无法播放";
        ERROR_MSG_DNA_ERROR_M3U8_INVALID = "视频解析错误";
        ERROR_MSG_DNA_ERROR_NO_RESOURCE = "系统资源不足，无法播放";
        ERROR_MSG_DNA_ERROR_NO_MEMORY = "系统内存不足，无法播放";
        ERROR_MSG_DNA_ERROR_NO_MEMORY = "播放器错误,无法播放";
        ERROR_MSG_DNA_ERROR_NETWORK_TIME_OUT = "网络请求超时，无法播放";
        ERROR_MSG_DNA_ERROR_NETWORK_LOST = "网络请求超时，无法播放";
        
        // Names used only for the debug log in showView.
        mMapIds.put(ViewIds.view_loading, "R.id.view_loading");
        mMapIds.put(ViewIds.view_error, "R.id.view_error");
        mMapIds.put(ViewIds.view_vip_limited, "R.id.view_vip_limited");
        mMapIds.put(ViewIds.view_pause, "R.id.view_pause");
        mMapIds.put(ViewIds.ll_view_pause_small, "R.id.ll_view_pause_small");

        // mErrorCode is still 0 here, so this applies the normal error image and the default
        // button for the initial window mode.
        updateErrorViewMode();

        // mOnFeedBackCallBackListener is declared further down, but it is already assigned here
        // because field initializers run before the constructor body calls init.
        mFeedBack = ProviderRegistry.getFeedbackService(mOnFeedBackCallBackListener);
        // The back icon is bound and wired only on IOT devices; elsewhere mBackIcon stays null.
        if (DModeProxy.getProxy().isIOTType()) {
            mBackIcon = (ImageView) findViewById(ViewIds.icon_back_iot);
            mBackIcon.setImageResource(DrawableIds.icon_back_iot);
            mBackIcon.setOnClickListener(new BackClickListener(this));
        }
    }

    /**
     * Inflates the mirror stub, which replaces itself with the real layout, and binds the mirror
     * root and its percent and speed labels from the inflated view.
     */
    private void init3DModeView() {
        ViewStub vs = (ViewStub) findViewById(ViewIds.media_center_mirror_stub);
        View realView = vs.inflate();

        mRootViewMirror = (FrameLayout) realView.findViewById(ViewIds.media_center_mirror);
        mTxtPercentMirror = (TextView) realView.findViewById(ViewIds.txt_percent_mirror);
        mTxtSpeedMirror = (TextView) realView.findViewById(ViewIds.txt_networkspeed_mirror);
    }

    /**
     * When the share-limited banner is the only visible child of the root, key events are not
     * dispatched to children and false is returned, leaving them unhandled by this view.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG,"dispatchKeyEvent: mediacenterview:isFocused="+isFocused()+ ", cur focus: " + findFocus() );
        }

        if (allHideOnlyVipShareLimitedVisible()) {
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "allHideOnlyVipShareLimitedVisible, return");
            }
            return false;
        }

        return super.dispatchKeyEvent(event);
    }
    /**
     * True only if the banner exists and is visible and no other child of the root is VISIBLE;
     * false when the root or the banner is missing.
     */
    private boolean allHideOnlyVipShareLimitedVisible() {
        if (mRootView != null && null != mVipShareLimitedView && mVipShareLimitedView.getVisibility() == VISIBLE) {
            for (int i = 0; i < mRootView.getChildCount(); ++i) {
                View v = mRootView.getChildAt(i);
                if (v.getId() != ViewIds.txt_vip_share_limited && ( v.getVisibility()==VISIBLE )) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Guide-to-phone errors carry JSON in their message and get a special error layout without a
     * button (see doShowError).
     */
    private boolean checkNeedGuideToPhone(int code) {
        return code == ErrorCodes.NEED_GUIDE_TO_PHONE.getCode();
    }

    private void initPlayErrorView() {
        android.util.Log.d("MediaCenterView", "initPlayErrorView mStatus=" + mStatus);
        mPlayErrorLayout = (LinearLayout) findViewById(ViewIds.play_error_feed_layout);
        mPlayErrorText = (TextView) findViewById(ViewIds.play_error_text);
        mErrorClock = (TextView) findViewById(ViewIds.play_error_digitalClock);
    }

    /**
     * Resolves the name from the activity's page tracker only while mPageName is empty, then
     * caches it. Any exception is printed and swallowed, and the class name is returned when
     * nothing was found.
     */
    public String getPageName() {
        try {
            if(TextUtils.isEmpty(mPageName) && mVideoManager != null && mVideoManager.getActivity() != null) {
                Activity activity = mVideoManager.getActivity();
                IUTPageTrack pageTrack = UTProxy.getProxy().wrapPageTrack(activity);
                if(pageTrack != null) {
                    mPageName = pageTrack.getPageName();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "getPageName :"+mPageName);
        }
        return TextUtils.isEmpty(mPageName)?"MediaCenterView":mPageName;
    }

    /**
     * Returns null unless the manager's activity implements ISpm; exceptions are printed and also
     * give null.
     */
    public TBSInfo getTBSInfo(){
        com.yunos.tv.ut.TBSInfo tbsInfo =  null;
        try {
            if(mVideoManager != null){
                Activity activity = mVideoManager.getActivity();
                if(activity != null && activity instanceof ISpm){
                    tbsInfo = ((ISpm)activity).getTBSInfo();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return tbsInfo;
    }


    /**
     * Only stores the flag. It takes effect the next time updateErrorBtn or setErrorBtnBg runs.
     */
    public void updateErrorBtnFocus(boolean hasFocus) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "updateErrorBtnFocus hasFocus:"+hasFocus);
        }
        mCurrentHasFocus = hasFocus;
    }

    /**
     * Scales position to parts per thousand with long arithmetic, so long durations do not
     * overflow int. Example: position 30000 with duration 120000 gives 1000 * 30000 / 120000 =
     * 250. A negative position, a zero duration or a position past the duration leaves the bar
     * unchanged.
     */
    public void setProgress(int position, int duration) {
        if (position >= 0 && duration > 0 && duration >= position) {
            long pos = 1000L * position / duration;
            mFloatProgress.setProgress((int) pos);
        }
    }

    public void setProgressDrawable(Drawable d) {
        if(mFloatProgress != null) {
            mFloatProgress.setProgressDrawable(d);
        }
    }

    public void setProgressHeight(int height) {
        if(mFloatProgress != null) {
            android.view.ViewGroup.LayoutParams params = mFloatProgress.getLayoutParams();
            params.height = height;
            mFloatProgress.setLayoutParams(params);
        }

    }

    /*设置非全屏时是否显示progress*/
    public void setShowProgress(boolean shown) {
        // Read by setWindowMode, onAdRemainTime and updateState when they decide whether to change
        // mFloatProgress.
        mIsShowProgress = shown;
    }
    /**
     * Ignored in full screen apart from an error log. Otherwise it swaps which container is
     * visible and remembers the choice for setWindowMode.
     */
    public void setVideoFloat(boolean floatVideo) {
        if(!isFullScreen()) {
            if(floatVideo) {
                mRootView.setVisibility(View.GONE);
                mFloatCenterView.setVisibility(View.VISIBLE);
            } else {
                mRootView.setVisibility(View.VISIBLE);
                mFloatCenterView.setVisibility(View.GONE);
            }
            isVideoFloat = floatVideo;
        } else {
            Log.e(TAG, "setVideoFloat when fullscreen");
        }
    }

    /**
     * Full screen forces the normal root, hides the float bar and refreshes the play tip. Leaving
     * full screen hides the tip, restores the floating or normal container from isVideoFloat and
     * tears down the transition animation. In both cases the error view is resized for the new
     * mode.
     */
    @Override
    public void setWindowMode(String windowMode) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "setWindowMode " + windowMode);
        }
        mWindowMode = windowMode;
        if (isFullScreen()) {
            mRootView.setVisibility(View.VISIBLE);
            mFloatCenterView.setVisibility(View.GONE);
            mFloatProgress.setVisibility(View.GONE);
            showPlayPsid();
        } else {
            if (mPlayErrorLayout != null) {
                mPlayErrorLayout.setVisibility(View.GONE);
            }
            if (isVideoFloat) {
                mRootView.setVisibility(View.GONE);
                mFloatCenterView.setVisibility(View.VISIBLE);
            } else {
                mRootView.setVisibility(View.VISIBLE);
                mFloatCenterView.setVisibility(View.GONE);
            }
            if (mIsShowProgress && mPlayer != null && !mPlayer.isAdPlaying()) {
                mFloatProgress.setVisibility(View.GONE);
            } else if (DebugConfig.isDebug()) {
                Log.d(TAG, "setWindowMode adplaying");
            }
            hideDolbyTransitionAnimation();
        }
        updateErrorViewMode();
    }

    public boolean is3DMode() {
        return mIs3DMode;
    }

    /**
     * Has a side effect: besides returning whether the mirror is wanted (3D and full screen), it
     * sets the mirror root's visibility to match. Calling it is how callers show or hide the
     * mirror.
     */
    private boolean showRootViewMirrorIfNecessary() {
        boolean show = is3DMode() && isFullScreen();
        if (mRootViewMirror != null) {
            mRootViewMirror.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        return show;
    }

    private void hideRootViewMirror() {
        if (mRootViewMirror != null) {
            mRootViewMirror.setVisibility(View.GONE);
        }
    }

    /**
     * Turning 3D on inflates the mirror stub; turning it off only clears the flag and leaves
     * inflated mirror views in place.
     */
    public void set3DMode(boolean is3D) {
        mIs3DMode = is3D;
        if (mIs3DMode) {
            init3DModeView();
        }
    }

    public boolean isIn3DMode() {
        return mIs3DMode;
    }

    /**
     * Pads to two digits: 7 becomes "07", 42 stays "42", and any negative value becomes "0".
     */
    private String addExtraZero(int i) {
        if (i < 0) {
            return "0";
        }

        if (i >= 0 && i < 10) {
            return "0" + i;
        } else {
            return "" + i;
        }
    }

    /**
     * Example: 150 seconds is above 120, so the minute template receives "02" and "30"; 90 seconds
     * uses the seconds template with "90". A negative count returns "0".
     */
    private String getFormatTimeString(int seconds) {
        final int MINUTE_TIME = 60;
        if (seconds < 0) {
            return "0";
        }

        if (seconds > AD_REMAIN_SHOW_MINUTE_TIME) {
              String result = Resources.getString(this.getResources(), StringIds.media_ad_remain_txt_with_minute);
              result = String.format(result, addExtraZero(seconds / MINUTE_TIME),
                  addExtraZero(seconds % MINUTE_TIME));
              return result;
        } else {
            String result =  Resources.getString(this.getResources(), StringIds.media_ad_remain_txt_with_seconds);
            result = String.format(result, addExtraZero(seconds));
            return result;
        }
    }

    public void setDrm(boolean drm) {
        isDrm = drm;
    }

    /**
     * In full screen with a non-empty title, this only marks the overlay as showing through
     * preShowView; the title text itself is not displayed here.
     */
    @Override
    public void setAdRemainTitle(String title) {
        if (isFullScreen() && !TextUtils.isEmpty(title)) {
            preShowView();
        }
    }

    /**
     * -1 ends the countdown and re-runs updateState for the stored status. A positive count hides
     * the non-full-screen progress bar when that bar is enabled and still visible; 0 changes
     * nothing.
     */
    @Override
    public void onAdRemainTime(int second) {
        if(second != -1){
            if(second > 0
                    && mIsShowProgress && !isFullScreen() && mFloatProgress.getVisibility() != View.GONE){
                mFloatProgress.setVisibility(View.GONE);
            }
        }else{
            updateState();
        }
    }

    /**
     * Treats the argument as seconds since the epoch, since it is multiplied by 1000. If
     * formatting fails, the raw number is returned as text.
     */
    public final String stampToDate(long lt){
        String res;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(lt * 1000);
            res = simpleDateFormat.format(date);
        }catch (Exception e){
            e.printStackTrace();
            res = String.valueOf(lt);
        }
        return res;
    }

    /**
     * Consumes only info code 304 with an InfoExtra payload and returns true for it, even when
     * nothing is displayed; every other code returns false for other listeners.
     */
    @Override
    public boolean onInfoExtend(Object handle, int infoCodeEx, int arg1,
            Object arg2) {
        // 304：下载进度与速度回调
        if (304 == infoCodeEx && arg2 instanceof InfoExtra) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "onInfoExtend, ShowLoadingInfo: "+ mShowLoadingInfo);
            }
            if(!isShowLoading) {
                // 已经被隐藏的话，不要再次显示下载百分比和速度
                return true;
            }
            // With loading info switched off, the labels are hidden and the event still counts as
            // handled.
            if(!mShowLoadingInfo) {
                setTextVisible(View.GONE);
                return true;
            }
            InfoExtra infoExtra = (InfoExtra) arg2;

            if (ENABLE_LOADING_PERCENT_TXT) {
                // Progress is capped at 99 for display, so a report of 100 reads "99%".
                int percent = infoExtra.percent > 99 ? 99 : infoExtra.percent;
                String percentstr = percent + "%";
                setText(mTxtPercent, percentstr);
                mTxtPercent.setVisibility(View.VISIBLE);
                if (showRootViewMirrorIfNecessary()) {
                    setText(mTxtPercentMirror, percentstr);
                    mTxtPercentMirror.setVisibility(View.VISIBLE);
                }
            }
            if(!USE_PROXY_LOADING_SPEED_VALUE) {
                double speed = infoExtra.ratio;
                // Example: a ratio of 8000 gives 8000 / 8 = 1000, shown as "1000.00KB/s" after the
                // prefix; values above 1024 switch to MB/s.
                String speedstr = constructSpeedTxt(speed / 8, true); //由码率转换成下载速度
                setText(mTxtSpeed, speedstr);
                mTxtSpeed.setVisibility(View.VISIBLE);
                if (showRootViewMirrorIfNecessary()) {
                    setText(mTxtSpeedMirror, speedstr);
                    mTxtSpeedMirror.setVisibility(View.VISIBLE);
                }
            }

            // When download completes at state 3 outside full screen, the overlay is hidden with
            // the animated hideAll.
            if (infoExtra.percent == 100 && !this.isFullScreen() && mStatus == 3) {
                /*隐藏loading*/
                hideAll();
            }
            return true;
        }

        return false;
    }

    /**
     * The play tip is refreshed on every call, repeats included; the state update runs only when
     * the state actually changed.
     */
    @Override
    public void onStateChange(int state) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "onStateChange:" + state);
        }
        mPsidStatus = state;
        showPlayPsid();
        if (mStatus == state) {
            return;
        }
        mStatus = state;
        this.updateState(mStatus);
    }

    @Override
    public void updateState() {
        updateState(mStatus);
    }

    /**
     * States -1, 1, 4 and 6 show something. States 0 and 2 only stop the speed poll and leave the
     * current views as they are. States 3 and 5, and any unlisted state, fall through to
     * hideAll(false). Every branch records mLastState.
     */
    public void updateState(int state) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "updateState:" + state);
        }
        switch (state) {
            case -1:
                this.showError();
                onVideoDownloading(false, "updateState");
                mLastState = state;
                return;
            case 0:
            case 2:
                mLastState = state;
                onVideoDownloading(false, "updateState");
                return;
            case 1:
                this.showLoading(0);
                onVideoDownloading(true, "updateState");
                mLastState = state;
                return;
            case 3:
                // The banner is hidden rather than shown when neither trial nor ad playback
                // applies. Because hideAll leaves the banner child alone, this decision survives
                // the hideAll(false) that follows.
                if(mPlayer != null && mIsVipShareLimited){
                    showVipShareLimitedView(mIsTrial || mPlayer.isAdPlaying());
                }
                if(mIsShowProgress && mPlayer != null && !mPlayer.isAdPlaying() && !isFullScreen()){
                    mFloatProgress.setVisibility(View.GONE);
                }else{
                    if (DebugConfig.isDebug()) {
                        Log.d(TAG, "updateState ad playing");
                    }
                }
                onVideoDownloading(false, "updateState");

                break;
            case 4:
                this.showPause();
                hideLoadingView();
                onVideoDownloading(false, "updateState");
                mLastState = state;
                return;

            case 5:
                onVideoDownloading(false, "updateState");
                break;

            case 6:
                this.showLoading(0);
                onVideoDownloading(true, "updateState");
                mLastState = state;
                return;

            default:
                break;
        }
        // 其余状态记录后隐藏全部界面
        mLastState = state;
        hideAll(false);
    }

    /**
     * 隐藏loadingview、播放提示与即将播放的视频名称
     */
    public void hideLoadingView() {
        // Hides only the progress bar, the play tip and the soon-to-play label; the view_loading
        // container and isShowLoading are left to showView and hideAll.
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "-- hideLoadingView --");
            }
        }

        if(mPlayErrorLayout != null && mPlayErrorLayout.getVisibility() == View.VISIBLE){
            mPlayErrorLayout.setVisibility(View.GONE);
        }
        VisibilityUtils.setVisibility(mTxtSoonToPlay, View.GONE);
    }

    /**
     * Prefers the player and falls back to the manager; returns -1 when neither is set.
     */
    private int getCurrentPosition() {
        int pos = -1;
        if (mPlayer != null) {
            pos = mPlayer.getCurrentPosition();
        } else if(mVideoManager != null) {
            pos = mVideoManager.getCurrentPosition();
        }

        return pos;
    }

    /**
     * States 0 and 5 count as complete; SHOW_LOADING uses this to skip the soon-to-play name.
     */
    private boolean isVideoComplete()
    {
        if(mStatus == 0 || mStatus == 5)
        {
            return true;
        }

        return false;
    }

    /**
     * Skips null views and changes that would not alter the visibility, so no redundant
     * setVisibility call is made.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The speed labels follow the requested visibility, while the percent labels are forced to
     * GONE when percent text is disabled.
     */
    public void setTextVisible(int visibility) {
        if (!ENABLE_LOADING_PERCENT_TXT) {
            setViewVisibility(mTxtPercent, View.GONE);
            setViewVisibility(mTxtPercentMirror, View.GONE);
        } else {
            setViewVisibility(mTxtPercent, visibility);
            setViewVisibility(mTxtPercentMirror, visibility);
        }
        setViewVisibility(mTxtSpeed, visibility);
        setViewVisibility(mTxtSpeedMirror, visibility);
    }

    /**
     * Does nothing unless the proxy speed source is on. msg.obj carries the caller tag, which is
     * used only for logging.
     */
    public void onVideoDownloading(boolean flag, String from) {
        if(DebugConfig.DEBUG) {
            Log.d(TAG, "onVideoDownloading: " + flag  + ", form: " + from);
        }
        if(USE_PROXY_LOADING_SPEED_VALUE) {
            Message msg = mHandler.obtainMessage();
            msg.obj = from;
            if (flag) {
                // Starting a session rereads the interval and unit from cloud config; debug builds
                // may override both through system properties.
                mDurationDownloadSpeed = CloudConfigProxy.getInstance().getConfigIntValue("ott_download_update_duration", DURATION_UPDATE_DOWNLOAD_SPEED);
                mDownloadSpeedUseByte = CloudConfigProxy.getInstance().getConfigBoolValue("ott_download_speed_use_byte", true);
                if(DebugConfig.DEBUG) {
                    mDownloadSpeedUseByte = SystemProperties.getInt("debug.yingshi.dlu", mDownloadSpeedUseByte ? 1 : 0) == 1;
                    mDurationDownloadSpeed = SystemProperties.getInt("debug.yingshi.dld", mDurationDownloadSpeed);
                }
                // A queued STOP is removed so that a late stop does not hide the text of the
                // session that is just starting.
                mHandler.removeMessages(STOP_UPDATE_DOWNLOAD_SPEED);
                msg.what = START_UPDATE_DOWNLOAD_SPEED;
                // The first poll waits for ott_loading_delay_time, 2000 ms by default, and later
                // polls use mDurationDownloadSpeed.
                long delay = CloudConfigProxy.getInstance().getConfigLongValue("ott_loading_delay_time", 2000L);
                mHandler.sendMessageDelayed(msg, delay);
            } else {
                // Stopping removes any queued poll and posts STOP at once, which hides the labels.
                mHandler.removeMessages(START_UPDATE_DOWNLOAD_SPEED);
                msg.what = STOP_UPDATE_DOWNLOAD_SPEED;
                mHandler.sendMessage(msg);
            }
        }
    }

    public void showLoading() {
        this.showLoading(mLoadingDelay);
    }

    @Override
    public void showLoading(int delay) {
        if (DebugConfig.DEBUG) {
            if (SystemProperties.getInt("debug.ottplayer.loading.mult", 0) == 1) {
                Log.d(TAG, "delay : " + delay + ", showLoading ProgressBar : " + Log.getStackTraceString(new Exception()));
            }
        }
        // Each call queues another SHOW_LOADING. Earlier ones are removed only by preShowView
        // (when isFull is not set), hideAll, showError or onDestroy.
        mHandler.sendEmptyMessageDelayed(SHOW_LOADING, delay);
    }

    /**
     * Returns the view with the given id only when loading info is disabled; otherwise returns
     * null.
     */
    public View getLoadingInfoView(int id) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "getLoadingInfoView mShowLoadingInfo=" + mShowLoadingInfo);
        }
        if (!mShowLoadingInfo) {
            return findViewById(id);
        }
        return null;
    }

    @Override
    public synchronized void hideAll() {
        hideAll(true);
    }

    /**
     * Stops and detaches the layout only if it is still a child of the root. The running flag and
     * the reference are then cleared in any case, and loading visibility is re-evaluated, so a
     * hidden loading view can reappear.
     */
    public void hideDolbyTransitionAnimation() {
        if(mTransitionAnimationLayout != null && getRootView().indexOfChild(mTransitionAnimationLayout) >= 0) {
            mTransitionAnimationLayout.clearAnimatorListener();
            mTransitionAnimationLayout.stopAllAnimation();
            mTransitionAnimationLayout.addAnimatorListener(null);
            getRootView().removeView(mTransitionAnimationLayout);
            if (DebugConfig.isDebug()) {
                Log.i(TAG, " hide dolby transition success ");
            }
        }

        if (DebugConfig.DEBUG) {
            Log.i(TAG, "call hideDolbyTransitionAnimation " + Log.getStackTraceString(new Exception()));
        }

        this.mDolbyAnimationRunning = false;
        this.mTransitionAnimationLayout = null;

        // 如果 loading 和 dolby 动画互斥
        checkSwitchAnimationLoadingExclusive();
    }
    
    /**
     * Keeps loading and the transition animations apart while a loading screen is current:
     * view_loading is hidden while either animation runs and shown again once both have stopped.
     */
    private void checkSwitchAnimationLoadingExclusive() {
        // 如果 loading 和 dolby 动画互斥
        if(isShowLoading) {
            View loading = null;
            if(mRootView == null) {
                loading = null;
            } else {
                loading = mRootView.findViewById(ViewIds.view_loading);
            }
            if (loading != null) {
                if (dolbyAnimationRunning() || ZRealAnimationRunning()) {
                    // 如果loading show 着，而且动画在show，则 hide loading。
                    loading.setVisibility(View.GONE);
                } else {
                    // 如果loading show 着，而且动画在 hide，则 show loading。
                    loading.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Same teardown as hideDolbyTransitionAnimation for the type-9 layout. Its stack-trace log
     * line is not limited to debug builds.
     */
    public void hideZRealTransitionAnimation() {
        if(mZRealAnimationLayout!= null && getRootView().indexOfChild(mZRealAnimationLayout) >= 0) {
            mZRealAnimationLayout.clearAnimatorListener();
            mZRealAnimationLayout.stopAllAnimation();
            mZRealAnimationLayout.addAnimatorListener(null);
            getRootView().removeView(mZRealAnimationLayout);
            if (DebugConfig.isDebug()) {
                Log.i(TAG, " hideZRealTransitionAnimation transition success ");
            }
        }
        
        Log.i(TAG, "call hideZRealTransitionAnimation " + Log.getStackTraceString(new Exception()));

        this.mZRealAnimationRunning = false;
        Log.i(TAG, " hideZRealTransitionAnimation transition success mZRealAnimationRunning : " + mZRealAnimationRunning);
        this.mZRealAnimationLayout = null;

        // 如果 loading 和 dolby 动画互斥
        checkSwitchAnimationLoadingExclusive();
    }

    /**
     * Always cancels queued loading, clears the pause flags and hides the pause area and play tip.
     * Everything else, including the visibility callback and speed cleanup, runs only while the
     * overlay is marked as showing.
     */
    public synchronized void hideAll(boolean needAnim) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "hideAll isShowing:" + isShowing);
        }

        mHandler.removeMessages(SHOW_LOADING);
        hasHangeShowPause = false;
        showingPause = false;
        
        if (mPauseAreaLayout != null) {
            if (mPauseAreaLayout.getVisibility() == VISIBLE) {
                mPauseAreaLayout.setVisibility(GONE);
            }
        }
        if (mPlayErrorLayout != null && mPlayErrorLayout.getVisibility() != GONE){
            mPlayErrorLayout.setVisibility(GONE);
        }
        if (isShowing) {
            boolean isAdPlaying = false; //全屏情况下是否处于广告播放状态
            if (mPlayer != null) {
                isAdPlaying = mPlayer.isAdPlaying();
            }
            // Children are hidden except the banner and the two animation layouts; a banner that
            // is still visible keeps isShowing true.
            boolean isAllHide = hideAllConsiderAdRemain(mRootView,needAnim,isAdPlaying);

            if (DebugConfig.isDebug()) {
                Log.d(TAG, "hideAll isShowing:  nnn" + isAllHide );
            }
            // While an animation is running, onHidden is not sent here; the animation's hide path
            // sends it, immediately in a small window or through its listener in full screen.
            if(dolbyAnimationRunning() && mTransitionAnimationLayout != null) {
                // 如果有动画播放
                smoothHideDolbyAnimation(isAllHide);
            } else if(ZRealAnimationRunning() && mZRealAnimationLayout != null) {
                // 如果有动画播放
                smoothHideZRealAnimation(isAllHide);
            }else if (mOnVisibilityChange != null && isAllHide) {
                //没有动画播放 且 全部隐藏
                mOnVisibilityChange.onHidden();
            }
            // mSwitchType is reset so that a pending transition request cannot fire on the next
            // loading screen.
            isShowing = !isAllHide;
            mShowingId = -1;
            mSwitchType = -1;
            // Only an AdPausePlugin has its pause UI hidden here; other plugins keep their state.
            if (mPausePlugin != null && mPausePlugin instanceof AdPausePlugin) {
                mPausePlugin.hidePause();
            }
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "yyy  hideAll: isShowing=" + isShowing + " isAllHide=" + isAllHide);
            }
            mHandler.removeMessages(START_UPDATE_DOWNLOAD_SPEED);
            setTextVisible(View.GONE);
            // The progress bar and texts are cleared so that the next loading screen starts empty;
            // setText writes only to labels that are still shown.
            mLoadingView.setVisibility(View.GONE);
            isShowLoading = false;
            VpmLogProxy.getInstance().commonApi(4, getCurrentPosition());
            setText(mTxtPercent, "");
            setText(mTxtSpeed, "");
            setText(mTxtSoonToPlay, "");
            hideRootViewMirror();
            if(mFocusDrawableOld != null) {
                mRootView.getFocusRender().setDefaultSelector(mFocusDrawableOld);
            }
            mFloatLoadingView.setVisibility(View.GONE);
            mFloatErrorView.setVisibility(View.GONE);
        }
    }


    /**
     * Returns whether everything is now hidden: true for a null group, false when the banner
     * remains visible.
     */
    private synchronized boolean hideAllConsiderAdRemain(ViewGroup group,boolean needAnim,boolean isAdPlaying){

        if (group != null) {
            for (int i = 0; i < group.getChildCount(); ++i) {
                View v = group.getChildAt(i);
                if(v.getId() != ViewIds.txt_vip_share_limited
                        && v.getId() != ViewIds.dolby_animation_layout
                        && v.getId() != ViewIds.z_real_animation_layout) {
                    setViewVisibility(v, View.GONE);
                }
            }
            if (mVipShareLimitedView.getVisibility() == View.VISIBLE) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * While pause display is on hold, it only records that a pause was asked for. Otherwise it
     * shows the full or small pause view; in full screen it lets the plugin draw its UI and fires
     * the show callback, and in 3D full screen it mirrors the pause.
     */
    @Override
    public void showPause() {
        String mode = mWindowMode;
        Log.e(TAG, "screenMode = " + mode);
        if (needHangeShowPause) {
            hasHangeShowPause = true;
            Log.e(TAG, "needHangeShowPause");
            return;
        }
        boolean full = isFullScreen();
        preShowView();
        showView(
                full ? ViewIds.view_pause
                        : ViewIds.ll_view_pause_small
                , mRootView);
        // Set after showView because showView resets showingPause to false.
        showingPause = true;
        // In a small window the small pause layout can additionally show the full-play tip and a
        // play icon.
        if(isNeedShowDorveBexText && !full) {
            View tips = mRootView.findViewById(ViewIds.view_txt_full_play);
            tips.setVisibility(View.VISIBLE);
            ImageView img = (ImageView)mRootView.findViewById(ViewIds.view_pause_small);
            img.setVisibility(View.VISIBLE);
            img.setImageResource(DrawableIds.icon_play_sdk);
        }
        if (full && mPausePlugin != null) {
            mPausePlugin.showPause(showRootViewMirrorIfNecessary());

            if (mIPauseShowCallback != null) {
                mIPauseShowCallback.onShow();
            }
        }

        if (showRootViewMirrorIfNecessary()) {
            showView(ViewIds.view_pause_mirror, mRootViewMirror);
            if (mPausePluginMirror != null) {
                mPausePluginMirror.showPause(showRootViewMirrorIfNecessary());
            }
        }
    }

    /**
     * Putting pause on hold hides a pause plugin that is showing and remembers that it did.
     * Lifting the hold re-shows the plugin without the mirror and fires the callback, but only if
     * a pause was held back; the pause view itself is not re-run through showView.
     */
    @Override
    public void setNeedHangeShowPause(boolean needHange) {
        if (needHange) {
            needHangeShowPause = true;
            if (showingPause) {
                if (mPausePlugin != null) {
                    mPausePlugin.hidePause();
                }
                hasHangeShowPause = true;
            }
        } else {
            needHangeShowPause = false;
            if (hasHangeShowPause) {
                hasHangeShowPause = false;
                if (mPausePlugin != null) {
                    mPausePlugin.showPause(false);
                    if (mIPauseShowCallback != null) {
                        mIPauseShowCallback.onShow();
                    }
                }
            }
        }
    }

    @Override
    public void cancelPause() {
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Releases and detaches the previous plugin before attaching the new one, so one plugin owns
     * mPauseAreaLayout at a time. The new plugin builds its views inside the pause area and gets a
     * PauseClickForwarder callback. Passing null only removes the current plugin.
     */
    public void setPausePlugin(PausePlugin plugin) {
        if (mPausePlugin != null) {
            mPauseAreaLayout.removeAllViews();
            mPauseAreaLayout.removeAllViewsInLayout();
            mPausePlugin.release();
            mPausePlugin = null;
        }
        mPausePlugin = plugin;

        if (mPausePlugin != null) {
            mPausePlugin.onCreateView(LayoutInflater.from(getContext()),
                    mPauseAreaLayout, null);
            mPausePlugin.addCallback(new PauseClickForwarder(this));
        }
    }

    /**
     * Returns a fresh merged list with the main plugin's callbacks first and the mirror plugin's
     * after them.
     */
    public ArrayList<IPauseCallback> getCallbacks(){
        ArrayList<IPauseCallback> list = new ArrayList<>();
        if(mPausePlugin != null){
            list.addAll(mPausePlugin.getCallbacks());
        }
        if(mPausePluginMirror != null){
            list.addAll(mPausePluginMirror.getCallbacks());
        }

        return list;
    }

    @Override
    public PausePlugin getPausePlugin() {
        return this.mPausePlugin;
    }

    /**
     * Ignored outside 3D mode. Otherwise it empties the mirror pause area and lets the new plugin
     * build its views there.
     */
    public void setPausePluginMirror(PausePlugin plugin) {
        if (!is3DMode()) {
            return;
        }
        if (mPausePluginMirror != null) {
            mPauseAreaLayoutMirror.removeAllViews();
            mPauseAreaLayoutMirror.removeAllViewsInLayout();
            mPausePluginMirror = null;
        }
        mPausePluginMirror = plugin;
        if (mPausePluginMirror != null) {
            mPausePluginMirror.onCreateView(
                    LayoutInflater.from(getContext()), mPauseAreaLayoutMirror, null);
        }
    }

    public PausePlugin getPausePluginMirror() {
        return mPausePluginMirror;
    }

    /**
     * True if the plugin reports its pause UI as showing; otherwise falls back to showingPause.
     */
    @Override
    public boolean isPauseShowing() {
        boolean isShowing = false;
        if (mPausePlugin != null && mPausePlugin.isPauseShowing()) {
            isShowing = true;
        }
        return isShowing ? isShowing : showingPause;
    }

    @Override
    public boolean isPauseIcon(View pauseIcon) {
        if (pauseIcon == null) {
            return false;
        }

        if (pauseIcon.getId() == ViewIds.view_pause_icon) {
            return true;
        }
        return false;
    }


    /**
     * Only a PauseActionPlugin on a showing overlay can answer true; any exception yields false.
     */
    @Override
    public boolean isBuyCenterViewShow() {
        try {
            if(isShowing() && getPausePlugin() != null && getPausePlugin() instanceof PauseActionPlugin){
                return ((PauseActionPlugin)getPausePlugin()).isPauseViewFocused();
            }
        }catch (Exception e){

        }
        return false;
    }

    @Override
    public void setOnVisibilityChange(IMediaCenterView.OnVisibilityChange onVisibilityChange) {
        mOnVisibilityChange = onVisibilityChange;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        mOnClickListener = listener;
    }

    public final boolean isFullScreen() {
        return WINDOW_MODE_FULLSCREEN.equals(mWindowMode);
    }

    /**
     * Registers this view for state, info and ad-countdown callbacks, then reads the current state
     * into mStatus so the overlay reflects it at once. A null player only hides the overlay and
     * keeps the previous mPlayer reference.
     */
    @Override
    public void setPlayer(ITvVideo player) {
        if(player != null) {
            mPlayer = player;
            mPlayer.setOnVideoStateChangeListenerForMediaCenterView(this); //用于status contrl
            mPlayer.setOnInfoExtendListener(this);//监听message 和 loading播放进度
            mPlayer.setOnAdRemainTimeListenerForMediaCenterView(this);//广告显示倒计时
            mStatus = mPlayer.getCurrentState();
            updateState(mStatus);
            mMediaType = mPlayer.getMediaPlayerType();
            setTextVisible(View.GONE);
        } else {
            hideAll();
        }
    }

    /**
     * Returns error handling to its first-error state: retry allowed, no feedback done, the
     * exposure report re-armed and the extra text cleared. The button is then refreshed.
     */
    public void resetErrorRetryTimes() {
        mErrorRetryTimes = 0;
        mErrorHasFeedBack = false;
        mErrorCanRetry = true;
        mNeedTbsShowErrorExp = true;
        mExtraErrInfo = null;
        mExtraFeedbackInfo = null;

        updateErrorBtn();
    }

    /**
     * True only while mStatus is -1 and the last error code is 201003006.
     */
    public boolean isVipAccountLimited() {
        if(DebugConfig.DEBUG){
            Log.d(TAG, "isVipAccountLimited mLastState="+mLastState+",mStatus="+mStatus);
        }
        if (mStatus != -1) {
            return false;
        }
        return mErrorCode == 201003006 ? true : false;
    }

    public boolean isFull() {
        return isFull;
    }

    /**
     * Guide-to-phone errors keep their custom image and button, so for them only the size is
     * updated.
     */
    private void updateErrorViewMode() {
        boolean isFullScreen = isFullScreen();
        mErrorView.cfg().setNormalSize(isFullScreen);
        if (!checkNeedGuideToPhone(mErrorCode)) {
            mErrorView.cfg().setImg(ImageIds.yk_empty_error);
            updateErrorBtn();
        }
        mErrorView.update();
    }

    /**
     * Chooses texts in priority order: account-limited first, then full screen (feedback done,
     * retry, or feedback), then small window (feedback done or feedback). After feedback the
     * button is removed and the subtitle shows the clicked text.
     */
    private void updateErrorBtn() {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "updateErrorBtn isFullScreen:"+isFullScreen()+",mCurrentHasFocus="+mCurrentHasFocus+",mErrorCanRetry="+mErrorCanRetry);
        }
        if (isVipAccountLimited()) {
            mErrorView.cfg().setTitle(ResUtils.getString(StringIds.vip_account_limited_tips));
            mErrorView.cfg().setBtnText(ResUtils.getString(StringIds.vip_limited_switch_account));
        } else if (isFullScreen()) {

            if (mErrorHasFeedBack) {
                //点击过反馈，将文案改为success
                mErrorView.cfg().setBtnText(null);
                mErrorView.cfg().setSubTitle(ResUtils.getString(StringIds.error_btn_feedback_clicked));

            } else if (mErrorCanRetry) {
                mErrorView.cfg().setSubTitle(null);
                mErrorView.cfg().setBtnText(ResUtils.getString(StringIds.error_btn_retry));
                if(mCurrentHasFocus) {
                    mErrorView.requestFocus();
                }
            } else {
                mErrorView.cfg().setSubTitle(null);
                mErrorView.cfg().setBtnText(ResUtils.getString(StringIds.error_btn_feedback));
                if(mCurrentHasFocus) {
                    mErrorView.requestFocus();
                }
            }
        } else  {
            //NOT full
            if (mErrorHasFeedBack) {
                mErrorView.cfg().setBtnText(null);
                mErrorView.cfg().setSubTitle(ResUtils.getString(StringIds.error_btn_feedback_clicked));
            } else {
                mErrorView.cfg().setSubTitle(null);
                mErrorView.cfg().setBtnText(ResUtils.getString(StringIds.error_btn_feedback));

            }
        }
        setErrorBtnBg();
    }

    /**
     * Full screen always needs a button, drawn focused when mCurrentHasFocus is set. A small
     * window needs one only if isCanShowErrorBtn is set, and draws it focused only while the small
     * player has focus. After feedback the button is not drawn focused.
     */
    private void setErrorBtnBg() {
        boolean isFullScreen = isFullScreen();
        if(DebugConfig.DEBUG){
            Log.d(TAG, "setErrorBtnBg, full screen: "+isFullScreen + ", isCanShowErrorBtn: "+isCanShowErrorBtn+", mErrorHasFeedBack: "+mErrorHasFeedBack+", mSmallVideoHasFocus: "+mSmallVideoHasFocus);
        }
        boolean btnHasFocus = false;
        boolean needBtn = false;
        if (isFullScreen) {
            needBtn = true;
            btnHasFocus = mErrorHasFeedBack ? false : mCurrentHasFocus;
        } else {
            needBtn = isCanShowErrorBtn;
            btnHasFocus = mErrorHasFeedBack ? false : (mSmallVideoHasFocus ? isCanShowErrorBtn : false);
        }
        if(DebugConfig.DEBUG) {
            Log.d(TAG, "setErrorBtnBg, has focus: "+btnHasFocus + ", need btn: " + needBtn);
        }
        mErrorView.btn_handleFocusState(btnHasFocus);
        if (needBtn) {
            mErrorView.cfg().setBtnClickListener(mErrorBtnClickListener);
        } else {
            mErrorView.cfg().setBtnClickListener(null);
        }
        mErrorView.update();
        // If focus is wanted but the visible error view lacks it, ErrorViewFocusTask is posted to
        // run after this update.
        if (btnHasFocus && (!mErrorView.hasFocus()) && mErrorView.getVisibility() == View.VISIBLE) {
            post(new ErrorViewFocusTask(this));
        }
    }

    /**
     * An account-limited error opens login instead of sending feedback. Otherwise
     * mErrorHasFeedBack is set before ErrorFeedbackTask is queued on a worker thread, so the
     * button switches to the clicked state at once and handErrorFeedBackFail can revert it. A
     * click event is reported in both cases.
     */
    @Override
    public void commitError() {
        if(isVipAccountLimited()){
            if(DebugConfig.isDebug()){
                Log.w(TAG, "commitError is vip share limited, to forceLogin");
            }
            startLoginActivity();
        } else {
            mErrorHasFeedBack = true;
            if(DebugConfig.isDebug()){
                Log.d(TAG, "commitError onClick! ");
            }
            ThreadProviderProxy.getProxy().execute(new ErrorFeedbackTask(this));
        }
        updateErrorBtn();
        UTReporter.getGlobalInstance()
                .reportClickEvent(
                        "click_error_feedback",
                        getCommonProp(), getPageName(), getTBSInfo()
                );
    }

    /**
     * Reverts only while feedback is marked as done; the toast appears only if the error view is
     * still the current one.
     */
    public final void handErrorFeedBackFail() {
        if (mErrorHasFeedBack) {
            mErrorHasFeedBack = false;
            updateErrorBtn();
            if (isShowError()) {
                Toast.makeText(getContext(), StringIds.error_feedback_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Collects the properties sent with error events. An exception stops the filling and returns
     * what was collected so far.
     */
    public final ConcurrentHashMap<String, String> getCommonProp() {

        ConcurrentHashMap<String, String> props = new ConcurrentHashMap<String, String>();

        try {

            TBSInfo tbsInfo = getTBSInfo();
            if(tbsInfo != null && tbsInfo.getSpm() != null) {
                MapUtils.putValue(props, "spm-cnt", tbsInfo.getSpm().getSpmSelf() );
                MapUtils.putValue(props, "spm-url", tbsInfo.getSpm().getSpmFrom() );
            }

            MapUtils.putValue(props, "show_id", getProgramId());
            MapUtils.putValue(props, "video_id", mErrorVid == null ? "" : mErrorVid);

            MapUtils.putValue(props, "error_code", ""+mErrorCode);

            MapUtils.putValue(props, "fullscreen", ""+isFullScreen());

            MapUtils.putValue(props, "retry_times", ""+mErrorRetryTimes);

            if(mVideoManager != null) {
                MapUtils.putValue(props, "is_fullscreen", String.valueOf(mVideoManager.isFullScreen()));
            }

            if(!TextUtils.isEmpty(mErrorMsg)) {
                MapUtils.putValue(props, "error_msg", mErrorMsg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return props;
    }

    /**
     * Returns the non-empty lines among the error code text and the feedback text, joined by
     * LINE_SEPARATOR; when both are empty it returns "".
     */
    public final String getExtraInfo() {
        List<String> extra = new LinkedList<String>();
        if (!TextUtils.isEmpty(mExtraErrInfo)) {
            extra.add(mExtraErrInfo);
        }
        if (!TextUtils.isEmpty(mExtraFeedbackInfo)) {
            extra.add(mExtraFeedbackInfo);
        }
        return extra.isEmpty() ? "" : TextUtils.join(LINE_SEPARATOR, extra);
    }

    /**
     * Returns "" when there is no manager or no current program.
     */
    public String getProgramId() {
        String programId = "";
        if(mVideoManager != null) {
            ProgramRBO program = mVideoManager.getCurrentProgram();
            if(program != null) {
                programId = program.getProgramId();
            }
        }
        return programId;
    }

    public void prepareShowPluginVipLimitBuy() {
        preShowView();
    }

    public void setMediaretryInterface(PlayRetryCallback retryInterface) {
        mMediaRetryInterface = retryInterface;
    }

    public void setLoadingDelay(int loadingDelay) {
        mLoadingDelay = loadingDelay;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }
    public void setIsNeedShowDorveBexText(boolean needShow) {
        isNeedShowDorveBexText = needShow;
    }
    public void setIsShowLoadingInfo(boolean isShow) {
        mShowLoadingInfo = isShow;
    }

    /**
     * Shows the raw video name only in full screen, outside ad playback and when the name is
     * non-empty; otherwise it hides the label.
     */
    public void setToPlayVideoName() {
        if (mPlayer != null) {
            String playName = mPlayer.getVideoName();
            if (mPlayer != null && isFullScreen() && !mPlayer.isAdPlaying() && !TextUtils.isEmpty(playName)) {
                setText(mTxtSoonToPlay, playName);
                VisibilityUtils.setVisibility(mTxtSoonToPlay, View.VISIBLE);
            } else {
                VisibilityUtils.setVisibility(mTxtSoonToPlay, View.GONE);
            }
        } else {
            VisibilityUtils.setVisibility(mTxtSoonToPlay, View.GONE);
        }
    }

    /**
     * Older variant that formats the given name into the soon-to-play template, under the same
     * conditions as the parameterless version.
     */
    @Deprecated
    public void  setToPlayVideoName(String playName){
        if(mPlayer!=null){
            if(isFullScreen() && !mPlayer.isAdPlaying() && !TextUtils.isEmpty(playName)){
                setText(mTxtSoonToPlay, String.format(Resources.getString(this.getResources(), StringIds.media_loading_soon_to_play), playName));
                VisibilityUtils.setVisibility(mTxtSoonToPlay, View.VISIBLE);
            }else{
                VisibilityUtils.setVisibility(mTxtSoonToPlay, View.GONE);
            }
        }else{
            VisibilityUtils.setVisibility(mTxtSoonToPlay, View.GONE);
        }
    }

    /**
     * Clears plugin focus first. If the overlay was hidden, mOnVisibilityChange can veto with
     * canShow returning false, which returns before isShowing is set and before queued loading is
     * removed.
     */
    private synchronized void preShowView() {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "preShowView: " + isFull);
        }
        clearCurrFocus();
        if (!isShowing) {
            if (mOnVisibilityChange != null && !mOnVisibilityChange.canShow()) {
                    return;
            }
            isShowing = true;
        }

        // 每次显示界面取消loading消息
        if (!isFull()) {
            mHandler.removeMessages(SHOW_LOADING);
        }
    }

    /**
     * Based on the last id passed to showView, not on whether the error view is actually visible.
     */
    @Override
    public boolean isShowError() {
        return mShowingId == ViewIds.view_error;
    }

    /**
     * Checks the progress bar's visibility, not the isShowLoading flag.
     */
    public boolean isShowLoading() {
        return mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Pulls the current error from the player; nothing happens if the player or its error is
     * missing.
     */
    public void showError() {
        if(mPlayer != null) {
            IMediaError error = mPlayer.getMediaError();

            if(error != null) {
                showError(error.getCode(), error.getExtra(), error.getErrorMsg());
            }
        }
    }

    /**
     *
     * @param errMsg
     * @param code
     * @param extend maybe mtop code or extra
     */
    public void showError(int code, int extend, String errMsg) {
        // Proceeds only with a player and with isNeedShowError set. Code -2 shows no panel but
        // still reveals the float error view outside full screen. Trial-limited codes in full
        // screen show the pause screen with its plugin hidden, the share-limited case shows the
        // limited view, and every other code goes to doShowError.
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "showError() code:" + code + ", errMsg:" + errMsg);
        }

        if (!isFull() && (mPlayer == null || !isNeedShowError())) {
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "showError() called return.");
            }
            return;
        }

        if (mPlayer != null && isNeedShowError()) {
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "showError() called");
            }

            if(mHandler != null) {
                // Queued loading is removed so that a delayed loading screen cannot cover the
                // error.
                mHandler.removeMessages(SHOW_LOADING);
            }

            if (DebugConfig.isDebug()) {
                Log.i(TAG, "showError code=" + code + ", extend=" + extend);
            }
            // code 为 -2 时不显示错误界面
            if (code != -2) {
                // The trial-limited check compares against three named ErrorCodes; outside full
                // screen these codes go to doShowError instead.
                boolean isTrialLimited = code == ErrorCodes.MTOP_NoSupportedTrialResource.getCode()
                        || code == ErrorCodes.DNA_UPS_ERR_201003001.getCode()
                        || code == ErrorCodes.DNA_UPS_ERR_201003007.getCode();
                if (isTrialLimited && mWindowMode.equals(WINDOW_MODE_FULLSCREEN)) {
                    if (DebugConfig.isDebug()) {
                        Log.d(TAG, "==mode==" + mWindowMode);
                    }
                    showPause();
                    // 隐藏中间按钮。
                    if (mPausePlugin != null) {
                        mPausePlugin.hidePause();
                    }
                } else if (code == 100000300 && extend == 200003 && mIsVipShareLimited) {
                    if (DebugConfig.isDebug()) {
                        Log.i(TAG, "show vipShareLimited Error");
                    }
                    showVipLimitedError();
                } else {
                    doShowError(errMsg, code, extend);
                }
            }
            if (!isFullScreen()) {
                mFloatErrorView.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (DebugConfig.isDebug()) {
            Log.d(TAG, "Do not show error, isNeedShowError()=" + isNeedShowError());
        }
    }

    /**
     * Picks the large or small icon by window mode, then shows the limited view through the normal
     * preShowView and showView path.
     */
    private void showVipLimitedError() {
        boolean isBigSize = isFullScreen();
        if(isBigSize) {
            mVipShareLimitedIcon.setImageResource(DrawableIds.vip_limited_large);
        }else{
            mVipShareLimitedIcon.setImageResource(DrawableIds.vip_limited);
        }
        preShowView();
        showView(ViewIds.view_vip_limited, mRootView);
    }

    public boolean isNeedShowError(){
        return isNeedShowError;
    }
    public void setNeedShowError(boolean isNeedShow){
        isNeedShowError = isNeedShow;
    }

    public void setNeedShowLoading(boolean isNeedShow) {
        mNeedShowLoading = isNeedShow;
    }
    /**
     * Sets up the panel for the given code: guide-to-phone layout or title selection, retry state,
     * extra code text, diagnostic fields, then showView and a single exposure report.
     */
    private void doShowError( String errMsg, int code,int extend) {
        boolean isFullScreen = isFullScreen();

        if (DebugConfig.DEBUG) {
            Log.d(TAG, "doShowError errMsg:"+errMsg+", code:"+code+ ", extend:" + extend + ", fullscreen:"+isFullScreen);
        }

        if (DModeProxy.getProxy().isIOTType()) {
            if (mBackIcon != null) {
                if (isFullScreen) {
                    mBackIcon.setVisibility(View.VISIBLE);
                } else {
                    mBackIcon.setVisibility(View.GONE);
                }
            }
        }

        mErrorCode = code;

        // For guide-to-phone errors errMsg is JSON: "tips" becomes the subtitle, and a non-empty
        // "link", resized to the default error image width, replaces the image. A parse failure
        // leaves the configuration unchanged, and this branch returns before the extra text,
        // diagnostics and exposure report below.
        if (checkNeedGuideToPhone(code)) {
            try {
                JSONObject errorMsgJobj = new JSONObject(errMsg);
                mErrorView.cfg().setSubTitle(errorMsgJobj.optString("tips"));
                mErrorView.cfg().setTitle(StringIds.error_tips_normal);
                mErrorView.cfg().setBtnText(null);
                mErrorView.cfg().setExtra(null);
                int defaultSize = ContextCompat.getDrawable(Raptor.getAppCxt(), ImageIds.yk_empty_error).getIntrinsicWidth();
                String link = errorMsgJobj.optString("link");
                if (!TextUtils.isEmpty(link)) {
                    mErrorView.cfg().setImg(ImageUrlUtils.resizeUrl(link,defaultSize));
                }
                preShowView();
                showView(ViewIds.view_error, mRootView);
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    Log.w(TAG, "NEED_GUIDE_TO_PHONE error", e);
                }
                e.printStackTrace();
            }
            mErrorView.update();
            return;
        }

        mErrorView.cfg().setImg(ImageIds.yk_empty_error);
        // A configured message for the code and extend takes priority. Retry is allowed only when
        // the generic title is the fallback.
        String ErrorMessageCfgMsg = ErrorMessageManager.getInstance().getMessage(code,extend);
        // 只有使用通用错误文案时才允许重试
        boolean canRetry = false;
        if(!TextUtils.isEmpty(ErrorMessageCfgMsg)){
            mErrorView.cfg().setTitle(ErrorMessageCfgMsg);
        } else if (code == ErrorCodes.MTOP_YOUKU_YKTYK_FAIL.getCode()) {
            mErrorView.cfg().setTitle(StringIds.error_tips_account);
        }else if(code == 230000002 && extend == 40001
                && !TextUtils.isEmpty(errMsg)){
            mErrorView.cfg().setTitle(errMsg);
        } else {
            mErrorView.cfg().setTitle(StringIds.error_tips_normal);
            canRetry = true;
        }

        // For these three codes the manager is asked to clear its cache before the panel is shown.
        if ((code == 201001002 || code == 201001004 || code == 201003003)
                && mVideoManager != null) {
            mVideoManager.clearCacheOnError(code);
        }

        // An account-limited error only refreshes the button. A first error keeps the canRetry
        // decision; any later error forces the generic title and the feedback button.
        if (isVipAccountLimited()) {
            updateErrorBtn();
        } else if (mErrorRetryTimes == 0) {
            // In full screen focus is cleared from the parent first, so that the error view can
            // take it.
            ViewParent parent = mRootView.getParent();
            if(isFullScreen && parent instanceof ViewGroup) {
                ((ViewGroup) parent).clearFocus();
            }

            if (canRetry) {
                mErrorCanRetry = true;
                updateErrorBtn();
                if(isFullScreen) {
                    mRootView.clearFocus();
                    if (mCurrentHasFocus) {
                        mErrorView.requestFocus();
                    }
                }
            } else {
                mErrorCanRetry = false;
                updateErrorBtn();
            }
        } else {
            mErrorCanRetry = false;
            mErrorView.cfg().setTitle(StringIds.error_tips_normal);
            updateErrorBtn();
        }

        mErrorMsg = errMsg;
        if (DebugConfig.DEBUG) {
            Log.e(TAG, "showErrorStack:" + Log.getStackTraceString(new Exception()));
        }

        // Example: with error-code prefix text P, code 1001 and extend 2 this gives "P1001-2",
        // which getExtraInfo joins with any feedback line into the panel's extra text.
        mExtraErrInfo = ResUtils.getString(StringIds.error_info_error_code) + mErrorCode + "-" + extend;
        mErrorView.cfg().setExtra(getExtraInfo());
        mErrorTimestamp = System.currentTimeMillis();

        // Diagnostic fields are reset before they are refilled, so fields the manager cannot
        // supply stay null instead of keeping values from an earlier error.
        mTsDownCdnIp = null;
        mCDNTraceInfo = null;
        mErrorVid = null;
        if(mVideoManager != null) {
            ProgramRBO programRBO = mVideoManager.getCurrentProgram();
            if(programRBO != null && !TextUtils.isEmpty(programRBO.fileId)) {
                mErrorVid = programRBO.fileId;
            }

            MediaEnvInfo mediaEnvInfo = mVideoManager.getMediaEnvInfo();
            if(mediaEnvInfo != null) {
                mTsDownCdnIp = mediaEnvInfo.getTsDownCdnIp();
            }
            String cdnTraceInfo = mVideoManager.getErrorDetail();
            if(cdnTraceInfo != null) {

                try {
                    mCDNTraceInfo = cdnTraceInfo;
                } catch (Exception e) {

                }
            }
        }

        preShowView();
        showView(ViewIds.view_error, mRootView);

        // The exposure event is sent once per error session; resetErrorRetryTimes re-arms it. The
        // account-limited case uses its own event name.
        if(mNeedTbsShowErrorExp) {
            String prefix = "";

            if(isVipAccountLimited()){
                prefix = "exposure_fangfenxiang";
            } else {
                prefix = "exposure_error";
            }

            UTReporter.getGlobalInstance().reportExposureEvent(prefix, getCommonProp(), getPageName(), getTBSInfo());
            mNeedTbsShowErrorExp = false;
        }

        mErrorView.update();
        // Setting -1 makes showPlayPsid schedule the tip with no delay in full screen.
        mPsidStatus = -1;
        showPlayPsid();

    }

    /**
     * State 0 hides the tip. States 1 and 6 schedule PsidDisplayTask after 3000 ms and -1
     * schedules it at once, provided the view is in full screen and config close_show_play_tip is
     * not set. Any other state returns after the hide check.
     */
    private void showPlayPsid() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "showPlayPsid mStatus=" + mPsidStatus);
        }
        if(mPsidStatus == 0 && mPlayErrorLayout != null && mPlayErrorLayout.getVisibility() != View.GONE) {
            mPlayErrorLayout.setVisibility(View.GONE);
        }
        if(mPsidStatus != 6 &&
                mPsidStatus != 1 &&
                mPsidStatus != -1 ){
            Log.d(TAG, "showPlayPsid no state return=");
            return;
        }
        if(mPlayErrorLayout != null) {
            if (!ConfigProxy.getProxy().getBoolValue("close_show_play_tip", false) && isFullScreen()) {
                int duration = 0;
                if(mPsidStatus == 6 ||
                        mPsidStatus == 1) {
                    duration = 3000;
                }
                postDelayed(new PsidDisplayTask(this), duration);
            }
        }
    }

    /**
     * Formats a prefix string chosen by the player's view type (0, 4, 5 or 6) with the code and
     * extend. Any other type, or no player (-1), gives "".
     */
    public String getSourceOfErrorMsg(int code, int extend) {
        int viewType = -1;
        if ( mPlayer != null ) {
            viewType = mPlayer.getVideoViewType();
        }
        if( viewType == 0 ){
            return  getResources().getString(
                StringIds.mtop_prefix_huashu,
                code,
                extend);

        } else if (viewType == 4) {
            return  getResources().getString(
                StringIds.mtop_prefix_youku_sdk,
                code,
                extend);
        } else if (viewType == 5) {
            return  getResources().getString(
                StringIds.mtop_prefix_golive,
                code,
                extend);
        } else if (viewType == 6) {
            return  getResources().getString(
                    StringIds.mtop_prefix_mango,
                    code,
                    extend);
        }
        return "";
    }

    /**
     * Maps this class's custom codes to the strings loaded in init; network-unavailable reuses the
     * IO message, and an unknown code returns null.
     */
    private String getCustomErrorMsg(int errorCode, int extra) {
        switch (errorCode) {
            case ERRORCODE_CUSTOM_NO_VIDEO:
                return ERROR_MSG_CUSTOM_NO_VIDEO;
            case ERRORCODE_CUSTOMER_BAD_AUTHENTICATION:
                return ERROR_MSG_CUSTOM_BAD_AUTHENTICATION;
            case ERRORCODE_CUSTOMER_NETWORK_UNAVAILABLE:
                return ERROR_MSG_IO;
            case ERRORCODE_CUSTOMER_MTOP_SEVER_ERROR:
                return ERROR_MSG_SEVER_ERROR;
            case ERRORCODE_CUSTOMER_MTOP_SEVER_CALLBACK_ERROR:
                return ERROR_MSG_SEVER_CALLBACK_ERROR;
            case ERRORCODE_CUSTOMER_MTOP_NETWORK_OTHER:
                return ERROR_MSG_NETWORK_OTHER;
            case ERRORCODE_CUSTOMER_MTOP_NO_AUTHORITY:
                return ERROR_MSG_NO_AUTHORITY;
            case ERRORCODE_CUSTOMER_DRM_OTHER:
                return ERROR_MSG_DRM_OTHER;
            case ERRORCODE_CUSTOMER_DRM_INIT:
                return ERROR_MSG_DRM_INIT;
            case ERRORCODE_CUSTOMER_DRM_AUTHORITY:
                return ERROR_MSG_DRM_AUTH;
            case ERRORCODE_CUSTOMER_DRM_SEVER:
                return ERROR_MSG_DRM_SEVER;
            default:
                break;
        }
        return null;
    }

    /**
     * A code that ErrorCodes does not know returns null. A known code replaces the message with a
     * resource string or custom message; MTOP_MESSAGE_FAIL keeps the caller's message, and the
     * default case keeps it unless it is null, then chooses by network connectivity.
     */
    private String getMTopErrorMsg(int errocode, int extra, String erroMessage) {
        if(DebugConfig.isDebug()){
            Log.d(TAG, "errocode ="+errocode+" erroMessage="+erroMessage);
        }
        ErrorCodes code = ErrorCodes.get(errocode);
        if (code == null) {
            Log.e(TAG, "handleErrorCode" +
                    " code= " + code +
                    " erroMessage=" + erroMessage);
            return null;
        }
        switch (code) {
            case MTOP_GETURL_FAIL:
                erroMessage = Resources.getString(this.getResources(), StringIds.error_mtop_data_error);
                break;
            case MTOP_NETWORK_ERROR:
                // A network error while connected reads as "other network" failure; without a
                // connection it uses the IO message.
                if (NetworkProxy.getProxy().isNetworkConnected()) {
                    erroMessage = getCustomErrorMsg(ERRORCODE_CUSTOMER_MTOP_NETWORK_OTHER, extra);
                } else {
                    erroMessage = getCustomErrorMsg(ERRORCODE_CUSTOMER_NETWORK_UNAVAILABLE, extra);
                }
                break;
            case MTOP_FILEID_INVALID:
                erroMessage = Resources.getString(this.getResources(), StringIds.media_error_filed);
                break;
            case MTOP_FROM_INVALID:
                erroMessage = Resources.getString(this.getResources(), StringIds.media_error_from);
                break;
            case MTOP_MESSAGE_NO_AUTHORITY:
                erroMessage = getCustomErrorMsg(ERRORCODE_CUSTOMER_MTOP_NO_AUTHORITY, extra);
                break;
            case MTOP_SERVER_FAIL:
                erroMessage = getCustomErrorMsg(ERRORCODE_CUSTOMER_MTOP_SEVER_ERROR, extra);
                break;
            case MTOP_VideoNotExist:
                erroMessage = Resources.getString(this.getResources(), StringIds.media_error_mtop_VideoNotExist);
                break;
            case MTOP_VideoOffline:
                erroMessage = Resources.getString(this.getResources(), StringIds.media_error_mtop_VideoOffline);
                break;
            case MTOP_NoOnlineResource:
                erroMessage = Resources.getString(this.getResources(), StringIds.media_error_mtop_NoOnlineResource);
                break;
            case MTOP_NoSupportedResource:
                erroMessage = Resources.getString(this.getResources(), StringIds.media_error_mtop_NoSupportedResource);
                break;
            case MTOP_NoSupportedNormalResource:
                erroMessage = Resources.getString(this.getResources(), StringIds.media_error_mtop_NoSupportedNormalResource);
                break;
            case MTOP_NoSupportedTrialResource:
                erroMessage = Resources.getString(this.getResources(), StringIds.media_error_mtop_NoSupportedTrialResource);
                break;
            case MTOP_NODATA:
                erroMessage = Resources.getString(this.getResources(), StringIds.media_error_mtop_NoData);
                break;
            case MTOP_MESSAGE_FAIL:
                break;
            case MTOP_INTERFACE_TIMEOUT:
                erroMessage = Resources.getString(this.getResources(), StringIds.mtop_server_404);
                break;
            case MTOP_INTRNEL_ERROR:
                erroMessage = Resources.getString(this.getResources(), StringIds.mtop_server_internel);
                break;
            case MTOP_HTTP_ERROR:
                erroMessage = Resources.getString(this.getResources(), StringIds.error_mtop_http_error);
                break;

            case DNA_UPS_ERR_201004002:
                erroMessage = Resources.getString(this.getResources(), StringIds.player_error_f104);
                break;

            default:
                if(erroMessage == null){
                    if(getContext() != null &&
                            NetworkProxy.getProxy().isNetworkConnected()){
                            erroMessage = Resources.getString(this.getResources(), StringIds.error_mtop_other_error);
                    }else{
                        erroMessage = getCustomErrorMsg(ERRORCODE_CUSTOMER_NETWORK_UNAVAILABLE, extra);
                    }
                }
                break;
        }

        return erroMessage;
    }

    /**
     * True once both the parent and the original layout params have been captured.
     */
    private boolean isRequestParentAndLayoutParams() {
        return mOriginLayoutParams != null && mParent != null;
    }

    @Override
    public void requestParentAndLayoutParams() {
        if (isRequestParentAndLayoutParams()) {
            return;
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            mParent = (ViewGroup) parent;
            if (mOriginLayoutParams == null) {
                mOriginLayoutParams = getLayoutParams();
            }
        }
    }

    @Override
    public void addToParent() {
        boolean showing = removeSelf();
        if (isRequestParentAndLayoutParams()) {
            mParent.addView(MediaCenterView.this, 0, mOriginLayoutParams);
            this.isShowing = showing;
        }
    }

    public ViewGroup getPauseAreaLayout() {
        return mPauseAreaLayout;
    }

    @Override
    public ViewGroup getRootView() {
        return mRootView;
    }

    public ViewGroup getRootViewMirror() {
        return mRootViewMirror;
    }

    /**
     * Returns the previous isShowing value and resets it to false, so the caller can restore it
     * after re-attaching.
     */
    public boolean removeSelf() {
        clearCurrFocus();

        ViewParent parent = null;
        parent = getParent();
        ViewGroup vParent = null;

        if (parent instanceof ViewGroup) {
            vParent = (ViewGroup) parent;
        }
        if (vParent != null) {
            vParent.removeView(MediaCenterView.this);
        } else {
            if (DebugConfig.isDebug()) {
                Log.w(TAG, "removeSelf parent is null");
            }
        }

        boolean showing = isShowing;
        isShowing = false;

        return showing;
    }

    @Override
    public void setSmallVideoHasFocus(boolean hasFocus) {
        mSmallVideoHasFocus = hasFocus;
        if(!isFullScreen() && (isNeedCommitError() || isVipAccountLimited())) {
            //如果是小窗口，且是报错或受限状态，那么没有焦点的时候背景应该变透明
            setErrorBtnBg();
        }
    }

    @Override
    public void clearCurrFocus() {
        clearFocusInLayout(mRootView, mPausePlugin);
        clearFocusInLayout(mRootViewMirror, mPausePluginMirror);
    }

    /**
     * Only the plugin is asked to clear its focus.
     */
    private void clearFocusInLayout(FrameLayout layout, PausePlugin plugin) {
        if (plugin != null) {
            plugin.clearCurrFocus();
        }
    }

    /**
     * The banner text is built only while the label is empty, so later calls keep the first text;
     * characters 0 to 12 get the color span. The text size follows the window mode and is
     * reapplied on every show.
     */
    public void showVipShareLimitedView(boolean isShow) {
        boolean fullscreen = isFullScreen();
        if(DebugConfig.isDebug()){
            Log.d(TAG,"showVipShareLimited: isShow = "+isShow+", fullscreen = "+fullscreen);
        }
        if(isShow) {
            if(mVipShareLimitedView != null && TextUtils.isEmpty(mVipShareLimitedView.getText()))
            { String txt;
                if(mPlayer != null && mPlayer.isAdPlaying()){
                    txt = Resources.getString(getResources(), StringIds.error_vip_share_limited_ad);
                }else{
                    txt = Resources.getString(getResources(), StringIds.error_vip_share_limited);
                }
                SpannableString ssb = new SpannableString(txt);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F4B637"));
                ssb.setSpan(colorSpan, 0, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mVipShareLimitedView.setText(ssb);
            }
            preShowView();
            if(mVipShareLimitedView != null) {
                mVipShareLimitedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize(
                        fullscreen? DimenIds.sp_24:DimenIds.sp_16));
                mVipShareLimitedView.setVisibility(View.VISIBLE);
            }
        }else{

            if(mVipShareLimitedView != null) {
                mVipShareLimitedView.setVisibility(View.GONE);
            }
        }
    }

    public void setVipShareLimited(boolean isVipShareLimited) {
        mIsVipShareLimited = isVipShareLimited;
    }

    /**
     * Makes the child with the given id visible and requests focus on it. Other children are
     * hidden, except the two animation layouts; the share-limited banner is hidden only when the
     * target is loading, error or the limited view.
     */
    private synchronized void showView(int id, ViewGroup vg) {
        if (vg == null) {
            return;
        }

        showingPause = false;
        
        // This consumes mSwitchType, so the pending transition is evaluated once per call even if
        // no child matches.
        int showAnimation = needSwitchAnimation();//如果大于0则考虑显示动画，否则不用显示

        if (DebugConfig.isDebug()) {
            Log.d(TAG, "showView: viewid=" + mMapIds.get(id));
        }
        // At state 3, loading is refused unless a transition animation is due; the loading screen
        // then plays over the animation.
        if( mStatus == 3 && id == ViewIds.view_loading && showAnimation < 0) {
            // 播放中且无切换动画时不显示loading
            Log.w(TAG, "showView: loading but play=");
            return;
        }
        for (int i = 0; i < vg.getChildCount(); ++i) {
            final View currChild = vg.getChildAt(i);
            if (currChild.getId() == id) {
                
                if(showAnimation > 0 && id == ViewIds.view_loading) {
                    showSwitchTransitionAnimation(showAnimation);
                }
                
                if(id == ViewIds.view_loading) {
                    setToPlayVideoName();
                    isShowLoading = true;
                } else {
                    isShowLoading = false;
                }
                
                boolean isClearFocus = true;
                // Pause views keep their existing focus and get a forced layout; every other
                // target clears plugin focus first.
                if (id == ViewIds.view_pause || id == ViewIds.view_pause_mirror) {
                    isClearFocus = false;
                    if (currChild instanceof RelativeLayout) {
                        ((RelativeLayout) currChild).forceLayout();
                    }
                }
                currChild.setVisibility(View.VISIBLE);
                if (isClearFocus) {
                    clearCurrFocus();
                }
                currChild.requestFocus();
                isShowing = true;
            } else if (id == ViewIds.view_vip_limited || id == ViewIds.view_loading || id == ViewIds.view_error || currChild.getId() != ViewIds.txt_vip_share_limited){

                if(DebugConfig.isDebug()) {
                    Log.i(TAG, " current child view: " + currChild + " index: " + i);
                }
                if(currChild.getId() != ViewIds.dolby_animation_layout
                        && currChild.getId() != ViewIds.z_real_animation_layout) {
                    currChild.setVisibility(View.GONE);
                }
                // The float loading and error views are hidden whenever any sibling is hidden.
                this.mFloatLoadingView.setVisibility(View.GONE);
                this.mFloatErrorView.setVisibility(View.GONE);
            }
        }
        
        // Recorded even when no child had the id.
        mShowingId = id;
    }

    private void clearLoadingText() {
        setTextActually(mTxtPercent, "");
        setTextActually(mTxtSpeed, "");
        setTextActually(mTxtSoonToPlay, "");
        setTextActually(mTxtPercentMirror, "");
        setTextActually(mTxtSpeedMirror, "");
    }

    /**
     * Values above 1024 move to the larger unit, and values at or below 0.01 print "0". Example:
     * 2048 KB/s becomes 2048 / 1024 = 2, shown as "2.00MB/s" after the speed prefix. On an
     * exception the text falls back to 0 in the small unit.
     */
    private String constructSpeedTxt(double speed, boolean isByte) {
        String unit = isByte ? "KB/s" : "Kb/s";
        String largeUnit = isByte ? "MB/s" : "Mb/s";
        try {
            String suffix = unit;
            if (speed > 1024.0) {
                speed /= 1024.0;
                suffix = largeUnit;
            }
            String value = speed > 0.01 ? new DecimalFormat("0.00").format(speed) : "0";
            return Resources.getString(getResources(), StringIds.loading_speed) + value + suffix;
        } catch (Exception e) {
            String text = Resources.getString(getResources(), StringIds.loading_speed) + "0" + unit;
            if (DebugConfig.isDebug()) {
                Log.w(TAG, Log.getStackTraceString(e));
            }
            return text;
        }
    }

    /**
     * Writes into the main label and, in 3D full screen, into the mirror label as well.
     */
    public void updateLoadingSpeed(double speed, boolean isByte) {
        String text = this.constructSpeedTxt(speed, isByte);
        if(DebugConfig.DEBUG) {
            Log.d(TAG, "Proxy download speed: "+text);
        }
        setText(mTxtSpeed, text);
        if (showRootViewMirrorIfNecessary()) {
            setText(mTxtSpeedMirror, text);
        }
     }

    /**
     * Writes only into labels that are shown, so hidden labels keep older text until
     * clearLoadingText or a later visible update.
     */
    private void setText(TextView tv, String text) {
        if (tv.isShown() ) {
            setTextActually(tv, text);
        }
    }

    private void setTextActually(TextView tv, String text) {
        if(tv != null){
            tv.setText(text);
        }
    }

    public void setVideoSizeRatio(float widthRatio, float heightRatio) {
        mRatioWidth = widthRatio;
        mRatioHeight = heightRatio;
    }

    /**
     * An account-limited error always counts. Otherwise only an error view that is current, not
     * yet given feedback and not of the guide-to-phone type counts.
     */
    @Override
    public boolean isNeedCommitError() {
        if (isVipAccountLimited()) {
            return true;
        }

        if (!isShowError()) {
            return false;
        }

        if (mErrorHasFeedBack) {
            return false;
        }
        
        if (checkNeedGuideToPhone(mErrorCode)) {
            return false;
        }
        return true;
    }

    public boolean mIsShowProgress = false; //非全屏时显示请求广告之类等progress

    public FeedbackCallback mOnFeedBackCallBackListener = new FeedbackResultListener(this);

    public void setVideoManager(IBaseVideoManager manager) {
        mVideoManager = manager;
    }

    public void setTrial(boolean isTrial) {
        mIsTrial = isTrial;
    }

    // try to request login
    public final void startLoginActivity() {
        // Any exception from the login proxy is swallowed and only logged.
        try {
            Log.w(TAG, "startLoginActivity");
            AccountProxy.getProxy().login(this.getContext(), getPageName());
        } catch (Exception e) {
            Log.w(TAG, "startYoukuLogin");
        }
    }

    public void setupErrorViewInUnFullScreen(Rect padding, float textSizeErrorDeviceInfo, int marginTopOfTxtErrorTips, float textSizeErrorTips) {
        mUFErrorDeviceInfoPadding = padding;
        mUFErrorDeviceInfoTextSize = textSizeErrorDeviceInfo;
        mUFTxtErrorTipsMarginTop = marginTopOfTxtErrorTips;
        mUFTxtErrorTipsTextSize = textSizeErrorTips;
    }

    public boolean isNeedShowDorveBexText() {
        return isNeedShowDorveBexText;
    }

    /*
     * 计算需要显示的切换动画类型，不需要时返回 -1
     */
    private int needSwitchAnimation() {
        // Returns mSwitchType only if the device level is above 0, the manager is in full screen
        // and the program's videoUrls holds a non-empty http URL at that index; type 9 also needs
        // isNeedShowZRealAnimation. mSwitchType is reset either way. Example: type 4 with three
        // URLs fails the length check and returns -1.
        int realAnimation = -1;
        if(mSwitchType >= 0) {

            boolean performanceSupport = 0 < PerformanceEnvProxy.getProxy().getDeviceLevel();

            if(mVideoManager !=null && mVideoManager.getCurrentProgram() != null)
            {
                if(performanceSupport && mVideoManager.isFullScreen()) {
                    String[] urls = mVideoManager.getCurrentProgram().videoUrls;
                    if(urls != null && urls.length > mSwitchType && !TextUtils.isEmpty(urls[mSwitchType]) && urls[mSwitchType].startsWith("http")) {
                        realAnimation = mSwitchType;
                    }
                    if (realAnimation == 9) {
                        if (!isNeedShowZRealAnimation(realAnimation)) {
                            realAnimation = -1;
                        }
                    }
                }
            }
            mSwitchType = -1;
        }
        if(DebugConfig.isDebug()) {
            Log.i(TAG, "needSwitchAnimation:" + realAnimation);
        }
        return realAnimation;
    }

    /**
     * In full screen the black background fades and HideEndListener receives isAllHide; in a small
     * window the animation is torn down at once and onHidden is sent directly.
     */
    private void smoothHideDolbyAnimation(boolean isAllHide) {
        if(this.mTransitionAnimationLayout != null) {
            if(isFullScreen()) {
                mTransitionAnimationLayout.addAnimatorListener(new HideEndListener(this, isAllHide));
                mTransitionAnimationLayout.smoothHideBlackBkg();
            } else {
                this.hideDolbyTransitionAnimation();
                switchVisibilityChange(isAllHide);
            }
        }
    }
    /**
     * In full screen only ZRealHideListener is registered and the layout is left running; in a
     * small window the animation is torn down at once and onHidden is sent directly.
     */
    private void smoothHideZRealAnimation(boolean isAllHide) {
        if(this.mZRealAnimationLayout != null) {
            if(isFullScreen()) {
                mZRealAnimationLayout.addAnimatorListener(new ZRealHideListener(this, isAllHide));
            } else {
                this.hideZRealTransitionAnimation();
                switchVisibilityChange(isAllHide);
            }
        }
    }

    public final void switchVisibilityChange(boolean isAllHide) {
        if (mOnVisibilityChange != null && isAllHide) {
            mOnVisibilityChange.onHidden();
        }
    }

    /**
     * Stops any running animation, then tests the type. needSwitchAnimation resets mSwitchType, so
     * the type is stored again before showLoading(0); the loading screen's showView evaluates it
     * once more and starts the animation.
     */
    public void showSwitchAnimation(int type) {
        if(this.dolbyAnimationRunning()) {
            this.hideDolbyTransitionAnimation();
        } else if(this.ZRealAnimationRunning()) {
            this.hideZRealTransitionAnimation();
        }
        this.mSwitchType = type;
        Log.i(TAG, "showSwitchAnimation no mSwitchType : " + this.mSwitchType);
        if(this.needSwitchAnimation() < 0) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "showSwitchAnimation no need!");
            }
            return;
        } else {
            this.mSwitchType = type;
        }
        this.showLoading(0);
    }

    /**
     * Types below 9 inflate the transition layout once, choose image and tip by type (6, 4, or any
     * other), size it to the display and start it. Types 9 and up reuse or inflate the other
     * layout, re-add it on top and make it visible, unless it is already visible.
     */
    private void showSwitchTransitionAnimation(int type) {
        Log.d(TAG, "showSwitchTransitionAnimation " + type);
        if(type < 9) {
            if(mTransitionAnimationLayout == null) {
                mDolbyAnimationRunning = true;
                mTransitionAnimationLayout = (DolbyTransitionAnimationLayout) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(getContext()), LayoutIds.full_screen_dolby_play_animation_layout, null);

                if(type == 6) {
                    mTransitionAnimationLayout.setRes(DrawableIds.pelmevio_switch_img_dolby, StringIds.pelmevio_switch_tip_dolby);
                } else if(type  == 4) {
                    mTransitionAnimationLayout.setRes(DrawableIds.pelmevio_switch_img_4k, StringIds.pelmevio_switch_tip_4k);
                } else {
                    mTransitionAnimationLayout.setRes(DrawableIds.pelmevio_switch_img_hdr, StringIds.pelmevio_switch_tip_hdr);
                }
                if(DebugConfig.isDebug()) {
                    Log.i(TAG, " dolby transition " + this.getRootView() +  " root view child: " +getRootView().getChildCount() + " view: " + mTransitionAnimationLayout);
                }
                this.getRootView().addView(mTransitionAnimationLayout, new FrameLayout.LayoutParams(this.getResources().getDisplayMetrics().widthPixels,
                        this.getResources().getDisplayMetrics().heightPixels));
                if(DebugConfig.isDebug()) {
                    Log.i(TAG, " dolby transition add success!!");
                }

                mTransitionAnimationLayout.addAnimatorListener(new DolbyHideListener(this));

                mTransitionAnimationLayout.smoothStartAnimation();

            }
        } else {
            if (mZRealAnimationLayout == null || mZRealAnimationLayout.getVisibility() != View.VISIBLE) {
                mZRealAnimationRunning = true;
                Log.i(TAG, " z_real transition adding mZRealAnimationRunning = " + mZRealAnimationRunning);
                if (mZRealAnimationLayout == null) {
                    mZRealAnimationLayout = (ZRealAnimationLayout) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(getContext()), LayoutIds.full_screen_zreal_play_animation_layout, null);
                }

                // Removing it first lets a reused layout still inside the root be re-added on top
                // instead of addView throwing because it already has a parent.
                getRootView().removeView(mZRealAnimationLayout);

                this.getRootView().addView(mZRealAnimationLayout, new FrameLayout.LayoutParams(this.getResources().getDisplayMetrics().widthPixels,
                        this.getResources().getDisplayMetrics().heightPixels));
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, " z_real transition " + this.getRootView() + " root view child: " + getRootView().getChildCount() + " view: " + mZRealAnimationLayout + " w " + this.getResources().getDisplayMetrics().widthPixels + " h " + this.getResources().getDisplayMetrics().heightPixels);
                }
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, " z_real transition add success!!");
                }

                mZRealAnimationLayout.setBackgroundColor(0x7F000000);
                mZRealAnimationLayout.setVisibility(View.VISIBLE);
                mZRealAnimationLayout.addAnimatorListener(new ZRealHideEndListener(this));

             }
        }

    }

    public void setShowSmallErrorBtn(boolean canShow) {
        isCanShowErrorBtn = canShow;
    }

    /**
     * Refuses type 9 on a listed device, when config debug.z_real_animation is false, or when
     * z_real_animation_show is anything other than "true".
     */
    private boolean isNeedShowZRealAnimation(int needSwitchAnimation) {
        String nex = DeviceEnvProxy.getProxy().getDeviceName();

        boolean isNex = stZRealAnimationCloseDevices.contains(nex);

        if (needSwitchAnimation == 9 && isNex) {
            return false;
        }

        if (!ConfigProxy.getProxy().getBoolValue("debug.z_real_animation", true)) {
            return false;
        }

        String cfg = ConfigProxy.getProxy().getValue("z_real_animation_show", "true");

        if ("true".equals(cfg)) {
            return true;
        }

        return false;
    }
}
