/*
 * Runs a TV page's top bar, which switches between a collapsed bar and a taller expanded button
 * list, with an optional one-pixel colored line and a page content view that slide down while the
 * bar is expanded. The constructors build or adopt the two bar views, add them to the root view
 * and subscribe to top-line color and background-mask events; bindData pushes one button list into
 * both views. expandButtonLayout and collapseButtonLayout set mIsExpanded first and then either
 * start a shared AnimatorSet or jump straight to the end state. The shared listener finishes the
 * collapse work (focus restore, hiding the expanded view, posting the collapsed event) once its
 * animation ends. TopBarSettings.topBarAnimationLevel picks the style: 0 slides and fades both
 * bars, 1 hides the collapsed bar at once and animates the rest, and 2 turns animation off.
 */
package com.youku.uikit.form.impl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import common.ui.topbar.settings.event.TopBarAnimationEvent;
import common.ui.topbar.settings.event.BackgroundMaskEvent;
import common.ui.topbar.settings.event.TopBarExpandEvent;
import common.ui.topbar.settings.event.TopLineColorEvent;
import app.resources3.TopBarSettings;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.model.Form;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.form.FormBase;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.utils.ViewUtil;
import com.youku.uikit.widget.DarkeningFrameLayout;
import com.youku.uikit.widget.topBar.TopBarViewBase;
import com.youku.uikit.widget.topBar.TopBarViewCommon;
import com.youku.uikit.widget.topBar.TopBarViewDynamic;
import com.youku.uikit.widget.topBar.TopBarViewExpand;
import com.youku.uikit.widget.topBtn.factory.TopBtnCreator;

import java.util.List;

/**
 * 顶部可变大小视图
 */
public class TopBarVariableForm extends FormBase {
    private static final String TAG = "TopBarVariableForm";

    /**
     * These are separate bits (1 and 2), so the two flags can be ORed together and tested one at a
     * time.
     */
    public static final int FLAG_LICENSE_LOGO = 0x01;// 显示牌照logo
    public static final int FLAG_BRAND_LOGO = 0x01 << 1;// 显示品牌logo

    /** 标题栏折叠时的默认高度 */
    public static int VALUE_HEIGHT_COLLAPSE = ResourceKit.getGlobalInstance().dpToPixel(74.0F);
    /** 标题栏展开时的默认高度 */
    public static int VALUE_HEIGHT_EXPAND = ResourceKit.getGlobalInstance().dpToPixel(134.0F);
    /** 顶部色带默认色值 */
    public static String DEFAULT_TOP_LINE_COLOR = "#9900BEFF";

    /** 动画时长 */
    public final int mAnimDuration = 300;

    /** 折叠时titlebar公共物件的偏移量 */
    public final int mCollapseOffset = ResourceKit.getGlobalInstance().dpToPixel(30.0F);

    /** 展开时titlebar按钮列表的偏移量 */
    public final int mExpandOffset = ResourceKit.getGlobalInstance().dpToPixel(30.0F);
    /** 动画插值器 */
    public Interpolator mAnimInterpolator = new CubicBezierInterpolator(0.32, 0.94, 0.6, 1.0);

    /** 顶部数据列表 */
    public List<EButtonNode> mDataList;

    /** 公共顶部视图 */
    public TopBarViewBase mTopBarView;

    /** 展开后的顶部视图 */
    public TopBarViewExpand mTopBarViewExpand;

    /** 是否可展开 */
    public boolean mIsExpandable;

    /** 是否处于展开状态 */
    public boolean mIsExpanded;

    /** 是否拉取过服务器数据 */
    public boolean mUpdatedFromServer;

    /** 用于页面Content区域做Y轴偏移动画 */
    public ViewGroup mPageContentView;

    /** 记录展开前获焦的view */
    public View mLastFocusedView;

    /** 页面是否来自自定义频道(如果来自自定义频道，则展开前获焦的view是UrlImageView时，收起后将其visibility设为VISIBLE) */
    public boolean mFromCustomChannel = false;
    /** 顶部色带 */
    public View mTopDividerLine;
    /** 顶部色带色值 */
    public String mTopLineColor;
    /** 顶部色带drawable */
    public Drawable mTopLineDrawable;

    /** 展开动画 */
    public AnimatorSet mExpandAnimator;

    /** 收起动画 */
    public AnimatorSet mCollapseAnimator;

    /**
     * Drops null or invalid events before dispatch. It is subscribed in the constructor for the
     * types from getLocalSubscribeEventTypes and removed again in release.
     */
    public ISubscriber mTopBarSubscriber = new ISubscriber() {
        @Override
        public void onEvent(Event event) {
            if (event == null || !event.isValid()) {
                return;
            }
            handleEvent(event);
        }
    };

    /**
     * One listener is shared by both animator sets. startAnimator attaches it and cancelAnimator
     * strips it, so a cancelled set never reaches onAnimationEnd and only gets the cancel callback
     * that cancelAnimator calls by hand.
     */
    public Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            Log.d(TAG, "onTopBarAnimationStart");
            if (mRaptorContext.getUIStateHandler() != null) {
                mRaptorContext.getUIStateHandler().triggerUIBusy("TopBar animation");
            }
            // Any queued post under the animation-state key is cleared before the new state is
            // posted, so listeners get the latest busy state.
            mRaptorContext.getEventKit().cancelPost("tabBar_anim_stateChange");
            mRaptorContext.getEventKit().post(new TopBarAnimationEvent(true), false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "onTopBarAnimationEnd: mIsExpanded = " + mIsExpanded + ", lastFocusedView = " + mLastFocusedView);
            }
            // Only a collapse has work left at the end, because expand sets up its final focus and
            // visibility before its animation starts. mIsExpanded is read when the animation ends,
            // not when it started.
            if (!mIsExpanded) {
                if (mFromCustomChannel) {
                    // On custom channels the saved view may be a hidden UrlImageView, and it has
                    // to be made visible again before it can take focus.
                    if (mLastFocusedView instanceof UrlImageView) {
                        // 设置mLastFocusedView可见,否则requestFocus无效
                        mLastFocusedView.setVisibility(View.VISIBLE);
                    }
                }
                // Focus goes back to the view saved when the bar expanded. If that view is gone or
                // not visible, focus is cleared from the expanded list so the list does not keep
                // it while it is hidden.
                if (mLastFocusedView != null && mLastFocusedView.getVisibility() == View.VISIBLE) {
                    mLastFocusedView.requestFocus();
                } else {
                    mTopBarViewExpand.clearFocus();
                }
                // 在动画结束后隐藏顶部展开列表
                mTopBarViewExpand.setVisibility(View.INVISIBLE);
                // The expand-state event is posted only here and in the instant-collapse path, so
                // other parts of the page see "collapsed" only after the list is actually hidden.
                mTopBarViewExpand.handleVisibleChange(false);
                mRaptorContext.getEventKit().cancelPost("tabBar_expand_stateChange");
                mRaptorContext.getEventKit().post(new TopBarExpandEvent(false), false);
            }

            // Pairs with triggerUIBusy in onAnimationStart so the busy state is cleared on every
            // normal finish.
            if (mRaptorContext.getUIStateHandler() != null) {
                mRaptorContext.getUIStateHandler().triggerUIIdle("TopBar animation");
            }
            mRaptorContext.getEventKit().cancelPost("tabBar_anim_stateChange");
            mRaptorContext.getEventKit().post(new TopBarAnimationEvent(false), false);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Reached through Animator callbacks and also called by hand from cancelAnimator. It
            // clears the busy state without running any of the collapse work that onAnimationEnd
            // does.
            Log.d(TAG, "onTopBarAnimationCancel");
            if (mRaptorContext.getUIStateHandler() != null) {
                mRaptorContext.getUIStateHandler().triggerUIIdle("TopBar animation");
            }
            mRaptorContext.getEventKit().cancelPost("tabBar_anim_stateChange");
            mRaptorContext.getEventKit().post(new TopBarAnimationEvent(false), false);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public TopBarVariableForm(@NonNull RaptorContext context, @NonNull ViewGroup parent) {
        // Non-expandable form with default views: initViews builds a TopBarViewCommon and no
        // expanded view.
        this(context, parent, (TopBarViewBase) null, false);
    }

    public TopBarVariableForm(@NonNull RaptorContext context, @NonNull ViewGroup parent, boolean isExpandable) {
        this(context, parent, (TopBarViewBase) null, isExpandable);
    }

    public TopBarVariableForm(@NonNull RaptorContext context, @NonNull ViewGroup parent, TopBarViewBase topBarView, boolean isExpandable) {
        this(context, parent, topBarView, null, isExpandable);
    }

    /**
     * A supplied expanded view is kept only if it is a TopBarViewExpand, otherwise initViews
     * creates one when the form is expandable. Supplied views get initContext, while views created
     * here receive the context through their constructors. Views are built and laid out before the
     * subscription, so an incoming event always finds them.
     */
    public TopBarVariableForm(@NonNull RaptorContext context, @NonNull ViewGroup parent, TopBarViewBase mTopBarView, TopBarViewBase mTopBarViewExpand, boolean isExpandable) {
        super(context, parent);

        if (mTopBarView != null) {
            this.mTopBarView = mTopBarView;
            this.mTopBarView.initContext(context);
        }
        if (mTopBarViewExpand instanceof TopBarViewExpand) {
            this.mTopBarViewExpand = (TopBarViewExpand) mTopBarViewExpand;
            this.mTopBarViewExpand.initContext(context);
        }

        mIsExpandable = isExpandable;
        initViews(isExpandable);

        // The subscriber is registered for the event types from getLocalSubscribeEventTypes and
        // stays registered until release calls unsubscribeAll.
        mRaptorContext.getEventKit().subscribe(mTopBarSubscriber, getLocalSubscribeEventTypes(), 1, false, 0);
    }

    @Override
    public boolean bindData(Object object, boolean isLoadFinish) {
        // The plain form counts as an in-time bind, so it also sets the server-update flag.
        return bindData(object, isLoadFinish, true);
    }

    /**
     * Returns false and changes nothing when the object is not a List. The element type is not
     * checked; the cast only trusts the caller. Both views get the same list instance.
     * mUpdatedFromServer only ever turns true here, so a later bind with inTime false leaves it
     * set.
     */
    public boolean bindData(Object object, boolean isLoadFinish, boolean inTime) {
        if (object instanceof List) {
            mDataList = (List<EButtonNode>) object;
            if (mTopBarView != null) {
                mTopBarView.bindData(mDataList, inTime);
            }
            if (mTopBarViewExpand != null) {
                mTopBarViewExpand.bindData(mDataList, inTime);
            }
            if (inTime) {
                mUpdatedFromServer = true;
            }
            return true;
        }
        return false;
    }

    /**
     * 处理和TopBar相关的事件
     */
    public void handleEvent(Event event) {
        // Each event param is cast straight to the type its case expects: a String color for the
        // top line and a Boolean for the background mask.
        switch (event.eventType) {
            case "topLine_color":
                changeTopLineColor((String) event.param);
                break;
            case "topBarBgMask":
                enableBackgroundMask((Boolean) event.param);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出按钮列表
     */
    public void expandButtonLayout(boolean needAnim) {
        // Nothing happens unless the form is expandable, currently collapsed and both views exist,
        // so a second call while already expanded does not restart the animation.
        if (!mIsExpandable || mIsExpanded || mTopBarView == null || mTopBarViewExpand == null) {
            return;
        }

        // The flag is set before any focus moves, so the expanded view's focus listener and the
        // key handler already see the new state.
        mIsExpanded = true;

        // Level 2 turns off every top-bar animation, whatever the caller asked for.
        if (TopBarSettings.topBarAnimationLevel == 2) {
            needAnim = false;
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "expandButtonLayout: needAnim = " + needAnim);
        }

        mRaptorContext.getEventKit().cancelPost("tabBar_expand_stateChange");
        // "Expanded" is posted as soon as expansion starts, while "collapsed" is posted only after
        // the collapse finishes.
        mRaptorContext.getEventKit().post(new TopBarExpandEvent(true), false);

        if (!mFromCustomChannel && mPageContentView != null) {
            // getFocusedChild returns the direct child of the content view that holds focus, not
            // the deepest focused view. On custom channels this is skipped, and the caller
            // supplies the view through setLastFocusView instead.
            mLastFocusedView = mPageContentView.getFocusedChild();
        }

        // Cancelling the collapse set also strips its listener, so its end callback cannot hide
        // the list that is being shown again.
        cancelAnimator(mCollapseAnimator);

        if (needAnim) {
            startExpandAnimation();
        } else {
            // 如果顶部色带和页面内容View已初始化，才执行设置view的y轴偏移位置
            if (mTopDividerLine != null) {
                // The shift equals the height difference of the two bar states, about 60 dp (134 −
                // 74), so the line and the content sit just under the expanded bar.
                mTopDividerLine.setTranslationY(VALUE_HEIGHT_EXPAND - VALUE_HEIGHT_COLLAPSE);
            }
            if (mPageContentView != null) {
                mPageContentView.setTranslationY(VALUE_HEIGHT_EXPAND - VALUE_HEIGHT_COLLAPSE);
            }
            // These are the same end values the expand animator reaches: the collapsed bar moved
            // down by mCollapseOffset and the expanded bar at offset 0 and fully opaque.
            mTopBarView.setTranslationY(mCollapseOffset);
            mTopBarViewExpand.setTranslationY(0);
            mTopBarViewExpand.setAlpha(1);
        }

        if (TopBarSettings.topBarAnimationLevel != 0) {
            // At levels 1 and 2 the collapsed bar is hidden at once. At level 0 it stays visible
            // and is hidden by opacity instead, either faded by the animator or set to 0 here when
            // there is no animation.
            mTopBarView.setVisibility(View.INVISIBLE);
        } else if (!needAnim) {
            mTopBarView.setAlpha(0);
        }
        mTopBarView.handleVisibleChange(false);
        mTopBarViewExpand.setVisibility(View.VISIBLE);
        mTopBarViewExpand.handleVisibleChange(true);

        // Only a DarkeningFrameLayout content view is dimmed, and it follows the same
        // animate-or-jump choice.
        if (mPageContentView instanceof DarkeningFrameLayout) {
            ((DarkeningFrameLayout) mPageContentView).startDarkening(needAnim);
        }

        // 使用展开视图的默认获焦view，为null时由展开视图自身获焦
        View defaultSelectedChild = mTopBarViewExpand.getDefaultSelectedChild();
        // Falls back to the expanded container itself when it names no default child, so a focus
        // request is always made.
        if (defaultSelectedChild == null) {
            defaultSelectedChild = mTopBarViewExpand;
        }

        defaultSelectedChild.requestFocus();
    }

    /**
     * 隐藏按钮列表
     */
    public void collapseButtonLayout(boolean needAnim) {
        // Mirrors the expand guard: it runs only when the form is expandable, expanded and both
        // views exist.
        if (!mIsExpandable || !mIsExpanded || mTopBarView == null || mTopBarViewExpand == null) {
            return;
        }
        // The flag is cleared before focus leaves the expanded view, so its focus listener sees a
        // collapsed state and does not start another collapse.
        mIsExpanded = false;

        if (TopBarSettings.topBarAnimationLevel == 2) {
            needAnim = false;
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "collapseButtonLayout: needAnim = " + needAnim);
        }

        // The expand set's listener is removed as part of the cancel, and the collapse then runs
        // from the views' current values.
        cancelAnimator(mExpandAnimator);

        if (needAnim) {
            if (TopBarSettings.topBarAnimationLevel == 1) {
                // The level-1 collapse set has no translation animator for the collapsed bar, so
                // any offset left by an instant expand is reset here and only its opacity is
                // animated.
                mTopBarView.setTranslationY(0);
            }
            startCollapseAnimation();
        } else {
            // An instant collapse does inline what the animated path leaves to onAnimationEnd:
            // reset offsets, restore focus, hide the list and post the collapsed event.
            mTopBarView.setTranslationY(0);
            mTopBarView.setAlpha(1);
            mTopBarViewExpand.setTranslationY(0);

            // 如果顶部色带和页面内容View已初始化，才执行设置view的y轴偏移位置
            if (mTopDividerLine != null) {
                mTopDividerLine.setTranslationY(0);
            }
            if (mPageContentView != null) {
                mPageContentView.setTranslationY(0);
            }

            if (mFromCustomChannel) {
                if (mLastFocusedView instanceof UrlImageView) {
                    // 设置mLastFocusedView可见,否则requestFocus无效
                    mLastFocusedView.setVisibility(View.VISIBLE);
                }
            }
            if (mLastFocusedView != null && mLastFocusedView.getVisibility() == View.VISIBLE) {
                mLastFocusedView.requestFocus();
            } else {
                mTopBarViewExpand.clearFocus();
            }

            mTopBarViewExpand.setVisibility(View.INVISIBLE);
            mTopBarViewExpand.handleVisibleChange(false);

            // Same key-then-post order as the listener, so one "collapsed" event reaches
            // subscribers for each collapse.
            mRaptorContext.getEventKit().cancelPost("tabBar_expand_stateChange");
            mRaptorContext.getEventKit().post(new TopBarExpandEvent(false), false);
        }

        // This undoes the visibility change that expand made at levels 1 and 2. At level 0
        // visibility was never changed, and the bar's opacity is restored instead.
        if (TopBarSettings.topBarAnimationLevel != 0) {
            mTopBarView.setVisibility(View.VISIBLE);
        }
        mTopBarView.handleVisibleChange(true);

        if (mPageContentView instanceof DarkeningFrameLayout) {
            ((DarkeningFrameLayout) mPageContentView).endDarkening(needAnim);
        }
    }

    public void showTitle(String title) {
        // Passes a null logo text, so only the title is given.
        showTitle(title, null);
    }

    public void showTitle(String title, String logoText) {
        if (mTopBarView != null) {
            mTopBarView.showTitle(title, logoText);
        }
    }

    public void hideTitle() {
        if (mTopBarView != null) {
            mTopBarView.hideTitle();
        }
    }

    /**
     * Only the collapsed bar takes the background mask, and the expanded view is left unchanged.
     */
    public void enableBackgroundMask(boolean enable) {
        if (mTopBarView != null) {
            mTopBarView.enableBackgroundMask(enable);
        }
    }

    /**
     * The line is created only once, on the first enable, and later calls just toggle its
     * visibility. Disabling hides it but keeps it in the hierarchy.
     */
    public void enableTopLine(boolean enable) {
        if (enable) {
            if (mTopDividerLine == null) {
                mTopDividerLine = new ImageView(mRaptorContext.getContext());
                mTopDividerLine.setId(R.id.top_divider_view);
                mTopDividerLine.setFocusable(false);

                // 设置顶部色带默认颜色
                changeTopLineColor(DEFAULT_TOP_LINE_COLOR);

                // The line is one pixel tall with a top margin of the collapsed height, so it sits
                // right under the collapsed bar. It is inserted at index 0 so the bar views draw
                // above it.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.topMargin = VALUE_HEIGHT_COLLAPSE;
                mRootView.addView(mTopDividerLine, 0, params);
            }
            mTopDividerLine.setVisibility(View.VISIBLE);
        } else {
            if (mTopDividerLine != null) {
                mTopDividerLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void changeTopLineColor(String color) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "changeTopLineColor: color = " + color);
        }

        // A repeated or invalid color string is ignored. TextUtils.equals also accepts null on
        // either side. The new drawable is stored even when the line does not exist yet.
        if (!TextUtils.equals(mTopLineColor, color) && ViewUtil.isColorValid(color)) {
            mTopLineColor = color;
            mTopLineDrawable = new ColorDrawable(Color.parseColor(mTopLineColor));
            if (mTopDividerLine != null) {
                mTopDividerLine.setBackgroundDrawable(mTopLineDrawable);
            }
        }
    }

    /**
     * The drawable is applied as it is, with no equality check. mTopLineColor is left unchanged,
     * so a later changeTopLineColor with that same string is skipped by its equality check.
     */
    public void changeTopLineDrawable(Drawable drawable) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "changeTopLineDrawable: drawable = " + drawable);
        }
        mTopLineDrawable = drawable;
        if (mTopDividerLine != null) {
            mTopDividerLine.setBackgroundDrawable(mTopLineDrawable);
        }
    }

    public String[] getLocalSubscribeEventTypes() {
        // These are the types passed to subscribe in the constructor, and handleEvent switches on
        // them.
        return new String[]{TopLineColorEvent.getEventType(), BackgroundMaskEvent.getEventType()};
    }

    /**
     * The layout type is forwarded to both views, so they stay in step across expand and collapse.
     */
    public void setLayoutType(int layoutType) {
        if (mTopBarView != null) {
            mTopBarView.setLayoutType(layoutType);
        }
        if (mTopBarViewExpand != null) {
            mTopBarViewExpand.setLayoutType(layoutType);
        }
    }

    public void setLogo(Drawable logoDrawable, int secondsDelayShow) {
        if (mTopBarView != null) {
            mTopBarView.setLogo(logoDrawable, secondsDelayShow);
        }
    }

    public void setContainerPage(String mContainterPage) {
        if (mTopBarView != null) {
            mTopBarView.setContainerPage(mContainterPage);
        }
        if (mTopBarViewExpand != null) {
            mTopBarViewExpand.setContainerPage(mContainterPage);
        }
    }

    public void showLogo(int delaySeconds) {
        if (mTopBarView != null) {
            mTopBarView.showLogo(delaySeconds);
        }
    }

    public void hideLogo(int delaySeconds) {
        if (mTopBarView != null) {
            mTopBarView.hideLogo(delaySeconds);
        }
    }

    public void setRightFixedView(View fixedView) {
        if (mTopBarView != null) {
            mTopBarView.setRightFixedView(fixedView);
        }
    }

    public void registerCustomButton(TopBtnCreator creator, boolean showBtnInCollapsedTopBar) {
        // Each creator goes to exactly one view: the collapsed bar when the flag is true, the
        // expanded list otherwise. The call does nothing if the target view is absent.
        if (showBtnInCollapsedTopBar && mTopBarView != null) {
            mTopBarView.registerCustomButton(creator);
        }

        if (!showBtnInCollapsedTopBar && mTopBarViewExpand != null) {
            mTopBarViewExpand.registerCustomButton(creator);
        }
    }

    /**
     * 是否处于展开状态
     */
    public boolean isExpanded() {
        return mIsExpanded;
    }

    /**
     * Stops the animations first so no listener callback runs on a form that is being torn down.
     * The views stay attached to the root.
     */
    public void release() {
        releaseAnimation();
        mRaptorContext.getEventKit().unsubscribeAll(mTopBarSubscriber);
        if (mTopBarView != null) {
            mTopBarView.release();
        }
        if (mTopBarViewExpand != null) {
            mTopBarViewExpand.release();
        }
        mIsExpanded = false;
        mLastFocusedView = null;
        mTopLineDrawable = null;
    }

    public void releaseAnimation() {
        cancelAnimator(mExpandAnimator);
        cancelAnimator(mCollapseAnimator);
        // The sets are set to null so that the next animated call rebuilds them with the current
        // views and animation level.
        mExpandAnimator = null;
        mCollapseAnimator = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the page always shows the collapsed bar, snapped there without animation.
        if (mIsExpanded) {
            collapseButtonLayout(false);
        }
    }

    public void onScreenOn() {
        if (mTopBarView != null) {
            mTopBarView.onScreenOn();
        }
        if (mTopBarViewExpand != null) {
            mTopBarViewExpand.onScreenOn();
        }
    }

    @Override
    public void requestFocus() {
        // An expandable form that is collapsed does not take focus here. Focus goes to the
        // expanded list only while it is open, and a non-expandable form focuses its collapsed
        // bar.
        if (mIsExpandable) {
            if (mIsExpanded) {
                mTopBarViewExpand.requestFocus();
            }
        } else {
            mTopBarView.requestFocus();
        }
    }

    @Override
    public boolean isScrolling() {
        // Reports busy while this form's animations or either bar's own animations run, so callers
        // can hold back scrolling or focus work until then.
        if (isAnimating()
                || (mTopBarView != null && mTopBarView.isAnimationRunning())
                || (mTopBarViewExpand != null && mTopBarViewExpand.isAnimationRunning())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean gotoDefaultPosition() {
        // The bar has no scroll position, so it always reports being at its default one.
        return true;
    }

    @Override
    public boolean isDefaultPosition() {
        return true;
    }

    @Override
    public void updateSelector(ISelector selector) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return dispatchKeyEvent(event, true);
    }

    public boolean dispatchKeyEvent(KeyEvent event, boolean needAnim) {
        // While expanded, DOWN, BACK and ESCAPE are consumed on both key down and key up. The
        // collapse runs only on the first key down (repeat count 0), so holding a key does not
        // start it again. When the bar is collapsed, every key is passed on.
        if (mIsExpanded) {
            int keyCode = event.getKeyCode();
            boolean isKeyDown = event.getAction() == KeyEvent.ACTION_DOWN;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    if (isKeyDown && event.getRepeatCount() == 0) {
                        collapseButtonLayout(needAnim);
                    }
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public ViewGroup getContentView() {
        // Returns whichever bar is currently meant to be showing, based on mIsExpanded.
        return mIsExpanded ? mTopBarViewExpand : mTopBarView;
    }

    public List<EButtonNode> getData() {
        return mDataList;
    }

    public boolean hasData() {
        // A null or empty list both count as no data.
        return mDataList != null && mDataList.size() > 0;
    }

    public boolean hasUpdateFromServer() {
        return mUpdatedFromServer;
    }

    @Override
    public boolean hasFocus() {
        return (mTopBarView != null && mTopBarView.hasFocus()) || (mTopBarViewExpand != null && mTopBarViewExpand.hasFocus());
    }

    public void closeTopEdgeListenDirection(List<Integer> directions) {
        if (mTopBarView != null) {
            mTopBarView.closeTopEdgeListenDirection(directions);
        }
        if (mTopBarViewExpand != null) {
            mTopBarViewExpand.closeTopEdgeListenDirection(directions);
        }
    }

    public void setFromCustomChannel(boolean fromCustomChannel) {
        mFromCustomChannel = fromCustomChannel;
    }

    public void notifyDataSetChanged() {
        // Rebinds the visible view with its own current list, not mDataList.
        TopBarViewBase view = mIsExpanded ? mTopBarViewExpand : mTopBarView;
        if (view != null) {
            view.bindData(view.getDataList());
        }
    }

    public void initViews(boolean isExpandable) {
        if (mTopBarView == null) {
            // An expandable form gets a dynamic collapsed bar, and the expanded list is created
            // only for expandable forms.
            if (isExpandable) {
                mTopBarView = new TopBarViewDynamic(mRaptorContext);
            } else {
                mTopBarView = new TopBarViewCommon(mRaptorContext);
            }
            mTopBarView.setId(R.id.topBarView);
            mTopBarView.setClipChildren(true);
            mTopBarView.setClipToPadding(true);
            mTopBarView.setVisibility(View.VISIBLE);
            mTopBarView.setDescendantFocusability(RelativeLayout.FOCUS_AFTER_DESCENDANTS);
        }

        if (mTopBarViewExpand == null && isExpandable) {
            mTopBarViewExpand = new TopBarViewExpand(mRaptorContext);
            // It starts hidden and is shown only by expandButtonLayout.
            mTopBarViewExpand.handleVisibleChange(false);
            mTopBarViewExpand.setId(R.id.topBarViewExtend);
            mTopBarViewExpand.setDescendantFocusability(RelativeLayout.FOCUS_AFTER_DESCENDANTS);
            mTopBarViewExpand.setVisibility(View.INVISIBLE);
            mTopBarViewExpand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Log.w(TAG, "TopBarViewExpand onFocusChange: hasFocus = " + hasFocus + ", isExpanded = " + mIsExpanded);
                    // Moving focus out of the open list collapses it with animation. The collapse
                    // methods clear mIsExpanded before moving focus, so their own focus changes do
                    // not trigger a second collapse here.
                    if (!hasFocus && mIsExpanded) {
                        collapseButtonLayout(true);
                    }
                }
            });
        }

        layoutTopBarView();

        // Form state changes are forwarded to both bar views so each can follow the form's
        // lifecycle.
        setOnStateChangeListener(new Form.OnFormStateChangeListener() {
            @Override
            public void onFormStateChange(Form form, int state, int oldState) {
                if (mTopBarView != null) {
                    mTopBarView.onFormStateChange(form, state, oldState);
                }
                if (mTopBarViewExpand != null) {
                    mTopBarViewExpand.onFormStateChange(form, state, oldState);
                }
            }
        });
    }

    public void layoutTopBarView() {
        // A view is added only if it has no parent yet, so supplied views that are already
        // attached are not added twice. Each view gets its own height, and the expanded view,
        // added later, draws above the collapsed bar.
        if (mTopBarView != null && mTopBarView.getParent() == null) {
            FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, VALUE_HEIGHT_COLLAPSE);
            barParams.gravity = Gravity.TOP;
            mRootView.addView(mTopBarView, barParams);
        }

        if (mTopBarViewExpand != null && mTopBarViewExpand.getParent() == null) {
            FrameLayout.LayoutParams barParamsExpand = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, VALUE_HEIGHT_EXPAND);
            barParamsExpand.gravity = Gravity.TOP;
            mRootView.addView(mTopBarViewExpand, barParamsExpand);
        }
    }

    public void setPageContentView(ViewGroup pageView) {
        // The animators keep the targets they had when they were first built. Set this view and
        // enable the top line before the first animated expand or collapse, or those views will
        // not be moved.
        mPageContentView = pageView;
    }

    public void setLastFocusView(View focusView) {
        mLastFocusedView = focusView;
    }

    /**
     * 是否动画进行中
     */
    public final boolean isAnimating() {
        // A set that is built but not running counts as idle.
        return (mExpandAnimator != null && mExpandAnimator.isRunning())
                || (mCollapseAnimator != null && mCollapseAnimator.isRunning());
    }

    /**
     * 构建展开和收起动画
     */
    public final void buildAnimators() {
        // Example (level 0) expand: the collapsed bar goes from 0 to 30 dp down and from opacity 1
        // to 0, the expanded bar goes from 30 dp up to 0 and from opacity 0 to 1, and the line and
        // content go from 0 to about 60 dp down. Level 1 leaves out both collapsed-bar animators.
        // The level is read only at build time.
        if (mExpandAnimator == null) {
            mExpandAnimator = new AnimatorSet();
            mExpandAnimator.setInterpolator(mAnimInterpolator);
            mExpandAnimator.setDuration(mAnimDuration);
            final ObjectAnimator moveOutTopBar = ObjectAnimator.ofFloat(mTopBarView, "translationY", 0, mCollapseOffset);
            final ObjectAnimator fadeOutTopBar = ObjectAnimator.ofFloat(mTopBarView, "alpha", 1, 0);
            final ObjectAnimator moveInTopBarExpand = ObjectAnimator.ofFloat(mTopBarViewExpand, "translationY", -mExpandOffset, 0);
            final ObjectAnimator fadeInTopBarExpand = ObjectAnimator.ofFloat(mTopBarViewExpand, "alpha", 0, 1);
            final ObjectAnimator moveDownTopDividerLine = ObjectAnimator.ofFloat(mTopDividerLine, "translationY", 0, VALUE_HEIGHT_EXPAND - VALUE_HEIGHT_COLLAPSE);
            final ObjectAnimator moveDownPageView = ObjectAnimator.ofFloat(mPageContentView, "translationY", 0, VALUE_HEIGHT_EXPAND - VALUE_HEIGHT_COLLAPSE);

            if (TopBarSettings.topBarAnimationLevel == 1) {
                mExpandAnimator.playTogether(moveInTopBarExpand, fadeInTopBarExpand, moveDownTopDividerLine, moveDownPageView);
            } else if (TopBarSettings.topBarAnimationLevel == 0) {
                mExpandAnimator.playTogether(moveOutTopBar, fadeOutTopBar, moveInTopBarExpand, fadeInTopBarExpand, moveDownTopDividerLine, moveDownPageView);
            }
        }
        if (mCollapseAnimator == null) {
            mCollapseAnimator = new AnimatorSet();
            mCollapseAnimator.setInterpolator(mAnimInterpolator);
            mCollapseAnimator.setDuration(mAnimDuration);
            // The collapse set runs the expand values in reverse. At level 1 it fades the
            // collapsed bar back in without moving it, which is why collapseButtonLayout resets
            // its offset first.
            final ObjectAnimator moveInTopBar = ObjectAnimator.ofFloat(mTopBarView, "translationY", mCollapseOffset, 0);
            final ObjectAnimator fadeInTopBar = ObjectAnimator.ofFloat(mTopBarView, "alpha", 0, 1);
            final ObjectAnimator moveOutTopBarExpand = ObjectAnimator.ofFloat(mTopBarViewExpand, "translationY", 0, -mExpandOffset);
            final ObjectAnimator fadeOutTopBarExpand = ObjectAnimator.ofFloat(mTopBarViewExpand, "alpha", 1, 0);
            final ObjectAnimator moveUpTopDividerLine = ObjectAnimator.ofFloat(mTopDividerLine, "translationY", VALUE_HEIGHT_EXPAND - VALUE_HEIGHT_COLLAPSE, 0);
            final ObjectAnimator moveUpPageView = ObjectAnimator.ofFloat(mPageContentView, "translationY", VALUE_HEIGHT_EXPAND - VALUE_HEIGHT_COLLAPSE, 0);

            if (TopBarSettings.topBarAnimationLevel == 1) {
                mCollapseAnimator.playTogether(fadeInTopBar, moveOutTopBarExpand, fadeOutTopBarExpand, moveUpTopDividerLine, moveUpPageView);
            } else if (TopBarSettings.topBarAnimationLevel == 0) {
                mCollapseAnimator.playTogether(moveInTopBar, fadeInTopBar, moveOutTopBarExpand, fadeOutTopBarExpand, moveUpTopDividerLine, moveUpPageView);
            }
        }
    }

    /**
     * 取消动画并移除监听
     *
     * @param animator 动画对象
     */
    public final void cancelAnimator(Animator animator) {
        if (animator != null) {
            // Listeners are removed before cancel() so this cancellation does not run the
            // listener's end callback. That callback would otherwise post a collapse event for an
            // animation being replaced. A started animation still gets its busy state cleared.
            boolean wasStarted = animator.isStarted();
            animator.removeAllListeners();
            animator.cancel();
            if (wasStarted) {
                mAnimatorListener.onAnimationCancel(animator);
            }
        }
    }

    /**
     * 开始顶部展开动画
     */
    public final void startExpandAnimation() {
        Log.d(TAG, "startExpandAnimation");
        // Building fills in whichever sets are missing. The set is then cancelled before it
        // starts, which strips the listener left from its previous run, so startAnimator always
        // leaves exactly one listener attached.
        if (mExpandAnimator == null) {
            buildAnimators();
        }
        cancelAnimator(mExpandAnimator);
        startAnimator(mExpandAnimator);
    }

    /**
     * 开始顶部折叠动画
     */
    public final void startCollapseAnimation() {
        Log.d(TAG, "startCollapseAnimation");
        // Same build, cancel and start sequence as startExpandAnimation, applied to the collapse
        // set.
        if (mCollapseAnimator == null) {
            buildAnimators();
        }
        cancelAnimator(mCollapseAnimator);
        startAnimator(mCollapseAnimator);
    }

    /**
     * 开始动画
     *
     * @param animatorSet 动画对象
     */
    public final void startAnimator(Animator animatorSet) {
        if (animatorSet != null) {
            // The listener is added again on each start because cancelAnimator removes all
            // listeners before every run.
            animatorSet.addListener(mAnimatorListener);
            animatorSet.start();
        }
    }
}
