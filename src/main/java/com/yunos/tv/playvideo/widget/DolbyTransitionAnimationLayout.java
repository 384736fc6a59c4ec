/*
 * A frame for a quality-switch transition: a tip text and an image fade in, later fade out, and a
 * black background can be hidden. onFinishInflate looks up the four child views.
 * smoothStartAnimation sets the text and image, then fades the tip in. Later steps are driven by
 * the ShowTipListener and AlphaHideListener classes and by a main-looper handler and runnable,
 * each given this layout. mFirstAnimationFinished gates the background-hide message. Detaching
 * from the window cancels each child's property animator. All durations are in milliseconds.
 */
package com.yunos.tv.playvideo.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.play.feature.common.dolby.AlphaHideListener;
import app.play.feature.common.dolby.DolbyBkgRunnable;
import app.play.feature.common.dolby.DolbyHandler;
import app.play.feature.common.dolby.ShowTipListener;

import app.resources.DrawableIds;
import app.res2.StringIds;
import app.resources.ViewIds;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;

public class DolbyTransitionAnimationLayout extends FrameLayout{
    public static final String TAG = "DolbyTransition";

    public static final int MSG_HIDE_VIP_ANIMATION_IMAGE = 0x11;

    public static final int VIP_TIP_HOLD_DURATION = 1833;
    public static final int VIP_TIP_ALPHA_DURATION = 366;
    public static final int VIP_TIP_HIDE_ALPHA_DURATION = 333;
    public static final int FRAME_TRANSLATE_DURATION = 804;

    public static final int DOLBY_TIP_HOLD_DURATION = 1033;

    public static final int DOLBY_TIP_ALPHA_DURATION = 334;

    public static final int DOLBY_TIP_HIDE_ALPHA_DURATION = 133;

    public static final int DOLBY_TEXT_VIEW_SHOW_FRAME_INDEX = 42;

    public static final int BLACK_BACKGROUND_ALPHA_DURATION = 334;

    public static final int MSG_HIDE_DOLBY_BLACK_BKG = 0x22;


    /**
     * smoothHideBlackBkg posts MSG_HIDE_DOLBY_BLACK_BKG only while this is true.
     */
    public boolean mFirstAnimationFinished = false;

    public ImageView mBkg = null;
    public FrameLayout mFrame = null;
    public TextView mDolbyTipTextView = null;
    public ImageView mDolbyAnimationImageView = null;

    public boolean mNeedRun = true;

    /**
     * Defaults used by smoothStartAnimation until setRes replaces them.
     */
    public int textRes = StringIds.pelmevio_switch_tip_dolby;
    public int imgRes = DrawableIds.pelmevio_switch_img_dolby;


    public DolbyTransitionAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DolbyTransitionAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DolbyTransitionAnimationLayout(Context context) {
        super(context);
    }

    /**
     * Bound to the main looper, so its messages are handled on the UI thread whichever thread
     * sends them.
     */
    public Handler mHandler = new DolbyHandler(this, Looper.getMainLooper());

    public Runnable mAlphaBkgAndRunnable = new DolbyBkgRunnable(this);

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup yields null if the inflated layout lacks that id.
        mDolbyAnimationImageView = (ImageView) findViewById(ViewIds.animation_image);
        mBkg = (ImageView) findViewById(ViewIds.bkg);
        mFrame = (FrameLayout) findViewById(ViewIds.frame_view);
        mDolbyTipTextView = (TextView) findViewById(ViewIds.txt_dolby_switch_tip);
        if (DebugConfig.isDebug()) {
            Log.i(TAG, " onFinishInflate finish ");
        }
    }


    public void smoothHideBlackBkg() {
        // Before the first animation has finished, calls do nothing and no message is queued.
        if (mFirstAnimationFinished) {
            mHandler.sendEmptyMessage(MSG_HIDE_DOLBY_BLACK_BKG);
        }
    }

    /**
     * The new resources take effect at the next smoothStartAnimation; note the argument order is
     * image first, then text.
     */
    public void setRes(int imgRes, int textRes) {
        this.imgRes = imgRes;
        this.textRes = textRes;
    }

    public void smoothStartAnimation() {
        // Only the image view is null-checked, which skips the whole start before inflation has
        // found the views.
        if (mDolbyAnimationImageView != null) {
            mDolbyTipTextView.setVisibility(View.VISIBLE);
            mDolbyTipTextView.setText(textRes);
            mDolbyAnimationImageView.setImageResource(imgRes);
            // Fades the tip text from alpha 0 to 1 over 334 ms; ShowTipListener gets this layout
            // so it can go on from there.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mDolbyTipTextView, "alpha", 0.0f, 1.0f);

            animator.setDuration(DOLBY_TIP_ALPHA_DURATION);
            animator.addListener(new ShowTipListener(this));
            animator.start();
        }
    }

    public final void alphaHideVipAndPic() {
        // The text and the image fade from 1 to 0 together over 333 ms each.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mDolbyTipTextView, "alpha", 1.0f, 0.0f);

        animator.setDuration(VIP_TIP_HIDE_ALPHA_DURATION);
        animator.start();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mDolbyAnimationImageView, "alpha", 1.0f, 0.0f);

        animator2.setDuration(VIP_TIP_HIDE_ALPHA_DURATION);
        animator2.start();

        // The listener goes on the image animator only, and a listener added right after start()
        // still receives that animator's end callback.
        animator2.addListener(new AlphaHideListener(this));
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the children's property animations when the view leaves its window.
        stopAllAnimation();
    }

    /**
     * Dereferences all four views found in onFinishInflate, so it needs inflation to have found
     * them.
     */
    public void stopAllAnimation() {
        if (mBkg.animate() != null) {
            mBkg.animate().cancel();
        }

        if (mDolbyAnimationImageView.animate() != null) {
            mDolbyAnimationImageView.animate().cancel();
        }

        if (mDolbyTipTextView.animate() != null) {
            mDolbyTipTextView.animate().cancel();
        }

        if (mFrame.animate() != null) {
            mFrame.animate().cancel();
        }
    }

    public ArrayList<Animator.AnimatorListener> mAnimatorListener = new ArrayList<>();

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        // Null listeners are ignored; duplicates are kept.
        if (listener != null) {
            mAnimatorListener.add(listener);
        }
    }

    public void clearAnimatorListener() {
        mAnimatorListener.clear();
    }

}
