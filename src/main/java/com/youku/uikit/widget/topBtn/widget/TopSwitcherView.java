/*
 * A TextSwitcher that steps through a list of strings on a timer, sliding each new text down into
 * place with a fade-in while the old one slides further down and fades out. bindData shows the
 * first nonempty text at once without animation. startTextSwitch starts a LoopTimer whose task
 * advances one entry per tick, with mStyleTime as the task duration. After the list has been
 * passed through mMaxCycleTimes times, the timer stops and an optional stay text replaces the last
 * text. Text set through setText or setCurrentText is reported to the listener, as are starting
 * and stopping.
 */
package com.youku.uikit.widget.topBtn.widget;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;

import app.resources3.TopBarSettings;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.raptor.framework.loopTimer.LoopTimer;
import com.youku.raptor.framework.resource.ResourceKit;

import java.util.List;

/**
 * 自定义TextSwitcher组件
 */
public class TopSwitcherView extends TextSwitcher {
    public final static String TAG = TopSwitcherView.class.getSimpleName();
    // 默认入场动画持续时间
    public final int DEFAULT_DURATION = 600;
    // 默认切换间隔
    public final int DEFAULT_INTERVAL = 10000;
    //入场动画
    public AnimationSet mInAnimationSet;
    //出场动画
    public AnimationSet mOutAnimationSet;
    // 动画插值器
    public Interpolator mInterpolator = new CubicBezierInterpolator(0.3, 0.0, 0.3, 1.0);
    //LoopTimer
    public LoopTimer mLoopTimer;
    //字符列表
    public List<String> mTextList;
    //当前文案的位置
    public int mCurrentPos;
    //当前循环次数
    public int mCurrentCycleTimes;
    //最大循环次数，小于等于1表示不循环
    public int mMaxCycleTimes = 1;
    //当前展示主文案
    public String mCurShowText;
    //常驻文案
    public String mStayText;
    //循环切换时间间隔
    public int mStyleTime = DEFAULT_INTERVAL;
    //RaptorContext，用于判断UI状态
    public RaptorContext mRaptorContext;
    //切换状态监听
    public SwitchStatusChangeListener mSwitchStatusChangeListener;

    public interface SwitchStatusChangeListener {
        /**
         * onSwitchChange receives every text passed to setText or setCurrentText, including
         * bindData's first text and the stay text; onSwitchBegin and onSwitchEnd fire only when
         * the timer really starts or stops.
         */
        void onSwitchChange(CharSequence text);

        void onSwitchBegin();

        void onSwitchEnd();
    }

    public TopSwitcherView(RaptorContext raptorContext) {
        super(raptorContext.getContext());
        init(raptorContext);
    }

    public TopSwitcherView(RaptorContext raptorContext, AttributeSet attrs) {
        super(raptorContext.getContext(), attrs);
        init(raptorContext);
    }

    private void init(RaptorContext raptorContext) {
        mRaptorContext = raptorContext;

        //设置默认动画
        Animation mAlphaInAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAlphaInAnimation.setInterpolator(mInterpolator);
        // Incoming text moves from 10dp above down to its place, and outgoing text moves 10dp
        // below, both over DEFAULT_DURATION with the shared cubic-bezier interpolator.
        Animation mScaleInAnimation = new TranslateAnimation(0.0f, 0.0f, -ResourceKit.getGlobalInstance().dpToPixel(10.0f), 0.0f);
        mScaleInAnimation.setInterpolator(mInterpolator);
        // Passing false lets each child animation keep the interpolator set on it instead of
        // sharing the set's.
        mInAnimationSet = new AnimationSet(false);
        mInAnimationSet.setDuration(DEFAULT_DURATION);
        mInAnimationSet.addAnimation(mAlphaInAnimation);
        mInAnimationSet.addAnimation(mScaleInAnimation);
        setInAnimation(mInAnimationSet);
        Animation mAlphaOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        mAlphaOutAnimation.setInterpolator(mInterpolator);
        Animation mScaleOutAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, ResourceKit.getGlobalInstance().dpToPixel(10.0f));
        mScaleOutAnimation.setInterpolator(mInterpolator);
        mOutAnimationSet = new AnimationSet(false);
        mOutAnimationSet.setDuration(DEFAULT_DURATION);
        mOutAnimationSet.addAnimation(mAlphaOutAnimation);
        mOutAnimationSet.addAnimation(mScaleOutAnimation);
        setOutAnimation(mOutAnimationSet);

        mLoopTimer = new LoopTimer(1000);
        // getDuration returns the current mStyleTime rather than a copy taken here, so a later
        // bindData interval is what the task reports.
        mLoopTimer.addTask(mLoopTask);
    }

    /**
     * 定时任务，执行切换动画
     */
    public LoopTimer.LoopTask mLoopTask = new LoopTimer.LoopTask() {
        @Override
        public long getDuration() {
            return mStyleTime;
        }

        @Override
        public boolean execute() {
            // With the busy check setting on, a missing UI state handler counts as busy, and the
            // tick is skipped without advancing the position.
            if (TopBarSettings.topBarDynamicCheckBusy) {
                if (mRaptorContext.getUIStateHandler() == null
                        || mRaptorContext.getUIStateHandler().isUIBusy()
                        || mRaptorContext.getUIStateHandler().isUIInput()) {
                    //判断UI处于使用状态中
                    return true;
                }
            }
            //执行切换
            executeAnim();

            return true;
        }
    };

    /**
     * 切换动画
     */
    private void executeAnim() {
        if (mTextList == null || mTextList.size() == 0) {
            return;
        }

        // Example with three texts and mMaxCycleTimes 2. bindData shows index 0 and leaves the
        // position at 1, then ticks show indexes 1 and 2. The next tick finds position 3, raises
        // the cycle count to 1, wraps to 0 and shows index 0. After indexes 1 and 2 the count
        // reaches 2 and switching stops. With the default of 1, the first pass ends it.
        if (mCurrentPos >= mTextList.size()) {
            if (++mCurrentCycleTimes >= mMaxCycleTimes) {
                //停止动画
                stopTextSwitch();
                //判断最终文案状态，是否需要跳转到静默文案
                switchToStayText();
                //不再切换
                return;
            }
            //切换到第一条Text字符
            mCurrentPos = 0;
        }

        // The position advances even when the entry is skipped, so an empty or repeated entry
        // costs a tick with no visible change.
        String nextText = mTextList.get(mCurrentPos++);
        if (TextUtils.isEmpty(nextText) || TextUtils.equals(nextText, mCurShowText)) {
            //为空，或者和当前内容一致
            return;
        }

        mCurShowText = nextText;
        //执行动画
        setText(mCurShowText);
    }

    /**
     * 判断最终文案状态，是否需要跳转到静默文案
     */
    private void switchToStayText() {
        if (TextUtils.isEmpty(mStayText)) {
            //如果静默字符串未设置
            return;
        }

        // With no list bound, the stay text is set unconditionally; otherwise it is set only if it
        // differs from the shown text, avoiding an animation to identical text.
        if ((mTextList == null || mTextList.size() == 0) || !TextUtils.equals(mCurShowText, mStayText)) {
            //当前内容不为静默字符串,执行内容切换
            mCurShowText = mStayText;
            setText(mCurShowText);
        }
    }

    /**
     * Returns the first nonempty entry, or an empty string if there is none, so an all-empty list
     * leaves the view blank.
     */
    private String findFirstValidText(List<String> textList) {
        if (textList != null) {
            for (String text : textList) {
                if (!TextUtils.isEmpty(text)) {
                    return text;
                }
            }
        }

        return "";
    }

    /**
     * 绑定数据
     *
     * @param textList       文案列表
     * @param maxCycleTimes  最大轮询次数
     * @param duration       每条文案停留时间
     */
    public void bindData(List<String> textList, int maxCycleTimes, int duration) {
        // A null or empty list leaves the previous list, position, limit and interval untouched.
        if (textList == null || textList.size() == 0) {
            //条件校验
            return;
        }

        //重置状态
        mCurrentPos = 0;
        mCurrentCycleTimes = 0;
        //初始化字符列表
        mTextList = textList;
        // Out-of-range values keep the current setting rather than restoring the default: after a
        // bind with 5 cycles, bindData(list, 0, 500) still uses 5 cycles and the old interval,
        // because only values above 0 and at least 1000 ms are applied.
        if (maxCycleTimes > 0) {
            mMaxCycleTimes = maxCycleTimes;
        }
        if (duration >= 1000) {
            mStyleTime = duration;
        }

        //设置第一条是字符信息
        String nextText = mTextList.get(mCurrentPos++);

        // The position is already 1 even if the fallback picks a later entry. The ticks then skip
        // the empty entries before it and that entry itself, because it equals the shown text.
        if (TextUtils.isEmpty(nextText)) {
            //如果首条字符串非法，则找到非空的第一条文案
            nextText = findFirstValidText(mTextList);
        }

        mCurShowText = nextText;
        // setCurrentText changes the text without running the in and out animations.
        setCurrentText(mCurShowText);
    }

    @Override
    public void setCurrentText(CharSequence text) {
        super.setCurrentText(text);
        if(mSwitchStatusChangeListener != null) {
            mSwitchStatusChangeListener.onSwitchChange(text);
        }
    }

    @Override
    public void setText(CharSequence text) {
        super.setText(text);
        if(mSwitchStatusChangeListener != null) {
            mSwitchStatusChangeListener.onSwitchChange(text);
        }
    }

    /**
     * 重新播放当前文案
     */
    @Override
    public void reset() {
        //重置状态
        mCurrentPos = 0;
        // Unlike bindData, this keeps the list, cycle limit and interval, and it does nothing
        // visible when no list is bound.
        mCurrentCycleTimes = 0;
        if (mTextList != null && mTextList.size() > 0) {
            //设置第一条是字符信息
            String nextText = mTextList.get(mCurrentPos++);

            if (TextUtils.isEmpty(nextText)) {
                //如果首条字符串非法，则找到非空的第一条文案
                nextText = findFirstValidText(mTextList);
            }

            mCurShowText = nextText;
            setCurrentText(mCurShowText);
        }

    }

    /**
     * 开始切换
     *
     * @param delayMilliSecond 额外的延迟时间
     */
    public void startTextSwitch(int delayMilliSecond) {
        // A start while running is ignored, so the extra delay applies only to a fresh start; the
        // timer receives mStyleTime plus the delay, e.g. 10500 for the default interval and 500.
        if (mLoopTimer.isRunning()) {
            //已经开始循环播放的情况
            return;
        }

        // Without a bound list the timer does not start and onSwitchBegin is not fired.
        if (mTextList == null || mTextList.size() == 0) {
            //字符列表非法
            return;
        }
        mLoopTimer.start(mStyleTime + delayMilliSecond);

        if(mSwitchStatusChangeListener != null) {
            mSwitchStatusChangeListener.onSwitchBegin();
        }
    }

    /**
     * 停止切换
     */
    public void stopTextSwitch() {
        // onSwitchEnd fires only when a running timer is actually stopped, so it pairs with
        // onSwitchBegin.
        if (!mLoopTimer.isRunning()) {
            //没有开启的情况下，直接返回
            return;
        }

        //停止循环计时
        mLoopTimer.stop();

        if(mSwitchStatusChangeListener != null) {
            mSwitchStatusChangeListener.onSwitchEnd();
        }
    }

    /**
     * 销毁
     */
    public void unbindData() {
        // Clears the texts and restores the default limit and interval but does not stop the timer
        // or change the shown text; ticks from a running timer then find no list and do nothing.
        mStayText = null;
        mTextList = null;
        mCurShowText = null;
        mCurrentPos = 0;
        mCurrentCycleTimes = 0;
        //最大播放次数
        mMaxCycleTimes = 1;
        //每条文案停留时间
        mStyleTime = DEFAULT_INTERVAL;
    }


    //设置常驻字符串
    public void setStayText(String stayText) {
        // The stay text appears only when the cycle limit ends switching; a null or empty value
        // leaves the last cycled text showing.
        mStayText = stayText;
    }

    //设置切换监听
    public void setOnSwitchStatusChangeListener(SwitchStatusChangeListener l) {
        // A null listener turns off all change, begin and end callbacks.
        mSwitchStatusChangeListener = l;
    }

}
