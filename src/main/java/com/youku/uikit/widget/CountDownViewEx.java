/*
 * Builds a horizontal row of day, hour, minute and second text views with two colon separators,
 * and drives them from an AsyncCountDownTimer. setCountTime stores a millisecond value, and
 * startCountDown, when that value is positive, calls countDown, which resets any earlier timer and
 * starts a new one. Each tick splits the remaining time into strings and sends them to a handler
 * on the main looper, which writes only the changed values into the views. Attaching to and
 * detaching from the window toggle isPauseUpdateUI, which decides whether ticks are posted. The
 * remaining public methods are chained styling setters that return this.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.utils.AsyncCountDownTimer;
import com.youku.uikit.utils.CountDownFinishListener;
import com.youku.uikit.utils.CountDownUtil;
import com.youku.uikit.utils.ViewUtil;

import java.lang.ref.WeakReference;

/**
 * 显示天、时、分、秒的倒计时View
 */
public class CountDownViewEx extends LinearLayout {
    public static final String TAG = "CountDownViewEx";

    // 天/时/分/秒的Tv
    public TextView dayTv, hourTv, minuteTv, secondTv;
    // 时和分/分和秒中间的冒号
    public TextView hourColonTv, minuteColonTv;

    /**
     * Default text size in sp. It is read only by init during construction, so changing it later
     * does not restyle existing views.
     */
    public int mDefaultTxtSize = 14;
    /**
     * Computed once, when the class loads, from the application context, so UIKitConfig must
     * already hold a context before this class is first touched.
     */
    public static int one_dp = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 1.0F);
    public static int two_dp = ResourceKit.dpToPixel(UIKitConfig.getAppContext(), 2.0F);

    /**
     * The only message code handleMessage acts on. Any other what value is ignored.
     */
    public static final int MSG_UPDATE_UI = 18;
    // 倒计时UI更新
    private static class MainHandler extends Handler {
        /**
         * Held weakly so queued update messages do not keep a detached view alive. If the view has
         * been collected, messages are dropped.
         */
        public final WeakReference<CountDownViewEx> viewRef;
        // 记录上一次设置的值，避免重复调用setText设置相同的值
        public String[] lastValues = new String[4];

        public MainHandler(CountDownViewEx view) {
            // Bound to the main looper, so text is always set on the UI thread, whatever thread
            // onTick runs on.
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CountDownViewEx view = viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_UI:
                    // A message without a payload carries nothing to show and is ignored.
                    if (msg.obj == null) {
                        return;
                    }
                    String[] time = (String[]) msg.obj;
                    // Index i maps to the views in order: 0 day, 1 hour, 2 minute, 3 second.
                    // Example: the last values were {"", "01", "05", "30"} and the new ones are
                    // {"", "01", "05", "29"}. Index 0 is empty, so it is applied again and stays
                    // hidden. Indexes 1 and 2 are skipped as unchanged. Only the second view gets
                    // setText.
                    for (int i = 0; i < time.length; i++) {
                        if (lastValues != null && time[i] != null
                                && !TextUtils.isEmpty(time[i])
                                && time[i].equals(lastValues[i])) {
                            //重复的值不用处理
                            continue;
                        }
                        switch (i) {
                            case 0:
                                view.updateTv(time[0], view.dayTv);
                                lastValues[0] = time[0];
                                break;
                            case 1:
                                view.updateTv(time[1], view.hourTv);
                                lastValues[1] = time[1];
                                break;
                            case 2:
                                view.updateTv(time[2], view.minuteTv);
                                lastValues[2] = time[2];
                                break;
                            case 3:
                                view.updateTv(time[3], view.secondTv);
                                lastValues[3] = time[3];
                                break;
                            // Indexes above 3 have no view and fall through here without effect.
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Empty or null text gives the view GONE rather than INVISIBLE, so the row collapses. For
     * example, an empty day string removes the day column entirely. Any non-empty value brings the
     * view back.
     */
    private void updateTv(String text, TextView tv) {
        if (tv != null) {
            tv.setText(text);
            if (TextUtils.isEmpty(text)) {
                ViewUtil.setVisibility(tv, View.GONE);
            } else {
                ViewUtil.setVisibility(tv, View.VISIBLE);
            }
        }
    }

    /**
     * Countdown length in milliseconds. startCountDown only acts on values above 0, and
     * stopCountDown sets it back to 0.
     */
    public long timeStamp;
    /**
     * The running timer, or null after resetAll or onDestory. countDown always replaces it.
     */
    public AsyncCountDownTimer mAsyncCountDownTimer;
    public Context context;
    /**
     * Read by onTick on every tick. While true, ticks are dropped rather than queued, and the
     * timer keeps running, so the display jumps to the current time on the first tick after
     * resuming.
     */
    public boolean isPauseUpdateUI = false;

    /**
     * Invoked on the main thread through mainHandler when the timer finishes. It is cleared by
     * onDestory but kept by resetAll.
     */
    public CountDownFinishListener mCountDownEndListener;

    public void setCountDownFinishListener(CountDownFinishListener mCountDownEndListener) {
        this.mCountDownEndListener = mCountDownEndListener;
    }

    /**
     * 监听到TV Attach到父组件中变恢复ui更新
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Nothing is redrawn here. The views show the old values until the next tick arrives.
        this.isPauseUpdateUI = false;
    }

    /**
     *  监听到TV Detach到父组件中变暂停ui更新
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only UI updates stop here. The timer keeps running until resetAll, stopCountDown or
        // onDestory is called.
        this.isPauseUpdateUI = true;
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "--- onDetachedFromWindow ---");
        }
    }

    /**
     * A manual override that the next attach or detach will overwrite.
     */
    public void setPauseUpdateUI(boolean isPauseUpdateUI) {
        this.isPauseUpdateUI = isPauseUpdateUI;
    }

    /**
     * 释放倒计时的定时器、消息及倒计时结束的监听
     */
    public void onDestory() {
        // Unlike resetAll, this calls releaseAll on the timer before dropping the reference.
        if (mAsyncCountDownTimer != null) {
            mAsyncCountDownTimer.releaseAll();
            mAsyncCountDownTimer = null;
        }
        if (mainHandler != null) {
            // Clearing the queue discards pending text updates and any finish callback already
            // posted by onFinish. The handler itself is kept, so the view can count down again.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (mCountDownEndListener != null) {
            // After this, a later countdown finishes silently unless a listener is set again.
            mCountDownEndListener = null;
        }
    }

    /**
     * Created in a field initializer, which runs before the constructor body and init, so it
     * exists before any countdown can start.
     */
    public Handler mainHandler = new MainHandler(this);

    /**
     * 只需要重置定时器，不用释放倒计时结束的监听
     */
    public void resetAll() {
        if (mAsyncCountDownTimer != null) {
            // The timer is reset and the reference dropped, so the next countDown always builds a
            // fresh timer.
            mAsyncCountDownTimer.resetAll();
            mAsyncCountDownTimer = null;
        }
        if (mainHandler != null) {
            // Removes queued UI updates and any posted finish callback. Stopping right after the
            // timer ends therefore can suppress the listener call. lastValues is not cleared.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    private void countDown() {
        // Resetting first ensures that at most one timer per view feeds mainHandler. Otherwise, an
        // earlier timer's ticks would interleave with the new ones.
        resetAll();
        mAsyncCountDownTimer = new AsyncCountDownTimer(new AsyncCountDownTimer.AsyncCountDownListener() {
            @Override
            public void onFinish() {
                if (mainHandler != null) {
                    // Posting moves the listener call onto the main thread. It is queued behind
                    // any pending tick messages, so the last update is shown before the finish
                    // call.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCountDownEndListener != null) {
                                mCountDownEndListener.onCountDownFinish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // When paused, the tick is not converted or sent at all, so nothing piles up in
                // the queue while the view is detached.
                if (mainHandler != null && !isPauseUpdateUI) {
                    // The returned array is indexed as day, hour, minute, second by handleMessage.
                    // Empty entries hide the matching view.
                    String[] time = CountDownUtil.splitMilliSeconds(millisUntilFinished);
                    // A fresh array per tick is handed to the handler as msg.obj, and lastValues
                    // keeps only its strings.
                    Message msg = new Message();
                    msg.obj = time;
                    msg.what = MSG_UPDATE_UI;
                    mainHandler.sendMessage(msg);
                } else {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "mAsyncCountDownTimer onTick but isPauseUpdateUI / mainHandler is null ");
                    }
                }
            }
        });
        // The duration must be set before startCountDown, because the timer reads it when counting
        // starts.
        mAsyncCountDownTimer.setMillisInFuture(timeStamp);
        mAsyncCountDownTimer.startCountDown();
    }

    public CountDownViewEx(Context context) {
        this(context, null);
    }

    public CountDownViewEx(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownViewEx(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before init, because init builds every child view from this field.
        this.context = context;
        init();
    }

    /**
     * 初始化倒计时相关View
     */
    private void init() {
        Log.d(TAG, " CountDownViewEx init ");
        // Children are added in display order: day, hour, colon, minute, colon, second.
        // Index-based code relies on this order.
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setPadding(0, 0, 0, 0);
        // 天
        dayTv = new TextView(context);
        // The day view has dark text and no background. The hour, minute and second views get
        // white text on the count_down_tv_bg drawable.
        dayTv.setTextColor(Color.parseColor("#3C3C3C"));
        setTxtSize(dayTv, mDefaultTxtSize);
        dayTv.setGravity(Gravity.CENTER);
        dayTv.setIncludeFontPadding(false);
        // 2 dp on the sides and 1 dp on top, with no bottom padding. Font padding is off, so the
        // digits sit tightly in the background.
        dayTv.setPadding(two_dp, one_dp, two_dp, 0);
        BoldTextStyleUtils.setFakeBoldText(dayTv, true);
        this.addView(dayTv);

        //小时
        hourTv = new TextView(context);
        hourTv.setTextColor(Color.parseColor("#FFFFFF"));
        hourTv.setBackgroundResource(R.drawable.count_down_tv_bg);
        setTxtSize(hourTv, mDefaultTxtSize);
        hourTv.setGravity(Gravity.CENTER);
        hourTv.setIncludeFontPadding(false);
        hourTv.setPadding(two_dp, one_dp, two_dp, 0);
        BoldTextStyleUtils.setFakeBoldText(hourTv, true);
        this.addView(hourTv);
        //小时和分钟中间的分隔符
        hourColonTv = new TextView(context);
        hourColonTv.setTextColor(Color.parseColor("#3C3C3C"));
        hourColonTv.setIncludeFontPadding(false);
        setTxtSize(hourColonTv, mDefaultTxtSize);
        // Colon text comes from a resource and is never touched by the handler, so both colons
        // stay visible even when a number view is hidden.
        hourColonTv.setText(R.string.colon);
        // Colons get extra bottom padding and no left padding, which lifts them slightly relative
        // to the digits.
        hourColonTv.setPadding(0, one_dp, one_dp, two_dp);
        hourColonTv.setGravity(Gravity.CENTER);
        BoldTextStyleUtils.setFakeBoldText(hourColonTv, true);
        this.addView(hourColonTv);
        //分钟
        minuteTv = new TextView(context);
        minuteTv.setTextColor(Color.parseColor("#FFFFFF"));
        minuteTv.setBackgroundResource(R.drawable.count_down_tv_bg);
        setTxtSize(minuteTv, mDefaultTxtSize);
        minuteTv.setGravity(Gravity.CENTER);
        minuteTv.setIncludeFontPadding(false);
        minuteTv.setPadding(two_dp, one_dp, two_dp, 0);
        BoldTextStyleUtils.setFakeBoldText(minuteTv, true);
        this.addView(minuteTv);

        //分钟和秒钟中间的分隔符
        minuteColonTv = new TextView(context);
        minuteColonTv.setTextColor(Color.parseColor("#3C3C3C"));
        setTxtSize(minuteColonTv, mDefaultTxtSize);
        minuteColonTv.setText(R.string.colon);
        minuteColonTv.setIncludeFontPadding(false);
        minuteColonTv.setPadding(0, one_dp, one_dp, two_dp);
        minuteColonTv.setGravity(Gravity.CENTER);
        BoldTextStyleUtils.setFakeBoldText(minuteColonTv, true);
        this.addView(minuteColonTv);
        //秒
        secondTv = new TextView(context);
        secondTv.setTextColor(Color.parseColor("#FFFFFF"));
        secondTv.setBackgroundResource(R.drawable.count_down_tv_bg);
        setTxtSize(secondTv, mDefaultTxtSize);
        secondTv.setGravity(Gravity.CENTER);
        secondTv.setIncludeFontPadding(false);
        secondTv.setPadding(two_dp, one_dp, two_dp, 0);
        BoldTextStyleUtils.setFakeBoldText(secondTv, true);
        this.addView(secondTv);
    }


    /**
     * 保存倒计时的毫秒数
     * @param timeStamp 倒计时的毫秒数
     */
    public CountDownViewEx setCountTime(long timeStamp) {
        // Only stores the value. A timer that is already running keeps its old duration until
        // startCountDown is called again.
        this.timeStamp = timeStamp;
        return this;
    }

    /**
     * 开始倒计时
     */
    public CountDownViewEx startCountDown() {
        // A value of zero or less does nothing, and any timer that is already running is left
        // alone.
        if (this.timeStamp > 0) {
            countDown();
        }
        return this;
    }

    /**
     *  结束掉已经开启的计时器，并将时间戳置为0，等下次开启
     */
    public CountDownViewEx stopCountDown() {
        // Zeroing the value makes a later startCountDown a no-op until setCountTime supplies a new
        // value.
        this.timeStamp = 0;
        resetAll();
        return this;
    }

    private void setTxtSize(TextView textView, float size) {
        if(textView!=null){
            // Sizes are in sp, so they scale with the system font-size setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        }
    }

    /**
     * 设置天的字体颜色
     * @param colorId 颜色
     */
    public CountDownViewEx setDayTvColor(@ColorRes int colorId) {
        // The color resource is resolved through the redirecting Resources helper using this
        // view's resources.
        dayTv.setTextColor(Resources.getColor(getResources(), colorId));
        return this;
    }

    /**
     * 设置时分秒的字体颜色
     * @param color #FFxxxx格式
     */
    public CountDownViewEx setTimeTvColorHex(String color) {
        // Color.parseColor is called without the isColorValid check used by the single-view
        // setters, so a malformed string throws IllegalArgumentException. The day view is not
        // changed.
        int intColor = Color.parseColor(color);
        hourTv.setTextColor(intColor);
        minuteTv.setTextColor(intColor);
        secondTv.setTextColor(intColor);
        return this;
    }

    public CountDownViewEx setHourTvColorHex(String color) {
        // An invalid color string is ignored, and the current color stays.
        if (ViewUtil.isColorValid(color)) {
            int intColor = Color.parseColor(color);
            hourTv.setTextColor(intColor);
        }
        return this;
    }

    public CountDownViewEx setMinuteTvColorHex(String color) {
        if (ViewUtil.isColorValid(color)) {
            int intColor = Color.parseColor(color);
            minuteTv.setTextColor(intColor);
        }
        return this;
    }

    public CountDownViewEx setSecondTvColorHex(String color) {
        if (ViewUtil.isColorValid(color)) {
            int intColor = Color.parseColor(color);
            secondTv.setTextColor(intColor);
        }
        return this;
    }

    /**
     * 设置时和分中间冒号的字体颜色
     * @param colorId
     */
    public CountDownViewEx setHourColonTvColor(@ColorRes int colorId) {
        hourColonTv.setTextColor(Resources.getColor(getResources(), colorId));
        return this;
    }

    /**
     * 设置分和秒中间冒号的字体颜色
     * @param colorId
     */
    public CountDownViewEx setMinuteColonTvColor(@ColorRes int colorId) {
        minuteColonTv.setTextColor(Resources.getColor(getResources(), colorId));
        return this;
    }

    /**
     * 设置天的字体大小
     * @param size
     */
    public CountDownViewEx setDayTvSize(float size) {
        setTxtSize(dayTv, size);
        return this;
    }

    /**
     * 设置天、时、分、秒的字体大小
     * @param size
     */
    public CountDownViewEx setTimeTvSize(float size) {
        // Unlike setTimeTvColorHex, this also resizes the day text.
        setTxtSize(dayTv, size);
        setTxtSize(hourTv, size);
        setTxtSize(minuteTv, size);
        setTxtSize(secondTv, size);
        return this;
    }

    /**
     * 设置时和分中间冒号的字体大小
     * @param size
     */
    public CountDownViewEx setHourColonTvSize(float size) {
        setTxtSize(hourColonTv, size);
        return this;
    }

    /**
     * 设置分和秒中间冒号的字体大小
     * @param size
     */
    public CountDownViewEx setMinuteColonTvSize(float size) {
        setTxtSize(minuteColonTv, size);
        return this;
    }

    //是否使用粗体

    public CountDownViewEx setHourTvBold(boolean fakeBold) {
        BoldTextStyleUtils.setFakeBoldText(hourTv, fakeBold);
        return this;
    }

    /**
     * 设置分是否使用粗体
     *
     * @param fakeBold
     */
    public CountDownViewEx setMinuteTvBold(boolean fakeBold) {
        BoldTextStyleUtils.setFakeBoldText(minuteTv, fakeBold);
        return this;
    }

    public CountDownViewEx setSecondTvBold(boolean fakeBold) {
        BoldTextStyleUtils.setFakeBoldText(secondTv, fakeBold);
        return this;
    }

    /**
     * 设置时和分中间冒号是否使用粗体
     *
     * @param fakeBold
     */
    public CountDownViewEx setHourColonTvBold(boolean fakeBold) {
        BoldTextStyleUtils.setFakeBoldText(hourColonTv, fakeBold);
        return this;
    }

    /**
     * 设置分和秒中间冒号是否使用粗体
     *
     * @param fakeBold
     */
    public CountDownViewEx setMinuteColonTvBold(boolean fakeBold) {
        BoldTextStyleUtils.setFakeBoldText(minuteColonTv, fakeBold);
        return this;
    }

    /**
     * 设置时分秒的背景颜色
     * @param color
     */
    public CountDownViewEx setTimeTvBackgroundColorHex(String color) {
        // A flat color replaces the count_down_tv_bg drawable set in init. The string is parsed
        // without validation.
        int intColor = Color.parseColor(color);
        hourTv.setBackgroundColor(intColor);
        minuteTv.setBackgroundColor(intColor);
        secondTv.setBackgroundColor(intColor);
        return this;
    }

    /**
     * 设置时分秒单个TV 的背景颜色
     * @param color
     */
    public CountDownViewEx setHourTvBackgroundColorHex(String color) {
        // Invalid strings leave the current background in place.
        if (ViewUtil.isColorValid(color)) {
            int intColor = Color.parseColor(color);
            hourTv.setBackgroundColor(intColor);
        }
        return this;
    }

    /**
     * 设置时分秒单个TV 的背景颜色
     * @param color
     */
    public CountDownViewEx setMinuteTvBackgroundColorHex(String color) {
        if (ViewUtil.isColorValid(color)) {
            int intColor = Color.parseColor(color);
            minuteTv.setBackgroundColor(intColor);
        }
        return this;
    }

    /**
     * 采用颜色的值（ARGB 例 #FF0000FF）的形式设置你要显示的颜色
     *
     * @param color
     */
    public CountDownViewEx setSecondTvBackgroundColorHex(String color) {
        // Parsed without the isColorValid check, so a malformed string throws
        // IllegalArgumentException.
        int intColor = Color.parseColor(color);
        secondTv.setBackgroundColor(intColor);
        return this;
    }

    /**
     * 设置两个冒号的背景颜色
     *
     * @param color
     */
    public CountDownViewEx setColonTvBackgroundColorHex(String color) {
        // Both colons share one color. An invalid string changes neither.
        if (ViewUtil.isColorValid(color)) {
            int intColor = Color.parseColor(color);
            hourColonTv.setBackgroundColor(intColor);
            minuteColonTv.setBackgroundColor(intColor);
        }
        return this;
    }

    /**
     * 设置时分秒单个TV 的背景颜色
     *
     * @param color
     */
    public CountDownViewEx setHourColonTvBackgroundColorHex(String color) {
        if (ViewUtil.isColorValid(color)) {
            int intColor = Color.parseColor(color);
            hourColonTv.setBackgroundColor(intColor);
        }
        return this;
    }

    /**
     * 设置时分秒单个TV 的背景颜色
     *
     * @param color
     */
    public CountDownViewEx setMinuteColonTvBackgroundColorHex(String color) {
        if (ViewUtil.isColorValid(color)) {
            int intColor = Color.parseColor(color);
            minuteColonTv.setBackgroundColor(intColor);
        }
        return this;
    }

// 设置大小

    private CountDownViewEx setTVSize(TextView tv, int w, int h) {
        // Only adjusts layout params that already exist. Views added in init get default params
        // from addView, so they are present. A value of zero or less leaves that dimension
        // unchanged; for example, setHourTvSize(40, 0) sets a width of 40 px and keeps the height.
        if (tv != null) {
            ViewGroup.LayoutParams params = tv.getLayoutParams();
            if (params != null) {
                if (w > 0) {
                    params.width = w;
                }
                if (h > 0) {
                    params.height = h;
                }
                tv.setLayoutParams(params);
            }
        }
        return this;
    }

    private CountDownViewEx setTVMargins(TextView tv, int left, int top, int right, int bottom) {
        if (tv != null) {
            // Replaces the params with new WRAP_CONTENT ones, so a width or height set earlier
            // through setTVSize or setTimeTvWH is lost. Set margins first, then sizes.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(left, top, right, bottom);
            tv.setLayoutParams(params);
            return this;
        }
        return this;
    }

    private CountDownViewEx setTVBackground(TextView tv, Drawable backgroundRes) {
        // A null drawable is ignored, and so are devices below JELLY_BEAN, since
        // View.setBackground requires API 16.
        if (backgroundRes != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackground(backgroundRes);
        }
        return this;
    }

    public CountDownViewEx setTimeTvBackgroundRes(int resId) {
        hourTv.setBackgroundResource(resId);
        minuteTv.setBackgroundResource(resId);
        secondTv.setBackgroundResource(resId);
        return this;
    }

    public CountDownViewEx setHourTvSize(int w, int h) {
        return setTVSize(hourTv, w, h);
    }

    /**
     * Overloaded by argument type. A single numeric argument, even an int literal such as 14,
     * selects this text-size version in sp, while two ints select the layout width and height in
     * pixels.
     */
    public CountDownViewEx setHourTvSize(float textSize) {
        setTxtSize(hourTv, textSize);
        return this;
    }

    public CountDownViewEx setMinuteTvSize(float textSize) {
        setTxtSize(minuteTv, textSize);
        return this;
    }

    public CountDownViewEx setSecondTvSize(float textSize) {
        setTxtSize(secondTv, textSize);
        return this;
    }

    public CountDownViewEx setMinuteTvSize(int w, int h) {
        return setTVSize(minuteTv, w, h);
    }

    public CountDownViewEx setSecondTvSize(int w, int h) {
        return setTVSize(secondTv, w, h);
    }

    /**
     * 同时设置时分秒的宽高，宽高都大于0时才生效
     */
    public CountDownViewEx setTimeTvWH(int w, int h) {
        // Both values must be positive. Otherwise nothing changes, including the margins.
        if (w > 0 && h > 0) {
            // One LayoutParams instance is shared by all three views and replaces their margins.
            // Because setTVSize edits params in place, a later setHourTvSize(w, h) also resizes
            // the minute and second views.
            LayoutParams params = new LayoutParams(w, h);
            hourTv.setLayoutParams(params);
            minuteTv.setLayoutParams(params);
            secondTv.setLayoutParams(params);
        }
        return this;
    }

    public CountDownViewEx setHourTvMargins(int left, int top, int right, int bottom) {
        return setTVMargins(hourTv, left, top, right, bottom);
    }

    public CountDownViewEx setMinuteTvMargins(int left, int top, int right, int bottom) {
        return setTVMargins(minuteTv, left, top, right, bottom);
    }

    public CountDownViewEx setSecondTvMargins(int left, int top, int right, int bottom) {
        return setTVMargins(secondTv, left, top, right, bottom);
    }

    public CountDownViewEx setColonTvWH(int w, int h) {
        // No positivity check, so LayoutParams constants such as WRAP_CONTENT are accepted. The
        // same instance is shared by both colons.
        LayoutParams params = new LayoutParams(w, h);
        hourColonTv.setLayoutParams(params);
        minuteColonTv.setLayoutParams(params);
        return this;
    }

    public CountDownViewEx setHourTvPadding(int left, int top, int right, int bottom) {
        hourTv.setPadding(left, top, right, bottom);
        return this;
    }

    public CountDownViewEx setMinuteTvPadding(int left, int top, int right, int bottom) {
        minuteTv.setPadding(left, top, right, bottom);
        return this;
    }

    public CountDownViewEx setSecondTvPadding(int left, int top, int right, int bottom) {
        secondTv.setPadding(left, top, right, bottom);
        return this;
    }

    public CountDownViewEx setHourTvBackgroundRes(int resId) {
        hourTv.setBackgroundResource(resId);
        return this;
    }

    public CountDownViewEx setHourTvBackground(Drawable backgroundRes) {
        return setTVBackground(hourTv, backgroundRes);
    }

    public CountDownViewEx setMinuteTvBackgroundRes(int resId) {
        minuteTv.setBackgroundResource(resId);
        return this;
    }

    public CountDownViewEx setMinuteTvBackground(Drawable backgroundRes) {
        return setTVBackground(minuteTv, backgroundRes);
    }

    public CountDownViewEx setSecondTvBackgroundRes(int resId) {
        secondTv.setBackgroundResource(resId);
        return this;
    }

    public CountDownViewEx setSecondTvBackground(Drawable backgroundRes) {
        return setTVBackground(secondTv, backgroundRes);
    }

    public CountDownViewEx setTimeTvBackground(Drawable backgroundRes) {
        // Each call goes through setTVBackground, so a null drawable or an old API level leaves
        // all three backgrounds unchanged.
        setHourTvBackground(backgroundRes);
        setMinuteTvBackground(backgroundRes);
        setSecondTvBackground(backgroundRes);
        return this;
    }

    public CountDownViewEx setColonTvBackgroundRes(int resId) {
        hourColonTv.setBackgroundResource(resId);
        minuteColonTv.setBackgroundResource(resId);
        return this;
    }

    public CountDownViewEx setHourColonTvBackgroundRes(int resId) {
        hourColonTv.setBackgroundResource(resId);
        return this;
    }

    public CountDownViewEx setMinuteColonTvBackgroundRes(int resId) {
        minuteColonTv.setBackgroundResource(resId);
        return this;
    }

    public CountDownViewEx setColonTvBackground(Drawable backgroundRes) {
        // The same null and API-level guard as setTVBackground, applied to both colons at once.
        if (backgroundRes != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            hourColonTv.setBackground(backgroundRes);
            minuteColonTv.setBackground(backgroundRes);
        }
        return this;
    }

    public CountDownViewEx setHourColonTvBackground(Drawable backgroundRes) {
        return setTVBackground(hourColonTv, backgroundRes);
    }

    public CountDownViewEx setMinuteColonTvBackground(Drawable backgroundRes) {
        return setTVBackground(minuteColonTv, backgroundRes);
    }

    public CountDownViewEx setHourColonTvMargins(int left, int top, int right, int bottom) {
        return setTVMargins(hourColonTv, left, top, right, bottom);
    }

    public CountDownViewEx setMinuteColonTvMargins(int left, int top, int right, int bottom) {
        return setTVMargins(minuteColonTv, left, top, right, bottom);
    }

    public CountDownViewEx setHourColonTvSize(int w, int h) {
        return setTVSize(hourColonTv, w, h);
    }

    public CountDownViewEx setMinuteColonTvSize(int w, int h) {
        return setTVSize(minuteColonTv, w, h);
    }

    public CountDownViewEx setHourColonTvPadding(int left, int top, int right, int bottom) {
        hourColonTv.setPadding(left, top, right, bottom);
        return this;
    }

    public CountDownViewEx setMinuteColonTvPadding(int left, int top, int right, int bottom) {
        minuteColonTv.setPadding(left, top, right, bottom);
        return this;
    }

    public CountDownViewEx setColonTvColorHex(String resId) {
        // The argument is parsed as a color string, not looked up as a resource, and is not
        // checked with isColorValid first.
        int color = Color.parseColor(resId);
        hourColonTv.setTextColor(color);
        minuteColonTv.setTextColor(color);
        return this;
    }

    public CountDownViewEx setColonTvSize(float textSize) {
        // Sets the text size in sp for both colons. The layout size is set by setColonTvWH.
        setTxtSize(hourColonTv, textSize);
        setTxtSize(minuteColonTv, textSize);
        return this;
    }
}
