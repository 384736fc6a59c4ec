/*
 * Keeps a process-wide registry of live threads and thread pools and prints them on demand.
 * Threads and custom pools enter and leave through start/exit callbacks into lock-guarded sets,
 * while the provider's built-in pools are registered separately as inner pools and the scheduler
 * is held in a field. dumpThreads prints every tracked thread's stack and each pool's sizes.
 * dumpTasks walks the same pools and asks each one's task monitor to print its tasks, ending with
 * the scheduler's and the global TaskMonitor's.
 */
package app.threadmonitor;

import android.util.Log;
import android.util.Printer;

import com.youku.tv.mws.impl.provider.threadpool.MonitorService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class ThreadMonitor {
    public final static String TAG = "OneS-ThreadMonitor";
    /**
     * Counts start calls minus exit calls independently of the set, so a thread reported twice is
     * counted twice but stored once.
     */
    public AtomicInteger counter = new AtomicInteger(0);
    public Set<Thread> threads = new HashSet<>();
    public Set<MonitoredPool> customPools = new HashSet<>();
    /**
     * Insertion ordered, so dumps list inner pools in the order addInnerPool was called.
     */
    public Set<MonitoredPool> innerPools = new LinkedHashSet<>();

    public static ThreadMonitor instance;

    /**
     * Assigned by the thread provider's constructor; dumpTasks skips it while null.
     */
    public SchedulerPool scheduler;

    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Lazily creates the single shared monitor with double-checked locking.
     */
    public static ThreadMonitor getInstance() {
        if (instance == null) {
            synchronized (ThreadMonitor.class) {
                if (instance == null) {
                    instance = new ThreadMonitor();
                }
            }
        }
        return instance;
    }

    public void onThreadStart(Thread t) {
        counter.incrementAndGet();
        if (MonitorService.enabled) {
            Log.d(TAG, "threadStart name=" + t.getName() + " counter=" + counter.get());
        }
        try {
            lock.lock();
            threads.add(t);
        } finally {
            lock.unlock();
        }
    }

    public void onThreadExit(Thread t) {
        counter.decrementAndGet();
        if (MonitorService.enabled) {
            Log.d(TAG, "threadExit name=" + t.getName() + " counter=" + counter.get());
        }
        try {
            lock.lock();
            threads.remove(t);
        } finally {
            lock.unlock();
        }
    }

    public void addInnerPool(MonitoredPool p) {
        innerPools.add(p);
    }

    /**
     * A pool stays listed from onPoolStart until onPoolExit; a duplicate start is absorbed by the
     * set.
     */
    public void onPoolStart(MonitoredPool p) {
        if (MonitorService.enabled) {
            Log.d(TAG, "poolStart name=" + p.getPoolName() + " coreSize=" + p.getCorePoolSize());
        }
        try {
            lock.lock();
            customPools.add(p);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Called before registering a fresh group of inner pools, so rebuilding the provider replaces
     * the old entries instead of adding to them.
     */
    public void clearInnerPools() {
        innerPools.clear();
    }

    /** Prints every tracked thread with its stack, then the custom and inner pools. */
    public void dumpThreads(Printer p) {
        if (!MonitorService.enabled) {
            return;
        }
        // The lock is held for the whole dump, so concurrent thread and pool callbacks wait until
        // printing finishes.
        try {
            lock.lock();
            p.println("Thread size=" + threads.size());
            Iterator<Thread> i = threads.iterator();
            while (i.hasNext()) {
                Thread b = i.next();
                p.println("Thread " + b);
                // Per-thread try: a failure reading one thread's stack is logged and the dump
                // continues with the next thread.
                try {
                    StackTraceElement[] stackTraceElements = b.getStackTrace();
                    p.println("dumpStack Thread:" + b.getName() + "-----------id=" + b.getId() + "----------state="
                            + b.getState() + "---------------priority=" + b.getPriority());
                    // Threads exposing a native tid also get their OS scheduling priority printed;
                    // Integer.MIN_VALUE marks an unknown tid and is skipped.
                    if (b instanceof TidProvider) {
                        TidProvider tp = (TidProvider) b;
                        int tid = tp.getTid();
                        if (tid != Integer.MIN_VALUE) {
                            p.println("\t\t######tid=" + tid + ", p=" + android.os.Process.getThreadPriority(tid));
                        }
                    }
                    // Unlike TaskMonitor.dumpStack, frames here go to p rather than to the log.
                    final int len = stackTraceElements.length;
                    for (int w = 0; w < len; w++) {
                        p.println("\t" + stackTraceElements[w].getClassName() + "." + stackTraceElements[w].getMethodName() + "("
                                + stackTraceElements[w].getLineNumber() + ")");
                    }
                    p.println("\n");
                } catch (Throwable e) {
                    Log.i(TAG, "dumpStack err " + b, e);
                }
            }
            p.println("CustomPool dump start###################");
            p.println("CustomPool size=" + customPools.size());
            Iterator<MonitoredPool> pi = customPools.iterator();
            while (pi.hasNext()) {
                MonitoredPool t = pi.next();
                p.println("CustomPool name=" + t.getPoolName() + " coreSize=" + t.getCorePoolSize() + " poolSize=" + t.getPoolSize()
                        + " activeCount=" + t.getActiveCount());
            }
            p.println("CustomPool dump end###################");
            p.println("InnerPool dump start###################");
            p.println("InnerPool size=" + innerPools.size());
            pi = innerPools.iterator();
            while (pi.hasNext()) {
                MonitoredPool t = pi.next();
                p.println("InnerPool name=" + t.getPoolName() + " coreSize=" + t.getCorePoolSize() + " poolSize=" + t.getPoolSize()
                        + " activeCount=" + t.getActiveCount());
            }
            p.println("InnerPool dump end###################");
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removing a pool that was never started changes nothing beyond the log line.
     */
    public void onPoolExit(MonitoredPool p) {
        if (MonitorService.enabled) {
            Log.d(TAG, "poolExit name=" + p.getPoolName() + " coreSize=" + p.getCorePoolSize());
        }
        try {
            lock.lock();
            customPools.remove(p);
        } finally {
            lock.unlock();
        }
    }

    /** Prints the tasks of all pools, the scheduler and the global task monitor. */
    public void dumpTasks(Printer p, boolean all) {
        if (!MonitorService.enabled) {
            return;
        }
        // This monitor's lock is held while each TaskMonitor.dumpTasks takes its own lock, so
        // locks are acquired in the order ThreadMonitor, then TaskMonitor.
        try {
            lock.lock();
            p.println("CustomPool tasks dump start###################");
            p.println("CustomPool size=" + customPools.size());
            Iterator<MonitoredPool> pi = customPools.iterator();
            while (pi.hasNext()) {
                MonitoredPool t = pi.next();
                t.taskMonitor.dumpTasks(p, all);
            }
            p.println("CustomPool tasks dump end###################");
            p.println("InnerPool tasks dump start###################");
            p.println("InnerPool size=" + innerPools.size());
            pi = innerPools.iterator();
            while (pi.hasNext()) {
                MonitoredPool t = pi.next();
                t.taskMonitor.dumpTasks(p, all);
            }
            p.println("InnerPool tasks dump end###################");
            p.println("Scheduler tasks dump start###################");
            if (null != scheduler) {
                scheduler.taskMonitor.dumpTasks(p, all);
            }
            p.println("Scheduler tasks dump end###################");
            p.println("Global tasks dump start###################");
            // The global monitor is TaskMonitor's default instance, printed last after all pool
            // monitors.
            TaskMonitor.getInstance().dumpTasks(p, all);
            p.println("Global tasks dump end###################");
        } finally {
            lock.unlock();
        }
    }

    /**
     * Implemented by threads that know their kernel thread id; returning Integer.MIN_VALUE tells
     * dumpThreads the id is unknown.
     */
    public interface TidProvider {
        int getTid();
    }
}
