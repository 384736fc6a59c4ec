/*
 * Puts a playback-control overlay over a video: a top bar with the title, definition badge, audio
 * badge and clock, and a bottom strip with the seek bar, time labels, pause icon and a strip of
 * snapshot thumbnails. In 3D mode a second set of mirror views copies every change. On show the
 * overlay attaches itself to the root view of the video view, and on hide it detaches. Auto
 * fade-out, the once-a-second progress refresh and delayed seeks all run as messages on a
 * main-looper handler. Remote-control keys all pass through dispatchKeyEvent(int, KeyEvent), which
 * maps them to pause and resume, seeking in growing steps, snapshot browsing and cubic-mode
 * direction hints. A seek is staged: while mSeekDragging is set, seekPosition and the bar are
 * updated, and the player seeks only when the delayed MEDIAPLAYER_DO_SEEK message fires.
 */
package com.yunos.tv.media.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds2;
import app.resources.ViewIds;
import app.media.listeners.AirplayClickListener;
import app.media.listeners.BackClickListener2;
import app.media.listeners.BufferingUpdateListener;
import app.media.listeners.CenterViewShowListener;
import app.media.listeners.CenterViewToggleListener;
import app.media.listeners.ControllerClickListener;
import app.media.listeners.ControllerLayoutListener;
import app.media.listeners.ControllerMessageHandler;
import app.media.listeners.InnerClickListener;
import app.media.listeners.LayoutChangeListener;
import app.media.listeners.SeekBarTouchListener;
import app.media.listeners.SeekKeyListener;
import app.media.listeners.UserGestureListener;
import app.play.snapshot.SnapshotAdapter;
import app.fenrovik.cache.FenroVikCache;
import app.play.feature.core.manager.CubicDataManager;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.animation.interpolators.Linear;
import com.youku.raptor.framework.animation.interpolators.TimeInterpolatorHelper;
import com.youku.raptor.framework.animation.interpolators.TweenInterpolator;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.bitmap.BitmapUtils;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.media.ITvVideo;
import com.yunos.tv.media.data.VideoSnapshot;
import com.yunos.tv.player.entity.BaricFlowAdInfo;
import com.yunos.tv.player.media.IMediaController;
import com.yunos.tv.player.media.IMediaPlayer;
import com.yunos.tv.player.proxy.VideoViewProxy;
import com.yunos.tv.playvideo.IBaseVideoManager;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.OTTMultiScreenClient.dlna.DlnaActivity;
import com.yunos.tv.yingshi.OTTMultiScreenClient.dlna.ProgramCache;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class MediaController extends FrameLayout implements IMediaController, ViewTreeObserver.OnTouchModeChangeListener {
    public static String TAG = "MediaController";
    /**
     * Comes from the application context; audioRaise and audioLower use it to step the music
     * stream volume.
     */
    public AudioManager am;
    public Context mContext;
    /**
     * The seek bar always runs from 0 to 1000, whatever the video length, and progress is 1000 *
     * position / duration. For example, 90000 ms into a 3600000 ms video gives 25.
     */
    public static final long SEEKBAR_MAX_VALUE = 1000L;

    /**
     * Handler message code for the normal auto-hide. fadeDelay schedules it, and the handler hides
     * the overlay, without animation in cubic mode.
     */
    public static final int FADE_OUT = 1;
    /**
     * Source codes passed as the first argument of dispatchKeyEvent(int, KeyEvent). The key
     * handling there compares only against KEYEVNET_FROM_VIDEOVIEW, so a back key is not sent back
     * into the video view it came from.
     */
    public static final int KEYEVNET_FROM_MEDIACONTROLLER = 0;
    public static final int KEYEVNET_FROM_VIDEOVIEW = 1;
    public static final int KEYEVNET_FROM_CUBIC = 2;
    /**
     * Event codes given to PlayEventListener.onEvent. The key handling sends PLAY_NEXT and
     * PLAY_PREV for the media next and previous keys.
     */
    public static final int PLAY_NEXT = 0;
    public static final int PLAY_PREV = 1;
    public static final int PLAY_PAUSE = 2;
    public static final int PLAY_START = 3;

    public boolean isShowOkBuy = false;

    public FocusRootLayout mRootView;
    public SeekBar mSeekbar;
    public ImageView mArrowMenu;

    /**
     * dispatchKeyEvent uses this to hand left and right keys to the center view while its buy view
     * shows. Any exception from the center view is swallowed and counts as not showing.
     */
    public final boolean isBuyCenterViewShow() {
        try{
            if (mCenterView != null && mCenterView.isBuyCenterViewShow()) return true;
        } catch (Exception e) {}
        return  false;
    }

    /**
     * Created lazily by showSnapshot, the first time the snapshot strip is needed.
     */
    public SnapshotAdapter mSnapshotAdapter;
    public SeekBar mSeekbarMirror;
    /**
     * Fallback snapshot data, used only when the video manager is absent or has no snapshot of its
     * own.
     */
    public VideoSnapshot mVideoSnapshot;

    /**
     * Gets the raw key code after the play/pause, play, stop/pause and center/enter keys are
     * handled. It is called on both key down and key up.
     */
    public interface PlayKeyListener {
        void onEvent(int keyCode);
    }

    /**
     * m3DMirrorRoot is looked up only in 3D mode, and setVisibility skips null views, so outside
     * 3D mode this does nothing.
     */
    public void show3DModeViewIfNecessary() {
        setVisibility(m3DMirrorRoot, null, View.VISIBLE);
    }

    /**
     * Step table for accelerated seeking: index is the repeat level and value is the jump in
     * milliseconds. ONE jumps 10 s and FOUR jumps 40 s. getInterval maps levels 1 to 3 to their
     * own entry and every other level to FOUR; STEP's 50 s is used only for held keys on videos of
     * an hour or more.
     */
    public static enum Count {
        ONE(1, 10000L),
        TWO(2, 20000L),
        THREE(3, 30000L),
        FOUR(4, 40000L),
        STEP(5, 50000L);
        public int index;
        public long value;

        private Count(int index, long value) {
            this.index = index;
            this.value = value;
        }

        public int getIndex() {
            return index;
        }

        public long getValue() {
            return value;
        }

    }

    public PlayEventListener mOnPlayEvent;
    public PlayKeyListener mOnPlayKeyEvent;

    public View.OnClickListener mOnClickListener;
    public HorizontalGridView mSnapshotListView;
    public ImageView mBackIcon;

    public ImageView mTvAirplayIcon;
    public TextView mSnapshotTime;
    /**
     * Slide animators for the top bar and the control strip. initAnimations creates them only when
     * mShowAnimation is true, so dispatchDraw and hide treat a null top helper as meaning no
     * animation.
     */
    public TweenInterpolator mTopInterpolator;
    public TimeInterpolatorHelper mTopTimeInterpolator;
    public TweenInterpolator mBottomInterpolator;
    public TimeInterpolatorHelper mBottomTimeInterpolator;

    public View.OnKeyListener mOnKeyListener;
    /**
     * mShowing covers the bottom strip and mTopShowing covers the top bar; isShowing is true if
     * either is set. show and hide set and clear them together.
     */
    public boolean mShowing = false;
    public boolean mTopShowing = false;
    /**
     * True while the user is choosing a seek target. setSeekbarUi then ignores playback ticks, and
     * a MEDIAPLAYER_DO_SEEK message seeks only while this is still true, so anything that clears
     * it drops the pending seek.
     */
    public boolean mSeekDragging = false;

    public View mAnchor;

    public TextView mDefDescTextView;
    public MediaSeekBarChangeListener mOnMediaSeekBarChangeListener;
    public String mTitle = null;
    /**
     * Definition code that picks the badge in setDefinition(ImageView); -1 matches no badge. The
     * video view's current definition overwrites it when that value is positive.
     */
    public int mRateType = -1;
    public int mPlayType = -1;
    /**
     * Read by initAnimations to decide whether the top bar is shown; showTop sets it and hideTop
     * clears it.
     */
    public boolean mTopVisible = true;
    public int mTimeVisible = View.VISIBLE;
    public boolean mIsSecondProgressbarVisible = true;
    /**
     * Must be set through set3DMode before the first makeControllerView, because the mirror views
     * are looked up only once, when mRoot is built.
     */
    public boolean mIs3DMode = false;


    public ViewGroup mLayTopMirror = null;
    public ViewGroup mLayControlMirror = null;

    public ViewGroup mLayTop = null;
    public ViewGroup mLayControl = null;

    public TVBoxVideoView mTVBoxVideoView = null;
    /**
     * Set once loadCubeViewImage has filled the five direction images; initCubicView clears it so
     * a new view tree loads them again.
     */
    public boolean mImageLoaded = false;
    /**
     * Fallback ad data for snapshot time mapping, used only when no video manager supplies its
     * own.
     */
    public List<BaricFlowAdInfo> mBaricFlowAdInfos;
    public int mBaricFlowAdTotalTime;
    public IBaseVideoManager mVideoManager;

    /**
     * Turned off in the constructor on low-level devices. Then show makes the layouts visible
     * directly and no interpolators are created.
     */
    public boolean mShowAnimation = true;
    /**
     * Length of the slide animation in milliseconds. hide also waits this long before posting
     * FADE_OUT_IMMEDIATELY to detach the overlay.
     */
    public static final int animateDuration = 200;

    public long lastSeekTime;

    /**
     * Both the layout to inflate and the key for the cached pre-inflated view in initRootView.
     */
    public int mMediaControllerResId = LayoutIds.media_controller;
    public View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener(this);
    public View.OnClickListener mInnerClickListener = new InnerClickListener(this);
    /**
     * Bound to the main looper, so fades, progress ticks and deferred seeks all run on the UI
     * thread no matter which thread posts them.
     */
    public Handler mHandler = new ControllerMessageHandler(this,Looper.getMainLooper());


    /**
     * Position captured by doPauseResume. setProgress shows it when the player reports a position
     * of zero or less, so the bar does not jump back to the start.
     */
    public int playPosition = 0;

    public static final int SHOW_PROGRESS = 2;
    public boolean isKeyBack = false;
    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ControllerLayoutListener(this);
    public static final int FADE_OUT_IMMEDIATELY = 6;

    /**
     * Set by showSeekbar when a snapshot covers the current video. While it is set, seek times go
     * to mSnapshotTime instead of the floating tvTimeSeek label.
     */
    public boolean isSeekbarSnapshotMode = false;
    /**
     * Records that showSeekbar asked the center view to hold its pause display. hide and
     * hideSeekbar undo that request once and clear the flag; while it is set, center keys are not
     * routed to the center view.
     */
    public boolean hasdHangeShowPause = false;


    /**
     * Controller整图模式下的View
     */
    public View mCubicRootView;
    public ImageView mImageViewLeft, mImageViewUp, mImageViewRight,
            mImageViewDown, mImageViewCenter;

    /**
     * 播放列表等周边信息
     */
    public TextView mPlayListTipText;

    /**
     * 小提示相关View
     */
    public LinearLayout mLineaLayoutCubicVideoTip, mllVideoMenuTip;
    public ImageView imgDanmuMenuTip;
    public TextView tvDanmuMenuTip;

    /**
     * Either half being up counts as showing, so a partly hidden overlay still takes back keys.
     */
    @Override
    public boolean isShowing() {
        return mShowing || mTopShowing;
    }

    /**
     * Returns isKeyBack and logs it; within this class it is only read inside a debug log in
     * removeView.
     */
    private boolean isRemoveWmView() {
        Log.e(TAG, "isKeyBack=" + isKeyBack);
        if (isKeyBack) {
            return true;
        } else {
            return false;
        }

    }
    private boolean isReMoveView() {
        Log.e(TAG, "isKeyBack=" + isKeyBack);
        if (isKeyBack) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Tells whether addView attached this view to the video's root view. It stops a second attach,
     * and removeView clears it after detaching.
     */
    public boolean mAdded = false;
    public FrameLayout.LayoutParams wParams;

    /**
     * Set by show when mLayTop has not been looked up yet, so the show animation cannot start yet.
     */
    public boolean mIsShowOnGlobalLayout = false;
    /**
     * The inflated or cached controller tree. makeControllerView builds it once and reuses it on
     * later setAnchorView calls.
     */
    public View mRoot;
    public FrameLayout m3DMirrorRoot;
    public IMediaCenterView mCenterView;
    public IMediaCenterView.OnVisibilityChangeListener mOnCenterViewVisibleChangeListener = new CenterViewToggleListener(this);

    public FrameLayout.LayoutParams wParamsCenter;

    public TextView tvTitle;

    public ImageView imgDefinition;
    public ImageView imgAudioInfo;
    public ImageView imgAudioInfoMirror;

    public TextView tvTimeCurrent;
    public TextView tvTimeTotal;
    public TextView tvTimeSeek;
    public HomeshellDigitalClock tvClock;
    public ImageView mPauseImage;
    public TextView tvTitleMirror;
    public ImageView imgDefinitionMirror;

    public TextView tvTimeCurrentMirror;
    public TextView tvTimeTotalMirror;
    public TextView tvTimeSeekMirror;
    public HomeshellDigitalClock tvClockMirror;
    public View mRecommendLayout, mTouchMore;
    /**
     * mLastKeyCode and mLastCurrentTime are set by assignValue. computeDurationOfKeyCodeEvent
     * compares key presses against a 500 ms window (KEY_PRESS_INTERVAL) and counts quick taps in
     * times. TIME_ONE_HOUR is the duration, in milliseconds, above which held keys jump 50 s
     * instead of 40 s.
     */
    public int mLastKeyCode = 0;
    public long mLastCurrentTime = 0;
    public final int KEY_PRESS_INTERVAL = 500;
    public int times = 0;
    public long TIME_ONE_HOUR = 1000 * 3600L;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The music stream volume is changed through the application context's AudioManager, not
        // the activity's.
        am = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // low-level devices show no animation
        if (PerformanceEnvProxy.getProxy().getDeviceLevel() < 2) {
            mShowAnimation = false;
        }
        // Only sets focus behaviour and layout params here; the view tree is built later, by
        // setAnchorView.
        initFloatingWindow();
        initFloatingWindowLayout();
        initFloatingWindowLayoutPausePlay();
        // dispatchTouchEvent asks this gesture listener first, before normal child dispatch.
        mGestureController = new UserGestureListener(this);
    }

    public UserGestureListener mGestureController;
    public boolean isSnapshotInQuickMode = false;

    /**
     * The overlay can take key focus but not focus in touch mode. With FOCUS_AFTER_DESCENDANTS it
     * takes focus itself only when no child, such as the seek bar, wants it.
     */
    private void initFloatingWindow() {
        setFocusable(true);
        setFocusableInTouchMode(false);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    private void initFloatingWindowLayout() {
        wParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    private void initFloatingWindowLayoutPausePlay() {
        wParamsCenter = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Moves the layout-change listener from the old anchor to the new one, then sets the content
     * again. A null anchor just removes the old listener.
     */
    @Override
    public void setAnchorView(View view) {
        if (mAnchor != null) {
            mAnchor.removeOnLayoutChangeListener(layoutChangeListener);
        }
        mAnchor = view;

        if (mAnchor != null) {
            mAnchor.addOnLayoutChangeListener(layoutChangeListener);
        }

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // makeControllerView returns the same mRoot every time, so it has to be detached from this
        // view before it is added again; adding a view that still has a parent throws.
        removeAllViews();
        View v = makeControllerView();
        v.setBackgroundResource(ColorIds.color_transparent);
        addView(v, frameParams);
    }


    /**
     * Builds the view tree only on the first call: it inflates the root, registers the
     * global-layout listener, binds the views, and in 3D mode also binds the mirror views. Later
     * calls return the cached root unchanged.
     */
    private View makeControllerView() {
        if (mRoot == null) {
            initRootView();
            mRoot.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
            initControllerView(mRoot);
            if (mIs3DMode) {
                m3DMirrorRoot = (FrameLayout) mRoot.findViewById(ViewIds.layout_mirror);
                initControllerViewMirror(mRoot);
            }
            setVisibility(tvClock, tvClockMirror, mTimeVisible);
        }
        return mRoot;
    }

    /**
     * Runs after layout, because it reads measured heights and tops. For example, a control strip
     * at top 600 and height 120 animates from 720 up to 600, and the top bar slides from minus its
     * height down to 0. It then picks seek bar and top bar visibility from cubic mode and the
     * manager's fullscreen state.
     */
    public final void initAnimations() {
        mLayTop = (ViewGroup) findViewById(ViewIds.layout_top);
        mLayControl = (ViewGroup) findViewById(ViewIds.layout_control_wrap);
        if (mIs3DMode) {
            mLayTopMirror = (ViewGroup) findViewById(ViewIds.layout_top_mirror);
            mLayControlMirror = (ViewGroup) findViewById(ViewIds.layout_control_wrap_mirror);
        }
        if (mShowAnimation) {
            int topHeight = mLayTop.getHeight();
            int controlHeight = mLayControl.getHeight();
            mTopInterpolator = new Linear.EaseNone();
            mTopTimeInterpolator = new TimeInterpolatorHelper(mTopInterpolator);
            mTopInterpolator.setDuration(animateDuration);
            mTopInterpolator.setStartAndTarget(-topHeight, 0.0F);
            mBottomInterpolator = new Linear.EaseNone();
            mBottomTimeInterpolator = new TimeInterpolatorHelper(mBottomInterpolator);
            mBottomInterpolator.setDuration(animateDuration);
            mBottomInterpolator.setStartAndTarget(mLayControl.getTop() + controlHeight, mLayControl.getTop());
            if (DebugConfig.isDebug())
                Log.d(TAG, "initAnimations:bottomStartAndTarget:" + (mLayControl.getTop() + controlHeight) + ","
                        + mLayControl.getTop());
        }
        // The bottom strip is shown only outside cubic mode and when there is no manager or the
        // manager is in fullscreen.
        if (!isCubicVideoMode()) {
            if (mVideoManager == null || mVideoManager.isFullScreen()) {
                showSeekbar();
            } else {
                hideSeekbar();
            }
        } else {
            hideSeekbar();
        }
        // The top bar needs both mTopVisible and fullscreen (or no manager); otherwise hideTop
        // also clears mTopVisible.
        if (mTopVisible && (mVideoManager == null || mVideoManager.isFullScreen())) {
            showTop();
            return;
        }
        hideTop();
    }

    /**
     * Looks up every control in the inflated tree, sets the fixed images and the listeners, and
     * scales the seek bar to 0..1000.
     */
    private void initControllerView(View v) {
        if (v == null) return;
        mRootView = (FocusRootLayout) v.findViewById(ViewIds.controller_root_view);

        // A transparent default selector, so focus moving inside the controller draws no
        // highlight.
        mRootView.getFocusRender().setDefaultSelector(new StaticSelector(Resources.getDrawable(getResources(), ColorIds.color_transparent)));
        tvTitle = (TextView) v.findViewById(ViewIds.video_title);
        imgDefinition = (ImageView) v.findViewById(ViewIds.video_definition);
        setDefinition(imgDefinition);

        imgAudioInfo = (ImageView) v.findViewById(ViewIds.dolby_image);
        imgAudioInfo.setImageResource(DrawableIds.audio_dolby);
        // setAudioInfo does nothing until a player is set; setMediaPlayer and onAudio call it
        // again.
        setAudioInfo(imgAudioInfo);

        tvTimeCurrent = (TextView) v.findViewById(ViewIds.tv_time_current);
        tvTimeTotal = (TextView) v.findViewById(ViewIds.tv_time_total);
        tvTimeSeek = (TextView) v.findViewById(ViewIds.tv_time_seek);
        mSeekbar = (SeekBar) v.findViewById(ViewIds.main_seekbar);
        ((ImageView) v.findViewById(ViewIds.cubic_icon)).setImageResource(DrawableIds.cubic_icon_back);
        ((ImageView) v.findViewById(ViewIds.cubic_menu)).setImageResource(DrawableIds.icon_player_menu);

        mllVideoMenuTip = (LinearLayout) v.findViewById(ViewIds.ll_menu_tip);
        mllVideoMenuTip.setOnClickListener(mInnerClickListener);

        tvDanmuMenuTip = (TextView) v.findViewById(ViewIds.ll_menu_tip_text);
        imgDanmuMenuTip = (ImageView) v.findViewById(ViewIds.ll_menu_tip_icon);
        mPlayListTipText = (TextView) v.findViewById(ViewIds.ll_menu_tip_playlist_text);

        mSnapshotListView = (HorizontalGridView) v.findViewById(ViewIds.snapshot_listview);
        // One listener handles both selection and click on the snapshot strip: selection schedules
        // a delayed seek and a click seeks at once.
        SnapshotListListener snapshotistener = new SnapshotListListener();
        mSnapshotListView.setOnChildViewHolderSelectedListener(snapshotistener);
        mSnapshotListView.setOnItemClickListener(snapshotistener);

        mArrowMenu = (ImageView) v.findViewById(ViewIds.arrow_to_menu);
        mDefDescTextView = (TextView) v.findViewById(ViewIds.video_definition_desc);

        // Only on IOT-type devices: a clickable back icon, plus an airplay icon shown only inside
        // an activity whose local class name contains ".DetailActivity" while the config switch
        // "open_iot_air_play" is on (default true).
        if (DModeProxy.getProxy().isIOTType()) {
            mBackIcon = (ImageView) v.findViewById(ViewIds.icon_back_iot);
            mBackIcon.setVisibility(VISIBLE);
            mBackIcon.setOnClickListener(new BackClickListener2(this));
            if (DModeProxy.getProxy().isIOTType() && mVideoManager != null && mVideoManager.getActivity() != null
                    && mVideoManager.getActivity().getLocalClassName() != null && mVideoManager.getActivity().getLocalClassName().contains(".DetailActivity") &&
                    ConfigProxy.getProxy().getBoolValue("open_iot_air_play",true)) {
                Log.d(TAG, "show mTvAirplayIcon");
                mTvAirplayIcon = (ImageView) v.findViewById(ViewIds.icon_tv_iot_airplay);
                mTvAirplayIcon.setVisibility(VISIBLE);
                mTvAirplayIcon.setImageResource(DrawableIds.tv_airplay_icon);
                mTvAirplayIcon.setOnClickListener(new AirplayClickListener(this));
            }
        }
        mSnapshotTime = (TextView) v.findViewById(ViewIds.snapshot_time);

        mSeekbar.setSeekable(true);

        if (mSeekbar != null) {
            mSeekbar.setMaxValue((int) SEEKBAR_MAX_VALUE);
            mSeekbar.setOnKeyListener(mSeekBarKeyListener);
            mSeekbar.setOnTouchListener(mSeekbarOnTouchListener);
        }
        setSeekbarDrawable(mSeekbar);

        // stringForTime reuses this formatter. It writes into mFormatBuilder, which is why
        // stringForTime clears the builder before every format.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        tvClock = (HomeshellDigitalClock) v.findViewById(ViewIds.digitalClock);

        // Looked up from mRoot, which here is the same tree as v, since makeControllerView passes
        // mRoot in.
        mLineaLayoutCubicVideoTip = (LinearLayout) mRoot.findViewById(ViewIds.ll_cubic_tip);
        initCubicView(v);

        mPauseImage = (ImageView) v.findViewById(ViewIds.view_controller_pause_icon);
        mPauseImage.setOnClickListener(mInnerClickListener);
        // With pauseEnable returning false, the pause icon is hidden here, and every later path
        // that shows or changes it is skipped.
        if (!pauseEnable()) {
            setViewVisibility(mPauseImage, View.GONE);
        }
        mRecommendLayout = v.findViewById(ViewIds.recommend_function_layout);
        mTouchMore = v.findViewById(ViewIds.touch_fullscreen_more);
        // Registered for later touch-mode switches and also called once now, so the "more" button
        // and the padding match the current mode.
        v.getViewTreeObserver().addOnTouchModeChangeListener(this);
        onTouchModeChanged(isInTouchMode());

    }

    public boolean pauseEnable() {
        return true;
    }

    /**
     * Takes effect only if called before the first makeControllerView, because later calls reuse
     * the existing mRoot.
     */
    public void set3DMode(boolean brows) {
        mIs3DMode = brows;
    }

    /**
     * Stored so the clock in a newly built view tree also gets it; it is also applied at once to
     * any existing clocks.
     */
    public void setTimeVisibility(int visibility) {
        mTimeVisible = visibility;
        setVisibility(tvClock, tvClockMirror, mTimeVisible);
    }


    /**
     * Mirror copy of initControllerView for 3D mode. It gives the mirror seek bar the same scale
     * and listeners and creates a new formatter in place of the first one.
     */
    private void initControllerViewMirror(View v) {
        if (v == null) return;
        tvTitleMirror = (TextView) v.findViewById(ViewIds.video_title_mirror);
        imgDefinitionMirror = (ImageView) v.findViewById(ViewIds.video_definition_mirror);
        setDefinition(imgDefinitionMirror);

        imgAudioInfoMirror = (ImageView) v.findViewById(ViewIds.dolby_image_mirror);
        imgAudioInfoMirror.setImageResource(DrawableIds.audio_dolby);
        setAudioInfo(imgAudioInfoMirror);

        tvTimeCurrentMirror = (TextView) v.findViewById(ViewIds.tv_time_current_mirror);
        tvTimeTotalMirror = (TextView) v.findViewById(ViewIds.tv_time_total_mirror);
        tvTimeSeekMirror = (TextView) v.findViewById(ViewIds.tv_time_seek_mirror);
        mSeekbarMirror = (SeekBar) v.findViewById(ViewIds.main_seekbar_mirror);

        mSeekbarMirror.setSeekable(true);

        if (mSeekbarMirror != null) {
            mSeekbarMirror.setMaxValue((int) SEEKBAR_MAX_VALUE);
            mSeekbarMirror.setOnKeyListener(mSeekBarKeyListener);
            mSeekbarMirror.setOnTouchListener(mSeekbarOnTouchListener);
        }
        setSeekbarDrawable(mSeekbarMirror);

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        tvClockMirror = (HomeshellDigitalClock) v.findViewById(ViewIds.digitalClock_mirror);
    }

    /**
     * Maps the player's audio type to a badge: codes 0 to 4 each pick a drawable and make the view
     * visible, and any other code hides it. Nothing changes when the view or the player is null.
     */
    private void setAudioInfo(ImageView imgAudioInfo) {
        if (imgAudioInfo != null && mPlayer != null) {
            switch (mPlayer.getAudioType()) {
                case 0:
                    setViewVisibility(imgAudioInfo, View.VISIBLE);
                    imgAudioInfo.setImageResource(DrawableIds.audio_dts);
                    break;
                case 1:
                    setViewVisibility(imgAudioInfo, View.VISIBLE);
                    imgAudioInfo.setImageResource(DrawableIds.audio_dts_express);
                    break;
                case 2:
                    setViewVisibility(imgAudioInfo, View.VISIBLE);
                    imgAudioInfo.setImageResource(DrawableIds.audio_dts_master_audio);
                    break;
                case 3:
                    setViewVisibility(imgAudioInfo, View.VISIBLE);
                    imgAudioInfo.setImageResource(DrawableIds.audio_dolby);
                    break;
                case 4:
                    setViewVisibility(imgAudioInfo, View.VISIBLE);
                    imgAudioInfo.setImageResource(DrawableIds.audio_dolby);
                    break;
                default:
                    setViewVisibility(imgAudioInfo, View.GONE);
                    break;
            }

        }
    }

    /**
     * A null player is ignored. Otherwise reset clears the seek state and isDisposed, so a
     * disposed controller can be shown again once a new player is set. The player is also passed
     * to the center view, the buffering listener is attached, and the audio badges are refreshed.
     */
    @Override
    public void setMediaPlayer(ITvVideo player) {
        if (player != null) {
            reset();
            mPlayer = player;
            if (mCenterView != null) {
                mCenterView.setPlayer(mPlayer);
            } else if (DebugConfig.isDebug()) {
                Log.w(TAG, "setMediaPlayer mCenterView is null");
            }
            player.setOnBufferingUpdateListener(mBufferingUpdateListener);
            setAudioInfo(imgAudioInfo);
            setAudioInfo(imgAudioInfoMirror);
        }
    }

    /**
     * Connects the center view: visibility callbacks, no focus, the current player if one is set,
     * and click and pause-show callbacks that point back to this controller.
     */
    public void setCenterView(IMediaCenterView centerView) {
        mCenterView = centerView;
        if (mCenterView != null) {
            mCenterView.setOnVisibilityChange(mOnCenterViewVisibleChangeListener);
            mCenterView.setFocusable(false);
            if (mPlayer != null) {
                mCenterView.setPlayer(mPlayer);
            }
            mCenterView.setOnClickListener(new ControllerClickListener(this));
            mCenterView.setIPauseShowCallback(new CenterViewShowListener(this));
        } else if (DebugConfig.isDebug()) {
            Log.w(TAG, "setCenterView mCenterView is null");
        }
    }

    /**
     * The manager's snapshot wins when it has one; otherwise the one set through setVideoSnapshot
     * is used.
     */
    private VideoSnapshot getVideoSnapshot() {
        if (mVideoManager != null && mVideoManager.getVideoSnapshot() != null) {
            return mVideoManager.getVideoSnapshot();
        }
        return mVideoSnapshot;
    }

    public List<BaricFlowAdInfo> getBaricFlowAdInfos() {
        if (mVideoManager != null && mVideoManager.getBaricFlowAdInfos() != null) {
            return mVideoManager.getBaricFlowAdInfos();
        }
        return mBaricFlowAdInfos;
    }

    /**
     * Unlike the list getter, this returns the manager's value whenever a manager exists, even
     * zero, and never falls back to mBaricFlowAdTotalTime.
     */
    public int getBaricFlowAdTotalTime() {
        if (mVideoManager != null) return mVideoManager.getBaricFlowAdTotalTime();
        return mBaricFlowAdTotalTime;
    }

    /**
     * Attaches the center view full-screen to the video view's root, but only when it is not
     * showing and has no parent, and never after its activity is finishing or destroyed. Any
     * exception while attaching is logged and ignored.
     */
    public final void addCenterView() {
        if (mCenterView != null && !mCenterView.isShowing()) {
            try {
                if (mCenterView.getParent() == null) {
                    if(isActivityOver(mCenterView.getContext())) {
                        Log.e(TAG, "addCenterView after activity Destroyed!");
                        return;
                    }
                    FrameLayout videoView = getVideoView();
                    if (DebugConfig.isDebug()) Log.i(TAG, "video view: " + videoView);

                    if (videoView != null) {
                        View videoParent = videoView.getRootView();
                        if (videoParent instanceof ViewGroup) {
                            ((ViewGroup) videoParent).addView(mCenterView, wParamsCenter);
                        }
                    }
                    mCenterView.setWindowMode("fullscreen");
                    if (DebugConfig.isDebug()) Log.i(TAG, "addCenterView success");
                }
            } catch (Exception e) {
                if (DebugConfig.isDebug()) Log.d(TAG, "add centerView error!");
                e.printStackTrace();
            }
        }
    }

    /**
     * Detaches the center view only when its parent is exactly the video view's root, so a center
     * view attached elsewhere is left alone.
     */
    public final void removeCenterView() {
        FrameLayout videoView = getVideoView();
        if (videoView != null && mCenterView != null) {
            View videoParent = videoView.getRootView();
            if (videoParent instanceof ViewGroup && (videoParent == mCenterView.getParent()))
                ((ViewGroup) videoParent).removeView(mCenterView);
        }
    }


    public boolean processOpenVipClick(MotionEvent event) {
        return false;
    }

    /**
     * Runs the handler messages. SHOW_PROGRESS schedules the next tick at the next whole second of
     * playback: at position 12345 the delay is 1000 - 345 = 655 ms. The loop ends once the player
     * is not playing, until show posts it again.
     */
    public void dispatchMediaControllerMessage(Message msg) {
        int pos;
        switch (msg.what) {
            case FADE_OUT:
                if (isCubicVideoMode()) {
                    hide(false);
                } else {
                    hide(true);
                }
                break;
            case SHOW_PROGRESS:
                pos = setProgress();
                if (mPlayer != null && mPlayer.isPlaying()) {
                    Message nextTick = mHandler.obtainMessage(SHOW_PROGRESS);
                    mHandler.sendMessageDelayed(nextTick, 1000 - (pos % 1000));
                }
                break;
            // Seeks only if dragging is still on; a hide between the selection and this message
            // clears mSeekDragging and so cancels the seek.
            case MEDIAPLAYER_DO_SEEK:
                if (mSeekDragging) {
                    doSeekFinished(seekPosition);
                } else if (DebugConfig.isDebug()) {
                    Log.i(TAG, "mSeekDragging is false");
                }
                break;
            // Goes through hide(false) without forcing, so while the player is paused it posts
            // itself again every second instead of detaching.
            case FADE_OUT_IMMEDIATELY:
                hide(false);
                break;
            default:
                // nothing should be done
                break;
        }
    }

    /**
     * Takes the pre-inflated view for this layout id from the view cache when there is one;
     * otherwise it inflates the layout with no parent.
     */
    public void initRootView() {
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = FenroVikCache.getInstance().getStore().getCachedView(mMediaControllerResId);
        if (view != null && view instanceof View) {
            mRoot = view;
        } else {
            mRoot = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflate, mMediaControllerResId, null);
        }
    }

    public ITvVideo mPlayer;

    /**
     * Flag 1 is AudioManager.FLAG_SHOW_UI, so the system volume panel appears with each step.
     */
    public void audioRaise() {
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 1);
    }

    public void audioLower() {
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 1);
    }

    /**
     * Menu tips are shown only for key navigation, never in touch mode.
     */
    public boolean canShowMenuTip() {
        return !isInTouchMode();
    }

    /**
     * A touch the gesture listener claims never reaches the child views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mGestureController.onTouch(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        Log.e(TAG, "onTouchEvent event:" + result);
        return result;
    }

    @Override
    public boolean performClick() {
        boolean result = super.performClick();
        Log.e(TAG, "performClick:" + result);
        return result;
    }

    /**
     * Returning true here makes doPauseResume skip the resume, so the player stays paused.
     */
    public boolean isActivityToBackground() {
        return false;
    }

    /**
     * Toggles play and pause, first saving the current position for setProgress. Pausing switches
     * the icon to play, shows it, and shows the center view's pause display; resuming switches the
     * icon back to pause. Nothing happens when the player cannot pause, and exceptions are only
     * logged.
     */
    public void doPauseResume() {
        if (DebugConfig.isDebug())
            Log.d(TAG, "doPauseResume" + (mPlayer == null ? "" : mPlayer.getCurrentState()));
        try {
            if (mPlayer != null) {
                playPosition = mPlayer.getCurrentPosition();
            }
            if (mPlayer.canPause()) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    if (pauseEnable()) {
                        mPauseImage.setImageResource(DrawableIds.icon_play_sdk);
                        setViewVisibility(mPauseImage, View.VISIBLE);
                    }
                    if (mCenterView != null)
                        mCenterView.showPause();
                    if (DebugConfig.isDebug()) Log.d(TAG, "doPauseResume pause");
                } else {
                    if (mPlayer instanceof ITvVideo) {
                        if (!isActivityToBackground())
                            mPlayer.resume();
                        if (DebugConfig.isDebug()) Log.d(TAG, "doPauseResume resume");
                    } else {
                        mPlayer.start();
                        if (DebugConfig.isDebug()) Log.d(TAG, "doPauseResume start");
                    }
                    if (pauseEnable()) {
                        mPauseImage.setImageResource(DrawableIds.icon_pause_sdk);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "doPauseResume exception, e=" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Shows the play glyph on the pause image on IOT-type devices only; visibility is not changed.
     */
    public void setPauseIcon() {
        Log.d(TAG, "setPauseIcon");
        if (mPauseImage != null && DModeProxy.getProxy().isIOTType()) {
            mPauseImage.setImageResource(DrawableIds.icon_play_sdk);
        }
    }

    /**
     * Looks at the two most recent running tasks. It returns true when one of them has more than
     * one activity and its base activity's class name contains this context's class name.
     * doSeekFinished uses it to decide whether to pause again after a seek.
     */
    public boolean playerPageInBackground() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(2);
        if (taskList != null) {
            for (int i = 0; i < taskList.size(); i++) {
                ActivityManager.RunningTaskInfo taskInfo = taskList.get(i);
                if (DebugConfig.isDebug())
                    Log.i(TAG, "base activity: " + taskInfo.baseActivity.getClassName() + " context name: " + com.calbetra.agileplugin.redirect.Class.getName(mContext.getClass()));
                if (taskInfo.numActivities > 1 && taskInfo.baseActivity.getClassName().contains(com.calbetra.agileplugin.redirect.Class.getName(mContext.getClass())))
                    return true;
            }
        }
        return false;
    }

    /**
     * Works only in snapshot mode. It fills the strip with snapshots for the current duration,
     * selects the item for the current position, shows its time, moves focus from the seek bar to
     * the strip, and hides the pause icon.
     */
    public void showSnapshot() {
        if (isSeekbarSnapshotMode && mSnapshotListView != null) {
            if (mSnapshotAdapter == null) {
                mSnapshotAdapter = new SnapshotAdapter();
                mSnapshotListView.setAdapter(mSnapshotAdapter);
            }
            mSnapshotAdapter.updateSnapshot(getVideoSnapshot(), mPlayer.getDuration());
            setViewVisibility(mSnapshotListView, View.VISIBLE);
            mSnapshotAdapter.notifyDataSetChanged();
            int time = mPlayer.getCurrentPosition();
            setSnapshotPosition(time);
            if (mSnapshotTime != null) {
                setViewVisibility(mSnapshotTime, View.VISIBLE);
                setText(mSnapshotTime, stringForTime(time));
            }
            mSeekbar.setFocusable(false);
            mSnapshotListView.requestFocus();
            if (mPauseImage != null) {
                if (pauseEnable()) {
                    setViewVisibility(mPauseImage, View.INVISIBLE);
                }
                if (DebugConfig.isDebug()) Log.d(TAG, "showSnapshot mPauseImage.setVisibility(INVISIBLE)");
            }
        }
    }

    /**
     * Keeps the secondary progress from falling behind the primary one: a secondary of 300 with
     * progress at 450 is drawn at 450.
     */
    public final void setSecondProgress(SeekBar seekbar) {
        if (seekbar == null) return;
        int secondProgress = mSecondProgress;
        if (secondProgress < seekbar.getProgress()) secondProgress = seekbar.getProgress();
        seekbar.setSecProgress(secondProgress);
    }

    /**
     * When a snapshot is selected while focused, not in touch mode and not in quick mode, it
     * starts dragging, keeps the overlay up for an hour, and schedules a seek 2 s later. Each new
     * selection cancels the pending seek, so only the last one within 2 s takes effect.
     */
    private class SnapshotListListener extends OnChildViewHolderSelectedListener implements BaseGridView.OnItemClickListener {

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, final int position, int subposition, boolean has_focus) {
            if (DebugConfig.isDebug())
                Log.d(TAG, "SnapshotItemSelectedListener onItemSelected position:" + position + " isSelected:" + has_focus);
            if (isInTouchMode()) return;
            if (has_focus && !isSnapshotInQuickMode) {
                if (!mSeekDragging) {
                    mSeekDragging = true;
                    fadeDelay(3600 * 1000);
                }
                int time = mSnapshotAdapter.getTimeByPosition(position, getBaricFlowAdInfos());
                mHandler.removeMessages(MEDIAPLAYER_DO_SEEK);
                seekPosition = time;
                if (DebugConfig.isDebug())
                    Log.d(TAG, "SnapshotItemSelectedListener onItemSelected getTime position:" + position + " time:" + time);
                Message msg = mHandler.obtainMessage(MEDIAPLAYER_DO_SEEK);
                mHandler.sendMessageDelayed(msg, sSnapshotSeekDelay);
                // Updates the bar and time label at once, although the player seeks only when the
                // delayed message runs.
                setProgressOnSeeking(seekPosition);
                if (mOnMediaSeekBarChangeListener != null)
                    mOnMediaSeekBarChangeListener.onSeekChanged(mSeekbar, seekPosition);
            }
        }

        /**
         * A click skips the 2 s wait: it replaces any pending seek with one that runs at once.
         * That seek still needs mSeekDragging to be set.
         */
        @Override
        public void onItemClick(final RecyclerView parent, final android.view.View v, final int position) {
            if (DebugConfig.isDebug())
                Log.i(TAG, "do seek on SnapshotListView click:"+position);
            mHandler.removeMessages(MEDIAPLAYER_DO_SEEK);
            mHandler.sendEmptyMessage(MEDIAPLAYER_DO_SEEK);
        }
    }

    /**
     * Pauses image loading while the selection is between the first and the last snapshot.
     */
    public void changeSnapshotImageState(final int position) {
        // The first and last positions resume loading, for example 0 or 9 in a ten-item strip;
        // positions 1 to 8 pause it.
        if (position == 0 || position >= (mSnapshotAdapter.getItemCount() - 1)) {
            ImageLoader.resumeAllLoading(Raptor.getAppCxt());
        } else {
            ImageLoader.pauseAllLoading(Raptor.getAppCxt());
        }
    }

    /**
     * Selects the snapshot item for the given time and returns its position.
     */
    public int setSnapshotPosition(int seekPosition) {
        // Maps the time to an item index with the ad information, so times inside ads line up with
        // the right thumbnail.
        int position = mSnapshotAdapter.getPositionByTime(seekPosition, getBaricFlowAdInfos());
        mSnapshotListView.setSelectedPosition(position);
        return position;
    }

    /**
     * Replaces any pending auto-hide with one after the given delay. A delay of 0 schedules
     * nothing and leaves any earlier FADE_OUT in place.
     */
    public void fadeDelay(int delay) {
        Message msg = mHandler.obtainMessage(FADE_OUT);
        if (delay != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, delay);
        }
    }

    public void setOnKeyEventListener(View.OnKeyListener l) {
        mOnKeyListener = l;
    }

    @Override
    public boolean playerMenuIsShowing() {
        return false;
    }

    /**
     * Target of the staged seek in milliseconds; it is clamped to 0..duration when set through
     * setProgressOnSeeking.
     */
    public int seekPosition = 0;
    public static final int sSnapshotSeekDelay = 2000;
    public static final int sDefaultTimeout = 3000;
    public static final int sSeekUnit = 30000;
    /**
     * Secondary progress on the 0..1000 scale; setSecondProgress raises it to at least the primary
     * progress before drawing.
     */
    public int mSecondProgress = 0;
    public static final int MEDIAPLAYER_DO_SEEK = 4;

    /**
     * Seeks at once to the current seekPosition instead of waiting for a debounce, still only if
     * dragging is on.
     */
    public void seekImmediately() {
        mHandler.removeMessages(MEDIAPLAYER_DO_SEEK);
        mHandler.sendEmptyMessage(MEDIAPLAYER_DO_SEEK);
    }

    public void seekTo(int seekPosition) {
        seekTo(seekPosition, sSeekInvokeDelay);
    }

    public int getVideoDuration() {
        if (mPlayer != null) return mPlayer.getDuration();
        return 0;
    }

    /**
     * Level 1 gives 10 s, 2 gives 20 s, 3 gives 30 s, and any other value, including 0 and 5,
     * gives 40 s.
     */
    private long getInterval(int durationCount) {
        if (durationCount == Count.ONE.getIndex()) {
            return Count.ONE.getValue();
        } else if (durationCount == Count.TWO.getIndex()) {
            return Count.TWO.getValue();
        } else if (durationCount == Count.THREE.getIndex()) {
            return Count.THREE.getValue();
        } else {
            return Count.FOUR.getValue();
        }
    }

    /**
     * Separate taps (repeatCount 0) within 500 ms of the last one grow the step: times goes from 0
     * to 1 and then to 2, giving 20 s, then 30 s, then 40 s. A slower tap resets times and gives
     * 10 s. A held key resets times and steps by repeat count: counts up to 5 use getInterval, and
     * beyond 5 the step is 50 s for videos of an hour or more and 40 s otherwise.
     */
    public final long computeDurationOfKeyCodeEvent(int repeatCount, long lastCurrentTime) {
        if (repeatCount == 0) {
            if (System.currentTimeMillis() - lastCurrentTime <= KEY_PRESS_INTERVAL) {
                if (times == 0) {
                    times = Count.ONE.getIndex();
                }
                times++;
                return getInterval(times);
            } else {
                times = 0;
                return Count.ONE.getValue();
            }
        } else {
            times = 0;
            if (repeatCount <= Count.STEP.getIndex()) {
                return getInterval(repeatCount);
            } else {
                if (getVideoDuration() >= TIME_ONE_HOUR) {
                    return Count.STEP.getValue();
                } else {
                    return Count.FOUR.getValue();
                }
            }
        }
    }

    /**
     * Saves the key code and the current time as the reference for the next tap in
     * computeDurationOfKeyCodeEvent.
     */
    public final void assignValue(int keyCode) {
        mLastKeyCode = keyCode;
        mLastCurrentTime = System.currentTimeMillis();
    }

    /**
     * Cubic key handling and hints require the player to be playing or paused.
     */
    private boolean isCubicVideoPlayerInValidState() {
        return mPlayer != null && (mPlayer.isPause() || mPlayer.isPlaying());
    }

    public void setArrowMenuVisible(int visibile) {
        setViewVisibility(mArrowMenu, visibile);
    }

    public void showMenu() {
    }

    /**
     * After the children are drawn, moves the top bar and control strip to the interpolated
     * positions for this frame. offsetTopAndBottom takes a delta, so the current top is
     * subtracted: a bar at -30 whose interpolated value is -10 moves by +20. The mirror layouts
     * get the same deltas, and redraws continue while either interpolator runs.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTopTimeInterpolator != null) {
            float topTarget = mTopTimeInterpolator.getStatusTarget();
            float bottomTarget = mBottomTimeInterpolator.getStatusTarget();
            float top = mTopTimeInterpolator.track() ? mTopTimeInterpolator.getCurrent() : topTarget;
            float bottom = mBottomTimeInterpolator.track() ? mBottomTimeInterpolator.getCurrent() : bottomTarget;
            int topOffset = (int) top - mLayTop.getTop();
            int bottomOffset = (int) bottom - mLayControl.getTop();
            mLayTop.offsetTopAndBottom(topOffset);
            mLayControl.offsetTopAndBottom(bottomOffset);
            if (mLayTopMirror != null) {
                mLayTopMirror.offsetTopAndBottom(topOffset);
            }
            if (mLayControlMirror != null) {
                mLayControlMirror.offsetTopAndBottom(bottomOffset);
            }
            if (mTopTimeInterpolator.isRunning() || mBottomTimeInterpolator.isRunning()) {
                invalidate();
            }
            // remove the controller once the hide animation has ended
            if ((!mShowing || !mTopShowing) && mTopTimeInterpolator.getStatus() == 4) {
                mHandler.sendEmptyMessage(FADE_OUT_IMMEDIATELY);
            }
        }
    }

    @Override
    public void hide() {
        hide(true);
    }

    public void hide(boolean animate) {
        hide(animate, false);
    }

    /**
     * Does nothing once disposed. Unless forced, a paused player keeps the overlay up and the hide
     * is retried every second. An animated hide reverses both slides and detaches after
     * animateDuration, and falls back to an immediate hide when no interpolators exist. Every path
     * that gets past those checks clears dragging and both showing flags and stops progress ticks.
     */
    public void hide(boolean animate, boolean forceHide) {
        if (DebugConfig.isDebug())
            Log.d(TAG, "hide mShowing:" + mShowing + ",isAnimation:" + animate + ",mTopShowing==" + mTopShowing);
        if (isDisposed) {
            if (DebugConfig.isDebug()) Log.w(TAG, "hide is disposed!");
            return;
        }
        if (!forceHide && mPlayer != null && mPlayer.isPause()) {
            Log.d(TAG, "isPause hide is drop!");
            mHandler.sendEmptyMessageDelayed(FADE_OUT_IMMEDIATELY, 1000);
            return;
        }

        if (mRootView != null && mRootView.getFocusRender() != null)
            mRootView.getFocusRender().stop();

        if (hasdHangeShowPause&&mCenterView != null) {
            mCenterView.setNeedHangeShowPause(false);
            hasdHangeShowPause = false;
        }
        if (animate) {
            if (isShowing()) {
                if (mTopTimeInterpolator != null && mBottomTimeInterpolator != null) {
                    mTopShowing = false;
                    mTopTimeInterpolator.reverse();
                    mBottomTimeInterpolator.reverse();
                    invalidate();
                    // Detaching is posted after the slide-out time, so the views stay attached
                    // while the reverse animation plays.
                    mHandler.sendEmptyMessageDelayed(FADE_OUT_IMMEDIATELY, animateDuration);
                } else {
                    if (DebugConfig.isDebug()) Log.w(TAG, "hide layTop null remove view with out animation");
                    hide(false);
                }
            } else {
                if (DebugConfig.isDebug()) Log.w(TAG, "hide MediaController not showing");
                mTopShowing = false;
                removeView();
            }
        } else {
            mTopShowing = false;
            removeView();
        }
        mSeekDragging = false;
        mShowing = false;
        mHandler.removeMessages(SHOW_PROGRESS);
        setVisibility(tvTimeSeek, tvTimeSeekMirror, View.INVISIBLE);
    }

    /**
     * Draws the player's position on both bars and time labels and returns it for tick alignment.
     * A position past a known duration is clamped: 101500 ms in a 100000 ms video shows 100000. A
     * non-positive position falls back to playPosition while the config switch
     * "open_reset_seekbar_pos" is on (default true).
     */
    public int setProgress() {
        if (mSeekbar == null || mPlayer == null) {
            return 0;
        }

        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if((0 < duration) && (duration < position)) {
            position = duration;
        }
        int pos = mSeekbar.getProgress();
        if (DebugConfig.DEBUG)
            Log.d(TAG, "currentPosition:" + position + ",playPosition=" + playPosition + ",duration=" + duration + ",progress=" + pos);
        if (position <= 0 && playPosition > 0 && ConfigProxy.getProxy().getBoolValue("open_reset_seekbar_pos", true)) {
            position = playPosition;
        }
        if (DebugConfig.DEBUG) Log.d(TAG, "mSeekbar currentPosition:" + position + ",duration=" + duration + ",progress=" + pos);
        setSeekbarUi(mSeekbar, duration, position);
        setText(tvTimeCurrent, stringForTime(position));
        setText(tvTimeTotal, stringForTime(duration));
        setSeekbarUi(mSeekbarMirror, duration, position);
        setText(tvTimeCurrentMirror, stringForTime(position));
        setText(tvTimeTotalMirror, stringForTime(duration));
        return position;
    }

    public StringBuilder mFormatBuilder;
    public Formatter mFormatter;

    /**
     * Always formats as H:MM:SS: 3725000 ms becomes 1:02:05 and 65000 ms becomes 0:01:05. A
     * negative input gives 0:00:00, and parts of a second are cut off.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Formatter appends to its builder, so the earlier result must be cleared, or the strings
        // would pile up.
        mFormatBuilder.setLength(0);

        if (hours < 0 || minutes < 0 || seconds < 0) {
            hours = 0;
            minutes = 0;
            seconds = 0;
        }
        String stringTime = mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        if (DebugConfig.DEBUG) {
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "stringForTime: result=" + stringTime);
            }
        }
        return stringTime;
    }

    /**
     * Null views are skipped, and visibility is set only when it actually changes.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * A label that is hidden when an update comes keeps its old text until the next update made
     * while it is shown.
     */
    private void setText(TextView textView, String str) {
        // 当前TextView不可见,就不设置文本
        if (textView != null && textView.isShown()) {
            textView.setText(str);
        }
    }

    /**
     * A null title keeps the previous one. The center view's ad title is cleared only while an ad
     * plays and the center view is attached; in this class isPlayingAd is false.
     */
    public void updateTitle(String title) {
        if (title != null) mTitle = title;

        if (mCenterView != null && isPlayingAd() && mCenterView.getParent() != null) {
            mCenterView.setAdRemainTitle("");
        } else {
            if (DebugConfig.isDebug())
                Log.w(TAG, "setTitle mCenterView is null(can't be null), isPlayingAd = " + isPlayingAd());
        }
        setTitle();
    }

    public void setTitle(String title) {
        // Both a null title and the literal text "null", in any case, become an empty title.
        if (title == null || title.equalsIgnoreCase("null")) {
            mTitle = "";
        } else {
            mTitle = title;
        }

        if (mCenterView != null) {
            mCenterView.setAdRemainTitle("");
        } else {
            if (DebugConfig.isDebug()) Log.w(TAG, "setTitle mCenterView is null");
        }
        setTitle();
    }

    public boolean isPlayingAd() {
        return false;
    }

    /**
     * Puts the stored title and the definition badge on both the main and the mirror views;
     * setText skips any label that is not on screen.
     */
    public void setTitle() {
        setText(tvTitle, mTitle);
        setDefinition(imgDefinition);
        setText(tvTitleMirror, mTitle);
        setDefinition(imgDefinitionMirror);
    }

    /**
     * 画质角标
     */
    public void setDefinition(int rate) {
        mRateType = rate;
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "setDefinition mRateType=" + mRateType);
        }
        setDefinition(imgDefinition);
        setDefinition(imgDefinitionMirror);
    }

    /**
     * The video view's current definition, when positive, replaces mRateType first. Codes 4, 100
     * and 101 each pick a badge; any other code, for example 2, gives no drawable, so the badge
     * goes INVISIBLE and keeps its space.
     */
    public void setDefinition(ImageView imageView) {
        if (DebugConfig.isDebug())
            Log.d(TAG, "setDefinition mDefinition:" + mRateType + ", imgDefinition:" + imgDefinition);
        if (this.getVideoView() != null) {
            int type = getVideoView().getCurrentDefinition();
            if (DebugConfig.isDebug())
                Log.d(TAG, "setDefinition mDefinition:" + mRateType + ", currentType:" + type);

            if (type > 0 && type != mRateType) {
                mRateType = type;
            }
        } else {
            Log.w(TAG, "setDefinition videoView null");
        }
        if (imageView != null) {
            int res = -1;
            switch (mRateType) {
                case 4:
                    res = DrawableIds.d_tip_jiqing;
                    break;
                case 100:
                    res = DrawableIds.d_tip_playback;
                    break;
                case 101:
                    res = DrawableIds.d_tip_lookfirst;
                    break;
            }
            if (res > 0) {
                imageView.setImageResource(res);
                setViewVisibility(imageView, View.VISIBLE);
            } else {
                setViewVisibility(imageView, View.INVISIBLE);
            }
        }
    }

    /**
     * Applies one visibility to a view and its mirror copy, skipping whichever is null.
     */
    private void setVisibility(View v, View mirror, int visibility) {
        if (v != null) {
            setViewVisibility(v, visibility);
        }
        if (mirror != null) {
            setViewVisibility(mirror, visibility);
        }
    }

    /**
     * Each direction hint first clears all five images and the dim background, so at most one hint
     * shows at a time. These helpers need initCubicView to have run, because they use
     * mCubicRootView directly.
     */
    private void showLeft() {
        showNothing();
        setViewVisibility(mImageViewLeft, View.VISIBLE);
        if (DebugConfig.isDebug())
            Log.d(TAG, "showLeft: ");

    }

    private void showRight() {
        showNothing();
        setViewVisibility(mImageViewRight, View.VISIBLE);
        if (DebugConfig.isDebug())
            Log.d(TAG, "showRight: ");
    }

    private void showUp() {
        showNothing();
        setViewVisibility(mImageViewUp, View.VISIBLE);
        if (DebugConfig.isDebug())
            Log.d(TAG, "showUp: ");
    }

    private void showDown() {
        showNothing();
        setViewVisibility(mImageViewDown, View.VISIBLE);
        if (DebugConfig.isDebug())
            Log.d(TAG, "showDown: ");
    }

    /**
     * The center hint also dims the cubic view's background; showNothing turns it transparent
     * again.
     */
    private void showCenter() {
        showNothing();
        setViewVisibility(mImageViewCenter, View.VISIBLE);
        mCubicRootView.setBackgroundColor(Resources.getColor(mContext.getResources(), ColorIds.opt_10_black));
        if (DebugConfig.isDebug()) Log.d(TAG, "showCenter: ");
    }

    private void showNothing() {
        setViewVisibility(mImageViewCenter, View.GONE);
        setViewVisibility(mImageViewLeft, View.GONE);
        setViewVisibility(mImageViewRight, View.GONE);
        setViewVisibility(mImageViewUp, View.GONE);
        setViewVisibility(mImageViewDown, View.GONE);
        mCubicRootView.setBackgroundColor(Resources.getColor(mContext.getResources(), ColorIds.color_transparent));

        if (DebugConfig.isDebug()) Log.d(TAG, "showNothing: ");
    }

    /**
     * Only in cubic mode with a playing or paused player. A null event clears the hints, a key
     * down on a D-pad direction shows that arrow, and any key up clears them. Other key downs
     * leave the current hint as it is.
     */
    private void showCubiView(KeyEvent event) {
        if (!isCubicVideoMode()) return;
        if (!isCubicVideoPlayerInValidState()) {
            if (DebugConfig.isDebug())
                Log.w(TAG, "showCubiView: mPlayer is invalid state");
            return;
        }
        if (event == null) {
            showNothing();
            return;
        }
        boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;

        if (DebugConfig.isDebug()) {
            Log.d(TAG, "showCubiView: isDown=" + isDown + " event=" + KeyEvent.keyCodeToString(event.getKeyCode()) + " repeatcount=" + event.getRepeatCount());
        }
        if (isDown) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    showLeft();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    showRight();
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    showUp();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    showDown();
                    break;
            }
        } else {
            showNothing();
        }
    }

    /**
     * Loads the five direction drawables only the first time, as tracked by mImageLoaded.
     */
    private void loadCubeViewImage() {
        if (!mImageLoaded) {
            mImageViewCenter.setImageDrawable(
                    Resources.getDrawable(getContext().getResources(),
                            DrawableIds.cubic_center));
            mImageViewLeft.setImageDrawable(
                    Resources.getDrawable(getContext().getResources(),
                            DrawableIds.cubic_left));

            mImageViewRight.setImageDrawable(
                    Resources.getDrawable(getContext().getResources(),
                            DrawableIds.cubic_right));
            mImageViewUp.setImageDrawable(
                    Resources.getDrawable(getContext().getResources(),
                            DrawableIds.cubic_up));
            mImageViewDown.setImageDrawable(
                    Resources.getDrawable(getContext().getResources(),
                            DrawableIds.cubic_down));
            mImageLoaded = true;
        }
    }

    /**
     * Clears seek state and the disposed flag and hides the audio badges; setMediaPlayer and
     * dispose both call it.
     */
    public void reset() {
        if (DebugConfig.isDebug()) Log.i(TAG, "reset");
        seekPosition = 0;
        mSeekDragging = false;
        isDisposed = false;
        setVisibility(imgAudioInfo, imgAudioInfoMirror, View.GONE);
    }

    public void initParam() {
        if (mCenterView != null) {
            mCenterView.requestParentAndLayoutParams();
        }
    }

    public static interface PlayEventListener {
        void onEvent(int event);

    }

    /**
     * onSeekChanged reports each new target while browsing; onSeekConfirmed reports the target on
     * key release or when quick seeking starts.
     */
    public static interface MediaSeekBarChangeListener {
        void onSeekChanged(SeekBar bar, int progress);

        void onSeekConfirmed(SeekBar bar, int progress);
    }

    public void setOnPlayEvent(PlayEventListener listener) {
        mOnPlayEvent = listener;
    }

    public void setOnPlayKeyEvent(PlayKeyListener listener) {
        mOnPlayKeyEvent = listener;
    }

    public void setOnMediaSeekBarChangeListener(
            MediaSeekBarChangeListener listener) {
        mOnMediaSeekBarChangeListener = listener;
    }

    public View.OnKeyListener mSeekBarKeyListener = new SeekKeyListener(this);
    public View.OnTouchListener mSeekbarOnTouchListener = new SeekBarTouchListener(this);

    /**
     * Also keeps the listener in mOnClickListener, so the controller can read it later.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        mOnClickListener = l;
    }

    /**
     * Default seek debounce in milliseconds; in cubic mode it is also the show timeout for
     * direction keys.
     */
    public static final int sSeekInvokeDelay = 500;


    /**
     * Debounced seek: any pending seek is cancelled and a new one is scheduled after the delay,
     * while the bar moves at once. Both the UI update and the later seek act only while
     * mSeekDragging is set.
     */
    public void seekTo(int offset, int delay) {
        mHandler.removeMessages(MEDIAPLAYER_DO_SEEK);

        Message msg = mHandler.obtainMessage(MEDIAPLAYER_DO_SEEK);
        mHandler.sendMessageDelayed(msg, delay);
        setProgressOnSeeking(offset);
    }

    public IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new BufferingUpdateListener(this);

    /**
     * Sets the seek bar background, progress, optional secondary drawable, width and height from
     * resources. drawable2BitmapDrawable returns null for drawables that are neither bitmap nor
     * nine-patch.
     */
    private void setSeekbarDrawable(SeekBar seekbar) {
        if (seekbar != null && mContext != null)
            seekbar.setDrawable(drawable2BitmapDrawable(Resources.getDrawable(mContext.getResources(), DrawableIds.seekbar_bg)),
                    getSeekBarProgressDrawable(),
                    mIsSecondProgressbarVisible ?
                            drawable2BitmapDrawable(Resources.getDrawable(mContext.getResources(), DrawableIds.seekbar_bg)) : null,
                    Resources.getDimensionPixelSize(mContext.getResources(), DimenIds.media_seekbar_width),
                    Resources.getDimensionPixelSize(mContext.getResources(), DimenIds.media_seekbar_procecss_height));
    }

    /**
     * Applies the change to both bars at once, because the secondary drawable is fixed when the
     * drawables are set.
     */
    public void enableSecondProgressbar(boolean visibility) {
        mIsSecondProgressbarVisible = visibility;
        setSeekbarDrawable(mSeekbar);
        setSeekbarDrawable(mSeekbarMirror);

    }

    private Drawable getSeekBarProgressDrawable() {
        return ResUtils.getDrawable(DrawableIds.seekbar_progress);
    }

    public boolean isDisposed = false;

    /**
     * Order matters here. Pending messages are cleared first, so no fade, tick or seek runs later.
     * reset clears isDisposed so the forced hide is not skipped, the forced hide detaches even
     * while paused, and only then is the controller marked disposed.
     */
    @Override
    public void dispose() {
        if (DebugConfig.isDebug()) Log.i(TAG, "dispose");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        reset();
        hide(false, true);
        if (mCenterView != null) {
            mCenterView.hideAll();
        } else {
            if (DebugConfig.isDebug()) Log.w(TAG, "dispose mCenterView is null");
        }
        isDisposed = true;
    }

    /**
     * Reads the pause state before seeking. After the seek it clears dragging, hides the seek
     * label and force-hides the overlay. If the player was paused, it pauses again when the player
     * page is in the background, and in every paused case it tells the center view to drop its
     * pause display.
     */
    public void doSeekFinished(int progress) {
        if (DebugConfig.isDebug())
            Log.d(TAG, "seekTo:" + progress);
        boolean isPause = false;
        if (mPlayer != null) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, " pause status: " + mPlayer.isPause());
            }
            isPause = mPlayer.isPause();
        }
        mPlayer.seekTo(progress);
        mSeekDragging = false;
        setVisibility(tvTimeSeek, tvTimeSeekMirror, View.INVISIBLE);
        hide(false, true);
        if (isPause) {
            if (playerPageInBackground())
                mPlayer.pause();
            if (mCenterView != null)
                mCenterView.cancelPause();

        }
    }

    public IMediaCenterView getMediaCenterView() {
        return mCenterView;
    }

    public void setVideoSnapshot(VideoSnapshot snapshot) {
        mVideoSnapshot = snapshot;
    }

    public void setBaricFlowAdInfos(List<BaricFlowAdInfo> baricFlowAdInfos) {
        this.mBaricFlowAdInfos = baricFlowAdInfos;
    }

    public void setBaricFlowAdTotalTime(int baricFlowAdTotalTime) {
        this.mBaricFlowAdTotalTime = baricFlowAdTotalTime;
    }

    public void setTvBoxVideoView(TVBoxVideoView videoView) {
        this.mTVBoxVideoView = videoView;
    }

    /**
     * The manager's video view wins; the one set through setTvBoxVideoView is used only without a
     * manager.
     */
    public TVBoxVideoView getVideoView() {
        if (mVideoManager != null) return mVideoManager.getVideoView();
        return mTVBoxVideoView;
    }

    public void setVideoManager(IBaseVideoManager videoManager) {
        this.mVideoManager = videoManager;
    }

    /**
     * Turns snapshot mode on only when a snapshot covers the current duration and ad layout. It
     * then focuses the seek bar and asks the center view to hold its pause display. A paused
     * player shows the play icon; a playing one shows the pause icon in touch mode and hides it
     * otherwise.
     */
    public void showSeekbar() {
        if (DebugConfig.isDebug())
            Log.d(TAG, "showSeekbar: ");
        show3DModeViewIfNecessary();

        isSeekbarSnapshotMode = false;
        if (getVideoSnapshot() != null && mPlayer != null) {
            if (SnapshotAdapter.hasSnapshotAt(getVideoSnapshot(), mPlayer.getDuration(), getBaricFlowAdInfos(), getBaricFlowAdTotalTime())) {
                isSeekbarSnapshotMode = true;
            } else {
                if (DebugConfig.isDebug())
                    Log.w(TAG, "showSeekbar VideoSnapshot checkSnapshotInfo sValid fail!");
            }
        }
        if (mSeekbar != null) {
            mSeekbar.setFocusable(true);
            mSeekbar.requestFocus();
        }
        if (mCenterView != null) {
            mCenterView.setNeedHangeShowPause(true);
            hasdHangeShowPause = true;
        }

        if (mPauseImage != null) {
            if (mPlayer != null && mPlayer.isPause()) {
                if (DebugConfig.isDebug()) {
                    Log.w(TAG, "showSeekbar mPlayer.isPause(");
                }
                if (pauseEnable()) {
                    mPauseImage.setImageResource(DrawableIds.icon_play_sdk);
                    setViewVisibility(mPauseImage, View.VISIBLE);
                }

            } else {
                if (DebugConfig.isDebug()) {
                    Log.w(TAG, "showSeekbar not mPlayer.isPause(");
                }
                if (isInTouchMode()) {
                    if (pauseEnable()) {
                        mPauseImage.setImageResource(DrawableIds.icon_pause_sdk);
                        setViewVisibility(mPauseImage, View.VISIBLE);
                    }
                } else {
                    if (DebugConfig.isDebug() && mCenterView != null && mPlayer != null) {
                        Log.d(TAG, "showSeekbar isPauseShowing:" + mCenterView.isPauseShowing() + ", mPlayer CurrentState:" + mPlayer.getCurrentState());
                    }
                    if (pauseEnable()) {
                        setViewVisibility(mPauseImage, View.INVISIBLE);
                    }
                }
            }
        }
        setVisibility(mLayControl, mLayControlMirror, View.VISIBLE);
    }

    /**
     * Does nothing while dragging, so playback ticks cannot overwrite the user's target. A
     * non-positive duration draws 0. For example, position 90000 in 3600000 gives 1000 * 90000 /
     * 3600000 = 25.
     */
    private void setSeekbarUi(SeekBar seekbar, int duration, long position) {
        if (seekbar == null) return;
        if (mSeekDragging) return;
        long value = 0;
        if (duration > 0) {
            // use long to avoid overflow
            value = SEEKBAR_MAX_VALUE * position;
            value /= duration;
        }
        seekbar.setProgress((int) value);
    }

    /**
     * Places the floating time label over the thumb: left margin = progress width - half the label
     * width - thumb radius. With a 500 px progress, an 80 px label and a 10 px radius, that is
     * 450. In snapshot mode only the snapshot time label is updated.
     */
    private void setSeekbarUiOnSeeking(SeekBar seekbar, TextView textView, int progress, int position) {
        if (seekbar == null || textView == null) return;
        seekbar.setProgress(progress);
        setSecondProgress(seekbar);

        if (!isSeekbarSnapshotMode) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) textView.getLayoutParams();
            int leftPosition = seekbar.getProgressWidth()
                    - (textView.getWidth() / 2) - seekbar.getProgressRadius();
            layoutParams.leftMargin = leftPosition;
            setViewVisibility(textView, View.VISIBLE);
            setText(textView, stringForTime(position));
            textView.setLayoutParams(layoutParams);
        } else {
            setText(mSnapshotTime, stringForTime(position));
        }
    }

    /**
     * Works only with a positive duration and dragging on. The target is clamped to 0..duration,
     * scaled to the bar and stored as seekPosition: in an 1800000 ms video, -5000 becomes 0, and
     * 2000000 becomes 1800000, which is 1000 on the bar.
     */
    public void setProgressOnSeeking(int progress) {
        int duration = mPlayer.getDuration();
        if (duration > 0 && mSeekDragging) {
            if (progress > duration) progress = duration;
            if (progress < 0) {
                progress = 0;
            }
            int pos = 0;
            if (duration > 0) {
                // use long to avoid overflow
                long pos_long = SEEKBAR_MAX_VALUE * progress;
                pos_long /= duration;
                pos = (int) pos_long;
            }

            seekPosition = progress;

            setSeekbarUiOnSeeking(mSeekbar, tvTimeSeek, pos, progress);
            
            setSeekbarUiOnSeeking(mSeekbarMirror, tvTimeSeekMirror, pos, progress);
        }
    }

    /**
     * Needs mLayControl, which initAnimations looks up, to be non-null.
     */
    public final boolean isSeekbarVisible() {
        if (mLayControl.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Attaches the overlay once per show. In cubic mode it loads the hint images and shows the
     * center hint if the manager still asks for it, then clears that request. mAdded becomes true
     * even when attaching threw, so it is not retried until removeView runs.
     */
    private synchronized void addView() {
        if (DebugConfig.isDebug())
            Log.d(TAG, "addView: mAdded=" + mAdded);
        if (!mAdded) {
            try {
                if (isCubicVideoMode()) {
                    loadCubeViewImage();
                    if (isNeedShowCubicOperationTip()) {
                        showCenter();
                        setNeedShowCubicOperationTip(false);
                    } else {
                        showNothing();
                    }
                } else {
                    showNothing();
                }
                addViewImpl();
            } catch (Exception e) {
                if (DebugConfig.isDebug()) Log.w(TAG, Log.getStackTraceString(e));
            }
            mAdded = true;
        }
    }

    /**
     * Detaches from whatever parent holds the overlay and cancels any pending
     * FADE_OUT_IMMEDIATELY, since there is nothing left to detach.
     */
    private synchronized void removeView() {
        if (DebugConfig.isDebug())
            Log.d(TAG, "removeView: isRemoveWmView=" + isRemoveWmView());
        if (DebugConfig.isDebug()) Log.d(TAG, "hide 11111:");
        if (mAdded) {
            try {
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(this);
                }
            } catch (Exception e) {
                if (DebugConfig.isDebug()) Log.w(TAG, "remove view error!");
                e.printStackTrace();
            }
        }
        mHandler.removeMessages(FADE_OUT_IMMEDIATELY);
        mAdded = false;
    }

    public boolean isCubicVideo() {
        if (getCubicDataManager() != null) {
            return getCubicDataManager().isCubicVideo();
        }
        return false;
    }

    public boolean isCubicVideoMode() {
        if (getCubicDataManager() != null) {
            return getCubicDataManager().isCubicVideoMode();
        }
        return false;
    }

    /**
     * Requires the manager's request and a playing or paused player; addView uses it to decide
     * whether to show the center hint.
     */
    public boolean isNeedShowCubicOperationTip() {
        return getCubicDataManager() != null && getCubicDataManager().isNeedShowOperationTip()
                && isCubicVideoPlayerInValidState();
    }


    /**
     * Undoes the center view's pause hold if this controller set it, and resumes image loading,
     * which quick snapshot seeking may have paused. Then it hides the control strip.
     */
    public void hideSeekbar() {
        if (DebugConfig.isDebug()) Log.d(TAG, "hideSeekbar ");
        if (mCenterView != null&&hasdHangeShowPause) {
            mCenterView.setNeedHangeShowPause(false);
            hasdHangeShowPause = false;
        }
        ImageLoader.resumeAllLoading(Raptor.getAppCxt());
        setVisibility(mLayControl, mLayControlMirror, View.GONE);
    }

    /**
     * Adds the overlay full-screen to the video view's root view, and only when it has no parent
     * and a video view exists.
     */
    public final synchronized void addViewImpl() {
        FrameLayout videoView = getVideoView();
        if (getParent() == null && videoView != null) {
            View videoParent = videoView.getRootView();
            if (videoParent instanceof ViewGroup) {
                ((ViewGroup) videoParent).addView(this, wParams);
            }
        }
    }

    /**
     * mCubicRootView comes from mRoot, so mRoot must already be set; makeControllerView sets it
     * before calling initControllerView.
     */
    private void initCubicView(View v) {
        if (DebugConfig.isDebug()) Log.d(TAG, "initCubicView: ");
        mImageLoaded = false;
        mImageViewCenter = (ImageView) v.findViewById(ViewIds.cubic_center);
        mImageViewLeft = (ImageView) v.findViewById(ViewIds.cubic_left);
        mImageViewRight = (ImageView) v.findViewById(ViewIds.cubic_right);
        mImageViewUp = (ImageView) v.findViewById(ViewIds.cubic_up);
        mImageViewDown = (ImageView) v.findViewById(ViewIds.cubic_down);
        mCubicRootView = mRoot.findViewById(ViewIds.view_cubic);

    }

    /**
     * Returns early on an IOT-type device without a manager, after dispose, without a player,
     * while an ad plays or the player is not in playback state, during a pre-ad pause, or while a
     * center view animation runs. Otherwise it refreshes the bars, attaches, and slides in or
     * shows directly. When mLayTop is not looked up yet, only mIsShowOnGlobalLayout is set.
     */
    public synchronized void show(int timeOutMs) {
        if (DebugConfig.isDebug()) Log.d(TAG, "show:" + mShowing + " timeout=" + timeOutMs);
        if (DModeProxy.getProxy().isIOTType() && mVideoManager == null) {
            Log.e(TAG, "show return null iot:" + mShowing + " timeout=" + timeOutMs);
            return;
        }
        isKeyBack = false;
        if (isDisposed) {
            if (DebugConfig.isDebug()) Log.w(TAG, "invalid show,disposed!");
            return;
        }
        if (mPlayer == null) {
            if (DebugConfig.isDebug()) Log.w(TAG, "invalid show, mPlayer == null!");
            return;
        }
        if ((mPlayer != null && (mPlayer.isAdPlaying() || !mPlayer.isInPlaybackState())) ||
                (mVideoManager != null && mVideoManager.isPreAdPause())) {
            if (DebugConfig.isDebug())
                Log.d(TAG, "invalid show, Ad playing! The cause is : "
                        + "isAdPlaying: " + (mPlayer != null && mPlayer.isAdPlaying()) + " isInPlaybackState: " + (mPlayer != null && mPlayer.isInPlaybackState()) + " isPreAdPause: " + (mVideoManager != null && mVideoManager.isPreAdPause()));
            return;
        }
        if (mCenterView != null && (mCenterView.dolbyAnimationRunning() || mCenterView.ZRealAnimationRunning())) { //有动画播放的时候不显示MediaController
            return;
        }

        try {
            if (mRootView != null) {
                mRootView.getFocusRender().start();
            }
            show3DModeViewIfNecessary();
            hideSnapshot();
            showZXDefTip();
            if (isCubicVideoMode()) {
                hideSeekbar();
            } else {
                showSeekbar();
            }
            if (!mShowing || !mTopShowing) {
                setProgress();
                addView();
                randomShowTopMenuTip();
                if (mLayTop == null) {
                    mIsShowOnGlobalLayout = true;
                    if (DebugConfig.isDebug()) Log.d(TAG, "show onGlobalLayout!");
                } else if (mShowAnimation) {
                    if (DebugConfig.isDebug()) Log.d(TAG, "start show anim");
                    mTopTimeInterpolator.start();
                    if (!isCubicVideoMode()) {
                        mBottomTimeInterpolator.start();
                    }
                    mShowing = true;
                    mTopShowing = true;
                    invalidate();
                } else {
                    mShowing = true;
                    mTopShowing = true;
                    // Without animation the control strip is made INVISIBLE in cubic mode, so it
                    // keeps its layout space.
                    setViewVisibility(mLayControl, isCubicVideoMode() ? View.INVISIBLE : View.VISIBLE);
                }
            }
            setTitle();
        } catch (Exception e) {
            if (DebugConfig.isDebug())
                Log.w(TAG, "show error:" + e.getLocalizedMessage() + " " + Log.getStackTraceString(e));
        }
        // Runs even when the block above threw. It cancels a pending detach left from an earlier
        // animated hide, restarts the progress ticks at once, and schedules the auto-hide.
        mHandler.removeMessages(FADE_OUT_IMMEDIATELY);
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        fadeDelay(timeOutMs);
    }

    @Override
    public void show() {
        show(sDefaultTimeout);
    }

    public void seekComplete() {
        if (DebugConfig.isDebug())
            Log.i(TAG, "seekComplete");
        if (mSeekDragging) {
            doSeekFinished(seekPosition);
            mSeekDragging = false;
        }
    }

    public void setSeekDragging(boolean seekDragging) {
        mSeekDragging = seekDragging;
    }

    public void showLoading(int loadingState) {
        if (mCenterView != null) {
            mCenterView.showLoading(loadingState);
        } else {
            if (DebugConfig.isDebug()) Log.w(TAG, "showLoading mCenterView is null");
        }
    }

    /**
     * Low-level devices, below level 2, skip the automatic first show entirely.
     */
    @Override
    public void showOnFirstPlay() {
        if (DebugConfig.isDebug())
            Log.d(TAG, "showOnFirstPlay: isPlayingAd=" + isPlayingAd());
        if (PerformanceEnvProxy.getProxy().getDeviceLevel() < 2) {
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "showOnFirstPlay ignore");
            }
            return;
        }

        if (!isPlayingAd()) {
            show();
        }
    }

    /**
     * Unlike the version with no argument, this one has no device-level check and passes the delay
     * to show as its timeout.
     */
    @Override
    public void showOnFirstPlay(int delay) {
        if (DebugConfig.isDebug())
            Log.d(TAG, "showOnFirstPlay: timeout=" + delay + ",isPlayingAd=" + isPlayingAd());
        if (!isPlayingAd()) {
            show(delay);
        }
    }

    /**
     * Moves the center view out of the video view's root. Visibility callbacks are turned off
     * first, and the center view switches to no-fullscreen mode and re-adds itself to its own
     * parent.
     */
    public void addCenterViewToItParent() {
        removeCenterView();
        if (mCenterView != null) {
            mCenterView.setOnVisibilityChange(null);
            mCenterView.setWindowMode("no_fullscreen");
            mCenterView.addToParent();
        } else {
            if (DebugConfig.isDebug()) Log.w(TAG, "center view is null");
        }
    }

    public void setSeeTaMode(boolean need) {
    }

    public boolean isActivityOver(Context mContext) {
        if(mContext instanceof Activity) {
            Activity act = (Activity) mContext;
            // Activity.isDestroyed exists only from API 17, so older devices check only
            // isFinishing. A context that is not an Activity is never treated as over.
            if (Build.VERSION.SDK_INT >= 17 && act.isDestroyed()) {
                return true;
            } else if (act.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The key listener is called for every key, but its result is ignored. The controller handles
     * the key only when a player is set; otherwise normal view dispatch takes over.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mOnKeyListener != null)
            mOnKeyListener.onKey(this, event.getKeyCode(), event);
        if (DebugConfig.isDebug()) Log.d(TAG, "dispatchKeyEvent: getcurrentfocus" + isFocused());
        if (mPlayer != null && dispatchKeyEvent(KEYEVNET_FROM_MEDIACONTROLLER, event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * isFromVideoView tells where the key event comes from, see KEYEVNET_FROM_*.
     */
    @Override
    public boolean dispatchKeyEvent(int isFromVideoView, KeyEvent event) {
        isKeyBack = false;
        int keyCode = event.getKeyCode();
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "dispatchKeyEvent event=" + KeyEvent.keyCodeToString(event.getKeyCode()) + " repeatcount=" + event.getRepeatCount());
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            if (DebugConfig.isDebug()) {
                Log.w(TAG, "unSupport keyCode!");
            }
            return false;
        }
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        boolean up = event.getAction() == KeyEvent.ACTION_UP;

        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "unknow keyCode!");
            }
            return false;
        }
        if (DebugConfig.isDebug())
            Log.d(TAG, "dispatchKeyEvent: keyevent=" + KeyEvent.keyCodeToString(event.getKeyCode()) + " isCubicVideoMode=" + isCubicVideoMode() + " down=" + down);
        boolean isAngleReseted = false;
        // In cubic mode, key downs go to the cubic manager first. If it handles back or escape,
        // the key is consumed later without hiding or leaving the page.
        if (isCubicVideoMode() && down && isCubicVideoPlayerInValidState()) {
            if (DebugConfig.isDebug())
                Log.d(TAG, "dispatchKeyEvent: in cublic mode");
            CubicDataManager cubicDataManager = getCubicDataManager();
            if (cubicDataManager != null) {
                if (cubicDataManager.handleKeyEvent(event)) {
                    if (DebugConfig.isDebug())
                        Log.d(TAG, "dispatchKeyEvent: cubic video YES handled action");
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        isAngleReseted = true;
                    }
                } else {
                    if (DebugConfig.isDebug()) {
                        Log.d(TAG, "dispatchKeyEvent: cubic video NOT handled action");
                    }
                }
            }
        }
        if (DebugConfig.isDebug())
            Log.d(TAG, "dispatchKeyEvent: isAngleReseted=" + isAngleReseted);
        if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT && down && mOnPlayEvent != null) {
            mOnPlayEvent.onEvent(MediaController.PLAY_NEXT);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS && down && mOnPlayEvent != null) {
            mOnPlayEvent.onEvent(MediaController.PLAY_PREV);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (DModeProxy.getProxy().isIOTType() && up) {
                try{
                    if (getContext() != null && getContext() instanceof Activity) {
                        hide(false, true);
                        ((Activity) getContext()).onBackPressed();
                    }
                } catch (Exception e) {
                    if (mVideoManager != null)
                        mVideoManager.unFullScreen();
                }
                Log.d(TAG, "dispatchKeyEvent: back iot return true");
                return true;
            }
            // While showing, the video view gets the key first, unless the key came from it.
            // Otherwise the key down resumes a paused player and force-hides with animation; both
            // down and up are consumed.
            if (isShowing()) {
                if (isFromVideoView != KEYEVNET_FROM_VIDEOVIEW
                        && getVideoView() != null && getVideoView().dispatchKeyEvent(event)) {
                    return true;
                }
                if (down) {
                    if (mPlayer != null && mPlayer.isPause()) {
                        doPauseResume();
                    }
                    hide(true, true);
                }
                if (DebugConfig.isDebug()) Log.d(TAG, "dispatchKeyEvent: back escape return true");
                return true;
            } else if (isAngleReseted) {
                if (DebugConfig.isDebug()) Log.d(TAG, "dispatchKeyEvent: angle reseted");
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            if (up) {
                doPauseResume();
                show();
            }
            PlayKeyListener keyL = mOnPlayKeyEvent;
            if (keyL != null) {
                keyL.onEvent(keyCode);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) { // 播放
            if (up) {
                if (mPlayer != null && !mPlayer.isPlaying()) mPlayer.start();
                show();
            }
            PlayKeyListener keyL = mOnPlayKeyEvent;
            if (keyL != null) {
                keyL.onEvent(keyCode);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) { // 暂停
            if (up) {
                if (mPlayer != null && mPlayer.isPlaying()) mPlayer.pause();
                show();
            }
            PlayKeyListener keyL = mOnPlayKeyEvent;
            if (keyL != null) {
                keyL.onEvent(keyCode);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (!mSeekDragging) {
                boolean doBusiness = false;
                if (mCenterView != null && mCenterView.isShowing() && !hasdHangeShowPause) {
                    doBusiness = mCenterView.dispatchKeyEvent(event);
                }
                if (!doBusiness && up) {
                    doPauseResume();
                    show();
                    if (isCubicVideoMode()) {
                        hide(false);
                    }
                    doBusiness = true;
                }
                PlayKeyListener keyL = mOnPlayKeyEvent;
                if (keyL != null)
                    keyL.onEvent(keyCode);
                return doBusiness;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            if (isBuyCenterViewShow()) {
                return mCenterView.dispatchKeyEvent(event);
            }
            if (mPlayer.isAdPlaying()) {
                return false;
            }
            if (down) {
                if (isCubicVideoMode()) {
                    if (DebugConfig.isDebug())
                        Log.d(TAG, "dispatchKeyEvent: LEFT CubicVideoMode");
                    if (event.getRepeatCount() == 0) {
                        hide(false);
                    }
                    show(sSeekInvokeDelay);
                    showCubiView(event);
                    return true;
                } else {
                    if (!mShowing) {
                        show();
                        return true;
                    }
                }
                if (mLayControl != null && mLayControl.getVisibility() == View.VISIBLE && mSeekbar != null) {
                    if (mSnapshotListView != null && mSnapshotListView.getVisibility() == View.VISIBLE) {
                        if (mSnapshotListView != null) {
                            // From the fourth repeat on, snapshot seeking jumps by steps instead
                            // of moving one item. The step follows the held-key table, so repeat 3
                            // moves 30 s and repeat 8 on a two-hour video moves 50 s. The real
                            // seek waits 3 s after the last repeat, and the strip selection
                            // follows with image loading paused mid-list.
                            if (event.getRepeatCount() > 2) { // snapshot listview quick seek
                                mHandler.removeMessages(MEDIAPLAYER_DO_SEEK);
                                isSnapshotInQuickMode = true;
                                if (mOnMediaSeekBarChangeListener != null)
                                    mOnMediaSeekBarChangeListener.onSeekConfirmed(mSeekbar, seekPosition);
                                int repeatCount = event.getRepeatCount();
                                long duration = repeatCount <= Count.STEP.getIndex() ? getInterval(repeatCount) : (getVideoDuration() >= TIME_ONE_HOUR) ? Count.STEP.getValue() : Count.FOUR.getValue();
                                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                                    seekPosition = (int) (seekPosition + duration);
                                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                                    seekPosition = (int) (seekPosition - computeDurationOfKeyCodeEvent(event.getRepeatCount(), mLastCurrentTime));
                                }
                                seekTo(seekPosition, 3000);
                                changeSnapshotImageState(setSnapshotPosition(seekPosition));
                                return true;
                            } else {
                                try {
                                    return mSnapshotListView.dispatchKeyEvent(event);
                                } catch (Exception e) {

                                }
                            }
                        }
                    } else {
                        return mSeekbar.dispatchKeyEvent(event);
                    }
                }
            } else {
                // On key up, quick mode ends, the strip selection lines up with the final target,
                // and image loading resumes. With the strip visible, the target is confirmed and
                // the auto-hide is set to 3 s, unless a seek is still pending, whose forced hide
                // closes the overlay.
                if (isSnapshotInQuickMode && mSnapshotListView != null && mSnapshotAdapter != null) {
                    setSnapshotPosition(seekPosition);
                }
                isSnapshotInQuickMode = false;
                ImageLoader.resumeAllLoading(Raptor.getAppCxt());
                if (mSnapshotListView != null && mSnapshotListView.getVisibility() == VISIBLE) {
                    if (mOnMediaSeekBarChangeListener != null)
                        mOnMediaSeekBarChangeListener.onSeekConfirmed(mSeekbar, seekPosition);
                    mHandler.removeMessages(FADE_OUT);
                    if (!mHandler.hasMessages(MEDIAPLAYER_DO_SEEK)) {
                        mHandler.sendEmptyMessageDelayed(FADE_OUT, sDefaultTimeout);
                    }
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (mCenterView != null && mCenterView.isShowing()) {
                boolean handled = mCenterView.dispatchKeyEvent(event);
                if (!isCubicVideoMode()) {
                    return handled;
                }
                if (DebugConfig.isDebug())
                    Log.d(TAG, "dispatchKeyEvent: cubic video not return");
            }
            if (!isCubicVideoMode()) {
                if (DebugConfig.isDebug())
                    Log.d(TAG, "dispatchKeyEvent: no video handle");
                return false;
            }
            if (DebugConfig.isDebug())
                Log.d(TAG, "dispatchKeyEvent: UP || DOWN cubicvideomode show mediacontroller title");
            if (down) {
                if (event.getRepeatCount() == 0) {
                    hide(false);
                }
                show(sSeekInvokeDelay);
                showCubiView(event);
                return true;
            }
        }

        if (DebugConfig.isDebug())
            Log.d(TAG, "dispatchKeyEvent: to father handle");
        return false;
    }

    /**
     * Without a player there is no manager, so every cubic check returns false.
     */
    private CubicDataManager getCubicDataManager() {
        if (mPlayer != null && mPlayer instanceof ITvVideo) {
            return mPlayer.getCubicDataManger();
        }
        return null;
    }

    /**
     * The audio type argument is not used; the badges are read again from the player.
     */
    @Override
    public void onAudio(int audioType) {
        setAudioInfo(imgAudioInfo);
        setAudioInfo(imgAudioInfoMirror);
    }

    public void setNeedShowCubicOperationTip(boolean needShow) {
        if (getCubicDataManager() != null) {
            getCubicDataManager().setNeedShowOperationTip(needShow);
        }
    }

    /**
     * Shown only when the player's current definition is 9. The tip gets a background, an 18x24 dp
     * leading icon, and text from the config key "z_real_play_text", falling back to a string
     * resource. Any exception is printed and the tip is left as it was.
     */
    public void showZXDefTip() {
        try {
            if (mPlayer != null && mPlayer.getCurrentDefinition() == 9) {
                setVisibility(mDefDescTextView, null, VISIBLE);
                mDefDescTextView.setBackgroundResource(DrawableIds.toast_vip_bg);
                Drawable drawable = ResourceKit.getGlobalInstance().getDrawable(DrawableIds.fenrovik_enjoy_bg);
                drawable.setBounds( 0, 0,
                        ResourceKit.dpToPixel(Raptor.getApplication(), 18),
                        ResourceKit.dpToPixel(Raptor.getApplication(), 24));
                mDefDescTextView.setCompoundDrawables(drawable, null, null, null);
                String zRealDesc = ResourceKit.getGlobalInstance().getString(StringIds2.z_real_play_def);
                String str = ConfigProxy.getProxy().getValue("z_real_play_text", zRealDesc);
                if (DebugConfig.DEBUG) Log.d(TAG, "showZXDefTip=" + str);
                mDefDescTextView.setText(str);
                mDefDescTextView.setTextColor(ResourceKit.getGlobalInstance().getColor(ColorIds.color_toast_vip));
            } else {
                setVisibility(mDefDescTextView, null, View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the top bar as wanted, so initAnimations keeps it. It also refreshes the definition
     * tip and menu tips before showing the top layouts.
     */
    public void showTop() {
        mTopVisible = true;
        show3DModeViewIfNecessary();
        showZXDefTip();
        randomShowTopMenuTip();
        setVisibility(mLayTop, mLayTopMirror, View.VISIBLE);
    }

    public void hideTop() {
        if (DebugConfig.isDebug()) Log.d(TAG, "hideTop mTopvisible:" + mTopVisible);
        mTopVisible = false;
        setVisibility(mLayTop, mLayTopMirror, View.GONE);
    }

    public void showCubicVideoTip(boolean visiable) {
        if (mLineaLayoutCubicVideoTip != null) {
            setViewVisibility(mLineaLayoutCubicVideoTip, visiable ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * The menu tip shows only when asked for and not in touch mode; otherwise it is hidden. Text
     * and icon are set each time it is shown.
     */
    public void showMenuMoreSettingTip(boolean visiable) {
        if (visiable && canShowMenuTip()) {
            if (mllVideoMenuTip != null) {
                setViewVisibility(mllVideoMenuTip, View.VISIBLE);
            }
            if (tvDanmuMenuTip != null) {
                setViewVisibility(mllVideoMenuTip, View.VISIBLE);
                tvDanmuMenuTip.setText(Resources.getString(getResources(), StringIds2.yingshi_video_full_tip));
            }
            if (imgDanmuMenuTip != null) {
                setViewVisibility(mllVideoMenuTip, View.VISIBLE);
                imgDanmuMenuTip.setBackgroundDrawable(Resources.getDrawable(getResources(), DrawableIds.icon_player_menu));
            }
        } else {
            if (mllVideoMenuTip != null) {
                setViewVisibility(mllVideoMenuTip, View.GONE);
            }
        }
    }

    public void showMenuPlayListTip(boolean visiable) {
        Log.i(TAG, "==showMenuPlayListTip=" + visiable);
    }

    /**
     * Chooses by mode, with no randomness: in cubic mode the cubic tip shows and the menu tip is
     * hidden, and in other modes it is the other way round.
     */
    private void randomShowTopMenuTip() {
        if (isCubicVideoMode()) {
            showCubicVideoTip(true);
            showMenuMoreSettingTip(false);
        } else {
            showCubicVideoTip(false);
            showMenuMoreSettingTip(true);
        }
    }

    /**
     * Releases the image-load tickets held in the tags of the visible thumbnails before hiding the
     * strip, then hides the snapshot time label.
     */
    private void hideSnapshot() {
        if (mSnapshotListView != null && mSnapshotListView.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < mSnapshotListView.getChildCount(); i++) {
                View child = mSnapshotListView.getChildAt(i);
                if (child != null && child.getTag() instanceof Ticket) {
                    Ticket ticket = (Ticket) child.getTag();
                    if (ticket != null) {
                        ticket.release();
                    }
                }
            }
            setViewVisibility(mSnapshotListView, View.GONE);
        }
        if (mSnapshotTime != null) {
            setViewVisibility(mSnapshotTime, View.GONE);
        }
    }

    private boolean isMenuTipVisible() {
        return mllVideoMenuTip != null && mllVideoMenuTip.getVisibility() == View.VISIBLE;
    }

    /**
     * Uses INVISIBLE, unlike showMenuMoreSettingTip, which uses GONE, so the tip keeps its space.
     */
    public void hideMenuTip() {
        if (mllVideoMenuTip != null) {
            mllVideoMenuTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * In touch mode on IOT-type devices, shows the "more" button and gives the recommend layout a
     * 30 dp top padding. In every other case it hides the button and sets that padding to 0,
     * keeping the other paddings.
     */
    @Override
    public void onTouchModeChanged(boolean isInTouchMode) {
        if (isInTouchMode && DModeProxy.getProxy().isIOTType()) {
            if (mTouchMore != null)
                mTouchMore.setVisibility(View.VISIBLE);
            if (mRecommendLayout != null) {
                mRecommendLayout.setPadding(mRecommendLayout.getPaddingLeft(), ResUtils.getDimensionPixelFromDip(30),
                        mRecommendLayout.getPaddingRight(), mRecommendLayout.getPaddingBottom());
            }
        } else {
            if (mTouchMore != null)
                mTouchMore.setVisibility(View.GONE);
            if (mRecommendLayout != null) {
                mRecommendLayout.setPadding(mRecommendLayout.getPaddingLeft(), 0,
                        mRecommendLayout.getPaddingRight(), mRecommendLayout.getPaddingBottom());
            }
        }
    }

    /**
     * Stores the current program in ProgramCache as a weak reference, then starts DlnaActivity
     * with the position, selected index and video id. FLAG_ACTIVITY_NEW_TASK lets it start from a
     * non-activity context. Any failure, such as a missing manager, is printed and nothing starts.
     */
    public void clickTvAirplay() {
        try {
            VideoViewProxy videoView = mVideoManager.getVideoView();
            ProgramCache.setProgram(new WeakReference<ProgramRBO>(mVideoManager.getCurrentProgram()), 0);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("video_position", videoView.getCurrentPosition());
            bundle.putInt("video_select_index", mVideoManager.getSelectePos());
            bundle.putString("video_id", videoView.getVideoInfo().getVideoId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            intent.setClass(getContext(), DlnaActivity.class);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reports the airplay click with the program id, position, show name and show id; MapUtils
     * fills the map. Any failure is printed and nothing is reported.
     */
    public final void clickTvAirplayTbs(){
        try{
            ProgramRBO program = mVideoManager.getCurrentProgram();
            ConcurrentHashMap<String, String> apramMap = new ConcurrentHashMap<String, String>();
            MapUtils.putValue(apramMap, "program_id", program.getProgramId());
            MapUtils.putValue(apramMap, "video_postion", String.valueOf(mVideoManager.getCurrentPosition()));
            MapUtils.putValue(apramMap, "video_name", program.getShow_showName());
            MapUtils.putValue(apramMap, "show_id", program.getShow_showId());
            UTReporter.getGlobalInstance().reportClickEvent("click_tv_airplay", apramMap, "DetailActivity", null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Bitmap drawables are returned as they are, and nine-patches are drawn into a new bitmap when
     * a context exists. Anything else gives null, which setSeekbarDrawable passes on unchanged.
     */
    private BitmapDrawable drawable2BitmapDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return (BitmapDrawable) drawable;
        } else if (drawable instanceof NinePatchDrawable && mContext != null) {
            Bitmap b = BitmapUtils.drawable2Bitmap(drawable);
            return new BitmapDrawable(mContext.getResources(), b);
        } else {
            return null;
        }
    }


}
