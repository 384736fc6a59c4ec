/*
 * Plays a recommended video inside a card that grows and shrinks between its current rectangle and
 * a target layout rectangle, and offers a menu-key feedback panel with favourite, dislike and
 * preference buttons. Focus changes go through handleFocusState, which schedules or stops delayed
 * playback, registers a network listener, reports focus and preloads the focus image.
 * onExpandChanged either runs the expand or collapse animator sets or jumps straight to
 * mLayoutBound. checkStartPlay refuses to play while any bound or alpha animation runs, so
 * playback is posted from the animation end callbacks. A feedback update swaps the node in its
 * parent, re-reports exposure, then fades out, rebinds and fades back in.
 */
package com.youku.uikit.item.impl.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.history.cache.DataUploadManager;
import app.history.cache.DmodeDataManager;
import app.history.cache.HistoryCacheDataManager;

import com.youku.android.mws.provider.env.Network;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.model.interfaces.INodeParser;
import com.youku.raptor.framework.model.params.ItemParam;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.framework.scheduler.Job;
import com.youku.raptor.framework.scheduler.JobPriority;
import com.youku.raptor.framework.scheduler.PriorityJobScheduler;
import com.youku.tv.resource.widget.YKButton;
import com.youku.tv.resource.widget.round.IRoundLayout;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.helpers.AccountHelper;
import com.youku.uikit.item.impl.video.infoHolder.InfoHolderCommon;
import com.youku.uikit.item.impl.video.infoHolder.InfoHolderRecommend;
import com.youku.uikit.item.impl.video.interfaces.IInfoHolder;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.parser.IReportParser;
import com.youku.uikit.router.Starter;
import com.youku.uikit.utils.RoundedCornerEffect;
import com.youku.uikit.utils.UriUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Loader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.entity.Program;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 推荐视频项控件,用于播放推荐视频,支持窗口展开/收起动画以及反馈面板
 */
public class ItemVideoRecommend extends ItemVideoCommon {

    public static final String TAG = "ItemVideoRecommend";
    public static final String EVENT_ENABLE_LARGE = "enlarge";
    public static final String EVENT_EXP_PERSONAL_BUTTON = "exp_personal_button";
    public static final String EVENT_CLICK_PERSONAL_BUTTON = "click_personal_button";

    /**
     * Converted once from dp to pixels through the global ResourceKit when the class loads.
     */
    public static final int DEFAULT_VALUE_HEIGHT = ResourceKit.getGlobalInstance().dpToPixel(379);
    public static final int DEFAULT_VALUE_EXPAND_WIDTH = ResourceKit.getGlobalInstance().dpToPixel(560);
    public static final int DEFAULT_VALUE_COLLAPSE_WIDTH = ResourceKit.getGlobalInstance().dpToPixel(264);

    /**
     * Shared by getBgFadeDuration and both fade animator sets, so the background fade and the item
     * fade last the same 300 ms.
     */
    public final int DEFAULT_VALUE_ALPHA_ANIM_DURATION = 300; // 0.3秒
    // 透明度
    public final Interpolator mAlphaInterpolator = new LinearInterpolator();

    /**
     * Length of the expand and collapse bound animations; the cubic bezier curve below reshapes
     * their fraction before BoundEvaluator uses it.
     */
    public final int DEFAULT_VALUE_BOUND_ANIM_DURATION = 600; // 0.6秒
    // 位置和缩放
    public final Interpolator mViewBoundInterpolator = new CubicBezierInterpolator(0.3, 0.0, 0.3, 1);

    /**
     * Set only in onExpandChanged; checkStartPlay refuses to play while it is false, and
     * setupVideoWindowBg uses it to choose the focus image and CENTER_CROP.
     */
    public boolean mIsVideoExpanded;
    /**
     * Target rectangle given by setLayoutBound; both expand and collapse animate toward it, and
     * the jump path in onExpandChanged copies it straight into the view.
     */
    public final Rect mLayoutBound = new Rect();
    /**
     * Rectangle the view currently occupies; an empty rect means not yet known, and getViewBound
     * then fills it from the current left, top, right and bottom.
     */
    public final Rect mViewBound = new Rect();
    /**
     * Each set is replaced whenever a new animation of its kind starts; the old one is first
     * stopped through stopAnimation.
     */
    public AnimatorSet mFadeOutAnimatorSet;
    public AnimatorSet mFadeInAnimatorSet;
    public AnimatorSet mCollapseAnimatorSet;
    public AnimatorSet mExpandAnimatorSet;

    /**
     * Read from the item's extra JSON on bind; when it is empty the menu key does not open the
     * panel and the favourite and dislike buttons do nothing.
     */
    public String mProgramId;
    /**
     * Inflated from a ViewStub on first show and kept afterwards; while null,
     * isFeedbackPanelShowing reports the panel as hidden.
     */
    public View mFeedbackLayout;
    public YKButton mFavBtn;
    public YKButton mDislikeBtn;
    public YKButton mSettingBtn;

    /**
     * Refreshed from the history cache each time the panel opens and flipped by collectProgram
     * before the cache and upload calls use it.
     */
    public boolean mIsVideoCollected;

    /**
     * Focus-image preload; cancelled on every focus change and on unbind so a stale preload does
     * not keep running.
     */
    public Ticket mPreloadTicket;

    /**
     * Registered only while the item is focused; on reconnect it clears mIsStartedPlay, which
     * checkStartPlay otherwise treats as already playing, and schedules a new start.
     */
    public final Network.INetworkListener mNetworkListener = new Network.INetworkListener() {
        @Override
        public void onNetworkChanged(boolean isConnected, boolean lastIsConnected) {
            if(DebugConfig.isDebug()) {
                Log.i(TAG, "onNetworkChanged: isConnected: " + isConnected + " lastIsConnected: " + lastIsConnected);
            }
            if (isConnected && isFocused()) {
                mIsStartedPlay = false;
                startPlayDelay();
            }
        }
    };

    public ItemVideoRecommend(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemVideoRecommend(Context context) {
        super(context);
    }

    public ItemVideoRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoRecommend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        setVideoBizSrc(TAG);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Must come after super.initViews so this 1000 value replaces whatever start delay the
        // parent set.
        mStartDelayTime = 1000;
    }

    @Override
    public void bindData(final ENode data) {
        // super.bindData runs first so that getProgramId, which reads mData rather than the
        // argument, sees the new node.
        super.bindData(data);
        if (!isItemDataValid(data)) {
            return;
        }

        String programId = getProgramId();
        // The panel closes only when the program changes, so rebinding the same program keeps an
        // open panel; two null ids count as equal.
        if (!TextUtils.equals(programId, mProgramId)) {
            hideFeedBackPanel();
        }
        mProgramId = programId;

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "bindData: program id = " + mProgramId);
        }

        // Reapplies the focus logic so playback, reporting and the preload follow the newly bound
        // data.
        handleFocusState(isFocused());
    }

    @Override
    public void unbindData() {
        // Cleanup runs only when something was bound: cancel the preload, stop all animations and
        // restore alpha, reset the background alpha and close the panel before super.unbindData
        // runs.
        if (mData != null) {
            if (mPreloadTicket != null) {
                mPreloadTicket.cancel();
            }

            releaseAnimation();
            resetWindowBgAlpha();
            hideFeedBackPanel();
            mProgramId = null;
        }
        super.unbindData();
    }

    @Override
    public int getBgFadeDuration() {
        return DEFAULT_VALUE_ALPHA_ANIM_DURATION;
    }

    @Override
    public int getDefaultMaxPlayCount() {
        return 1;
    }

    /**
     * While the panel is visible the click goes to the focused panel button.
     * handleFeedbackClickEvent returns true on every path, so the parent click handling then runs
     * only when the panel is hidden.
     */
    @Override
    public void handleOnClick(View v) {
        if (isFeedbackPanelShowing()) {
            if (!handleFeedbackClickEvent()) {
                super.handleOnClick(v);
            }
        } else {
            super.handleOnClick(v);
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean up = event.getAction() == KeyEvent.ACTION_UP;
        // Both the down and the up event of the menu key are consumed, but the panel opens only on
        // key up. When feedback is disabled (value 2) or there is no program id, the key falls
        // through to the parent.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (UIKitConfig.VALUE_VIDEO_REC_FEEDBACK != 2) {
                if (!TextUtils.isEmpty(mProgramId)) {
                    if (up) {
                        Log.d(TAG, "handle menu key");
                        showFeedBackPanel();
                    }
                    return true;
                }
            }
        } else if (isFeedbackPanelShowing()) {
            if (handleFeedbackKeyEvent(event)) {
                return true;
            }
        }
        return super.handleKeyEvent(event);
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);
        notifyFocusStateToUTCenter(hasFocus);

        // Any earlier preload is cancelled for both gaining and losing focus, and a new one may
        // replace it below.
        if (mPreloadTicket != null) {
            mPreloadTicket.cancel();
        }
        if (hasFocus) {
            startPlayDelay();

            NetworkProxy.getProxy().registerStateChangedListener(mNetworkListener);

            // The focus flag is sent as an extra property with the item focus report.
            ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
            map.put(KEY_FOCUS, "1");
            mRaptorContext.getReporter().reportItemFocus(
                    mData, getTbsInfo(), map);

            // Preloads the focus picture while collapsed so setupVideoWindowBg can show it sooner
            // once expanded. This is skipped when the expand setting is 2, since checkStartPlay
            // never plays in that mode.
            if (UIKitConfig.VALUE_REC_FEED_EXPAND != 2
                    && !mIsVideoExpanded && isItemDataValid(mData)) {
                EItemClassicData data = (EItemClassicData) mData.data.s_data;
                if (!TextUtils.isEmpty(data.focusPic)) {
                    mPreloadTicket = ImageLoader.create(mRaptorContext.getContext())
                            .preload(data.focusPic)
                            .start();
                }
            }
        } else {
            // Losing focus stops playback, stops listening for network changes and closes the
            // panel if it is open.
            stopPlay();

            NetworkProxy.getProxy().unregisterStateChangedListener(mNetworkListener);

            if (isFeedbackPanelShowing()) {
                hideFeedBackPanel();
            }
        }
    }

    /**
     * With expand setting 0 and animation requested, the bound change is animated. Otherwise the
     * background is swapped, playback is posted (only when expanded) and the view jumps to
     * mLayoutBound.
     */
    public void onExpandChanged(boolean isExpanded, boolean animation) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onExpandChanged: isExpanded = " + isExpanded + ", needAnim = " + animation);
        }
        mIsVideoExpanded = isExpanded;
        if (UIKitConfig.VALUE_REC_FEED_EXPAND == 0
                && animation) {
            doAnimation("onExpandChanged");
        } else {
            setupVideoWindowBg();

            if (mIsVideoExpanded) {
                if (mRaptorContext.getWeakHandler() != null) {
                    // Removing the runnable before posting leaves at most one pending start.
                    mRaptorContext.getWeakHandler().removeCallbacks(mStartPlayRunnable);
                    mRaptorContext.getWeakHandler().post(mStartPlayRunnable);
                }
            }
            setViewBound(mLayoutBound);
        }
        // On the jump path mViewBound was just set to mLayoutBound, so the two match there unless
        // mLayoutBound is empty and getViewBound refills it from the current layout.
        if (mIsVideoExpanded && !mLayoutBound.equals(getViewBound())) {
            reportEnableLarge();
        }
    }

    @Override
    public void onComponentSelectedChanged(boolean selected) {
        // Only records the selection flag; playback and focus state are not touched here.
        mbComponentSelected = selected;
    }

    public void updateFeedbackData(ENode updateNode) {
        // Works only for a different item node than the bound one. The new node takes the old
        // node's slot in the parent, and the old spm carries over to its report. The grandparent
        // component's report is adjusted and its exposure reported again before the view
        // refreshes.
        if (mData != null && updateNode != null && updateNode.isItemNode() &&
                !TextUtils.equals(mData.id, updateNode.id)) {
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "updateFeedbackData: updateNode = " + updateNode);
            }
            ENode parentNode = mData.parent;
            if (parentNode != null) {
                parentNode.updateNode(mData.getPosInParent(), updateNode);
            }
            EReport updateReport = updateNode.report;
            if (updateReport != null && mData.report != null) {
                updateReport.updateSpm(mData.report.getSpm());
            }

            if (mData.parent != null && mData.parent.parent != null) {
                // The parser is looked up by the grandparent's type; adjustReport runs only when
                // that parser also implements IReportParser.
                INodeParser nodeParser = mRaptorContext.getNodeParserManager().getParser(
                        2, mData.parent.parent.type);
                if (nodeParser instanceof IReportParser) {
                    ((IReportParser) nodeParser).adjustReport(mData.parent.parent);
                }
                mRaptorContext.getReporter().reportComponentExposure(
                        mData.parent.parent, getTbsInfo());
            }

            refreshFeedbackView(updateNode);
        }
    }

    /**
     * Also called by the property animator through the "ViewBound" name. It returns a copy so
     * animator start values and callers never alias the field. Example: first call with left 10,
     * top 20, right 570, bottom 399 stores and returns that rect.
     */
    public Rect getViewBound() {
        if (mViewBound.isEmpty()) {
            mViewBound.left = getLeft();
            mViewBound.top = getTop();
            mViewBound.right = getRight();
            mViewBound.bottom = getBottom();
        }
        return new Rect(mViewBound);
    }

    /**
     * Called each animation frame by the "ViewBound" property animator and once on the jump path.
     * The cast assumes FrameLayout params. Example: bound (100, 50, 660, 429) gives margins 100
     * and 50, width 560 and height 379. setLayoutParams runs only when one of these changes, which
     * avoids needless layout requests.
     */
    public void setViewBound(Rect bound) {
        mViewBound.set(bound);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams != null &&
                (layoutParams.leftMargin != bound.left || layoutParams.topMargin != bound.top
                        || layoutParams.width != bound.width()
                        || layoutParams.height != bound.height())) {
            layoutParams.leftMargin = bound.left;
            layoutParams.topMargin = bound.top;
            layoutParams.width = bound.width();
            layoutParams.height = bound.height();
            setLayoutParams(layoutParams);
        }
    }

    public Rect getLayoutBound() {
        return new Rect(mLayoutBound);
    }

    /**
     * Only stores the target; the view moves on the next onExpandChanged.
     */
    public void setLayoutBound(int left, int top, int right, int bottom) {
        mLayoutBound.set(left, top, right, bottom);
    }

    @Override
    public void resetAttribute() {
        super.resetAttribute();
        ItemParam param = mRaptorContext.getItemParam();
        // Uses the context's item scale when it is set and not negative; otherwise the scale falls
        // back to 1.1.
        mScaleValue = param != null && param.scaleValue >= 0 ? param.scaleValue : 1.1f;
    }

    @Override
    public void updateItemSelector() {
        // A default selector is chosen only when none exists, so an existing selector is kept and
        // just applied.
        if (mSelector == null) {
            updateSelectorByIndex(-1);
        }
        setSelector();
    }

    @Override
    public void handleCornerRadius() {
        super.handleCornerRadius();
        if (mVideoWindowContainer instanceof IRoundLayout) {
            IRoundLayout roundLayout = (IRoundLayout) mVideoWindowContainer;
            // Uses the same radius pattern as the RoundedCornerEffect in setupVideoWindowBg, so
            // the container and its background image are clipped alike.
            roundLayout.setCornerRadius(mCornerRadius, mCornerRadius,
                    0, 0);
        }
    }

    @Override
    public IInfoHolder createInfoHolder(ViewGroup parent) {
        InfoHolderCommon holder = new InfoHolderRecommend(mRaptorContext, parent);
        // The recommend info holder is placed with no layout offset.
        holder.setLayoutOffset(0);
        return holder;
    }

    @Override
    public void doActionOnPagePause() {
        super.doActionOnPagePause();
        // A page pause is treated as losing focus: playback stops, the network listener is removed
        // and the panel closes.
        handleFocusState(false);
    }

    @Override
    public void doActionOnPageResume() {
        super.doActionOnPageResume();
        // On resume, focus behaviour is restored only if the view still holds focus.
        handleFocusState(isFocused());
    }

    @Override
    public boolean checkStartPlay() {
        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, " checkStartPlay: isFocused = " + isFocused() + ", isOnForeground = " + isOnForeground() +
                    ", mIsStartedPlay = " + mIsStartedPlay + ", mIsVideoExpanded = " + mIsVideoExpanded
                    + ", isAlphaAnimationRunning = " + isAlphaAnimationRunning()
                    + ", isBoundAnimationRunning = " + isBoundAnimationRunning()
                    + ", mData = " + mData);
        }
        // True only when every gate passes. Example: focused, in the foreground, not yet started,
        // data bound, expanded, no fade or bound animation running, and expand setting not 2 gives
        // true. Any single failure, such as a collapse still running, gives false.
        return !(UIKitConfig.VALUE_REC_FEED_EXPAND == 2
                || !isFocused() || !isOnForeground() || mIsStartedPlay || mData == null
                || !mIsVideoExpanded || isAlphaAnimationRunning() || isBoundAnimationRunning());
    }

    @Override
    public void setupVideoWindowBg() {
        if (!isItemDataValid(mData)) {
            return;
        }
        EItemClassicData data = (EItemClassicData) mData.data.s_data;
        if (mVideoWindowBg == null) {
            return;
        }

        // The background alpha is reset before any early return below, so an empty image URL still
        // leaves the alpha reset.
        resetWindowBgAlpha();

        String imageUrl = data.bgPic;
        // Uses the focus picture only when expanded and present; otherwise bgPic is used. If the
        // chosen URL is empty, no load starts.
        if (mIsVideoExpanded && !TextUtils.isEmpty(data.focusPic)) {
            imageUrl = data.focusPic;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // Cancels the previous request so a slower, older image cannot overwrite the newer one.
        if (mVideoWindowBgTicket != null) {
            mVideoWindowBgTicket.cancel();
        }

        Loader loader = ImageLoader.create(mRaptorContext.getContext())
                .load(convertUrl(imageUrl))
                .into(new ImageUser() {
                    @Override
                    public void onImageReady(Drawable drawable) {
                        mVideoWindowBg.setImageDrawable(drawable);

                        // The scale type follows the expansion state when the image arrives, not
                        // when it was requested.
                        if (mIsVideoExpanded) {
                            mVideoWindowBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            mVideoWindowBg.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }

                    @Override
                    public void onLoadFail(Exception e, Drawable drawable) {
                    }
                });

        if (mCornerRadius > 0) {
            loader.effect(new RoundedCornerEffect(mCornerRadius, mCornerRadius,
                    0, 0));
        }

        // The ticket is kept so the next call, or other cleanup, can cancel this load.
        mVideoWindowBgTicket = loader.start();
    }

    @Override
    public boolean startPlay() {
        // When video items are disabled nothing starts, yet the call still reports true.
        if (UIKitConfig.ENABLE_VIDEO_ITEM) {
            startPlay(false, false);
        }
        return true;
    }

    /**
     * All four sets are stopped without their listeners running. Alpha is forced back to 1 because
     * a fade may have been stopped partway, for example at 0.4.
     */
    private void releaseAnimation() {
        stopAnimation(mExpandAnimatorSet);
        stopAnimation(mCollapseAnimatorSet);
        stopAnimation(mFadeInAnimatorSet);
        stopAnimation(mFadeOutAnimatorSet);
        setAlpha(1);
    }

    private void refreshFeedbackView(final ENode data) {
        if (mRaptorContext.getWeakHandler() != null) {
            // After 100 ms, if still bound: an attached view fades out, rebinds and fades in,
            // while a detached view just rebinds without animating. If mData has become null by
            // then, nothing happens.
            mRaptorContext.getWeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mData != null) {
                        if (isAttached()) {
                            startFadeOutAnimation(data);
                        } else {
                            bindData(data);
                        }
                    }
                }
            }, 100);
        }
    }

    /**
     * Only the bound change is animated. When mLayoutBound already equals the view bound, no
     * animator starts and the background is not refreshed here.
     */
    private void startCollapseAnimation() {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "startCollapseAnimation: layout bound = " + mLayoutBound + ", view bound = " + getViewBound());
        }

        // Both directions are stopped so an expand still running cannot fight the new collapse.
        stopAnimation(mExpandAnimatorSet);
        stopAnimation(mCollapseAnimatorSet);

        mCollapseAnimatorSet = new AnimatorSet();
        Collection<Animator> animatorList = new ArrayList<>();
        if (!mLayoutBound.equals(getViewBound())) {
            // The "ViewBound" property resolves to getViewBound and setViewBound, and
            // BoundEvaluator computes each frame's rect.
            ObjectAnimator viewBoundAnim = ObjectAnimator.ofObject(this, "ViewBound",
                    new BoundEvaluator(), getViewBound(), mLayoutBound);
            viewBoundAnim.setInterpolator(mViewBoundInterpolator);
            viewBoundAnim.setDuration(DEFAULT_VALUE_BOUND_ANIM_DURATION);
            animatorList.add(viewBoundAnim);
        }

        if (animatorList.size() > 0) {
            mCollapseAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The background changes at the end of a collapse, so the expanded image stays
                    // visible while the card shrinks.
                    setupVideoWindowBg();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mCollapseAnimatorSet.playTogether(animatorList);
            mCollapseAnimatorSet.start();
        }
    }

    /**
     * Mirrors the collapse. Here the background switches at the start, so the focus image shows
     * while growing, and playback is posted at the end because checkStartPlay refuses while a
     * bound animation runs.
     */
    private void startExpandAnimation() {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "startExpandAnimation: layout bound = " + mLayoutBound + ", view bound = " + getViewBound());
        }

        stopAnimation(mExpandAnimatorSet);
        stopAnimation(mCollapseAnimatorSet);

        mExpandAnimatorSet = new AnimatorSet();
        Collection<Animator> animatorList = new ArrayList<>();
        if (!mLayoutBound.equals(getViewBound())) {
            ObjectAnimator viewBoundAnim = ObjectAnimator.ofObject(this, "ViewBound",
                    new BoundEvaluator(), getViewBound(), mLayoutBound);
            viewBoundAnim.setInterpolator(mViewBoundInterpolator);
            viewBoundAnim.setDuration(DEFAULT_VALUE_BOUND_ANIM_DURATION);
            animatorList.add(viewBoundAnim);
        }

        if (animatorList.size() > 0) {
            mExpandAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setupVideoWindowBg();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mRaptorContext.getWeakHandler() != null) {
                        mRaptorContext.getWeakHandler().removeCallbacks(mStartPlayRunnable);
                        mRaptorContext.getWeakHandler().post(mStartPlayRunnable);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mExpandAnimatorSet.playTogether(animatorList);
            mExpandAnimatorSet.start();
        }
    }

    /**
     * The source string is used only for logging; the direction comes from mIsVideoExpanded.
     */
    private void doAnimation(String src) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "doAnimation: src = " + src);
        }
        if (mIsVideoExpanded) {
            startExpandAnimation();
        } else {
            startCollapseAnimation();
        }
    }

    /**
     * Fades the whole item from alpha 0 to 1 over 300 ms. At the end playback is posted after 100
     * ms, since checkStartPlay refuses while a fade runs.
     */
    private void startFadeInAnimation() {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "startFadeInAnimation");
        }

        stopAnimation(mFadeInAnimatorSet);
        stopAnimation(mFadeOutAnimatorSet);

        mFadeInAnimatorSet = new AnimatorSet();
        mFadeInAnimatorSet.setDuration(DEFAULT_VALUE_ALPHA_ANIM_DURATION);
        mFadeInAnimatorSet.setInterpolator(mAlphaInterpolator);

        Collection<Animator> animatorList = new ArrayList<>();
        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        animatorList.add(fadeInAnim);

        mFadeInAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mRaptorContext.getWeakHandler() != null) {
                    mRaptorContext.getWeakHandler().removeCallbacks(mStartPlayRunnable);
                    mRaptorContext.getWeakHandler().postDelayed(mStartPlayRunnable, 100);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        mFadeInAnimatorSet.playTogether(animatorList);
        mFadeInAnimatorSet.start();
    }

    /**
     * Fades from 1 to 0. At the end it rebinds the new node if still bound. After 50 ms it fades
     * back in when attached, or just restores alpha 1 so a detached view is not left invisible.
     */
    private void startFadeOutAnimation(final ENode data) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "startFadeOutAnimation");
        }

        stopAnimation(mFadeInAnimatorSet);
        stopAnimation(mFadeOutAnimatorSet);

        mFadeOutAnimatorSet = new AnimatorSet();
        mFadeOutAnimatorSet.setDuration(DEFAULT_VALUE_ALPHA_ANIM_DURATION);
        mFadeOutAnimatorSet.setInterpolator(mAlphaInterpolator);

        Collection<Animator> animatorList = new ArrayList<>();
        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        animatorList.add(fadeOutAnim);

        mFadeOutAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mData != null) {
                    bindData(data);
                }

                if (mRaptorContext.getWeakHandler() != null) {
                    mRaptorContext.getWeakHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAttached()) {
                                startFadeInAnimation();
                            } else {
                                setAlpha(1);
                            }
                        }
                    }, 50);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        mFadeOutAnimatorSet.playTogether(animatorList);
        mFadeOutAnimatorSet.start();
    }

    /**
     * Listeners are removed before cancel because cancel also delivers onAnimationEnd, which would
     * otherwise post playback or rebind stale data.
     */
    private void stopAnimation(Animator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * Read by checkStartPlay and showFeedBackPanel; either fade running counts.
     */
    private boolean isAlphaAnimationRunning() {
        return (mFadeInAnimatorSet != null && mFadeInAnimatorSet.isRunning())
                || (mFadeOutAnimatorSet != null && mFadeOutAnimatorSet.isRunning());
    }

    private boolean isBoundAnimationRunning() {
        return (mExpandAnimatorSet != null && mExpandAnimatorSet.isRunning())
                || (mCollapseAnimatorSet != null && mCollapseAnimatorSet.isRunning());
    }

    /**
     * Reads from mData, not from a parameter. It returns null when the data is invalid or has no
     * extra JSON, and otherwise returns whatever optString yields for "programId".
     */
    private String getProgramId() {
        if (!isItemDataValid(mData)) {
            return null;
        }
        EUnknown extra = ((EItemClassicData) mData.data.s_data).extra;
        IXJsonObject extraData = extra != null ? extra.xJsonObject : null;
        if (extraData != null) {
            return extraData.optString("programId");
        }
        return null;
    }

    private boolean isInRecommendTab() {
        // Only a direct parent of type ItemVideoRecFeed can report the tab; any other parent
        // counts as outside it.
        if (getParent() instanceof ItemVideoRecFeed) {
            return ((ItemVideoRecFeed) getParent()).isInRecommendTab();
        }
        return false;
    }

    private boolean isFeedbackPanelShowing() {
        return mFeedbackLayout != null && mFeedbackLayout.getVisibility() == VISIBLE;
    }

    private void showFeedBackPanel() {
        // Returns early when feedback is disabled or during a fade. The panel is then shown only
        // inside the recommend tab and only if it is not already visible.
        if (UIKitConfig.VALUE_VIDEO_REC_FEEDBACK == 2
                || isAlphaAnimationRunning()) {
            return;
        }

        if (isInRecommendTab() && !isFeedbackPanelShowing()) {
            // Any pending darken event is cancelled first, so only this false event takes effect;
            // hideFeedBackPanel later posts the true event.
            mRaptorContext.getEventKit().cancelPost("open_darken_info");
            mRaptorContext.getEventKit().post(new EventDef.EventOpenDarkenInfo(false), false);

            if (mFeedbackLayout == null) {
                // Inflating replaces the stub in the hierarchy, so this lookup works only once;
                // the null check on mFeedbackLayout keeps it from running again.
                ViewStub stub = findViewById(R.id.videoRecommendFeedback);
                stub.inflate();
                mFeedbackLayout = findViewById(R.id.feedback_layout);
                mFavBtn = findViewById(R.id.fav_button);
                mDislikeBtn = findViewById(R.id.dislike_button);
                mDislikeBtn.setTitle("不喜欢");
                mDislikeBtn.setIconDrawable(mRaptorContext.getResourceKit().
                                getDrawable(R.drawable.feedback_dislike),
                        mRaptorContext.getResourceKit().
                                getDrawable(R.drawable.feedback_dislike_focus));
                mSettingBtn = findViewById(R.id.setting_button);
                mSettingBtn.setTitle("偏好设置");
            }

            // Favourite state is read again from the cache on each show, so changes made elsewhere
            // appear.
            mIsVideoCollected = isProgramCollected();
            updateFavButton();
            mFavBtn.handleFocusState(false);
            mDislikeBtn.handleFocusState(false);
            // The setting button starts focused; handleFeedbackKeyEvent then moves focus among the
            // three buttons.
            mSettingBtn.handleFocusState(true);
            mFeedbackLayout.setVisibility(View.VISIBLE);

            // One exposure report is sent per button, each time the panel is shown.
            reportExposureFeedbackPanel("collect");
            reportExposureFeedbackPanel("lost_interest");
            reportExposureFeedbackPanel("preference");
        }
    }

    /**
     * Uses INVISIBLE rather than GONE. The darken event with true is posted on every call, even
     * when no panel was inflated.
     */
    private void hideFeedBackPanel() {
        if (mFeedbackLayout != null) {
            mFeedbackLayout.setVisibility(View.INVISIBLE);
        }

        mRaptorContext.getEventKit().cancelPost("open_darken_info");
        mRaptorContext.getEventKit().post(new EventDef.EventOpenDarkenInfo(true), false);
    }

    /**
     * The program counts as collected when the favourite cache holds an entry for mProgramId.
     */
    private boolean isProgramCollected() {
        return HistoryCacheDataManager.getInstance().getFavCacheProgram(mProgramId) != null;
    }

    private void reportExposureFeedbackPanel(String buttonName) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "reportExposureFeedbackPanel: programId = " + mProgramId + ", buttonName = " + buttonName);
        }

        if (TextUtils.isEmpty(buttonName)) {
            return;
        }

        // Reporting errors are logged and swallowed so they cannot break the panel; program_id is
        // left out when there is no id.
        try {
            ConcurrentHashMap<String, String> user = new ConcurrentHashMap<>();
            if (!TextUtils.isEmpty(mProgramId)) {
                user.put("program_id", mProgramId);
            }
            user.put("button_name", buttonName);
            UTReporter.getGlobalInstance().reportExposureEvent(EVENT_EXP_PERSONAL_BUTTON, user,
                    getPageName(), getTbsInfo());
        } catch (Exception e) {
            Log.w(TAG, "reportExposureFeedbackPanel", e);
        }
    }

    /**
     * Same shape as the exposure report but sends a click event; an empty button name sends
     * nothing.
     */
    private void reportClickFeedbackPanel(String buttonName) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "reportClickFeedbackPanel: programId = " + mProgramId + ", buttonName = " + buttonName);
        }

        if (TextUtils.isEmpty(buttonName)) {
            return;
        }

        try {
            ConcurrentHashMap<String, String> user = new ConcurrentHashMap<>();
            if (!TextUtils.isEmpty(mProgramId)) {
                user.put("program_id", mProgramId);
            }
            user.put("button_name", buttonName);
            UTReporter.getGlobalInstance().reportClickEvent(EVENT_CLICK_PERSONAL_BUTTON, user,
                    getPageName(), getTbsInfo());
        } catch (Exception e) {
            Log.w(TAG, "reportClickFeedbackPanel", e);
        }
    }

    /**
     * Button order from top is favourite, dislike, setting. Key-up events for up and down are
     * always consumed, and moves happen on key down.
     */
    private boolean handleFeedbackKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean keyDown = event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            YKButton oldBtn = null;
            YKButton newBtn = null;
            if (mSettingBtn.isFocused()) {
                oldBtn = mSettingBtn;
                newBtn = mDislikeBtn;
            } else if (mDislikeBtn.isFocused()) {
                oldBtn = mDislikeBtn;
                newBtn = mFavBtn;
            } else if (mFavBtn.isFocused()) {
                oldBtn = mFavBtn;
            }

            // Up on the top button is swallowed only for the first adapter index on one specific
            // page, so focus stays on the panel there.
            boolean ignore = oldBtn == mFavBtn && findAdapterIndex() == 1
                    && "yingshi_channel".equals(getPageName());
            if (ignore || !keyDown) {
                return true;
            }

            if (oldBtn != null) {
                oldBtn.handleFocusState(false);
            }
            if (newBtn != null) {
                newBtn.handleFocusState(true);
            }
            // At the top button newBtn is null, so the favourite button loses focus and false lets
            // the parent handle the key.
            return newBtn != null;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            YKButton oldBtn = null;
            YKButton newBtn = null;
            if (mFavBtn.isFocused()) {
                oldBtn = mFavBtn;
                newBtn = mDislikeBtn;
            } else if (mDislikeBtn.isFocused()) {
                oldBtn = mDislikeBtn;
                newBtn = mSettingBtn;
            } else if (mSettingBtn.isFocused()) {
                oldBtn = mSettingBtn;
            }

            // Down from the setting button likewise clears its focus and returns false so the
            // parent can move focus.
            if (!keyDown) {
                return true;
            }

            if (oldBtn != null) {
                oldBtn.handleFocusState(false);
            }
            if (newBtn != null) {
                newBtn.handleFocusState(true);
            }
            return newBtn != null;
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Back and escape close the panel on key down and are consumed for both actions, so
            // the parent never sees them while the panel is up.
            if (keyDown) {
                hideFeedBackPanel();
            }
            return true;
        }
        // Any other key, including center and left or right, is left to the caller.
        return false;
    }

    /**
     * Acts on whichever button is focused and returns true on every path. Favourite and dislike do
     * nothing without a program id. Dislike also stops playback, but only when the event kit
     * exists.
     */
    private boolean handleFeedbackClickEvent() {
        if (mFavBtn.isFocused()) {
            if (TextUtils.isEmpty(mProgramId)) {
                return true;
            }
            Log.d(TAG, "fav button click");
            collectProgram();
            reportClickFeedbackPanel("collect");
        } else if (mDislikeBtn.isFocused()) {
            if (TextUtils.isEmpty(mProgramId)) {
                return true;
            }
            Log.d(TAG, "dislike button click");
            if (mRaptorContext.getEventKit() != null) {
                mRaptorContext.getEventKit().cancelPost("report_personal_preference");
                // The preference event carries the program id, a value of -1 and this item.
                mRaptorContext.getEventKit().post(new EventDef.EventReportPreference(
                        mProgramId, -1, this), false);
                stopPlay();
            }
            reportClickFeedbackPanel("lost_interest");
            hideFeedBackPanel();
        } else if (mSettingBtn.isFocused()) {
            Log.d(TAG, "setting button click");
            // Opens the profile preference URI through the shared starter, passing this item's
            // tracking info.
            String link = UriUtil.URI_PROFILE_PREFS;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            Starter.startActivity(mRaptorContext.getContext(), intent, getTbsInfo(), null);
            reportClickFeedbackPanel("preference");
            hideFeedBackPanel();
        }
        return true;
    }

    /**
     * Flips the local flag first, then builds a Program from the extra JSON. It updates the
     * favourite cache on the calling thread and hands upload and device notification to a
     * high-priority job.
     */
    private void collectProgram() {
        mIsVideoCollected = !mIsVideoCollected;
        if (!isItemDataValid(mData)) {
            return;
        }
        EUnknown extra = ((EItemClassicData) mData.data.s_data).extra;
        IXJsonObject extraData = extra != null ? extra.xJsonObject : null;
        if (extraData != null) {
            final Program program = new Program();
            program.id = extraData.optString("programId");
            program.name = extraData.optString("name");
            program.lastFileId = program.fileId = extraData.optString("videoId");
            program.picUrl = extraData.optString("picUrlVertical");
            program.lastplayFileName = "1";
            program.user = AccountHelper.getUserName();

            // Captured in a final local so the job acts on the state at click time even if the
            // user toggles again before it runs.
            final boolean isCollected = mIsVideoCollected;
            HistoryCacheDataManager.getInstance().addFavCache(program, isCollected);
            PriorityJobScheduler.getGlobalInstance().scheduleJob(
                    new Job("collectProgram", JobPriority.HIGH) {
                        @Override
                        public void run() {
                            if (isCollected) {
                                // Server upload or delete runs only when checkLoginAndUpload
                                // passes; the device-mode notification is sent either way.
                                if (DataUploadManager.getInstance().checkLoginAndUpload()) {
                                    DataUploadManager.getInstance().uploadFavor(program);
                                }
                                DmodeDataManager.getInstance().sendFavAdd(program);
                            } else {
                                if (DataUploadManager.getInstance().checkLoginAndUpload()) {
                                    DataUploadManager.getInstance().deleteFavor(program);
                                }
                                DmodeDataManager.getInstance().sendFavDel(program.id);
                            }
                        }
                    });
        }

        // Title and icons are refreshed even when the item data was invalid and no cache change
        // happened.
        updateFavButton();
    }

    /**
     * Title and normal and focused icons follow mIsVideoCollected; the button must already be
     * inflated.
     */
    private void updateFavButton() {
        if (mIsVideoCollected) {
            mFavBtn.setTitle("已收藏");
            mFavBtn.setIconDrawable(mRaptorContext.getResourceKit().
                            getDrawable(R.drawable.feedback_fav),
                    mRaptorContext.getResourceKit().
                            getDrawable(R.drawable.feedback_fav_focus));
        } else {
            mFavBtn.setTitle("收藏");
            mFavBtn.setIconDrawable(mRaptorContext.getResourceKit().
                            getDrawable(R.drawable.feedback_unfav),
                    mRaptorContext.getResourceKit().
                            getDrawable(R.drawable.feedback_unfav_focus));
        }
    }

    /**
     * Reports the enlarge event, adding program_id only when known; failures are logged and
     * swallowed.
     */
    private void reportEnableLarge() {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "reportEnableLarge: programId = " + mProgramId);
        }

        try {
            ConcurrentHashMap<String, String> user = new ConcurrentHashMap<>();

            if (!TextUtils.isEmpty(mProgramId)) {
                user.put("program_id", mProgramId);
            }

            UTReporter.getGlobalInstance().reportCustomizedEvent(EVENT_ENABLE_LARGE, user,
                    getPageName(), getTbsInfo());
        } catch (Exception e) {
            Log.w(TAG, "reportEnableLarge", e);
        }
    }

    /**
     * Interpolates each edge linearly and truncates toward zero, returning a new Rect each frame.
     * Example: left 0 to 100 at fraction 0.25 gives 25, and right 264 to 560 at 0.5 gives 412. The
     * fraction already went through the cubic bezier interpolator.
     */
    private static class BoundEvaluator implements TypeEvaluator<Rect> {
        @Override
        public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
            Rect bound = new Rect();
            bound.left = (int) (startValue.left + (endValue.left - startValue.left) * fraction);
            bound.top = (int) (startValue.top + (endValue.top - startValue.top) * fraction);
            bound.right = (int) (startValue.right + (endValue.right - startValue.right) * fraction);
            bound.bottom = (int) (startValue.bottom + (endValue.bottom - startValue.bottom) * fraction);
            return bound;
        }
    }
}
