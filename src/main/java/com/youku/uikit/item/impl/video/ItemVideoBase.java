/*
 * Binds a content node to a TV item that can play a small inline video. Binding parses the item's
 * extra JSON into stretch, mute and repeat settings, builds a filtered video list, loads a
 * background image and computes UT report properties. To play, the item borrows a video holder
 * from the hosting context when that context is an IVideoContainer, sizes it, attaches it into the
 * window container and registers for the holder's video callbacks, which it forwards to its own
 * listeners. A bitmask in mState records whether the list is prepared and whether play has
 * started, so startPlay and stopPlay pair up and repeated calls are ignored. The holder's start,
 * state and completion callbacks drive the mute state, the once-per-binding mute countdown and the
 * background fade, and unbindData resets all of this for reuse.
 */
package com.youku.uikit.item.impl.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.loopTimer.LoopTimer;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.reporter.Reporter;
import com.youku.tv.resource.utils.ResUtil;
import com.youku.uikit.utils.AnimUtils;
import com.youku.tv.uiutils.file.SharePreferenceUtils;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.grey.GreySkinManager;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.video.entity.EVideo;
import com.youku.uikit.item.impl.video.entity.VideoList;
import com.youku.uikit.item.impl.video.entity.VideoListUtil;
import com.youku.uikit.item.impl.video.interfaces.IInfoHolder;
import com.youku.uikit.item.impl.video.interfaces.IVideoContainer;
import com.youku.uikit.item.impl.video.interfaces.IVideoHolder;
import com.youku.uikit.item.impl.video.interfaces.IVideoUTGetter;
import com.youku.uikit.item.impl.video.interfaces.OnVideoActionListener;
import com.youku.uikit.item.impl.video.interfaces.OnVideoChangedListener;
import com.youku.uikit.item.impl.video.interfaces.OnVideoMuteListener;
import com.youku.uikit.item.impl.video.interfaces.OnVideoUTReport;
import com.youku.uikit.item.impl.video.videoHolder.factory.VideoHolderFactory;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderBase;
import com.youku.uikit.item.impl.video.videoHolder.impl.VideoHolderCommon;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.router.Starter;
import com.youku.uikit.utils.RoundedCornerEffect;
import com.youku.uikit.utils.SystemUtil;
import com.youku.uikit.utils.UriUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Loader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.player.proxy.OTTPlayerProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ItemVideoBase extends ItemBase implements OnVideoChangedListener, OnVideoActionListener, OnVideoUTReport {
    public static final String TAG = "ItemVideoBase";
    // item状态
    public static final int STATE_START_PLAY = 1;
    /**
     * Uses bit value 2, distinct from STATE_START_PLAY (value 1), so both flags can be held in
     * mState at once. prepareVideoList sets it and startPlay checks it.
     */
    public static final int STATE_PREPARED_VIDEO_LIST = 1 << 1;
    // 小窗播放设置状态
    public static int mSmallWindowPlayState;
    public FrameLayout mVideoWindowContainer = null;
    public FrameLayout mVideoInfoContainer = null;
    public IInfoHolder mVideoInfoHolder = null;
    public IVideoHolder mVideoWindowHolder = null;
    public ImageView mVideoWindowBg = null;
    /**
     * Handle of the pending background image load, kept so clearViewsData can cancel it.
     */
    public Ticket mVideoWindowBgTicket = null;
    /**
     * Tracks whether the background is fully shown. This lets changeWindowBgAlpha fade it out only
     * once per showing, and resetWindowBgAlpha restore it only after a fade.
     */
    public boolean mIsVideoWindowBgShowing = true;
    public VideoList mVideoList = null;
    public boolean mIsPlayable;
    /**
     * Bitmask of STATE_* flags; see addState, removeState and hasState.
     */
    public int mState = 0;
    public boolean mNeedDimensionFull;
    /**
     * Explicit video view size and margins in pixels. A width and height of zero mean startPlay
     * sizes the view from the container, and unbindData resets them all to zero.
     */
    public int mVideoViewWidth = 0;
    public int mVideoViewHeight = 0;
    public int mVideoViewTop = 0;
    public int mVideoViewRight = 0;
    public int mVideoViewLeft = 0;
    public int mVideoType = -1;
    public int mPlayedCount = 0;
    /**
     * Repeat count from the item's playNum extra. A negative value leaves the list's switch type
     * as parsed, while zero or more switches it to REPEAT in prepareVideoList.
     */
    public int mMaxPlayCount = -1;
    public boolean mIsVideoStretch;
    public OnVideoActionListener mOnVideoActionListener; // 视频状态相关回调接口
    public OnVideoMuteListener mOnVideoMuteListener; // 视频静音状态相关回调接口
    public OnePlayUTCenter mOnePlayUTCenter = new OnePlayUTCenter(this, new UTGetterProxy());
    // 视频静音设置
    public boolean mIsMuting;
    /**
     * Countdown length in timer ticks, read from muteCountdown, where zero disables the countdown.
     * mMuteCurTime counts the ticks already elapsed.
     */
    public int mMuteMaxTime;
    public int mMuteCurTime;
    public LoopTimer mMuteLoopTimer;
    /**
     * Permanent mute flag read from the videoMute extra. mHasMuted marks that a mute has already
     * been applied in this binding, so the countdown mute is not repeated.
     */
    public boolean mVideoMute;
    public boolean mHasMuted;
    /**
     * Timestamps in milliseconds. mStartVideoTime is taken when the holder is attached, and the
     * start and first-frame delays reported to UT are measured from it.
     */
    public long mStartVideoTime;
    public long mOnVideoStartTime;
    public long mOnFirstFrameTime;
    /**
     * Runs on each tick of mMuteLoopTimer. It first reports the remaining count, then either ends
     * the mute or advances the count. With mMuteMaxTime of 3, the ticks report 3, 2, 1 and 0, and
     * the mute ends on the tick that reports 0.
     */
    public LoopTimer.LoopTask mMuteTask = new LoopTimer.LoopTask() {

        @Override
        public boolean execute() {
            handleVideoMuteRemainTimeUpdate();
            if (mMuteCurTime == mMuteMaxTime) {
                endVideoMute();
            } else {
                mMuteCurTime++;
            }
            return false;
        }

        @Override
        public long getDuration() {
            return 1000;
        }
    };

    /**
     * Getter handed to the UT center. When the current holder is a VideoHolderBase, its own extra
     * properties are used; otherwise the item's mUTProperties are returned through mVideoUTGetter.
     * Both fields are read at call time, so the result follows whichever holder is attached.
     */
    private class UTGetterProxy implements IVideoUTGetter {

        @Override
        public ConcurrentHashMap<String, String> getVideoUTProperties() {
            if (mVideoWindowHolder instanceof VideoHolderBase) {
                return mVideoWindowHolder.getUTExtraProperties(null);
            } else {
                return mVideoUTGetter.getVideoUTProperties();
            }
        }
    }

    /**
     * Set by updateUTProperties to the item data's customData map. The getter below hands this
     * same map to the holder in startPlay.
     */
    public ConcurrentHashMap<String, String> mUTProperties = null;
    public IVideoUTGetter mVideoUTGetter = new IVideoUTGetter() {
        @Override
        public ConcurrentHashMap<String, String> getVideoUTProperties() {
            return mUTProperties;
        }

    };

    public ItemVideoBase(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemVideoBase(Context context) {
        super(context);
    }

    public ItemVideoBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwards the ratio to the current holder; with no holder attached, the value is dropped
     * rather than stored.
     */
    public void setRation(int ratio) {
        if (mVideoWindowHolder != null) {
            mVideoWindowHolder.setRatio(ratio);
        }
    }

    public boolean isFullScreen() {
        if (mVideoWindowHolder != null) {
            return mVideoWindowHolder.isFullScreen();
        }
        return false;
    }

    /**
     * True only when video items are enabled and at least one video in the list has a non-empty
     * liveId or videoId. A null or empty list gives false.
     */
    public boolean isPlayAble() {
        boolean isPlayable = false;
        if (UIKitConfig.ENABLE_VIDEO_ITEM && mVideoList != null && mVideoList.getVideoListSize() > 0) {
            List<EVideo> videos = mVideoList.getList();
            for (EVideo video : videos) {
                if (video != null && (!TextUtils.isEmpty(video.liveId) || !TextUtils.isEmpty(video.videoId))) {
                    isPlayable = true;
                    break;
                }
            }
        }
        return isPlayable;
    }

    /**
     * Sets one quality on every video, chosen from the pixel width the window will have: 0 when
     * narrower than 400dp converted to pixels, otherwise 2. A non-positive width or a missing list
     * leaves the qualities untouched.
     */
    public void adjustVideoQuality(int videoWindowWidth) {
        if (videoWindowWidth <= 0 || mVideoList == null || mVideoList.getList() == null) {
            return;
        }

        // 窗口宽度小于400dp时使用较低清晰度
        int quality = videoWindowWidth < mRaptorContext.getResourceKit()
                .dpToPixel(400.0F) ? 0 : 2;
        List<EVideo> videos = mVideoList.getList();
        for (EVideo video : videos) {
            video.quality = quality;
        }
    }

    /**
     * Subclasses return true for nodes that fail isItemDataValid but should still bind.
     * parseVideoType then stamps getSpecialBizType onto such nodes.
     */
    public boolean isSpecialItemData(ENode node) {
        return false;
    }

    public String getSpecialBizType() {
        return "APP";
    }

    /**
     * 绑定数据
     *
     * @param data
     */
    @Override
    public void bindData(ENode data) {
        // Invalid data is rejected before super.bindData runs, so the previous binding stays in
        // place.
        if (!isItemDataValid(data) && !isSpecialItemData(data)) {
            return;
        }

        super.bindData(data);

        // The playable flag is added only when the report map lacks it, so a value set upstream
        // wins.
        if (data.report != null && data.report.getMap() != null && !data.report.getMap().containsKey(
                KEY_PLAYABLE)) {
            data.report.getMap().put(KEY_PLAYABLE,
                    String.valueOf(UIKitConfig.ENABLE_VIDEO_ITEM));
        }

        mOnePlayUTCenter.bind();

        // The video type is needed before prepareVideoList, which parses the list per type, and
        // before updateUTProperties, which reports it.
        mVideoType = parseVideoType(data);

        EItemClassicData itemData = (EItemClassicData) data.data.s_data;
        IXJsonObject jsonObject = null;
        try {
            if (itemData.extra != null) {
                jsonObject = itemData.extra.xJsonObject;
            }
            if (jsonObject != null) {
                // Stretch needs both the global switch and videoZoom equal to 1. muteCountdown
                // defaults to 0 (no countdown), and playNum defaults to getDefaultMaxPlayCount.
                // When there is no extra JSON, these fields keep whatever values they already
                // hold.
                mIsVideoStretch = UIKitConfig.ENABLE_VIDEO_STRETCH && jsonObject.optInt("videoZoom") == 1;
                mVideoMute = jsonObject.optInt("videoMute") == 1;
                mMuteMaxTime = jsonObject.optInt("muteCountdown", 0);
                mMaxPlayCount = jsonObject.optInt("playNum", getDefaultMaxPlayCount());
            }
        } catch (Exception e) {
            Log.w(TAG, "bindData failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "bindData, videoType: " + mVideoType + ", isVideoStretch = " + mIsVideoStretch
                    + ", videoMute = " + mVideoMute + ", muteMaxTime = " + mMuteMaxTime + ", maxPlayCount = " + mMaxPlayCount);
        }

        // Built after the extras are parsed, so mMaxPlayCount is applied to the new list.
        prepareVideoList();

        setupInfoLayout();
        setupVideoWindowBg();

        if (mVideoInfoHolder != null) {
            mVideoInfoHolder.bindData(mData);
        }

        // Pushes the current focus to the holders at once, because a freshly bound item may
        // already have focus.
        handleFocusState(this.hasFocus());

        // Fills mUTProperties before the bind status is reported.
        updateUTProperties();

        utReportStatus("video_window_bind_data");

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "bindData, isfocused = " + isFocused() + " isSelected = " + isSelected() + " playerproxy = " + OTTPlayerProxy.getInstance().hasInitted());
        }

        if (mOnItemDataListener != null) {
            mOnItemDataListener.onBindData(mData);
        }
    }

    public void setupInfoLayout() {

    }

    /**
     * Loads bgPic into the background view with the default drawable as placeholder, rounding the
     * corners when mCornerRadius is positive. Nothing happens without valid data, the view or a
     * picture URL. The background is made visible first so that an earlier fade does not hide the
     * new image.
     */
    public void setupVideoWindowBg() {
        if (!isItemDataValid(mData)) {
            return;
        }
        EItemClassicData itemData = (EItemClassicData) mData.data.s_data;

        if (mVideoWindowBg == null || TextUtils.isEmpty(itemData.bgPic)) {
            return;
        }
        resetWindowBgAlpha();
        Loader loader = ImageLoader.create(mRaptorContext.getContext())
                .load(convertUrl(itemData.bgPic))
                .placeholder(getDefaultVideoBgDrawable())
                .into(mVideoWindowBg);
        if (mCornerRadius > 0) {
            loader.effect(new RoundedCornerEffect(mCornerRadius));
        }
        // The ticket is kept so clearViewsData can cancel a load still in flight.
        mVideoWindowBgTicket = loader.start();
    }

    public int getDefaultVideoBgResId() {
        return R.drawable.item_default_color_drawable;
    }

    public Drawable getDefaultVideoBgDrawable() {
        return mRaptorContext.getResourceKit().getDrawable(getDefaultVideoBgResId());
    }

    public int getBgFadeDuration() {
        return 1500;
    }

    /**
     * Fades the background out to reveal the playing video. The flag makes repeated calls do
     * nothing until resetWindowBgAlpha runs.
     */
    public void changeWindowBgAlpha() {
        if (mIsVideoWindowBgShowing) {
            mIsVideoWindowBgShowing = false;
            AnimUtils.fadeOut(mVideoWindowBg, getBgFadeDuration());
        }
    }

    /**
     * Cancels any fade and shows the background again. In every case it also releases the
     * keep-screen-on request through the holder.
     */
    public void resetWindowBgAlpha() {
        if (mVideoWindowBg != null && !mIsVideoWindowBgShowing) {
            mIsVideoWindowBgShowing = true;
            mVideoWindowBg.clearAnimation();
            mVideoWindowBg.setVisibility(View.VISIBLE);
        }
        setScreenAlwaysOn(false);
    }

    public void setScreenAlwaysOn(boolean keepScreenOn) {
        if (mVideoWindowHolder != null) {
            mVideoWindowHolder.setScreenAlwaysOn(keepScreenOn);
        }
    }

    @Override
    public void initViews() {
        // The item is playable only when video items are enabled globally and the small-window
        // setting has not turned them off.
        this.setPlayable(UIKitConfig.ENABLE_VIDEO_ITEM && !isSmallWindowClosed());

        mVideoWindowContainer = (FrameLayout) findViewById(R.id.videoWindowContainer);
        mVideoInfoContainer = (FrameLayout) findViewById(R.id.videoInfoContainer);
        mVideoWindowBg = (ImageView) findViewById(R.id.videoWindowBg);

        // The play setting is static and shared by all items. It is read from the
        // small_video_setting preferences (default 2) only while it is still 0, so a stored 0 is
        // read again on every initViews.
        if (mSmallWindowPlayState == 0) {
            SharePreferenceUtils sp = new SharePreferenceUtils(getContext(), "small_video_setting");
            mSmallWindowPlayState = sp.getIntValue("play", 2);
        }

        // Subclasses supply the info holder. The base returns null, and every use of
        // mVideoInfoHolder checks for that.
        mVideoInfoHolder = createInfoHolder(mVideoInfoContainer);
    }

    public IInfoHolder createInfoHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void clearViewsData() {
        // Playback is stopped with parentViewRecycled false, so the holder is detached from the
        // container before the background is reset.
        super.clearViewsData();
        // 停止播放
        stopPlay(false);
        // 重置视频背景图
        if (mVideoWindowBg != null) {
            resetWindowBgAlpha();
            // 停止加载背景图
            if (mVideoWindowBgTicket != null) {
                // Cancelling the ticket keeps a late load from replacing the default drawable set
                // below.
                mVideoWindowBgTicket.cancel();
            }
            mVideoWindowBgTicket = null;
            mVideoWindowBg.setImageDrawable(getDefaultVideoBgDrawable());
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "clearViewsData this = " + this);
        }
    }

    /**
     * 设置maxPlayCount
     */
    public void setMaxPlayCount(int count) {
        // Applies to the current list at once. Later lists pick the count up in prepareVideoList,
        // where only counts of zero or more switch the list to REPEAT.
        mMaxPlayCount = count;
        if (mVideoList != null) {
            mVideoList.setRepeatCount(count);
        }
    }

    /**
     * 窗口焦点变化
     *
     * @param hasFocus
     */
    @Override
    public void onActivityWindowFocusChanged(boolean hasFocus) {
        if (UIKitConfig.isDebugMode()) {
            Log.w(TAG, "onActivityWindowFocusChanged, hasFocus: " + hasFocus + ", videoType: " + mVideoType);
        }
        // 窗口重新获得焦点时，类型3、4的视频窗口需要刷新视频列表
        if (hasFocus && mVideoWindowHolder != null) {
            // For video types 3 and 4, the list is rebuilt from the data and pushed into the
            // attached holder; other types keep their list.
            if (mVideoType == 3 || mVideoType == 4) {
                prepareVideoList();
                mVideoWindowHolder.updateVideoList(mVideoList);
            }
        }
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);
        // Every focus change reaches both holders through handleFocusChange.
        handleFocusChange(hasFocus, true);
    }

    /**
     * 焦点变化/或焦点缩放开始/或焦点缩放结束，通知Holder焦点状态
     *
     * @param hasFocus
     * @param isFinalState - 是否是缩放动画完成后或没有缩放的终态
     */
    public void handleFocusChange(boolean hasFocus, boolean isFinalState) {
        // Ignored until data is bound; each holder that exists is told the new focus.
        if (mData == null) {
            return;
        }
        if (mVideoInfoHolder != null) {
            mVideoInfoHolder.onFocusChange(hasFocus);
        }

        if (mVideoWindowHolder != null) {
            mVideoWindowHolder.onFocusChange(hasFocus);
        }
    }

    public void onFocusAnimStart() {

    }

    public void onFocusAnimFinish() {

    }

    /**
     * Both notifications pass whether the item is on the foreground along with the new state.
     */
    public void notifySelectStateToUTCenter(boolean isSelected) {
        mOnePlayUTCenter.notifySelectState(isSelected, isOnForeground());
    }

    public void notifyFocusStateToUTCenter(boolean focus) {
        mOnePlayUTCenter.notifyFocusState(focus, isOnForeground());
    }

    /**
     * 单击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The holder gets the click first. If it does not consume the click and the item is in
        // click-full-screen mode, the click only switches the holder into full screen (never back)
        // and goes no further. With no holder in that mode, the click is dropped. Only otherwise
        // does handleOnClick run.
        if (mVideoWindowHolder != null) {
            if (mVideoWindowHolder.handleClickEvent()) {
                return;
            } else if (isClickFullScreen()) {
                if (!mVideoWindowHolder.isFullScreen()) {
                    mVideoWindowHolder.toggleVideoScreen();
                }
                return;
            }
        } else if (isClickFullScreen()) {
            return;
        }

        handleOnClick(view);
    }

    /**
     * Opens the current video using its startUrl, or, when that is empty, a program URI built from
     * programId, position, file index and name. When Starter launches the intent, super.onClick is
     * skipped. When it does not launch, no URI exists, or an exception is caught first,
     * super.onClick handles the click. The item click listener is notified in every case.
     */
    public void handleOnClick(View view) {
        boolean isReportClicked = true;
        if (mVideoList != null) {
            EVideo video = mVideoList.getCurrentVideo();
            if (video != null) {
                String uri = video.startUrl;
                try {
                    if (TextUtils.isEmpty(uri) && !TextUtils.isEmpty(video.programId)) {
                        uri = UriUtil.getProgramUri(1, video.programId, null,
                                video.currTime, video.fileIndex, video.videoName, "", true, true);
                    }
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "onClick, startUrl: " + uri);
                    }
                    if (!TextUtils.isEmpty(uri)) {
                        Intent intent = UriUtil.getIntentFromUri(uri);
                        isReportClicked = !Starter.startWithIntent(mRaptorContext, intent, mData, getTbsInfo());
                        Reporter reporter = mRaptorContext.getReporter();
                        if (reporter != null) {
                            // The click is reported whenever the intent was built and Starter
                            // returned without throwing, whatever Starter returned.
                            reporter.reportItemClicked(mData, getTbsInfo());
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, "onClick ", e);
                }
            } else {
                Log.w(TAG, "onClick CurrentVideo is null");
            }
        } else {
            Log.w(TAG, "onClick videoList is null");
        }

        if (isReportClicked) {
            Log.d(TAG, "onClick, call super.onClick");
            super.onClick(view);
        }
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(view);
        }
    }

    public boolean isClickFullScreen() {
        return false;
    }

    /**
     * 解绑数据
     */
    @Override
    public void unbindData() {
        // Only a bound item is reset. Mute settings, UT binding, list, geometry, state flags and
        // play count all return to their initial values, so a reused item starts clean. The holder
        // reference is dropped here; detaching the holder from the container happens in stopPlay.
        if (mData != null) {
            resetVideoMute();

            mOnePlayUTCenter.unbind();

            if (mVideoList != null) {
                // Releases the list before its reference is cleared below.
                mVideoList.release();
            }

            mVideoViewWidth = 0;
            mVideoViewHeight = 0;
            mVideoViewTop = 0;
            mVideoViewLeft = 0;
            mVideoViewRight = 0;
            mVideoList = null;
            mState = 0;
            mPlayedCount = 0;
            mVideoWindowHolder = null;

            if (mVideoWindowBg != null) {
                mVideoWindowBg.setImageDrawable(null);
            }

            if (mVideoInfoHolder != null) {
                mVideoInfoHolder.unbindData();
            }

            utReportStatus("video_window_un_bind_data");
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "unbindData this = " + this);
            }
        }
        super.unbindData();
    }

    /**
     * Plays with both the loading and the error views enabled.
     */
    public boolean startPlay() {
        return startPlay(true, true);
    }

    /**
     * 开始播放
     *
     * @param needShowLoading 是否需要显示loading视图
     * @param needShowError   是否需要显示error视图
     */
    public boolean startPlay(boolean needShowLoading, boolean needShowError) {
        // A second start while already playing counts as success and leaves the holder alone.
        if (hasState(STATE_START_PLAY)) {
            Log.d(TAG, "startPlay, has STATE_START_PLAY, ignore");
            return true;
        }
        if (mVideoWindowContainer == null) {
            Log.w(TAG, "startPlay, VideoWindowContainer is null");
            return false;
        }
        // The list is prepared lazily if it has not been already. mPlayedCount restarts at zero
        // for each start.
        if (!hasState(STATE_PREPARED_VIDEO_LIST)) {
            prepareVideoList();
        }
        mPlayedCount = 0;
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "startPlay: showLoading = " + needShowLoading + ", showError = " + needShowError
                    + " mVideoType = " + mVideoType);
        }
        addState(STATE_START_PLAY);

        // 从视频容器获取一个holder
        Context context = mRaptorContext.getContext();
        // A holder is borrowed only when the hosting context implements IVideoContainer. It is
        // keyed by video type and the current video's liveId, which is null when there is no
        // current video. Otherwise mVideoWindowHolder keeps its previous value.
        if (context instanceof IVideoContainer) {
            if (mVideoList != null && mVideoList.getCurrentVideo() != null) {
                mVideoWindowHolder = ((IVideoContainer) context).getVideoHolder(mVideoType, mVideoList.getCurrentVideo().liveId);
            } else {
                mVideoWindowHolder = ((IVideoContainer) context).getVideoHolder(mVideoType, null);
            }
        }
        if (mVideoViewWidth == 0 && mVideoViewHeight == 0) {
            // 拉伸模式下按16:9铺满容器并居中
            if (mIsVideoStretch) {
                // Stretch mode picks the smallest 16:9 size, in steps of 16 by 9, that exceeds the
                // container in both directions, and centres it with negative margins. For a 1000
                // by 500 container: d = max(62 + 1, 55 + 1) = 63, giving 1008 by 567, a left
                // margin of -(8)/2 = -4 and a top margin of -(67)/2 = -33. The size is computed
                // only while both values are zero, so it sticks until unbindData.
                int d = Math.max(mVideoWindowContainer.getWidth() / 16 + 1, mVideoWindowContainer.getHeight() / 9 + 1);
                mVideoViewHeight = 9 * d;
                mVideoViewWidth = 16 * d;

                mVideoViewLeft = -(mVideoViewWidth - mVideoWindowContainer.getWidth()) / 2;
                mVideoViewTop = -(mVideoViewHeight - mVideoWindowContainer.getHeight()) / 2;
            }

        }
        if (mVideoWindowHolder != null) {
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "startPlay, mVideoViewWidth = " + mVideoViewWidth + ", mVideoViewHeight = " + mVideoViewHeight);
                Log.d(TAG, "startPlay, measuredWidth = " + mVideoWindowContainer.getWidth()
                        + ", measuredHeight = " + mVideoWindowContainer.getHeight()
                        + ", mVideoViewTop = " + mVideoViewTop
                        + ", mVideoViewLeft = " + mVideoViewLeft);
            }
            int width;
            int height;

            // An explicit size is scaled by mScaleValue; otherwise the container's size is scaled
            // by this view's current scaleX and scaleY. The resulting pixel width also picks the
            // video quality.
            if (mVideoViewWidth > 0 && mVideoViewHeight > 0) {
                width = (int) (mVideoViewWidth * mScaleValue);
                height = (int) (mVideoViewHeight * mScaleValue);
            } else {
                width = (int) (mVideoWindowContainer.getWidth() * getScaleX());
                height = (int) (mVideoWindowContainer.getHeight() * getScaleY());
            }

            adjustVideoQuality(width);

            if (mVideoWindowHolder instanceof VideoHolderCommon) {
                // Passes false to setWindowType when the height equals the display height or the
                // width equals the display width, and true otherwise.
                if (ResUtil.getDisplayMetrics().heightPixels == height || ResUtil.getDisplayMetrics().widthPixels == width) {
                    ((VideoHolderCommon)mVideoWindowHolder).setWindowType(false);
                } else {
                    ((VideoHolderCommon)mVideoWindowHolder).setWindowType(true);
                }
                ((VideoHolderCommon)mVideoWindowHolder).setNeedDimensionFull(mNeedDimensionFull);
            }

            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            // Zero margins keep the LayoutParams default.
            if (mVideoViewTop != 0) {
                lp.topMargin = mVideoViewTop;
            }
            if (mVideoViewRight != 0) {
                lp.rightMargin = mVideoViewRight;
            }
            if (mVideoViewLeft != 0) {
                lp.leftMargin = mVideoViewLeft;
            }
            // 在addToParent之前设置，保证VideoHolder获取的UT字段正确
            mVideoWindowHolder.setVideoUTGetter(mVideoUTGetter);
            // Only a successful attach wires the item up. It registers for callbacks and applies
            // the loading and error view options. It marks every video muted when a permanent mute
            // is set or a countdown mute has yet to run in this binding. It then hands over the
            // list and selects the holder.
            if (mVideoWindowHolder.addToParent(mVideoWindowContainer, 0, lp)) {
                mVideoWindowHolder.registerVideoChangedListener(this);
                mVideoWindowHolder.registerVideoActionListener(this);
                mVideoWindowHolder.setNeedShowMediaCenterInfo(needShowLoading, needShowError);
                if (mVideoMute || (!mHasMuted && canShowMuteCountDown())) {
                    updateVideoListMute(true);
                }
                mVideoWindowHolder.updateVideoList(mVideoList);
                mVideoWindowHolder.setSelected(true);
                // Reference time for the start and first-frame delays reported later.
                mStartVideoTime = System.currentTimeMillis();
                utReportStatus("video_window_start_play");
                return true;
            } else {
                Log.w(TAG, "startPlay videoWindow is null");
            }
        } else {
            Log.w(TAG, "startPlay videoWindowHolder is null");
        }
        return false;
    }

    public boolean stopPlay(boolean parentViewRecycled) {
        // Only a started item is stopped. The flag is cleared and the background restored even
        // when no holder or container is left, in which case false is returned.
        if (!hasState(STATE_START_PLAY)) {
            Log.d(TAG, "stopPlay, no STATE_START_PLAY, ignore");
            return false;
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "stopPlay: unSelect = " + parentViewRecycled);
        }
        removeState(STATE_START_PLAY);
        resetWindowBgAlpha();

        if (mVideoWindowContainer != null && mVideoWindowHolder != null) {
            mVideoWindowHolder.setSelected(false);
            // When the parent view is being recycled, the holder is left in the container.
            if (!parentViewRecycled) {
                mVideoWindowHolder.removeFromParent(mVideoWindowContainer);
            }
            // The stop status is reported before the UT getter is cleared and the listeners are
            // removed.
            utReportStatus("video_window_stop_play");
            mVideoWindowHolder.setVideoUTGetter(null);
            // 与startPlay对应，Item与Holder互相持有对方的引用需要注意
            mVideoWindowHolder.unregisterVideoChangedListener(this);
            mVideoWindowHolder.unRegisterVideoActionListener(this);
            // Restores volume if a mute is active, and in countdown mode also stops the timer.
            endVideoMute();
            return true;
        }
        return false;
    }

    @Override
    public void prepareStart() {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "prepareStart");
        }
        if (mOnVideoActionListener != null) {
            mOnVideoActionListener.prepareStart();
        }
    }

    /**
     * 取消静音模式
     */
    private void endVideoMute() {
        // Acts only while muting through a VideoHolderBase. The permanent-mute branch just
        // restores volume and the list's mute flags. The countdown branch also notifies the mute
        // listener and stops the timer. It is called from the timer task, stopPlay and
        // onVideoComplete.
        if (mIsMuting && mVideoWindowHolder instanceof VideoHolderBase) {
            if (mVideoMute) {// 永久静音返回
                mIsMuting = false;
                ((VideoHolderBase) mVideoWindowHolder).enableVolume(true);
                updateVideoListMute(false);
            } else if (canShowMuteCountDown()) {// 静音倒计时结束
                mIsMuting = false;
                ((VideoHolderBase) mVideoWindowHolder).enableVolume(true);
                updateVideoListMute(false);
                if (mOnVideoMuteListener != null) {
                    mOnVideoMuteListener.onVideoMuteEnd();
                }
                if (mMuteLoopTimer != null) {
                    mMuteLoopTimer.stop();
                }
            }
        }
    }

    /**
     * Starts the per-tick countdown only for a countdown mute that startVideoMute has just
     * applied. The count restarts at zero, and the timer is created on first use.
     */
    public void startVideoMuteCountDown() {
        if (mIsMuting && mVideoWindowHolder instanceof VideoHolderBase) {
            if (!mVideoMute && canShowMuteCountDown()) {
                mMuteCurTime = 0;
                initVideoMuteTimer();
                if (mOnVideoMuteListener != null) {
                    mOnVideoMuteListener.onVideoMuteStart();
                }
                mMuteLoopTimer.start();
            }
        }
    }

    /**
     * 开始播放时按配置静音，倒计时静音在一次绑定中只生效一次
     */
    public void startVideoMute() {
        // Called on each video start. A permanent mute silences the holder. Otherwise the
        // countdown mute silences it only if it has not run yet in this binding, and every other
        // case turns volume on. mHasMuted is cleared only in unbindData, so later videos in the
        // same binding play with sound.
        if (!(mVideoWindowHolder instanceof VideoHolderBase)) {
            return;
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "startVideoMute: videoMute = " + mVideoMute + ", hasMuted = " + mHasMuted + ", canShowMuteCountDown = " + canShowMuteCountDown());
        }
        if (mVideoMute) {
            mIsMuting = true;
            mHasMuted = true;
            ((VideoHolderBase) mVideoWindowHolder).enableVolume(false);
        } else if (mHasMuted || !canShowMuteCountDown()) {
            ((VideoHolderBase) mVideoWindowHolder).enableVolume(true);
        } else { // 倒计时静音
            mIsMuting = true;
            mHasMuted = true;
            ((VideoHolderBase) mVideoWindowHolder).enableVolume(false);
        }
    }

    /**
     * A countdown needs a positive muteCountdown and a VideoHolderBase that is not using the
     * system player.
     */
    public boolean canShowMuteCountDown() {
        return mMuteMaxTime > 0 && mVideoWindowHolder instanceof VideoHolderBase && !((VideoHolderBase) mVideoWindowHolder).isSystemPlayer();
    }

    public void handleVideoMuteRemainTimeUpdate() {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "handleVideoMuteRemainTimeUpdate: " + (mMuteMaxTime - mMuteCurTime));
        }

        if (mOnVideoMuteListener != null) {
            // The remaining count is mMuteMaxTime minus mMuteCurTime; for example, 5 - 2 = 3.
            mOnVideoMuteListener.onVideoMuteRemainTimeUpdate(mMuteMaxTime - mMuteCurTime);
        }
    }

    /**
     * The timer is created once with the mute task and reused for later countdowns.
     */
    private void initVideoMuteTimer() {
        if (mMuteLoopTimer == null) {
            mMuteLoopTimer = new LoopTimer(1000L);
            mMuteLoopTimer.addTask(mMuteTask);
        }
    }

    /**
     * Clears every mute field, so the next binding reads them fresh from its extras.
     */
    private void resetVideoMute() {
        mIsMuting = false;
        mHasMuted = false;
        mVideoMute = false;
        mMuteMaxTime = 0;
        mMuteCurTime = 0;
    }

    /**
     * Sets isMute on every video, so the list handed to the holder carries the mute choice.
     */
    private void updateVideoListMute(boolean mute) {
        if (mVideoList != null && mVideoList.getList() != null) {
            Iterator<EVideo> iterator = mVideoList.getList().iterator();
            while (iterator.hasNext()) {
                iterator.next().isMute = mute;
            }
        }
    }

    @Override
    public void onVideoStop(boolean complete, int stopReason) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onVideoStop");
        }
        if (mOnVideoActionListener != null) {
            mOnVideoActionListener.onVideoStop(complete, stopReason);
        }
    }

    /**
     * 视频开始
     */
    @Override
    public void onVideoStart(boolean complete, int duration) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onVideoStart");
        }
        if (mOnVideoActionListener != null) {
            mOnVideoActionListener.onVideoStart(complete, duration);
        }
        // Mute is applied on each start; the countdown then starts only if a countdown mute was
        // just applied.
        startVideoMute();
        startVideoMuteCountDown();

        // The reported value is the delay since startPlay attached the holder; a start 850 ms
        // later reports "850".
        mOnVideoStartTime = System.currentTimeMillis();
        Map<String, String> extraProperties = new HashMap<>();
        extraProperties.put("onVideoStartTime", String.valueOf(mOnVideoStartTime - mStartVideoTime));
        utReportStatus("video_window_status_video_start", extraProperties);
    }

    @Override
    public boolean onVideoComplete() {
        // Counts completed plays since the last start. The return value comes from the outer
        // listener, or is false without one.
        mPlayedCount++;
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onVideoComplete: playedCount = " + mPlayedCount + ", maxPlayCount = " + mMaxPlayCount);
        }
        endVideoMute();

        if (mOnVideoActionListener != null) {
            return mOnVideoActionListener.onVideoComplete();
        } else {
            return false;
        }
    }

    @Override
    public void onAdCountDown(int countDown) {
        if (mOnVideoActionListener != null) {
            mOnVideoActionListener.onAdCountDown(countDown);
        }
    }

    @Override
    public void onVideoError(int what, String desc) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onVideoError: errorCode = " + what + ", dec = " + desc);
        }
        if (mOnVideoActionListener != null) {
            mOnVideoActionListener.onVideoError(what, desc);
        }
    }

    @Override
    public void onFirstFrame() {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onFirstFrame");
        }
        if (mOnVideoActionListener != null) {
            mOnVideoActionListener.onFirstFrame();
        }

        mOnFirstFrameTime = System.currentTimeMillis();
        Map<String, String> extraProperties = new HashMap<>();
        extraProperties.put("onFirstFrameTime", String.valueOf(mOnFirstFrameTime - mStartVideoTime));
        utReportStatus("video_window_status_first_frame", extraProperties);
    }

    @Override
    public void onVideoStateChanged(int videoState) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onVideoStateChange: state = " + videoState);
        }
        if (mVideoWindowBg == null) {
            return;
        }

        // State 3 fades the background out and keeps the screen on. States 0, 4 and 5 bring the
        // background back and release the screen, and any other state leaves it alone. Without a
        // background view, the info holder is not told either.
        if (videoState == 3) {
            changeWindowBgAlpha();
            setScreenAlwaysOn(true);
        } else if (videoState == 0
                || videoState == 4
                || videoState == 5) {
            resetWindowBgAlpha();
        }

        if (mVideoInfoHolder != null) {
            mVideoInfoHolder.onVideoStateChange(videoState);
        }
    }

    @Override
    public void onVideoChanged(EVideo video) {

    }

    @Override
    public void onVideoInfoUpdated(EVideo video) {

    }

    /**
     * The item's customData map is built once from the node's report properties and then reused.
     * Each call refreshes its data source type and video type. On LiveRoomWrapperActivity it also
     * sets a tab id of -2 when the tab id is empty or the string null. The map then becomes
     * mUTProperties.
     */
    public void updateUTProperties() {
        if (!isItemDataValid(mData)) {
            return;
        }

        EItemClassicData itemData = (EItemClassicData) mData.data.s_data;
        if (itemData.customData == null) {
            itemData.customData = updateUTProperties(mData);
        }
        // The cast relies on customData holding a ConcurrentHashMap, which is what the static
        // builder returns.
        ConcurrentHashMap<String, String> map = (ConcurrentHashMap<String, String>) itemData.customData;
        String dataSrcType = this.getDataSrcType();

        MapUtils.putValue(map, "item_data_src_type", dataSrcType);

        String tabId = map.get("page_node_tab_id");
        if ((TextUtils.equals(tabId, "null") || TextUtils.isEmpty(tabId))
                && TextUtils.equals(getPageName(), "LiveRoomWrapperActivity")) {
            MapUtils.putValue(map, "page_node_tab_id", "-2");
        }

        MapUtils.putValue(map, "video_holder_type", String.valueOf(mVideoType));
        mUTProperties = map;
    }

    /**
     * Always sends a fresh map carrying the playable flag.
     */
    public void utReportStatus(String status) {
        HashMap<String, String> extraProperties = new HashMap<>();
        extraProperties.put(KEY_PLAYABLE, String.valueOf(mIsPlayable));
        doUTReportStatus(status, extraProperties);
    }

    @Override
    public void utReportStatus(String status, Map<String, String> extraProperties) {
        // A caller's own playable value is kept, and a null map is passed on unchanged.
        if (extraProperties != null && !extraProperties.containsKey(KEY_PLAYABLE)) {
            extraProperties.put(KEY_PLAYABLE, String.valueOf(mIsPlayable));
        }
        doUTReportStatus(status, extraProperties);
    }

    public void doUTReportStatus(String status, Map<String, String> extraProperties) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "utReportStatus print status = ( " + status + " )" + " video_holder_type = " + mVideoType +
                    " item_type = " + (mData != null ? mData.type : "null") + " src_type = " + getDataSrcType() +
                    " item_parent_type = " + ((mData != null && mData.parent != null) ? mData.parent.type : "") + ""
                    + " page_id = " + ENodeCoordinate.findPageNodeId(mData) + " video_biz_src = " + mOnePlayUTCenter.getVideoBizSrc() + " \n---------" +
                    "this = " + this);
        }

        mOnePlayUTCenter.doUTReportStatus(status, extraProperties, getPageName(), getTbsInfo());
    }


    /**
     * Starts from the node's business-report item properties, falling back to its report map. It
     * adds the app's version code, version name and package name when an app context is available.
     * The map obtained here is updated in place and returned.
     */
    public static ConcurrentHashMap<String, String> updateUTProperties(ENode node) {
        ConcurrentHashMap<String, String> oldMap = BusinessReporter.getItemProperties(node, false);
        if (oldMap == null && node != null && node.report != null) {
            oldMap = node.report.getMap();
        }

        Context context = UIKitConfig.getAppContext();
        if (context != null) {
            MapUtils.putValue(oldMap, "version_code", SystemUtil.getPackageVersionCode(context));
            MapUtils.putValue(oldMap, "version_name", SystemUtil.getPackageVersionName(context));
            MapUtils.putValue(oldMap, "package_name", context.getPackageName());
        }

        return oldMap;
    }

    public void setVideoBizSrc(String bizSrc) {
        mOnePlayUTCenter.setVideoBizSrc(bizSrc);
    }

    public void setPlayable(boolean isPlayable) {
        mIsPlayable = isPlayable;
    }

    /**
     * Closed when the stored play setting is 1 or the grey skin is active.
     */
    public static boolean isSmallWindowClosed() {
        return mSmallWindowPlayState == 1 || GreySkinManager.getInstance().needGrey();
    }

    /**
     * Example: with mState 2, addState(1) gives 3, and removeState(2) then gives 1. hasState(3) is
     * true only when both bits are set.
     */
    public void addState(int state) {
        mState |= state;
    }

    public void removeState(int state) {
        mState &= (~state);
    }

    public boolean hasState(int state) {
        return (mState & state) == state;
    }

    public int getState() {
        return mState;
    }

    public void setNeedDimensionFull(boolean needDimensionFull) {
        this.mNeedDimensionFull = needDimensionFull;
    }

    /**
     * 设置视频相关的信息接口
     *
     * @param listener
     */
    public void setOnVideoActionListener(OnVideoActionListener listener) {
        mOnVideoActionListener = listener;
    }

    public void setOnVideoMuteListener(OnVideoMuteListener listener) {
        mOnVideoMuteListener = listener;
    }

    /**
     * 重置item属性值
     */
    @Override
    public void resetAttribute() {
        super.resetAttribute();
        // Restores the scale, corner and focus-light values for the next binding.
        mScaleValue = 1.0f;
        mCornerRadius = 0;
        mEnableFocusLight = false;
    }

    /**
     * -1 means no forced repeat unless the extras give a playNum.
     */
    public int getDefaultMaxPlayCount() {
        return -1;
    }

    public void prepareVideoList() {
        Log.d(TAG, "prepareVideoList");
        // The prepared flag is cleared during the rebuild and set again afterwards, even when
        // parsing yields no list, so startPlay does not re-parse an empty result.
        removeState(STATE_PREPARED_VIDEO_LIST);
        mVideoList = VideoHolderFactory.getInstance().parseVideoList(
                mVideoType, getVideoData());

        // Null and invalid entries are collected first and removed in one pass, so the index loop
        // never walks a changing list.
        List<EVideo> invalidVideos = new ArrayList<>();
        if (mVideoList != null && mVideoList.getList() != null) {
            for (int i = 0; i < mVideoList.getList().size(); i++) {
                EVideo video = mVideoList.getList().get(i);
                if (video == null || !video.isValid()) {
                    invalidVideos.add(video);
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "prepareVideoList, video is invalid, i: " + i + ", video: " + video);
                    }
                }
            }

            mVideoList.getList().removeAll(invalidVideos);

            // Only a non-negative count forces REPEAT.
            if (mMaxPlayCount >= 0) {
                mVideoList.setSwitchType(VideoList.SwitchType.REPEAT);
                mVideoList.setRepeatCount(mMaxPlayCount);
            }
        }

        addState(STATE_PREPARED_VIDEO_LIST);
        if (mVideoList != null && mVideoList.getVideoListSize() > 0) {
            // Resets the list at its current index and announces the current video to subclasses
            // through onVideoInfoUpdated.
            mVideoList.resetVideoList(mVideoList.getCurrentIndex());
            onVideoInfoUpdated(mVideoList.getCurrentVideo());
        } else {
            Log.w(TAG, "prepareVideoList, list is empty");
        }
    }

    @Override
    public IVideoHolder getVideoWindowHolder() {
        return mVideoWindowHolder;
    }

    /**
     * Source handed to the list parser; the base passes the bound node.
     */
    public Object getVideoData() {
        return mData;
    }

    /**
     * Returns -1 for data that is neither valid nor special. For special data, the item's bizType
     * is overwritten with getSpecialBizType before the type is resolved from bizType and the extra
     * JSON.
     */
    public int parseVideoType(ENode data) {
        if (!isItemDataValid(data) && !isSpecialItemData(data)) {
            return -1;
        }

        EItemClassicData itemData = (EItemClassicData) data.data.s_data;

        if (isSpecialItemData(data)) {
            itemData.bizType = getSpecialBizType();
        }
        String bizType = itemData.bizType;

        return VideoListUtil.parseVideoType(bizType, itemData.extra == null ? null : itemData.extra.xJsonObject);
    }
}
