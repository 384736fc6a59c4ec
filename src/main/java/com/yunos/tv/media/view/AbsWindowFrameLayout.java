/*
 * Base for floating windows added directly to the WindowManager. The constructor inflates the
 * layout into this frame, creates empty show and hide AnimatorSets, fetches the WindowManager,
 * then calls the subclass hooks initFloatingWindowLayoutParams and initLayoutViews. show and hide
 * add or remove this view with wmLayoutParams, start the matching animation and update
 * isWindowViewAdded, which updateWindowView relies on. Messages posted to mHandler reach the
 * subclass handleMessage on the main thread.
 */
package com.yunos.tv.media.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.youku.tv.uiutils.log.Log;

import java.lang.ref.WeakReference;

/**
 * 悬浮窗基类
 */
public abstract class AbsWindowFrameLayout extends FrameLayout {

    public Context mContext;
    public String TAG = "AbsWindowsFramLayout";
    public static final int ANIMATE_PLAY_SEQUENCE = 1;
    public static final int ANIMATE_PLAY_TOGETHER = 2;
    public WindowManager mWindowManager;
    /**
     * Duration in milliseconds of the fallback fade. It is read only when a fallback is installed,
     * so changing it later does not alter a set that is already configured.
     */
    public int mDefaultAnimationDuration = 1000;
    public AnimatorSet mShowAnimationSet;
    public AnimatorSet mHideAnimationSet;
    /**
     * Each assignment runs only after its WindowManager call returns, so a failure caught in
     * addWindowView leaves the flag unchanged.
     */
    public boolean isWindowViewAdded = false;
    /**
     * Must be set by initFloatingWindowLayoutParams, because show and updateWindowView pass it to
     * the WindowManager as is.
     */
    public WindowManager.LayoutParams wmLayoutParams;
    public View mWindowRootView;
    public WindowHandler mHandler = new WindowHandler(this);

    /**
     * Uses the main looper, so the subclass handleMessage runs on the UI thread whichever thread
     * posted. The weak reference keeps queued messages from holding the layout; once the layout is
     * collected, messages are dropped.
     */
    protected static class WindowHandler extends Handler {

        public WeakReference<AbsWindowFrameLayout> layoutRef;

        public WindowHandler(AbsWindowFrameLayout mView) {
            super(Looper.getMainLooper());
            this.layoutRef = new WeakReference<AbsWindowFrameLayout>(mView);
        }

        @Override
        public void handleMessage(Message msg) {
            AbsWindowFrameLayout view = layoutRef.get();
            if (view != null) {
                view.handleMessage(msg);
            }
        }
    }

    /**
     * 初始化布局中各个组件
     */
    public abstract void initLayoutViews();

    /**
     * 处理window上的消息
     *
     * @param msg
     */
    public abstract void handleMessage(Message msg);

    /**
     * 初始化悬浮窗的布局参数
     */
    public abstract void initFloatingWindowLayoutParams();

    public boolean getIsViewAdded() {
        return isWindowViewAdded;
    }

    /**
     * 构造函数
     */
    public AbsWindowFrameLayout(Context context, int resLayoutId) {
        // The subclass hooks run inside this constructor, before subclass field initializers.
        // initLayoutViews runs twice: inside initLayout, before the WindowManager and layout
        // params exist, and again at the end. Implementations must tolerate repeated calls and
        // unset fields.
        super(context);
        checkParams(context);
        this.mContext = context;
        initLayout(resLayoutId);
        initAnimationSet();
        mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        initFloatingWindowLayoutParams();
        initLayoutViews();
    }

    private void initAnimationSet() {
        mShowAnimationSet = new AnimatorSet();
        mHideAnimationSet = new AnimatorSet();
    }

    private void checkParams(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
    }

    private void initLayout(int resLayoutId) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mWindowRootView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, resLayoutId, null);
        initLayoutViews();
        mWindowRootView.setBackgroundResource(android.R.color.transparent);
        LayoutParams fl = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Clears the frame so the inflated root is its only child, laid out with WRAP_CONTENT.
        this.removeAllViews();
        this.addView(mWindowRootView, fl);
    }

    /**
     * 显示动画
     *
     * @param animators 动画集合
     * @param type      动画集合种的动画是顺序还是并发
     * @param duration  持续时间
     */
    public void setShowAnimatorParams(Animator[] animators, int type,
                                         int duration) {
        // Falls back to the default fade when the array is null or empty, the duration is not
        // positive, or the type is neither constant. For example, type 3 or duration 0 installs a
        // 0-to-1 alpha fade lasting mDefaultAnimationDuration.
        if (animators == null || animators.length <= 0 || duration <= 0 || (type != ANIMATE_PLAY_SEQUENCE && type != ANIMATE_PLAY_TOGETHER)) {
            Log.w(TAG, "setShowAnimatorParams param is invalid. use default show animation");
            useDefaultShowAnimatorParams();
            return;
        }
        if (type == ANIMATE_PLAY_TOGETHER) {
            mShowAnimationSet.playTogether(animators);
        } else {
            mShowAnimationSet.playSequentially(animators);
        }
        // AnimatorSet.setDuration applies this duration to every child, overriding their own
        // durations.
        mShowAnimationSet.setDuration(duration);
    }

    /**
     * 隐藏动画
     *
     * @param animators 动画集合
     * @param type      动画集合种的动画是顺序还是并发
     * @param duration  持续时间
     */
    public void setHideAnimatorParams(Animator[] animators, int type,
                                         int duration) {
        // Invalid input installs a 1-to-0 alpha fade.
        if (animators == null || animators.length <= 0 || duration <= 0 || (type != ANIMATE_PLAY_SEQUENCE && type != ANIMATE_PLAY_TOGETHER)) {
            Log.d(TAG, "setShowAnimatorParams param is invalid. use default hide animation");
            useDefaultHideAnimatorParams();
            return;
        }
        if (type == ANIMATE_PLAY_TOGETHER) {
            mHideAnimationSet.playTogether(animators);
        } else {
            mHideAnimationSet.playSequentially(animators);
        }
        mHideAnimationSet.setDuration(duration);
    }

    private void useDefaultShowAnimatorParams() {
        Animator[] animators = new Animator[1];
        animators[0] = ObjectAnimator.ofFloat(mWindowRootView, "alpha", 0, 1);
        mShowAnimationSet.playTogether(animators);
        mShowAnimationSet.setDuration(mDefaultAnimationDuration);
    }

    private void useDefaultHideAnimatorParams() {
        Animator[] animators = new Animator[1];
        animators[0] = ObjectAnimator.ofFloat(mWindowRootView, "alpha", 1, 0);
        mHideAnimationSet.playTogether(animators);
        mHideAnimationSet.setDuration(mDefaultAnimationDuration);
    }

    private void showAnimation() {
        mWindowRootView.setVisibility(View.VISIBLE);
        mShowAnimationSet.start();
    }

    /**
     * Empty hook called with true after showing and false after hiding; subclasses override it.
     */
    public void startTextViewMarquee(boolean isMove) {

    }

    /**
     * The root turns GONE at once and any running show animation is ended before the hide set
     * starts. addWindowView removes the view right afterwards.
     */
    private void hideAnimation() {
        mWindowRootView.setVisibility(View.GONE);

        if (mShowAnimationSet.isRunning() == true) {
            mShowAnimationSet.end();
        }

        mHideAnimationSet.start();
    }

    public void setDefaultAnimationDuration(int duration) {
        mDefaultAnimationDuration = duration;
    }

    public void show() {
        addWindowView(true);
    }

    public void hide() {
        addWindowView(false);
    }

    private void addWindowView(boolean flag) {
        try {
            if (mWindowManager == null) {
                return;
            }
            if (flag == true) {
                // The WindowManager rejects adding a view that is already added, so an added view
                // is removed first. A repeated show therefore re-applies wmLayoutParams.
                if (isWindowViewAdded) {
                    mWindowManager.removeViewImmediate(AbsWindowFrameLayout.this);
                    isWindowViewAdded = false;
                }
                showAnimation();
                mWindowManager.addView(AbsWindowFrameLayout.this, wmLayoutParams);
                isWindowViewAdded = true;
                startTextViewMarquee(true);
            } else {
                hideAnimation();
                mWindowManager.removeViewImmediate(AbsWindowFrameLayout.this);
                isWindowViewAdded = false;
                startTextViewMarquee(false);
            }

            Log.d(TAG, "add window view success, flag="
                    + flag + ", windowmanager.hashcode=" + mWindowManager.hashCode());
        } catch (Exception e) {
            Log.w(TAG, "AbsWindowsFrameLayout addview=" + flag + ", windowmanager.hashcode="
                    + (mWindowManager == null ? null : mWindowManager.hashCode() + ",e=" + e.toString()));
        }
    }

    /**
     * 更新window上的view
     */
    public void updateWindowView() {
        // updateViewLayout throws for a view that is not in the window, hence the flag check. Call
        // this after changing wmLayoutParams.
        if (isWindowViewAdded && mWindowManager != null) {
            mWindowManager.updateViewLayout(this, wmLayoutParams);
        }
    }

    public View getWindowRootView() {
        return mWindowRootView;
    }

    public void release() {
        // The null check makes hide run only on the first release; later calls only end running
        // animations.
        if (mHandler != null) {
            hide();
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mShowAnimationSet.isRunning()) {
            mShowAnimationSet.end();
        }
        if (mHideAnimationSet.isRunning()) {
            mHideAnimationSet.end();
        }
    }
}
