/*
 * Main-looper handler that answers only MESSAGE_UPDATE_TIME. It formats the current time with
 * Android's DateFormat, passes it to the clock's updateText and reposts the same message, so one
 * message keeps ticking until the clock is collected.
 */
package app.media.listeners;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;

import com.yunos.tv.media.view.HomeshellDigitalClock;

import java.lang.ref.WeakReference;

/**
 * Ticks the controller's clock: on each update it shows the time as DATE_FORMAT and asks for the
 * next update TIME_INTERVAL ms later. It holds the clock weakly.
 */
public class DigitalClockHandler extends Handler {

    public final WeakReference<HomeshellDigitalClock> clockRef;

    public DigitalClockHandler(HomeshellDigitalClock clock) {
        super(Looper.getMainLooper());
        clockRef = new WeakReference<HomeshellDigitalClock>(clock);
    }

    @Override
    public void handleMessage(Message msg) {
        HomeshellDigitalClock clock = clockRef.get();
        if (clock == null || msg.what != HomeshellDigitalClock.MESSAGE_UPDATE_TIME) {
            return;
        }
        clock.updateText(DateFormat.format(HomeshellDigitalClock.DATE_FORMAT, System.currentTimeMillis()));
        // Removing pending updates first leaves exactly one queued, so repeated starts don't speed
        // up the ticks.
        removeMessages(HomeshellDigitalClock.MESSAGE_UPDATE_TIME);
        sendEmptyMessageDelayed(HomeshellDigitalClock.MESSAGE_UPDATE_TIME, HomeshellDigitalClock.TIME_INTERVAL);
    }
}
