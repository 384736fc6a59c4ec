/*
 * Runs a pool task on a thread that records its Linux thread id, applies its OS priority and
 * registers itself with the thread monitor; the finally block unregisters it even when the task
 * throws.
 */
package app.threadmonitor;

import android.os.Process;

/**
 * A pool thread that the thread monitor lists while it lives, running at the pool's Linux
 * priority.
 */
public class MonitoredThread extends Thread implements ThreadMonitor.TidProvider {
    public final int osPriority;
    /**
     * Integer.MIN_VALUE until run() starts, so getTid() from another thread before then returns
     * this marker; it is volatile because it is written on this thread and read by the monitor.
     */
    public volatile int tid = Integer.MIN_VALUE;

    public MonitoredThread(Runnable target, String name, int osPriority) {
        super(target, name);
        this.osPriority = osPriority;
    }

    @Override
    public int getTid() {
        return tid;
    }

    @Override
    public void run() {
        tid = Process.myTid();
        try {
            Process.setThreadPriority(osPriority);
        } catch (Throwable ignored) {
        }
        ThreadMonitor.getInstance().onThreadStart(this);
        try {
            super.run();
        } finally {
            ThreadMonitor.getInstance().onThreadExit(this);
        }
    }
}
