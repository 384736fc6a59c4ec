/*
 * Shows a number that counts down on screen, one step per interval, and reports start and end as
 * element actions. Binding data calls startCountDown, which seeds mRemainCount from mTotalCount
 * and renders the first value. Each render posts a delayed message to mHandler, whose main-thread
 * callback renders the next value, so the ticks form a self-rescheduling chain. When the value
 * falls below zero the chain stops, the text is cleared and the end action carries mCountEndData.
 * Unbinding removes the queued message and clears the text, and attribute changes apply from the
 * next start.
 */
package com.youku.cloudview.element.impl.extra;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.CVContext;
import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.impl.TextElement;
import com.youku.cloudview.utils.ExprUtil;

import java.text.DecimalFormat;

public class CountDownElement extends TextElement {

    public final String TAG = "CloudView-CountDown";

    public static String TYPE_ACTION_COUNTDOWN_END = "count_down_end";
    public static String TYPE_ACTION_COUNTDOWN_START = "count_down_start";

    public static final String ATTR_NAME_count_total = "countTotal"; // 总计倒计时个数
    public static final String ATTR_NAME_count_interval = "countInterval"; // 倒计时间隔, 默认为1000
    public static final String ATTR_NAME_count_unit = "countUnit"; // 倒计时显示单位
    public static final String ATTR_NAME_count_precision = "countPrecision"; // 倒计时数字精度
    public static final String ATTR_NAME_count_end_event = "countEndEvent"; // 倒计时结束时触发事件

    public static final int MSG_COUNT_DOWN = 101;

    public int mTotalCount;
    public int mCountInterval = 1000; // 默认时间间隔为1000ms
    public String mCountUnit;
    public int mCountPrecision = 2; // 默认精度为2

    public Object mCountEndData;

    /**
     * Runs on the main looper so every tick updates the text on the UI thread; messages other than
     * MSG_COUNT_DOWN are ignored.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == MSG_COUNT_DOWN) {
                updateCountDown();
            }
        }
    };

    /**
     * Next value to display: it is set from mTotalCount on start and decremented after each
     * render, and a value below zero ends the countdown.
     */
    public int mRemainCount;

    public CountDownElement(CVContext context, DataCache dataCache) {
        super(context, dataCache);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
        // Every bind restarts from mTotalCount, replacing any tick still queued from an earlier
        // bind.
        startCountDown();
    }

    @Override
    public void unbindData() {
        super.unbindData();
        // Removing the queued tick here stops the chain, so no update runs after unbind.
        stopCountDown();
    }

    @Override
    public void copyAttribute(Element src, DataCache dataCache) {
        super.copyAttribute(src, dataCache);
        if (src instanceof CountDownElement) {
           CountDownElement element = (CountDownElement) src;
           element.mTotalCount = mTotalCount;
           element.mCountInterval = mCountInterval;
           element.mCountUnit = mCountUnit;
           element.mCountPrecision = mCountPrecision;
           element.mCountEndData = mCountEndData;
        }
    }

    @Override
    public boolean setAttribute(String attrName, Object value) {
        // Names the parent handles take precedence; only the remaining names are checked here, and
        // an unknown name leaves handled false.
        boolean handled = super.setAttribute(attrName, value);
        if (!handled) {
            handled = true;
            if (ATTR_NAME_count_total.equals(attrName)) {
                Integer total = ExprUtil.toInteger(value);
                // A value ExprUtil cannot turn into an integer resets the total to 0, which
                // disables the countdown.
                mTotalCount = total != null ? total : 0;
            } else if (ATTR_NAME_count_interval.equals(attrName)) {
                Integer interval = ExprUtil.toInteger(value);
                // Like the precision branch below, this falls back to the same default as the
                // field initializer: 1000 ms here, 2 digits there.
                mCountInterval = interval != null ? interval : 1000;
            } else if (ATTR_NAME_count_unit.equals(attrName)) {
                mCountUnit = ExprUtil.toString(value);
            } else if (ATTR_NAME_count_precision.equals(attrName)) {
                Integer precision = ExprUtil.toInteger(value);
                mCountPrecision = precision != null ? precision : 2;
            } else if (ATTR_NAME_count_end_event.equals(attrName)) {
                mCountEndData = value;
            } else {
                handled = false;
            }
        }
        return handled;
    }

    public void startCountDown() {
        if (CVConfig.DEBUG) {
            Log.d(TAG, "startCountDown: totalCount = " + mTotalCount);
        }
        // A total of 0 or less shows nothing and schedules no tick, so the end action never fires,
        // though the start action below still does.
        if (mTotalCount > 0) {
            mRemainCount = mTotalCount;
            updateCountDown();
        }
        onCountDownStart();
    }

    public void stopCountDown() {
        if (CVConfig.DEBUG) {
            Log.d(TAG, "stopCountDown");
        }
        mHandler.removeMessages(MSG_COUNT_DOWN);
        setText("");
    }

    private void updateCountDown() {
        if (CVConfig.DEBUG) {
            Log.d(TAG, "updateCountDown: remainCount = " + mRemainCount + ", countUnit = " + mCountUnit);
        }
        // Clearing any pending tick first keeps at most one tick in the queue, so a direct call
        // from startCountDown never runs beside an older chain.
        mHandler.removeMessages(MSG_COUNT_DOWN);
        if (mRemainCount >= 0) {
            String formatText = String.valueOf(mRemainCount);
            // Precision is the minimum digit count. With 2 the pattern is "00", so 5 shows as "05"
            // and 123 stays "123", and with unit "s" the text becomes "05s"; precision 1 or less
            // uses plain digits.
            if (mCountPrecision > 1) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < mCountPrecision; ++i) {
                    builder.append("0");
                }
                formatText = new DecimalFormat(builder.toString()).format(mRemainCount);
            }
            if (!TextUtils.isEmpty(mCountUnit)) {
                formatText = formatText + mCountUnit;
            }
            setText(formatText);
            // A total of 3 renders 3, 2, 1 and 0, one interval apart; the next tick sees -1 and
            // ends, so with 1000 ms the end action fires about 4 seconds after start.
            mRemainCount--;

            mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, mCountInterval);
        } else {
            // Clears the text before firing the end action with the configured event data.
            stopCountDown();
            onCountDownEnd();
        }
    }

    private void onCountDownEnd() {
        notifyElementAction(TYPE_ACTION_COUNTDOWN_END, mCountEndData);
    }

    private void onCountDownStart() {
        notifyElementAction(TYPE_ACTION_COUNTDOWN_START, null);
    }
}
