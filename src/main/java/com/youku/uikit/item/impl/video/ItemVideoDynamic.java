/*
 * Video card that can stretch its video window vertically while focused and shrink it back
 * afterwards. bindData converts the item's extra "videoHeight" and the layout height into pixels,
 * and expands only when the feature flag is on and the video is taller than the layout. When
 * focused, startPlay either begins expanding or plays directly. The height animator feeds
 * updateVideoHeight on each frame, which resizes the window, the info container and the selector
 * padding; its end listener then starts playback. Losing focus, or reaching the last play,
 * collapses the card again. Playback state shows or hides a transition background, and a network
 * listener restarts playback on reconnect.
 */
package com.youku.uikit.item.impl.video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.youku.android.mws.provider.env.Network;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.params.ItemParam;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.utils.AnimUtils;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 动效视频卡片
 */
public class ItemVideoDynamic extends ItemVideoClassic {

    public static final String TAG = "ItemVideoDynamic";

    // 背景淡入淡出动画时长
    public final int DEFAULT_VALUE_BG_FADE_ANIM = 300;

    // 纵向切换动画时长
    public final int DEFAULT_VALUE_HEIGHT_ANIM = 300;

    // 过渡背景
    public ImageView mTransitionBg;

    // 过渡背景是否显示
    public boolean mIsTransitionBgShowing;

    // 纵向切换动画
    public ValueAnimator mHeightAnimator;

    // 是否需要纵向展开
    public boolean mIsVideoNeedExpand;

    // 是否是纵向展开形态
    public boolean mIsVideoExpanded;

    // 纵向切换动画插值器
    public Interpolator mInterpolator = new CubicBezierInterpolator(0.42, 0.0, 0.58, 1.0);

    // 视频高度
    public int mVideoHeight;

    // 控件高度
    public int mLayoutHeight;

    /**
     * Extra height currently added on top of mLayoutHeight: 0 when collapsed, mVideoHeight -
     * mLayoutHeight when fully expanded, and values in between while the animator runs.
     */
    public int mCurrentHeight = 0;

    public ItemVideoDynamic(RaptorContext context) {
        super(context);
    }

    public ItemVideoDynamic(Context context) {
        super(context);
    }

    public ItemVideoDynamic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoDynamic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs the base setup first, then tags the video source and builds the animator, which expand
     * and collapse both need.
     */
    @Override
    public void initAttribute() {
        super.initAttribute();
        setVideoBizSrc(TAG);
        //初始化高度切换动画
        initHeightAnimator();
    }

    @Override
    public void initViews() {
        super.initViews();
        mTransitionBg = findViewById(R.id.videoTransitionBg);
        // Sets the delay used before playback starts after focus; the unit is whatever the base
        // class's delayed start uses.
        mStartDelayTime = 1000;
    }

    @Override
    public void updateItemSelector() {
        // When no selector exists yet, index -1 is applied first so that setSelector has one to
        // work with.
        if (mSelector == null) {
            this.updateSelectorByIndex(-1);
        }

        setSelector();
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);

        if (!isItemDataValid(data)) {
            return;
        }

        mTransitionBg.setImageResource(R.drawable.full_play_bg_export);

        // The video height comes from the optional extra JSON, and any parse failure is only
        // logged. If it is missing, mVideoHeight keeps its previous value, which unbindData resets
        // to 0, so expansion stays off.
        EItemClassicData itemData = (EItemClassicData) data.data.s_data;
        try {
            IXJsonObject extra = itemData.extra != null ? itemData.extra.xJsonObject : null;
            if (extra != null) {
                // Example: a videoHeight of 540 becomes 540 / 1.5 = 360 dp, which is then
                // converted to pixels.
                mVideoHeight = mRaptorContext.getResourceKit().dpToPixel((float) extra.optInt("videoHeight") / 1.5f);
            }
        } catch (Exception e) {
            Log.w(TAG, "bindData failed: " + Log.getSimpleMsgOfThrowable(e));
        }

        ELayout layout = data.layout;
        if (layout != null && layout.isValid()) {
            // The layout height goes through the same /1.5 and dp conversion as the video height,
            // so the two compare in the same unit. Without a valid layout, the view's current
            // measured height is used instead.
            mLayoutHeight = mRaptorContext.getResourceKit().dpToPixel((float) layout.height / 1.5f);
        } else {
            mLayoutHeight = getHeight();
        }

        // Example: video 540 and layout 450 give 360 dp and 300 dp, so expansion is needed, adding
        // the pixel size of 60 dp.
        mIsVideoNeedExpand = UIKitConfig.ENABLE_VIDEO_DYNAMIC_EXPAND && mVideoHeight > mLayoutHeight;
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "bindData: videoHeight = " + mVideoHeight + ", layoutHeight = " + mLayoutHeight + ", ENABLE_VIDEO_DYNAMIC_EXPAND = " + UIKitConfig.ENABLE_VIDEO_DYNAMIC_EXPAND);
        }

        // Recomputes the selector's bottom padding from the height already applied; mCurrentHeight
        // is 0 after unbind.
        if (mItemFocusParams.getSelectorParam() != null) {
            mItemFocusParams.getSelectorParam().setManualPaddingRect(0, 0, 0, (int) ((mCurrentHeight + mTitleHeightOffset) * mScaleValue));
        }

        handleFocusState(isFocused());
    }

    @Override
    public void unbindData() {
        // Cleanup runs only if data was bound. The pending height animation is cancelled before
        // the fields are zeroed, so no frame can resize the views afterwards.
        if (mData != null) {
            endHeightAnim();
            resetWindowBgAlpha();
            mTransitionBg.setImageDrawable(null);

            mIsVideoNeedExpand = false;
            mIsVideoExpanded = false;
            mVideoHeight = 0;
            mCurrentHeight = 0;
            mLayoutHeight = 0;
        }
        super.unbindData();
    }

    @Override
    public void doActionOnPagePause() {
        super.doActionOnPagePause();
        // Treats a paused page like lost focus, which stops playback and collapses the card.
        handleFocusState(false);
    }

    @Override
    public void doActionOnPageResume() {
        super.doActionOnPageResume();
        handleFocusState(isFocused());
    }

    @Override
    public void handleFocusState(boolean isFocused) {
        super.handleFocusState(isFocused);

        notifyFocusStateToUTCenter(isFocused);

        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, " on focus changed: " + isFocused);
        }

        // Focus schedules a delayed start, listens for network changes and reports the focus event
        // with KEY_FOCUS set to "1". Losing focus undoes each of these: playback stops, the card
        // collapses at once without animation, and the listener is unregistered.
        if (isFocused) {
            startPlayDelay();
            NetworkProxy.getProxy().registerStateChangedListener(mNetworkListener);
            ConcurrentHashMap<String, String> utParam = new ConcurrentHashMap<>();
            utParam.put(KEY_FOCUS, "1");
            mRaptorContext.getReporter().reportItemFocus(mData, getTbsInfo(), utParam);
        } else {
            stopPlay();
            setVideoHeightCollapse(false);
            NetworkProxy.getProxy().unregisterStateChangedListener(mNetworkListener);

            // The auto-rolling recommendation list is stopped and hidden only if it exists, is
            // enabled and is currently visible.
            if (mAutoRollRecyclerView != null && mShowRecommendItems && mAutoRollRecyclerView.getVisibility() == View.VISIBLE) {
                mAutoRollRecyclerView.stop();
                mAutoRollRecyclerView.setVisibility(View.GONE);
            }

            if (mVideoList != null) {
                mVideoList.resetRepeat();
            }
        }
    }

    @Override
    public void resetAttribute() {
        super.resetAttribute();

        ItemParam itemParam = mRaptorContext.getItemParam();
        // Any scale of zero or more from the item params is used; a negative or missing one falls
        // back to the default.
        if (itemParam != null && itemParam.scaleValue >= 0) {
            mScaleValue = itemParam.scaleValue;
        } else {
            mScaleValue = UIKitConfig.DEFAULT_ITEM_SCALE_VALUE;
        }
    }

    @Override
    public void prepareVideoList() {
        super.prepareVideoList();
    }

    @Override
    public void onComponentSelectedChanged(boolean isSelected) {
        // Only records the flag and skips the base behaviour.
        mbComponentSelected = isSelected;
    }

    @Override
    public boolean checkStartPlay() {
        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, " checkStartPlay: isFocused = " + isFocused() + ", isOnForeground = " + isOnForeground() + ", mIsStartedPlay = " + mIsStartedPlay + ", mData = " + mData);
        }
        // Playback may start only when the card is focused, in the foreground, not already
        // started, and bound to data.
        return isFocused() && isOnForeground() && !mIsStartedPlay && mData != null;
    }

    @Override
    public boolean startPlay() {
        // An expandable card that is not yet expanded animates first, and playback starts from the
        // animator's end listener. Otherwise playback starts directly. The method returns true
        // whether or not it started anything.
        if (UIKitConfig.ENABLE_VIDEO_ITEM && !ItemVideoBase.isSmallWindowClosed()) {
            if (mIsVideoNeedExpand && !mIsVideoExpanded) {
                setVideoHeightExpanded(true);
            } else {
                startPlay(false, false);
            }
        }

        return true;
    }

    @Override
    public void onVideoStateChanged(int videoState) {
        super.onVideoStateChanged(videoState);

        // Transition background changes apply only in expanded form. State 3 fades it out; states
        // 0, 4, -1 and 5 show it again.
        if (!mIsVideoExpanded) {
            return;
        }

        // 根据播放状态切换过渡背景
        if (videoState == 3) {
            hideVideoTransitionBg();
        } else if (videoState == 0
                || videoState == 4
                || videoState == -1
                || videoState == 5) {
            showVideoTransitionBg();
        }
    }

    @Override
    public boolean onVideoComplete() {
        boolean res = super.onVideoComplete();

        // Once the play count reaches its maximum, the card collapses with animation.
        if (mPlayedCount == mMaxPlayCount) {
            setVideoHeightCollapse(true);
        }

        return res;
    }

    @Override
    public void changeWindowBgAlpha() {
        // While expanded, the window background alpha is left untouched. Expand and collapse
        // therefore set mIsVideoExpanded only after, or before, calling these, so the base
        // behaviour still runs.
        if (!mIsVideoExpanded) {
            super.changeWindowBgAlpha();
        }
    }

    @Override
    public void resetWindowBgAlpha() {
        if (!mIsVideoExpanded) {
            super.resetWindowBgAlpha();
        }
    }

    @Override
    public int getBgFadeDuration() {
        return DEFAULT_VALUE_BG_FADE_ANIM;
    }

    private void setVideoHeightExpanded(boolean needAnim) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "setVideoHeightExpanded: needAnim = " + needAnim + ", isVideoExpanded = " + mIsVideoExpanded);
        }

        // Runs only when the card is not already expanded. changeWindowBgAlpha is called before
        // mIsVideoExpanded is set, because the override skips the base call once the flag is true.
        if (!mIsVideoExpanded) {
            endHeightAnim();
            changeWindowBgAlpha();
            showVideoTransitionBg();
            mIsVideoExpanded = true;
            if (needAnim) {
                // Animates the extra height from 0 up to the full difference, for example 0 to 60
                // dp worth of pixels.
                startHeightAnim(0, mVideoHeight - mLayoutHeight);
            } else {
                updateVideoHeight(mVideoHeight - mLayoutHeight);
            }
            mVideoWindowContainer.setBackgroundColor(mRaptorContext.getResourceKit().getColor(R.color.black));
        }
    }

    private void setVideoHeightCollapse(boolean needAnim) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "setVideoHeightCollapse: needAnim = " + needAnim + ", isVideoExpanded = " + mIsVideoExpanded);
        }

        // mIsVideoExpanded is cleared before resetWindowBgAlpha so that the override lets the base
        // reset run. Cards that never needed expansion are left alone.
        if (mIsVideoNeedExpand) {
            mIsVideoExpanded = false;

            endHeightAnim();
            resetWindowBgAlpha();
            hideVideoTransitionBg();
            if (needAnim) {
                startHeightAnim(mVideoHeight - mLayoutHeight, 0);
            } else {
                updateVideoHeight(0);
            }
            mVideoWindowContainer.setBackgroundDrawable(null);
        }
    }

    /**
     * Listeners are added on every start. Each caller runs endHeightAnim first, which removes them
     * again, so they are never registered twice.
     */
    private void startHeightAnim(int startHeight, int endHeight) {
        mHeightAnimator.addListener(mHeightAnimatorListener);
        mHeightAnimator.addUpdateListener(mHeightAnimatorUpdateListener);
        mHeightAnimator.setIntValues(startHeight, endHeight);
        mHeightAnimator.start();
    }

    private void endHeightAnim() {
        // Listeners are removed before cancel, so a cancelled animation does not reach
        // onAnimationEnd and start playback.
        mHeightAnimator.removeAllListeners();
        mHeightAnimator.removeAllUpdateListeners();
        mHeightAnimator.cancel();
    }

    private void showVideoTransitionBg() {
        // The flag stops repeated shows. clearAnimation cancels any fade-out still running from
        // hideVideoTransitionBg before the view is made visible.
        if (mTransitionBg != null && !mIsTransitionBgShowing) {
            mIsTransitionBgShowing = true;
            mTransitionBg.clearAnimation();
            mTransitionBg.setVisibility(VISIBLE);
        }
    }

    private void hideVideoTransitionBg() {
        // Fades out only while the background is marked as showing, so repeated hides do nothing.
        if (mIsTransitionBgShowing) {
            mIsTransitionBgShowing = false;
            AnimUtils.fadeOut(mTransitionBg, DEFAULT_VALUE_BG_FADE_ANIM);
        }
    }

    private void initHeightAnimator() {
        mHeightAnimator = new ValueAnimator();
        mHeightAnimator.setDuration(DEFAULT_VALUE_HEIGHT_ANIM);
        mHeightAnimator.setRepeatCount(0);
        mHeightAnimator.setInterpolator(mInterpolator);
    }

    public ValueAnimator.AnimatorUpdateListener mHeightAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The animated value is the extra height for this frame, between the two values given
            // to setIntValues.
            int increasedHeight = (int) valueAnimator.getAnimatedValue();
            updateVideoHeight(increasedHeight);
        }
    };

    /**
     * 纵向动画监听
     */
    public Animator.AnimatorListener mHeightAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            Log.d(TAG, "onHeightAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            Log.d(TAG, "onHeightAnimationEnd");
            // Playback starts when the animator ends, whichever direction it ran.
            startPlay(false, false);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            Log.d(TAG, "onAnimationCancel");
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    private void updateVideoHeight(int needIncreaseHeight) {
        // Skips layout work when the height has not changed. Example: with mLayoutHeight 300 and
        // an increase of 120, the window becomes 420, the info container becomes 420 plus the
        // title offset, and the selector's bottom padding becomes (120 + mTitleHeightOffset) *
        // mScaleValue.
        if (mCurrentHeight != needIncreaseHeight) {
            mCurrentHeight = needIncreaseHeight;
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "updateVideoHeight: increasedHeight = " + needIncreaseHeight);
            }

            ViewGroup.LayoutParams params = mVideoWindowContainer.getLayoutParams();
            params.height = mLayoutHeight + needIncreaseHeight;
            mVideoWindowContainer.setLayoutParams(params);

            params = mVideoInfoContainer.getLayoutParams();
            params.height = mLayoutHeight + needIncreaseHeight + getTitleHeightOffset();
            mVideoInfoContainer.setLayoutParams(params);

            if (mItemFocusParams != null && mItemFocusParams.getSelectorParam() != null) {
                mItemFocusParams.getSelectorParam().setManualPaddingRect(0, 0, 0, (int) ((needIncreaseHeight + mTitleHeightOffset) * mScaleValue));
            }
        }
    }

    public Network.INetworkListener mNetworkListener = new Network.INetworkListener() {
        @Override
        public void onNetworkChanged(boolean isConnected, boolean lastIsConnected) {
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "onNetworkChanged: isConnected: " + isConnected + " lastIsConnected: " + lastIsConnected);
            }
            // On reconnect while focused, mIsStartedPlay is cleared so that checkStartPlay can
            // pass again, and then a delayed start is scheduled.
            if (isConnected && isFocused()) {
                mIsStartedPlay = false;
                startPlayDelay();
            }
        }
    };
}
