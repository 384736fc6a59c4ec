/*
 * A singleton that queues listeners until System.currentTimeMillis reaches VALID_TIME_MILLIS. The
 * first waiting listener registers one shared receiver on the application context, and each
 * time-change or tick broadcast checks the clock. The first valid reading drains the queue and
 * unregisters the receiver. Listeners are called outside the lock, so one that calls
 * awaitValidTime again sees a valid time and runs at once.
 */
package app.platform.foundation.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yunos.tv.yingshi.boutique.HECinemaApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners once the device clock holds a real time (a box starts with a clock far in
 * the past until it syncs): at once when it already does, else when a time change or the minute
 * tick shows a valid time.
 */
public class ValidTimeMonitor {
    /** 2020-01-01 00:00 UTC: any earlier time is an unsynced clock. */
    public static final long VALID_TIME_MILLIS = 1577836800000L;

    /**
     * Told once, on the main thread (or the caller's thread when the time is already valid).
     */
    public interface Listener {
        void onValidTime();
    }

    private static final ValidTimeMonitor sInstance = new ValidTimeMonitor();

    public static ValidTimeMonitor getInstance() {
        return sInstance;
    }

    /**
     * Guarded by this; holds only the listeners still waiting, and is cleared when they are told.
     */
    private final List<Listener> mListeners = new ArrayList<>();
    /**
     * Non-null exactly while a receiver is registered. It is guarded by this, so only one receiver
     * is registered at a time.
     */
    private BroadcastReceiver mReceiver;

    public static boolean isValidTime() {
        return System.currentTimeMillis() >= VALID_TIME_MILLIS;
    }

    public void awaitValidTime(Listener listener) {
        // Checked without the lock: once the clock is valid no receiver is needed, and the
        // listener runs on the caller's thread.
        if (isValidTime()) {
            listener.onValidTime();
            return;
        }
        synchronized (this) {
            mListeners.add(listener);
            if (mReceiver == null) {
                Context ctx = HECinemaApplication.getAppContext();
                if (ctx == null) {
                    return;
                }
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (isValidTime()) {
                            notifyValidTime(context);
                        }
                    }
                };
                IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
                // TIME_TICK arrives each minute and can only reach receivers registered in code.
                // It lets a clock that passes the threshold without a TIME_CHANGED broadcast be
                // noticed within about a minute.
                filter.addAction(Intent.ACTION_TIME_TICK);
                ctx.registerReceiver(mReceiver, filter);
            }
        }
    }

    private void notifyValidTime(Context context) {
        List<Listener> listeners;
        synchronized (this) {
            // The list is copied and cleared under the lock, so each listener is told once even
            // when two broadcasts arrive close together; the second finds the list empty.
            listeners = new ArrayList<>(mListeners);
            mListeners.clear();
            if (mReceiver != null) {
                // Unregistering here stops later ticks from waking the receiver once the time is
                // known to be valid.
                context.getApplicationContext().unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        }
        for (Listener l : listeners) {
            l.onValidTime();
        }
    }
}
