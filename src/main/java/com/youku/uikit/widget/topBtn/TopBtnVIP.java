/*
 * Builds and drives a top-bar VIP button: a capsule holding an icon and a countdown label,
 * followed by a marquee description. bindData picks the label and subtitle from either the node's
 * countdown block or its plain fields and starts or stops the countdown timer. It then calls
 * handleFocusState, which swaps backgrounds, text colours and the icon and starts or stops the
 * marquee. A main-looper handler delays the first marquee after server data arrives, and a
 * finished countdown feeds the same node back through bindData. An optional reveal fades the view
 * in while draw clips it to a widening rectangle, and onLayout replays the reveal when the width
 * was not yet known.
 */
package com.youku.uikit.widget.topBtn;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.utils.CountDownFinishListener;
import com.youku.uikit.widget.FixedSizeImageView;
import com.youku.uikit.widget.MarqueeTextView;
import com.youku.uikit.widget.SingleCountDownView;

public class TopBtnVIP extends TopBtnBase {
    public static final String TAG = "TopBtnVIP";
    /**
     * 开始闪动启动
     */
    public final int MSG_START_LIGHTING = 101;
    /**
     * 动画时长
     */
    public long mDuration = 500;
    /**
     * 左侧布局，包含图标和倒计时文字
     */
    public LinearLayout ll_capsule_left;
    /**
     * 布局图片
     */
    public ImageView mIcon;
    /**
     * 倒计时文字
     */
    public SingleCountDownView mSingleCountDownView;
    /**
     * 文字
     */
    public MarqueeTextView mDesc;
    /**
     * 属性动画
     */
    public ValueAnimator mValueAnimator;

    /**
     * path增加圆角剪切效果
     */
    public Path mPath;
    /**
     * 动画剪切区域宽高
     */
    public int mAnimPathWidth;
    public int mAnimPathHeight;
    /**
     * 是否需要执行动画
     */
    public boolean isAnimNeedToDo = false;
    /**
     * 项按钮宽度
     */
    public int mItemButtonVipWidth;
    /**
     * 动画最后帧数
     */
    public int mDoAnimFrameCount = 40;
    /**
     * Node whose countdown was last started, compared by identity so that rebinding the same
     * object does not restart the timer; it is cleared in unBindData and read by the
     * countdown-finish listener.
     */
    public EButtonNode mVipDataHasSeted;// 是否被赋过值
    /**
     * All eight values are zero, so the clip path built in draw is a rectangle with square
     * corners.
     */
    public float[] mRadii = {
            0, 0,        /* top-left */
            0, 0,        /* top-right */
            0, 0,      /* bottom-right */
            0, 0         /* bottom-left */
    };

    /**
     * When true, draw clips the view to mAnimPathWidth by mAnimPathHeight; performAnimate returns
     * at once while it is false, and the end of the animator turns it off again.
     */
    public boolean ENABLE_DO_ANIM = UIKitConfig.ENABLE_FOCUS_LIGHTING;

    public TopBtnVIP(Context context) {
        super(context);
    }

    public TopBtnVIP(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBtnVIP(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getScaleValue() {
        return 1.04F;
    }

    @Override
    public int getButtonType() {
        return 1;
    }

    /**
     * Returns false for any page name, so bindData always takes the branch that turns the reveal
     * animation off.
     */
    public static boolean canShowVIPAnim(String pagename) {
        return false;
    }

    @Override
    public void bindData(EButtonNode node, boolean isFromServer) {
        super.bindData(node, isFromServer);
        // super.bindData runs first even when the context or node is null; only the VIP-specific
        // binding is skipped.
        if (mRaptorContext == null || node == null) {
            return;
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "bindData isFromServer : " + isFromServer + ", data : " + node);
        }

        mSingleCountDownView.setCountDownFinishListener(mCountDownFinishListener);

        // Drops any reveal still queued from an earlier bind, so only the latest bind can start
        // one.
        mHandler.removeCallbacks(mVipAnimRunnable);

        /**只有是服务器数据且允许展示动画时运行动画，其他情况都取消动画*/
        if (isFromServer && canShowVIPAnim(getPageName())) {
            mHandler.postDelayed(mVipAnimRunnable, getENABLE_DO_ANIM() ? 1000 : 0);
            setENABLE_DO_ANIM(true);
        } else {
            setENABLE_DO_ANIM(false);
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "bindData info.countDown : " + node.countDown);
        }

        // Clears the old icon; handleFocusState below loads the one that matches the new data and
        // focus state.
        mIcon.setImageDrawable(null);

        if (node.countDown != null && node.countDown.isValid()) {
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "bindData getRemainTime:" + node.countDown.getRemainTime());
                Log.d(TAG, "bindData getActivityCode:" + node.countDown.getActivityCode());
                Log.d(TAG, "bindData countTime:" + node.countDown.countTime);
                Log.d(TAG, "bindData getUri:" + node.countDown.getUri());
            }

            if (node.countDown.isValidCountTime()) {
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "bindData isValidCountTime");
                }
                // Identity check: a rebind with the same node object keeps the running timer
                // instead of restarting it from countTime.
                if (node != mVipDataHasSeted) {
                    mVipDataHasSeted = node;
                    Log.d(TAG, "bindData need to bind vip count down data");
                    mSingleCountDownView.setTime(node.countDown.countTime).startCountDown();
                }
            } else if (node.countDown.isValidActivityCode()) {
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "bindData isValidActivityCode");
                }
                /**停止计时器*/
                mSingleCountDownView.stopCountDown();
                // Activity-code nodes show the countdown's name as static text in place of a
                // running timer.
                mSingleCountDownView.setText(node.countDown.getName());
            } else {
                mSingleCountDownView.setText(node.name);
            }

            // Both countdown branches take the subtitle from the countdown block, not from
            // node.subTitle.
            mDesc.setText(node.countDown.getSubTitle());
        } else {
            Log.d(TAG, "bindData not need to bind vip count down data");
            /**停止计时器*/
            mSingleCountDownView.stopCountDown();
            mSingleCountDownView.setText(node.name);

            mDesc.setText(node.subTitle);
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "bindData name:" + node.name);
                Log.d(TAG, "bindData subTitle:" + node.subTitle);
            }
        }

        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "bindData " + getVisibility());
        }

        handleFocusState(hasFocus());

        // Server data on an unfocused button restarts the marquee after 2000 ms, and
        // stopVipButtonLighting first removes any earlier pending start so only one is queued. A
        // focused button has already started its marquee in handleFocusState.
        if (isFromServer && !hasFocus()) {
            stopVipButtonLighting();
            mHandler.sendEmptyMessageDelayed(MSG_START_LIGHTING, 2000);
        }
    }

    @Override
    public void unBindData() {
        // Cleanup runs only if data was bound; removeCallbacksAndMessages(null) drops both the
        // queued reveal runnable and the pending marquee message.
        if (mData != null) {
            mHandler.removeCallbacksAndMessages(null);
            if (mIcon != null) {
                mIcon.setImageDrawable(null);
            }

            if (mValueAnimator != null) {
                mValueAnimator.cancel();
            }

            if (mSingleCountDownView != null) {
                mSingleCountDownView.onDestory();
                // Forgetting the node lets the next bind of the same object start its timer again.
                mVipDataHasSeted = null;
            }
        }

        // Restores full opacity in every case, since a cancelled fade can leave alpha below 1.
        setAlpha(1);
        super.unBindData();
    }

    @Override
    public void init(RaptorContext raptorContext) {
        super.init(raptorContext);
        ResourceKit resourceKit = ResourceKit.getGlobalInstance();
        this.setOrientation(HORIZONTAL);
        this.setPadding(0, 0, resourceKit.dpToPixel(16F), 0);
        this.setClipChildren(true);

        ll_capsule_left = new LinearLayout(raptorContext.getContext());
        LayoutParams layoutParams0
                = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ll_capsule_left.setBackgroundDrawable(ResourceKit.getGlobalInstance().getDrawable(R.drawable.vip_button_left_default_bg));
        ll_capsule_left.setClipChildren(false);
        ll_capsule_left.setClipToPadding(false);
        ll_capsule_left.setOrientation(HORIZONTAL);
        ll_capsule_left.setLayoutParams(layoutParams0);

        mIcon = new FixedSizeImageView(raptorContext.getContext());
        mIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        LayoutParams layoutParams1
                = new LayoutParams(resourceKit.dpToPixel(40F), resourceKit.dpToPixel(40F));
        layoutParams1.leftMargin = resourceKit.dpToPixel(9F);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        mIcon.setLayoutParams(layoutParams1);

        mSingleCountDownView = new SingleCountDownView(raptorContext.getContext());
        mSingleCountDownView.setMaxWidth(resourceKit.dpToPixel(120F));
        mSingleCountDownView.setEllipsize(TextUtils.TruncateAt.END);
        mSingleCountDownView.setGravity(Gravity.CENTER_VERTICAL);
        mSingleCountDownView.setIncludeFontPadding(false);
        mSingleCountDownView.setMarqueeRepeatLimit(1);
        mSingleCountDownView.setSingleLine(true);
        mSingleCountDownView.setTextColor(ResourceKit.getGlobalInstance().getColor(R.color.item_text_vip_color_unselect));
        mSingleCountDownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        LayoutParams layoutParams2
                = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin = resourceKit.dpToPixel(0F);
        layoutParams2.rightMargin = resourceKit.dpToPixel(22F);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        mSingleCountDownView.setLayoutParams(layoutParams2);

        ll_capsule_left.addView(mIcon);
        ll_capsule_left.addView(mSingleCountDownView);

        // Marquee的文字
        mDesc = new MarqueeTextView(raptorContext.getContext());
        mDesc.setEllipsize(TextUtils.TruncateAt.END);
        mDesc.setGravity(Gravity.LEFT);
        mDesc.setIncludeFontPadding(false);
        mDesc.setMarqueeRepeatLimit(1);
        mDesc.setSingleLine(true);
        mDesc.setTextColor(ResourceKit.getGlobalInstance().getColor(R.color.item_text_vip_color_unselect));
        mDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        LayoutParams layoutParams3
                = new LayoutParams(resourceKit.dpToPixel(231.67F), LayoutParams.WRAP_CONTENT);
        layoutParams3.leftMargin = resourceKit.dpToPixel(10F);
        layoutParams3.rightMargin = resourceKit.dpToPixel(12f);
        layoutParams3.bottomMargin = resourceKit.dpToPixel(0.67F);
        layoutParams3.gravity = Gravity.CENTER;
        mDesc.setLayoutParams(layoutParams3);

        this.addView(ll_capsule_left);
        this.addView(mDesc);

        // The path is reused by every draw call and only reset there, so it is created once.
        if (mPath == null) {
            mPath = new Path();
        }
    }

    @Override
    public void handleFocusState(boolean focus) {
        super.handleFocusState(focus);
        // Focus changes before any data is bound get only the base behaviour, because the icon URL
        // below reads mData.
        if( mRaptorContext == null || mData == null ) {
            return;
        }
        this.setSelected(focus);
        ResourceKit resourceKit = mRaptorContext.getResourceKit();
        // The 20 dp radius is passed for all four corners of the token drawable placed behind the
        // whole button.
        float cornerRadius = resourceKit.dpToPixel(20);
        if (focus) {
            // A focused button runs the marquee up to 3 times; losing focus stops it and cancels
            // any delayed start.
            startVipButtonLighting(3);
            setViewBackground(ll_capsule_left, Resources.getDrawable(getResources(), R.drawable.vip_button_left_focus_bg));
            setBackgroundDrawable(DrawableTokenUtil.getDrawable("color_vipGold_gradients", cornerRadius, cornerRadius, cornerRadius, cornerRadius));
        } else {
            stopVipButtonLighting();
            setViewBackground(ll_capsule_left, Resources.getDrawable(getResources(), R.drawable.vip_button_left_default_bg));
            setBackgroundDrawable(DrawableTokenUtil.getDrawable("color_bg_secondary", cornerRadius, cornerRadius, cornerRadius, cornerRadius));
        }

        mDesc.setTextColor(focus ? Resources.getColor(getResources(), R.color.item_text_vip_color_select) : Resources.getColor(getResources(), R.color.item_text_vip_color_unselect));
        mSingleCountDownView.setTextColor(focus ? Resources.getColor(getResources(), R.color.item_text_vip_color_select) : Resources.getColor(getResources(), R.color.item_text_vip_color_unselect));

        String url = "";
        // Icon URLs follow the same source as the text: countdown pictures when the countdown
        // block is valid, otherwise the node's own pictures.
        if (mData.countDown != null && mData.countDown.isValid()) {
            url = focus ? mData.countDown.getFocusPicUrl() : mData.countDown.getPicUrl();
        } else {
            url = focus ? mData.focusPicUrl : mData.picUrl;
        }

        loadImage(url, mIcon);
    }

    /**
     * Runs on the main thread so the delayed marquee start can touch views. It handles only
     * MSG_START_LIGHTING, running 3 passes if the button has gained focus in the meantime and 1
     * otherwise.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_START_LIGHTING) {
                startVipButtonLighting(hasFocus() ? 3 : 1);
            }
        }
    };

    /**
     * Removing the pending message first keeps a delayed start from restarting a marquee that an
     * immediate start has already begun.
     */
    private void startVipButtonLighting(int time) {
        mHandler.removeMessages(MSG_START_LIGHTING);
        mDesc.setMaxMarqueeCount(time);
        mDesc.startMarquee();
    }

    private void stopVipButtonLighting() {
        mHandler.removeMessages(MSG_START_LIGHTING);
        mDesc.stopMarquee();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The width is cached once, from the first layout that measures at least 1 px, and then
        // kept for later animations.
        if (mItemButtonVipWidth < 1) {
            mItemButtonVipWidth = this.getMeasuredWidth();
        }

        // Completes a reveal that performAnimate deferred because no width was known yet.
        if (isAnimNeedToDo && mItemButtonVipWidth > 1) {
            performAnimate();
            isAnimNeedToDo = false;
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, " performAnimate isAnimNeedToDo mItemButtonVipWidth : " + mItemButtonVipWidth);
            }
        }
    }

    /**
     * Stores the clip width for draw, takes the current height, and invalidates so the next frame
     * uses the new clip.
     */
    private void refreshAnimatorPathWidth(int width) {
        mAnimPathWidth = width;
        mAnimPathHeight = this.getHeight();
        invalidate();
    }

    /**
     * The guards run in order: animation disabled, animator already running, width unknown. An
     * unknown width sets isAnimNeedToDo and returns, so that onLayout can retry.
     */
    public void performAnimate() {

        if (!ENABLE_DO_ANIM) {
            Log.d(TAG, " --- performAnimate --- ENABLE_DO_ANIM false ");
            return;
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, " --- performAnimate --- MeasuredWidth : " + this.getMeasuredWidth());
        }
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, " performAnimate mValueAnimator.isRunning ");
            }
            return;
        }

        if (mItemButtonVipWidth < 1) {
            mItemButtonVipWidth = this.getMeasuredWidth();
        }

        if (mItemButtonVipWidth < 1) {
            isAnimNeedToDo = true;
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, " performAnimate isAnimNeedToDo = true ");
            }
            return;
        } else {
            isAnimNeedToDo = false;
        }

        if (mValueAnimator == null) {
            // The animator counts from 1 to mDoAnimFrameCount; it is created on the first call and
            // reused on later calls.
            mValueAnimator = ValueAnimator.ofInt(1, mDoAnimFrameCount);
        }

        mValueAnimator.setInterpolator(new DecelerateInterpolator());

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public IntEvaluator evaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Maps the count to a fraction. With 40 frames, a value of 20 gives 0.5, so alpha
                // is 0.5 and IntEvaluator gives a clip width of 0 + 0.5 × (300 − 0) = 150 for a
                // 300 px button.
                float percent = (int) animator.getAnimatedValue() / Float.valueOf(mDoAnimFrameCount);
                TopBtnVIP.this.setAlpha(percent);
                refreshAnimatorPathWidth(evaluator.evaluate(percent, 0, mItemButtonVipWidth));
            }
        });

        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending the reveal restores full opacity and disables ENABLE_DO_ANIM, which stops
                // draw from clipping so later frames show the whole view.
                TopBtnVIP.this.setAlpha(1);
                setENABLE_DO_ANIM(false);
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, " performAnimate onDisappear " + getVisibility());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel only restores opacity; ENABLE_DO_ANIM is left as it is.
                TopBtnVIP.this.setAlpha(1);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mValueAnimator.setDuration(mDuration).start();
    }

    @Override
    public void draw(Canvas canvas) {
        // While enabled, everything the view draws is clipped to the animated rectangle anchored
        // at the top-left corner; while mAnimPathWidth is still 0, nothing shows until the
        // animator widens it.
        if (ENABLE_DO_ANIM) {
            mPath.reset();
            mPath.addRoundRect(new RectF(0, 0, mAnimPathWidth, mAnimPathHeight), mRadii, Path.Direction.CW);
            // save and restore bracket the clip so that it does not carry over to whatever the
            // canvas draws after this view.
            canvas.save();
            canvas.clipPath(mPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    /**
     * Posted by bindData, so the reveal starts from the handler rather than inside the bind call.
     */
    public Runnable mVipAnimRunnable = new Runnable() {
        @Override
        public void run() {
            performAnimate();
        }
    };

    public boolean getENABLE_DO_ANIM() {
        return ENABLE_DO_ANIM;
    }

    /**
     * invalidate makes draw pick up the new clipping mode on the next frame.
     */
    public void setENABLE_DO_ANIM(boolean ENABLE_DO_ANIM) {
        this.ENABLE_DO_ANIM = ENABLE_DO_ANIM;
        invalidate();
    }

    public CountDownFinishListener mCountDownFinishListener = new CountDownFinishListener() {
        @Override
        public void onCountDownFinish() {
            if (mVipDataHasSeted != null) {
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "mVipButton onCountDownFinish onCountDownFinish ");
                }
                // Zeroes the countdown fields on the stored node and rebinds it as non-server
                // data, so no delayed marquee is queued and the reveal stays off. Because the node
                // is the same object as mVipDataHasSeted, the identity check in bindData will not
                // start the timer again.
                if (mVipDataHasSeted.isValid() && mVipDataHasSeted.countDown != null) {
                    mVipDataHasSeted.countDown.setActivityCode("");
                    mVipDataHasSeted.countDown.setRemainTime("0");
                    mVipDataHasSeted.countDown.countTime = 0L;
                    bindData(mVipDataHasSeted, false);
                }
            }
        }
    };
}
