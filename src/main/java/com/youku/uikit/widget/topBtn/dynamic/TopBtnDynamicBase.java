/*
 * Drives a top-bar button that expands from a narrow width to a wider one showing tip text, then
 * collapses back, either animated or at once. onExpandChanged is the single entry point: it sets
 * mExpandState (-1 initial, 0 collapsed, 1 expanded), runs or skips the shared ValueAnimator, and
 * arms a timeout message that later collapses the button through handleMessage. Each animation
 * frame feeds width and alpha into updateWidth and updateAlpha, where margins grow with width.
 * Registered listeners hear expand, collapse and text-switch start and end. Subclasses provide
 * calculateWidth, which fills mExpandWidth and mCollapseWidth, and may override the empty text and
 * alpha hooks.
 */
package com.youku.uikit.widget.topBtn.dynamic;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import app.resources3.TopBarSettings;

import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.text.TextMeasurer;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.widget.topBtn.TopBtnBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 有动态展开的顶部按钮的基类
 */
public abstract class TopBtnDynamicBase extends TopBtnBase implements WeakHandler.IHandleMessage {
    public static final String TAG = "TopBtnDynamicBase";

    /**
     * 消息类型  展开超时
     */
    public static final int MSG_EXPAND_TIMEOUT = 0x65;
    public int mExpandState = -1;//1：展开状态 0：收拢状态，-1 初始化状态
    public final int DEFAULT_VALUE_ANIM_DURATION = 800;
    public final Interpolator mInterpolator = new CubicBezierInterpolator(0.3, 0, 0.3, 1);
    public List<OnButtonStateChangeListener> mOnButtonStateChangeListeners = new ArrayList<>();

    /**
     * Posts to the main looper, so timeout handling runs on the UI thread; the handler holds this
     * button only weakly.
     */
    public WeakHandler mTopBtnHandler = new WeakHandler(Looper.getMainLooper(), this);
    public ValueAnimator mValueAnimator;
    /**
     * The direction is read from isExpanded() on every frame, so onExpandChanged must set
     * mExpandState before starting the animator. Example with collapse 100px, expand 300px,
     * fraction 0.25: expanding gives width 150 and alpha 0.25; collapsing gives width 250 and
     * alpha 0.75.
     */
    public ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float fraction = animation.getAnimatedFraction();

            float alpha;
            float newWidth;
            if (isExpanded()) {
                alpha = fraction;
                newWidth = mCollapseWidth + (mExpandWidth - mCollapseWidth) * fraction;
            } else {
                alpha = 1 - fraction;
                newWidth = mExpandWidth - (mExpandWidth - mCollapseWidth) * fraction;
            }

            int width = (int) newWidth;
            updateWidth(width);
            updateAlpha(alpha);
        }
    };

    public int mExpandWidth;

    public int mCollapseWidth;

    public TopBtnDynamicBase(Context context) {
        super(context);
    }

    public TopBtnDynamicBase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBtnDynamicBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(EButtonNode data, boolean isNotLoadImg) {
        super.bindData(data, isNotLoadImg);
        // Widths are recomputed on every bind, so later width interpolation uses sizes that fit
        // the new tip texts.
        calculateWidth();
    }

    /**
     * Returns the same 12dp that updateWidth reaches at full expand width, and 0 otherwise,
     * including in the initial state -1.
     */
    public int getLeftMargin() {
        if (mExpandState == 1) {
            return mRaptorContext.getResourceKit().dpToPixel(12f);
        }
        return 0;
    }

    public int getRightMargin() {
        if (mExpandState == 1) {
            return mRaptorContext.getResourceKit().dpToPixel(12f);
        }
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {
        int msgType = msg.what;
        // Drops any duplicate of this message still queued, so at most one timeout is pending at a
        // time.
        mTopBtnHandler.removeMessages(msgType);
        switch (msgType) {
            case MSG_EXPAND_TIMEOUT:
                // While the UI reports busy, the collapse is put off and retried every second
                // until the UI is idle; only then does it collapse with animation.
                if (mRaptorContext.getUIStateHandler() != null
                        && mRaptorContext.getUIStateHandler().isUIBusy()) {
                    mTopBtnHandler.sendEmptyMessageDelayed(MSG_EXPAND_TIMEOUT, 1000);
                    Log.d(TAG, "expand time out: delay seconds try again");
                } else {
                    Log.w(TAG, "expand time out, collapse");
                    onExpandChanged(false, true);
                }
                break;
            default:
                break;
        }
    }

    public boolean isExpanded() {
        return mExpandState == 1;
    }

    /**
     * Expansion needs the global dynamic switch, direction 1 and a valid dynamicTip; any null data
     * yields false.
     */
    public boolean isSupportExpand(EButtonNode buttonData) {
        return TopBarSettings.topBarDynamicEnabled && buttonData != null && buttonData.direction == 1
                && buttonData.dynamicTip != null && buttonData.dynamicTip.isValid();
    }

    public void notifyCollapseEnd() {
        // Every notify method iterates over a copy, so a listener may unregister itself during the
        // callback without breaking the loop.
        List<OnButtonStateChangeListener> tempListenerList = new ArrayList<>(mOnButtonStateChangeListeners);
        for (OnButtonStateChangeListener listener : tempListenerList) {
            listener.onCollapseEnd(this);
        }
    }

    public void notifyCollapseStart() {
        List<OnButtonStateChangeListener> tempListenerList = new ArrayList<>(mOnButtonStateChangeListeners);
        for (OnButtonStateChangeListener listener : tempListenerList) {
            listener.onCollapseStart(this);
        }
        // Text switching is stopped as soon as collapse begins, whether animated or not.
        stopTextSwitch();
    }

    public void notifyExpandEnd() {
        List<OnButtonStateChangeListener> tempListenerList = new ArrayList<>(mOnButtonStateChangeListeners);
        for (OnButtonStateChangeListener listener : tempListenerList) {
            listener.onExpandEnd(this);
        }
    }

    public void notifyExpandStart() {
        List<OnButtonStateChangeListener> tempListenerList = new ArrayList<>(mOnButtonStateChangeListeners);
        for (OnButtonStateChangeListener listener : tempListenerList) {
            listener.onExpandStart(this);
        }
    }

    public void notifySwitchEnd() {
        List<OnButtonStateChangeListener> tempListenerList = new ArrayList<>(mOnButtonStateChangeListeners);
        for (OnButtonStateChangeListener listener : tempListenerList) {
            listener.onSwitchEnd(this);
        }
    }

    public void notifySwitchStart() {
        List<OnButtonStateChangeListener> tempListenerList = new ArrayList<>(mOnButtonStateChangeListeners);
        for (OnButtonStateChangeListener listener : tempListenerList) {
            listener.onSwitchStart(this);
        }
    }

    /**
     * 展开/收起状态发生改变后触发
     *
     * @param isExpanded true:展开，false:收拢
     */
    public void onExpandChanged(boolean isExpanded, boolean needAnim) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "onExpandChanged: isExpanded = " + isExpanded + ", expandState = " + mExpandState
                    + ", needAnim = " + needAnim + ", this = " + this);
        }

        // Repeated calls with the same target state do nothing, so listeners are told about each
        // transition only once.
        if (isExpanded && mExpandState != 1) {
            //展开
            mExpandState = 1;
            if (needAnim) {
                startExpandAnimation();
            } else {
                updateAlpha(1.0f);
                updateWidth(mExpandWidth);

                notifyExpandStart();
                notifyExpandEnd();
            }

            // The stay timeout uses dynamicTip.stayTime as a delay in milliseconds; buttons of
            // type 31 stay expanded until collapsed by other means.
            if (mData != null && mData.dynamicTip != null && this.getButtonType() != 31) {
                mTopBtnHandler.removeMessages(MSG_EXPAND_TIMEOUT);
                mTopBtnHandler.sendEmptyMessageDelayed(MSG_EXPAND_TIMEOUT, mData.dynamicTip.stayTime);
            }
        } else if (!isExpanded && mExpandState != 0) {
            //收起
            int curExpandState = mExpandState;
            mExpandState = 0;
            if (needAnim) {
                // Here the animator's own listener reports collapse start and end.
                startCollapseAnimation();
            } else {
                updateAlpha(0.0f);
                updateWidth(mCollapseWidth);
            }
            // Collapsing cancels the pending stay timeout, so an older expand cannot collapse the
            // button a second time.
            mTopBtnHandler.removeMessages(MSG_EXPAND_TIMEOUT);

            // The animated path reports collapse start and end from the animator callbacks, so
            // notifying here as well would report them twice.
            if (curExpandState == 1 && !needAnim) {
                notifyCollapseStart();
                notifyCollapseEnd();
            }
        }
    }

    public void registerOnButtonStateChangeListener(OnButtonStateChangeListener listener) {
        // A listener that is already registered is not added twice.
        if (!mOnButtonStateChangeListeners.contains(listener)) {
            mOnButtonStateChangeListeners.add(listener);
        }
    }

    /**
     * 重置为初始状态
     */
    public void reset() {
        // Only the state is reset; a pending timeout is not removed here, unlike in stopDynamic.
        mExpandState = -1;
    }

    public void stopDynamic() {
        stopTextSwitch();
        // Passing null removes every pending message, including the expand timeout.
        mTopBtnHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void unBindData() {
        super.unBindData();
        mExpandState = -1;
        // Listeners are dropped on unbind, so callers must register again after binding new data.
        mOnButtonStateChangeListeners.clear();
        stopDynamic();
    }

    public void unRegisterOnButtonStateChangeListener(OnButtonStateChangeListener listener) {
        mOnButtonStateChangeListeners.remove(listener);
    }

    /**
     * 按照特定的比率更新宽度
     */
    public void updateWidth(int newWidth) {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        // The check that the two widths differ prevents division by zero below and makes
        // non-expandable buttons ignore width updates. Frames that produce the current width are
        // skipped.
        if (lp instanceof ViewGroup.MarginLayoutParams && lp.width != newWidth && mExpandWidth != mCollapseWidth) {
            ResourceKit resourceKit = mRaptorContext.getResourceKit();
            lp.width = newWidth;
            final int maxMarginPixel = resourceKit.dpToPixel(12);
            final int initialMargin = 0;
            // Margins scale linearly from 0 at collapse width to 12dp at expand width. Example:
            // collapse 144, expand 444, 12dp = 36px, width 294 gives 150 * 36 / 300 = 18px;
            // multiplying first keeps integer precision.
            int margin = initialMargin + (newWidth - mCollapseWidth) * maxMarginPixel / (mExpandWidth - mCollapseWidth);
            // The outer margin is left alone on the first left and first right buttons.
            if (!mIsFirstLeftBtn) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = margin;
            }
            if (!mIsFirstRightBtn) {
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = margin;
            }
            setLayoutParams(lp);
        }
    }

    public abstract void calculateWidth();

    public int getMaxTextWidth(List<String> textList, TextPaint textPaint) {
        // An empty or null list, or a null paint, yields 0, which also keeps Collections.max from
        // failing on an empty list.
        if (textList == null || textList.size() == 0 || textPaint == null) {
            return 0;
        }
        List<Integer> widthList = new ArrayList<>();
        for (int i = 0; i < textList.size(); i++) {
            String text = textList.get(i);
            int width = (int) TextMeasurer.measureText(text, textPaint);
            widthList.add(width);
        }
        return Collections.max(widthList);
    }

    /**
     * 开始进行文字切换
     */
    public void startTextSwitch(int width) {

    }

    /**
     * 停止文字切换
     */
    public void stopTextSwitch() {

    }

    /**
     * 按照特定的比率更新透明度
     */
    public void updateAlpha(float alpha) {
    }

    public void updateStayText() {
    }

    /**
     * 开始展开动画，即变大变宽，透明度变成1
     */
    private void startExpandAnimation() {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "startExpandAnimation: collapse width = " + mCollapseWidth + ", expand width = " + mExpandWidth);
        }

        // Removing the old lifecycle listeners before cancel keeps a stopped run from firing its
        // end callbacks. The same animator is reused after the first call, so its values, duration
        // and interpolator are set only once.
        stopAnimation(mValueAnimator);
        if (mValueAnimator == null) {
            mValueAnimator = new ValueAnimator();
            mValueAnimator.setFloatValues(0, 1f);
            mValueAnimator.setDuration(DEFAULT_VALUE_ANIM_DURATION);
            mValueAnimator.setInterpolator(mInterpolator);
        }
        mValueAnimator.addUpdateListener(mAnimatorUpdateListener);
        mValueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (mRaptorContext.getUIStateHandler() != null) {
                    mRaptorContext.getUIStateHandler().triggerUIIdle("TopBtn animation");
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                notifyExpandEnd();
                if (mRaptorContext.getUIStateHandler() != null) {
                    mRaptorContext.getUIStateHandler().triggerUIIdle("TopBtn animation");
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Marks the UI busy for the length of the expand, which also holds back the
                // timeout retry in handleMessage; onAnimationEnd marks it idle again.
                if (mRaptorContext.getUIStateHandler() != null) {
                    mRaptorContext.getUIStateHandler().triggerUIBusy("TopBtn animation");
                }
                notifyExpandStart();
            }
        });
        mValueAnimator.start();
    }

    /**
     * 开始收拢动画，即变小变窄，透明度变成0
     */
    private void startCollapseAnimation() {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "startCollapseAnimation: collapse width = " + mCollapseWidth + ", expand width = " + mExpandWidth);
        }
        // If an expand is still running, its listeners are about to be removed, so its busy mark
        // would never be cleared; idle is triggered here to balance it. The collapse animation
        // itself does not mark the UI busy.
        if (mValueAnimator != null && mValueAnimator.isStarted() && mRaptorContext.getUIStateHandler() != null) {
            mRaptorContext.getUIStateHandler().triggerUIIdle("TopBtn animation");
        }
        stopAnimation(mValueAnimator);
        if (mValueAnimator == null) {
            mValueAnimator = new ValueAnimator();
            mValueAnimator.setFloatValues(0, 1f);
            mValueAnimator.setDuration(DEFAULT_VALUE_ANIM_DURATION);
            mValueAnimator.setInterpolator(mInterpolator);
        }
        mValueAnimator.addUpdateListener(mAnimatorUpdateListener);
        mValueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                notifyCollapseEnd();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {
                notifyCollapseStart();
            }
        });
        mValueAnimator.start();
    }

    /**
     * 停止动画
     */
    private void stopAnimation(Animator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    public interface OnButtonStateChangeListener {
        void onCollapseEnd(TopBtnDynamicBase button);

        void onCollapseStart(TopBtnDynamicBase button);

        void onExpandEnd(TopBtnDynamicBase button);

        void onExpandStart(TopBtnDynamicBase button);

        void onSwitchEnd(TopBtnDynamicBase button);

        void onSwitchStart(TopBtnDynamicBase button);
    }
}
