/*
 * An immutable snapshot of a stage's time and thread name, either given by the caller or taken now
 * by current().
 */
package app.perf.monitor.stage.context;

import android.os.SystemClock;

/**
 * When and on which thread a stage was reached.
 */
public class DispatchContext {
    public final long time;
    public final String threadName;

    public DispatchContext(long time, String threadName) {
        this.time = time;
        this.threadName = threadName;
    }

    /**
     * Now, on the calling thread.
     */
    public static DispatchContext current() {
        // uptimeMillis stops while the device sleeps, so compare these times only with other
        // uptimeMillis values, not with wall-clock or elapsedRealtime times.
        return new DispatchContext(SystemClock.uptimeMillis(), Thread.currentThread().getName());
    }
}
