/*
 * Lays a black translucent fill over the drawn children, either at once or faded over 200 ms.
 * startDarkening and endDarkening flip mIsDarkening and ignore repeated calls. They cancel any
 * running fade, then either set mFixedAlpha directly or start a DarkeningHelp animator. Each
 * animation frame writes mFixedAlpha and invalidates, and dispatchDraw paints that alpha after the
 * children.
 */
package com.youku.uikit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

public class DarkeningFrameLayout extends FrameLayout {
    public static final String TAG = "DarkeningFrameLayout";

    /**
     * 是否正在暗化处理
     */
    public boolean mIsDarkening;
    /**
     * 动画辅助类
     */
    public DarkeningHelp mDarkeningHelp;
    /**
     * Overlay alpha; -1 means no overlay and 153 is full darkening.
     */
    public int mFixedAlpha = -1;

    public DarkeningFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public DarkeningFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DarkeningFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    private void drawDarkening(Canvas canvas) {
        // While an animator exists the fill is drawn even at alpha 0, which paints nothing
        // visible.
        if (mDarkeningHelp != null || mFixedAlpha > 0) {
            canvas.save();
            // Clipping to the layout's own bounds keeps the fill where the layout is, even while
            // children are translated.
            canvas.clipRect(0, 0, getWidth(), getHeight());
            canvas.drawARGB(mFixedAlpha, 0, 0, 0);
            canvas.restore();
        }
    }

    private void startAnimation(boolean isAlphaAdd) {
        mDarkeningHelp = new DarkeningHelp(isAlphaAdd);
        DarkeningHelp.startHelp(mDarkeningHelp);
    }

    private void stopAnimation() {
        if (mDarkeningHelp != null) {
            DarkeningHelp.stopHelp(mDarkeningHelp);
            mDarkeningHelp = null;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the fill covers them.
        super.dispatchDraw(canvas);

        drawDarkening(canvas);
    }

    /**
     * 结束遮罩
     *
     * @param isAnimation 是否需要带动画
     */
    public void endDarkening(boolean isAnimation) {
        if (!mIsDarkening) {
            return;
        }
        mIsDarkening = false;
        // Cancelling the previous animator first keeps an old fade from racing the new one over
        // mFixedAlpha.
        stopAnimation();
        if (isAnimation) {//有参数控制的时候，才有动画效果
            startAnimation(false);
        } else {
            mFixedAlpha = -1;
            invalidate();
        }
    }

    /**
     * 遮罩左右移动 公用方法
     */
    @Override
    public void setTranslationX(float translationX) {
        // The layout itself is not moved and super is not called; only the children present now
        // are shifted.
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).setTranslationX(translationX);
        }
    }

    /**
     * 遮罩上下移动 公用方法
     */
    @Override
    public void setTranslationY(float translationY) {
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).setTranslationY(translationY);
        }
    }

    /**
     * 开始遮罩
     *
     * @param isAnimation 是否需要带动画
     */
    public void startDarkening(boolean isAnimation) {
        if (mIsDarkening) {
            return;
        }
        mIsDarkening = true;
        stopAnimation();
        if (isAnimation) {//有参数控制的时候，才有动画效果
            startAnimation(true);
        } else {
            // 255 * 3 / 5 gives 153, about 60 percent opaque black.
            mFixedAlpha = (int) (255 * 3 / 5f);
            invalidate();
        }
    }

    /**
     * Wraps one 200 ms linear ValueAnimator that moves the overlay alpha between 0 and 153, in a
     * direction fixed at construction.
     */
    private class DarkeningHelp {
        public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFixedAlpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        };

        public ValueAnimator animator;

        private DarkeningHelp(boolean isAlphaAdd) {
            animator = new ValueAnimator();
            animator.setDuration(200);
            animator.setInterpolator(new LinearInterpolator());
            final int maxAlpha = (int) (255 * 3 / 5f);
            if (isAlphaAdd) {
                animator.setIntValues(0, maxAlpha);
            } else {
                animator.setIntValues(maxAlpha, 0);
            }
        }

        public static void startHelp(DarkeningHelp darkeningHelp) {
            darkeningHelp.start();
        }

        public static void stopHelp(DarkeningHelp darkeningHelp) {
            darkeningHelp.stop();
        }

        public final void start() {
            animator.addUpdateListener(updateListener);
            animator.start();
        }

        public final void stop() {
            // cancel halts the animator so no later frame overwrites mFixedAlpha.
            animator.removeAllListeners();
            animator.cancel();
        }
    }
}
