/*
 * Shows the current hour and minute as HH:mm in GMT+8 and keeps them current. updateStatus sets
 * the text and schedules itself through a main-looper handler to run again at the next whole
 * minute. It also compares the date with the last one seen, and a change schedules a date-changed
 * callback one second later. A system time change runs updateStatus too, and the first such change
 * reports onTimeSet to the listener.
 */
package com.youku.uikit.widget.statusBar.unit;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.text.TextMeasurer;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.widget.statusBar.StatusBar;

import java.util.Calendar;
import java.util.TimeZone;

public class StatusUnitClock extends StatusUnitBase {

    private BroadcastReceiver receiver = null;
    private OnTimeSetListener listener = null;
    /**
     * -1 marks that no date has been seen yet, so the first updateStatus always counts as a date
     * change.
     */
    private int year = -1;
    private int month = -1;
    private int day = -1;
    private int textWidth;
    /**
     * Makes onTimeSet fire at most once per instance.
     */
    private boolean timeSetNotified = false;

    public StatusUnitClock(RaptorContext mRaptorContext, View view) {
        super(mRaptorContext, view);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            int action = msg.what;
            removeMessages(action);
            if (action == 0) {
                updateStatus();
            } else if (action == 1) {
                if (listener != null) {
                    listener.onDateChanged();
                }
            }
        }
    };

    public void setListener(OnTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("StatusUnitClock", "onReceiver, system time was set");
                updateStatus();
                if (!timeSetNotified) {
                    timeSetNotified = true;
                    if (listener != null) {
                        listener.onTimeSet();
                    }
                }
            }
        };
        mRaptorContext.getContext().registerReceiver(receiver, filter);
    }

    @Override
    public void unInit() {
        // Stops the minute tick so updateStatus no longer reschedules itself.
        handler.removeMessages(0);
        if (receiver != null) {
            mRaptorContext.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void updateStatus() {
        if (!(mUnitView instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) mUnitView;
        // The width is measured once from the text "00:00" in the view's paint; if the layout
        // width differs, it is set to that width plus 2 pixels.
        if (textWidth == 0) {
            textWidth = (int) TextMeasurer.measureText("00:00", textView.getPaint());
            if (textView.getLayoutParams() != null && textView.getLayoutParams().width != textWidth) {
                if (UIKitConfig.isDebugMode()) {
                    Log.d("StatusUnitClock", "updateStatus: reset TextWidth = " + textWidth);
                }
                textView.getLayoutParams().width = textWidth + 2;
                textView.requestLayout();
            }
        }
        textView.setVisibility(View.VISIBLE);
        if (mVisibleChange != null) {
            mVisibleChange.onStatusChange(true);
        }

        long now = System.currentTimeMillis();
        // Example: now % 60000 = 15000 means 15 s into the minute, so the next tick is scheduled
        // 45000 ms later, at the minute boundary.
        long nextDuration = 60 * 1000 - now % (60 * 1000);

        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(timeZone);
        calendar.setTimeInMillis(now);
        int newYear = calendar.get(Calendar.YEAR);
        int newMonth = calendar.get(Calendar.MONTH);
        int newDay = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String strTime = formatTime(hour, minute);
        textView.setText(strTime);

        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, nextDuration);
        updateDate(newYear, newMonth, newDay);
        if (UIKitConfig.isDebugMode()) {
            Log.d("StatusUnitClock", "updateInternal, now: [" + now + ", " + strTime + "], next duration: " + nextDuration);
        }
    }

    /**
     * Pads each part to two digits: hour 9 and minute 5 give "09:05".
     */
    private String formatTime(int hour, int minute) {
        String strMin;
        String strHour;
        String strTime;
        if (hour < 10) {
            strHour = "0" + hour;
        } else {
            strHour = "" + hour;
        }
        strTime = strHour + ":";
        if (minute < 10) {
            strMin = "0" + minute;
        } else {
            strMin = "" + minute;
        }
        strTime += strMin;
        return strTime;
    }

    private void updateDate(int newYear, int newMonth, int newDay) {
        if (year != newYear
                || month != newMonth
                || day != newDay) {
            year = newYear;
            month = newMonth;
            day = newDay;
            // 日期变化延时
            handler.removeMessages(1);
            // onDateChanged runs one second after the date change is seen; another change within
            // that second replaces the queued message.
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    // 时间变化监听
    public interface OnTimeSetListener {
        void onDateChanged();

        // 设置时间时触发
        void onTimeSet();
    }
}
