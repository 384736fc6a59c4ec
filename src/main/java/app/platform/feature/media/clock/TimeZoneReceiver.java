/*
 * A broadcast receiver bound to one ClockReminderView. It writes the view's calendar field and
 * posts MESSAGE_UPDATE_TIME to the view's handler, so the redraw happens on the handler's thread.
 */
package app.platform.feature.media.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yunos.tv.media.view.ClockReminderView;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Tells the reminder's clock of a time zone change: its calendar is rebuilt in the new zone and
 * the time shown again at once.
 */
public class TimeZoneReceiver extends BroadcastReceiver {

    public final ClockReminderView view;

    public TimeZoneReceiver(ClockReminderView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (intent == null || !Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String zone = intent.getStringExtra(Intent.EXTRA_TIMEZONE);
        // A missing or empty zone id falls back to the device default. TimeZone.getTimeZone maps
        // an unknown id to GMT.
        TimeZone timeZone = TextUtils.isEmpty(zone) ? TimeZone.getDefault() : TimeZone.getTimeZone(zone);
        view.mCalendar = Calendar.getInstance(timeZone);
        view.mHandler.sendEmptyMessage(ClockReminderView.MESSAGE_UPDATE_TIME);
    }
}
