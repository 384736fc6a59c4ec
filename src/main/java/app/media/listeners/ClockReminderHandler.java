/*
 * Runs on the main looper and reacts only to MESSAGE_UPDATE_TIME. Each such message formats the
 * current time with the view's mClockFormat, hands the text to updateText and reposts itself. So
 * one message keeps the clock ticking until the view is collected.
 */
package app.media.listeners;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yunos.tv.media.view.ClockReminderView;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * Ticks the reminder's clock: on each update it shows the time of the view's calendar (in its
 * time zone) as HH:mm:ss and asks for the next update TIME_INTERVAL ms later. It holds the view
 * weakly.
 */
public class ClockReminderHandler extends Handler {

    public final WeakReference<ClockReminderView> viewRef;

    public ClockReminderHandler(ClockReminderView view) {
        super(Looper.getMainLooper());
        viewRef = new WeakReference<ClockReminderView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        ClockReminderView view = viewRef.get();
        if (view == null || msg.what != ClockReminderView.MESSAGE_UPDATE_TIME) {
            return;
        }
        // Without a view calendar, a fresh default-zone Calendar is made for each tick.
        Calendar calendar = view.mCalendar != null ? view.mCalendar : Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        view.mClockFormat.setTimeZone(calendar.getTimeZone());
        view.updateText(view.mClockFormat.format(calendar.getTime()));
        // Clearing pending updates first leaves exactly one queued, even if several were sent.
        removeMessages(ClockReminderView.MESSAGE_UPDATE_TIME);
        sendEmptyMessageDelayed(ClockReminderView.MESSAGE_UPDATE_TIME, ClockReminderView.TIME_INTERVAL);
    }
}
