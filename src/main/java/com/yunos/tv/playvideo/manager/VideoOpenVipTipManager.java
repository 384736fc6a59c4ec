/*
 * Floating bottom-left panel that promotes a membership purchase in one of two forms. The first is
 * a small bar with a title and a button. The second is a larger window with a background, side
 * images, and a title and subtitle drawn in gradients. setOpenInfo fills both forms from an
 * OpenBuyTips and keeps the tickets of the image loads it starts. show then picks the large window
 * with a countdown when canShowBig allows it, and falls back to the small bar otherwise, including
 * when no tips were set. bigLeftShowTime carries the remaining large-window time across shows, and
 * hide cancels the countdown and any pending image loads.
 */
package com.yunos.tv.playvideo.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.play.manager.VipBgImageTarget;
import app.play.manager.ImageTarget;
import app.play.manager.VipCountdownTimer;
import app.play.manager.VipAnimationListener;

import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.tv.resource.widget.YKButton;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.entity.OpenBuyTips;
import com.yunos.tv.media.view.AbsWindowFrameLayout;
import com.youku.tv.uiutils.map.KeyValueCache;
import com.yunos.tv.utils.ResUtils;

/**
 * 开通会员提示窗口
 * 
 *
 */
public class VideoOpenVipTipManager extends AbsWindowFrameLayout {
    private static final String TAG = "VideoOpenVipTipManager";
    /**
     * 窗口显示，隐藏接口返回值的key
     */
    public static final String FLY_PIGEON_WINDOW_ADD_VIEW_SHOW = "window_add_view_show";
    /**
     * 小条
     */
    public View smallTipsLay;
    public TextView smallTipsTitle;
    public YKButton smallTipsBtn;
    /**
     * 大窗
     */
    public View bigTipsLay;
    public ImageView bigTipsLeftIv;
    public ImageView bigTipsRightIv;
    public TextView bigTipsTitleTv;

    public TextView bigTipsSubtitleTv;
    public YKButton bigTipsBtn;
    /**
     * 提示信息内容
     */
    public OpenBuyTips buyTips;
    /**
     * 大窗展示剩余时间
     */
    public int bigLeftShowTime = -1;
    /**
     * 大窗背景图片ticket
     */
    public Ticket bigTipsBgTicket;
    /**
     * 大窗左边图片ticket
     */
    public Ticket bigTipsLeftTicket;
    /**
     * 大窗右边图片ticket
     */
    public Ticket bigTipsRightTicket;
    /**
     * 大窗展示倒计时器
     */
    public CountDownTimer countDownTimer;

    public VideoOpenVipTipManager(Context context) {
        // The superclass builds the view tree from the vip_tips_fullscreen layout.
        super(context, LayoutIds.vip_tips_fullscreen);
    }

    @Override
    public void show() {
        super.show();
        if (buyTips != null && canShowBig()) {
            // The countdown runs for the smaller of the server time and the time left; for
            // example, bigTipsTime 8000 with 5000 left gives 5000 ms.
            startCountdown(Math.min(buyTips.bigTipsTime, bigLeftShowTime));
        } else {
            switchToSmallTips();
        }
        KeyValueCache.putValue(FLY_PIGEON_WINDOW_ADD_VIEW_SHOW, true);
    }

    @Override
    public void initFloatingWindowLayoutParams() {
        wmLayoutParams = new WindowManager.LayoutParams();
        // 对齐方式相对于整个屏幕
        wmLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        wmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // -3 is the PixelFormat.TRANSLUCENT value, so transparent parts of the panel show what
        // lies beneath.
        wmLayoutParams.format = -3;
        wmLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // The panel cannot take key focus, so key input stays with the window underneath.
        wmLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // A panel window type attaches to an existing window through its token; this uses the
        // token of the window this view is in.
        wmLayoutParams.token = getWindowToken();
    }

    @Override
    public void initLayoutViews() {
        // One drawable instance serves as both background states of both buttons.
        Drawable drawable = ResUtils.getDrawable(DrawableIds.vip_tips_btn);

        smallTipsLay = findViewById(ViewIds.vip_tips_small_lay);
        smallTipsTitle = (TextView) getWindowRootView().findViewById(ViewIds.vip_tips_small_title);
        smallTipsBtn = (YKButton) getWindowRootView().findViewById(ViewIds.vip_tips_small_btn);
        if (smallTipsBtn != null) {
            smallTipsBtn.setBgDrawable(drawable, drawable);
        }

        bigTipsLay = findViewById(ViewIds.vip_tips_big_lay);
        bigTipsLeftIv = (ImageView) findViewById(ViewIds.vip_tips_big_left);
        bigTipsTitleTv = (TextView) findViewById(ViewIds.vip_tips_big_title);
        bigTipsSubtitleTv = (TextView) findViewById(ViewIds.vip_tips_big_subtitle);
        bigTipsBtn = (YKButton) findViewById(ViewIds.vip_tips_big_btn);
        if (bigTipsBtn != null) {
            bigTipsBtn.setBgDrawable(drawable, drawable);
        }
        bigTipsRightIv = (ImageView) findViewById(ViewIds.vip_tips_big_right);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    public void setOpenInfo(String longPlayerBarDesc, String buttonDesc) {
        // Delegates with an empty bubble, so no bubble text reaches the small button.
        setOpenInfo(longPlayerBarDesc, buttonDesc, "");
    }

    public void setOpenInfo(String longPlayerBarDesc, String buttonDesc, String bubble) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "longPlayerBarDesc : " + longPlayerBarDesc + "buttonDesc : " + buttonDesc);
        }
        // bindText hides the view when the text is empty, instead of showing a blank title.
        bindText(smallTipsTitle, longPlayerBarDesc);
        bindYKButton(smallTipsBtn, buttonDesc, bubble);

        // Widths are resized to fit the content before requestLayout, so the next layout pass uses
        // them.
        compatTextLayoutParams(smallTipsTitle, longPlayerBarDesc);
        compatBtnLayoutParams(smallTipsBtn);
        smallTipsLay.requestLayout();
    }

    public void setOpenInfo(final OpenBuyTips openBuyTips) {
        // 这时候要处理如果当前是小条显示,也要保存变量，后续会用到重新切大窗
        buyTips = openBuyTips;
        // A null argument still clears buyTips, leaving the views untouched, so the next show
        // falls back to the small bar.
        if (buyTips == null) {
            return;
        }
        setOpenInfo(buyTips.longPlayerBarDesc, buyTips.buttonDesc, buyTips.bubble);
        // Besides deciding, this first call also seeds bigLeftShowTime.
        if (canShowBig()) {
            if (TextUtils.isEmpty(buyTips.bigTipsBgUrl)) {
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "bigTipsBgUrl isEmpty");
                }
                // Without a background, the window falls back to the small bar, but the big views
                // below are still bound.
                switchToSmallTips();
            } else {
                // The background arrives asynchronously through VipBgImageTarget, and the ticket
                // is kept so hide can cancel the load.
                bigTipsBgTicket = ImageLoader.create().load(openBuyTips.bigTipsBgUrl)
                        .into(new VipBgImageTarget(this, openBuyTips)).start();
            }

            bigTipsLeftTicket = bindImage(bigTipsLeftIv, buyTips.bigTipsLeftImgUrl);
            bigTipsRightTicket = bindImage(bigTipsRightIv, buyTips.bigTipsRightImgUrl);
            bindYKButton(bigTipsBtn, buyTips.buttonDesc, buyTips.bubble);
            bindText(bigTipsTitleTv, buyTips.bigTipsTitle);
            bindText(bigTipsSubtitleTv, buyTips.bigTipsSubtitle);

            if (!TextUtils.isEmpty(buyTips.bigTipsTitle)) {
                setTextGradientStyle(bigTipsTitleTv, buyTips.bigTipsTitle.length(), Color.WHITE,
                                     Color.parseColor("#FFD4CA"));
            }
            if (!TextUtils.isEmpty(buyTips.bigTipsSubtitle)) {
                setTextGradientStyle(bigTipsSubtitleTv, buyTips.bigTipsSubtitle.length(), Color.parseColor("#FD6F4A"),
                                     Color.parseColor("#FC3E62"));
            }

            // 根据内容自适应宽度
            compatBtnLayoutParams(bigTipsBtn);
            compatTextLayoutParams(bigTipsTitleTv, buyTips.bigTipsTitle);
            compatTextLayoutParams(bigTipsSubtitleTv, buyTips.bigTipsSubtitle);
            bigTipsLay.requestLayout();
        }
    }

    private void setTextGradientStyle(final TextView textView, int length, @ColorInt int startColor,
                                      @ColorInt int endColor) {
        // The gradient spans length × text size pixels as an estimate of text width; for example,
        // 10 characters at 30 px span 300 px. CLAMP holds the end colour past that width.
        LinearGradient shader = new LinearGradient(0, 0, length * textView.getPaint().getTextSize(), 0, startColor,
                                                   endColor, Shader.TileMode.CLAMP);
        // Setting the shader on the view's paint overrides the flat text colour, and invalidate
        // makes it redraw.
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }

    /**
     * 根据内容适配布局参数
     */
    private void compatBtnLayoutParams(YKButton btn) {
        if (btn == null) {
            return;
        }

        float width = btn.getContentWidth(false);
        ViewGroup.LayoutParams lp = btn.getLayoutParams();
        // The button is its content width plus 60 px; for example, 120.7 px of content becomes 180
        // px after truncation.
        lp.width = (int) (width + 60);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        btn.setLayoutParams(lp);
    }

    private void compatTextLayoutParams(TextView tv, String text) {
        if (tv != null && !TextUtils.isEmpty(text)) {
            float textWidth = tv.getPaint().measureText(text);
            ViewGroup.LayoutParams textLp = tv.getLayoutParams();
            // The text view is its measured text width plus 10 px; for example, 200.4 becomes 210.
            // Empty text leaves the layout params unchanged.
            textLp.width = (int) (textWidth + 10);
            textLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setLayoutParams(textLp);
        }
    }

    private Ticket bindImage(ImageView imageView, String url) {
        if (imageView == null) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            // An empty URL hides the image and returns null, so hide has no load to cancel.
            imageView.setVisibility(View.GONE);
            return null;
        }
        // The loaded bitmap goes to an ImageTarget bound to this imageView, and the ticket is
        // returned so the load can be cancelled.
        return ImageLoader.create().load(url).into(new ImageTarget(this, imageView)).start();
    }

    private void bindText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void bindYKButton(YKButton btn, String text, String bubble) {
        // The bubble is passed with 0 as its second argument; empty button text hides the button
        // entirely.
        if (!TextUtils.isEmpty(text)) {
            btn.setVisibility(View.VISIBLE);
            btn.setTitle(text);
            btn.setBubbleTip(bubble, 0);
            // 自己有焦点效果，默认显示
            btn.handleFocusState(true);
        } else {
            btn.setVisibility(View.GONE);
        }
    }

    private boolean hasBigTitle() {
        // Reads buyTips directly, so it is only reached after callers have checked buyTips.
        return !TextUtils.isEmpty(buyTips.bigTipsTitle);
    }

    private boolean canShowBig() {
        if (bigLeftShowTime == -1) {
            bigLeftShowTime = buyTips.bigTipsTime;
        }
        // For example, bigTipsTime 5000 on the first call seeds 5000 and passes if a title exists.
        // Once bigLeftShowTime holds 3000, it fails, because exactly 3 seconds is not enough.
        return buyTips.bigTipsTime > 1000 && // 接口返回的展示时间大于1秒
                (bigLeftShowTime > 3000) && // 还有3秒的剩余时间展示大窗
                hasBigTitle(); // 有标题内容
    }

    private void startCountdown(final int time) {
        // The views switch to the large window before the timer starts. The timer then ticks once
        // per second and is given this manager.
        switchToBigTips();
        countDownTimer = new VipCountdownTimer(this, time, 1000L);
        countDownTimer.start();
    }

    /**
     * 切换为大窗
     */
    private void switchToBigTips() {
        // Visibility is written only when it would change.
        if (bigTipsLay != null && bigTipsLay.getVisibility() != View.VISIBLE) {
            bigTipsLay.setVisibility(View.VISIBLE);
        }

        if (smallTipsLay != null && smallTipsLay.getVisibility() == View.VISIBLE) {
            smallTipsLay.setVisibility(View.GONE);
        }
    }

    /**
     * 切换为小条
     */
    public final void switchToSmallTips() {
        if (bigTipsLay != null && bigTipsLay.getVisibility() == View.VISIBLE) {
            bigTipsLay.setVisibility(View.GONE);
        }

        // Only a GONE bar is restored, so a bar set to INVISIBLE elsewhere stays invisible.
        if (smallTipsLay != null && smallTipsLay.getVisibility() == View.GONE) {
            smallTipsLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换为小条（用平移动画）
     */
    public final void smoothToSmallTips() {
        // A device level below 0 skips the animation and switches at once.
        if (PerformanceEnvProxy.getProxy().getDeviceLevel() < 0) {
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "smoothToSmallTips error, due to device level is low");
            }
            switchToSmallTips();
        } else {
            // Sliding down by its own height moves the large window fully below its resting place.
            bigTipsLayTranslate(bigTipsLay, bigTipsLay.getHeight());
        }
    }

    /**
     * 大窗向下移动
     * 
     * @param toRemoveView
     * @param height
     *            移动距离
     */
    private void bigTipsLayTranslate(View toRemoveView, int height) {
        if (toRemoveView != null) {
            // The animation moves from y offset 0 down to height, and fillAfter keeps the view at
            // its final offset once the 450 ms run ends. VipAnimationListener receives both this
            // manager and the moved view.
            TranslateAnimation taAnimation = new TranslateAnimation(0, 0, 0, height);
            taAnimation.setInterpolator(new AccelerateInterpolator(1.5f));
            taAnimation.setDuration(450);
            taAnimation.setFillAfter(true);
            toRemoveView.startAnimation(taAnimation);
            taAnimation.setAnimationListener(new VipAnimationListener(this, toRemoveView));
        }
    }

    /**
     * 获取可视范围
     */
    public Rect getVisibalRect() {
        Rect visibalRect = new Rect();
        int[] location = new int[2];
        // The result comes from the small bar's on-screen position and measured size; for example,
        // at (100, 900) with size 400×80 the rect is (100, 900, 500, 980).
        smallTipsLay.getLocationOnScreen(location);
        visibalRect.left = location[0];
        visibalRect.top = location[1];
        visibalRect.right = visibalRect.left + smallTipsLay.getMeasuredWidth();
        visibalRect.bottom = visibalRect.top + smallTipsLay.getMeasuredHeight();

        return visibalRect;
    }

    @Override
    public void hide() {
        // bigLeftShowTime and the stored tickets are not reset here, so a later show reuses
        // whatever bigLeftShowTime holds.
        super.hide();
        KeyValueCache.putValue(FLY_PIGEON_WINDOW_ADD_VIEW_SHOW, false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (bigTipsBgTicket != null) {
            bigTipsBgTicket.cancel();
        }
        if (bigTipsLeftTicket != null) {
            bigTipsLeftTicket.cancel();
        }
        if (bigTipsRightTicket != null) {
            bigTipsRightTicket.cancel();
        }
    }
}
