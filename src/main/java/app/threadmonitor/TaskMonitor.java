/*
 * Tracks tasks through init, start and done callbacks and watches slow ones from one background
 * handler thread. onTaskInit and onTaskDone keep a lock-guarded set of live tasks plus a counter.
 * onTaskStart posts two delayed messages keyed by the task object: a threshold report after
 * taskTimeThreshold ms and, when MonitorService.enabled is set, a stack-dump watchdog after 5000
 * ms. onTaskDone removes both, so a task that finishes in time produces neither. handleMessage
 * runs on the handler thread, logs stacks of still-running tasks and re-arms the watchdog, while
 * dumpTasks prints the live set on demand.
 */
package app.threadmonitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.Printer;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.android.mws.provider.ut.UT;
import com.youku.android.mws.provider.ut.UTParams;
import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.tv.mws.impl.provider.threadpool.MonitorService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class TaskMonitor implements Handler.Callback {

    public final static String TAG = "OneS-TaskMonitor";
    /**
     * Counts init calls minus done calls that actually removed a task; it is static, so it is
     * shared by every TaskMonitor rather than tied to this instance's set.
     */
    public static AtomicInteger counter = new AtomicInteger(0);
    public static TaskMonitor instance = null;
    /**
     * Live tasks of this monitor; every read and write in this class happens while holding lock.
     */
    public Set<MonitoredTask> tasks = new HashSet<>();
    /**
     * Static, so one handler thread serves every TaskMonitor; its callback is whichever instance
     * first called getHandler.
     */
    public static HandlerThread ht;
    public static Handler handler;
    public final ReentrantLock lock = new ReentrantLock();
    public final String name;


    public TaskMonitor(String name) {
        this.name = name;
    }

    /**
     * Lazily creates the process-wide default monitor with double-checked locking.
     */
    public static TaskMonitor getInstance() {
        if (instance == null) {
            synchronized (TaskMonitor.class) {
                if (instance == null) {
                    instance = new TaskMonitor("OneS-Default");
                }
            }
        }
        return instance;
    }

    /**
     * Creates and starts the handler thread on the first call, and later calls return the same
     * handler; messages posted through it run handleMessage on that thread, never on the caller's.
     */
    public synchronized Handler getHandler() {
        if (handler == null) {
            ht = ThreadProviderProxy.getProxy().newHandlerThread(false);
            ht.start();
            handler = new Handler(ht.getLooper(), this);
        }
        return handler;
    }

    public void onTaskStart(MonitoredTask task) {
        Handler hh;
        // A threshold of zero or less disables the report. Removing first makes a restart of the
        // same task object replace its pending report instead of adding a second one.
        if (task.taskTimeThreshold() > 0) {
            hh = getHandler();
            if (hh != null) {
                hh.removeMessages(2, task);
                hh.sendMessageDelayed(hh.obtainMessage(2, 0, 0, task), task.taskTimeThreshold());
            }
        }


        // The threshold report above is armed even when monitoring is off; only logging and the
        // watchdog depend on the flag.
        if (!MonitorService.enabled) {
            return;
        }
        Log.d(TAG, "taskStart thread=" + Thread.currentThread() + " task=" + task + " counter=" + counter.get());
        hh = getHandler();
        if (hh != null) {
            hh.removeMessages(1, task);
            // arg1 starts at 0 and counts how many times the watchdog has re-armed itself (see
            // handleMessage).
            hh.sendMessageDelayed(hh.obtainMessage(1, 0, 0, task), 5000);
        }
    }

    public void onTaskInit(MonitoredTask task) {
        // The counter rises on every call, but the set ignores a task already present, so calling
        // init twice for one task leaves the counter one above the set size after its done call.
        counter.incrementAndGet();

        if (MonitorService.enabled) {
            Log.d(TAG, "taskInit thread=" + Thread.currentThread() + " task=" + task + " counter=" + counter.get());
        }
        try {
            lock.lock();
            tasks.add(task);
        } finally {
            lock.unlock();
        }
    }


    /** Prints all tracked tasks; stacks only for long-running ones unless {@code all} is set. */
    public void dumpTasks(Printer p, boolean all) {
        // Nothing is printed when monitoring is off.
        if (!MonitorService.enabled) {
            return;
        }
        p.println("Tasks dump start################### #" + name);
        try {
            lock.lock();
            p.println("Tasks size=" + tasks.size());
            Iterator<MonitoredTask> i = tasks.iterator();
            while (i.hasNext()) {
                MonitoredTask b = i.next();
                p.println("Task " + b);

                p.println("Task total(from initial) cost(" + (SystemClock.elapsedRealtime() - b.getInitTime()) + ")ms");
                // A run start of 0 or less means the task has not started running, so only the
                // total is printed. Stacks go through dumpStack to the log, not to p; e.g. a task
                // running for 5200 ms has its stack logged even when all is false, one at 4999 ms
                // only when all is true.
                if (b.getRunStartTime() > 0) {
                    p.println("Task execute(from run) cost(" + (SystemClock.elapsedRealtime() - b.getRunStartTime()) + ")ms");
                    if (all || (SystemClock.elapsedRealtime() - b.getRunStartTime() >= 5000)) {
                        dumpStack(b.getThread());
                    }
                }
            }
        } finally {
            lock.unlock();
        }
        p.println("Tasks dump end###################");
    }

    /**
     * Logs a header and one "\tClass.method(line)" line per frame at info level; a null thread
     * logs nothing, and any Throwable from reading the stack is logged instead of thrown.
     */
    public void dumpStack(Thread thread) {
        if (thread == null) {
            return;
        }
        try {
            StackTraceElement[] stackTraceElements = thread.getStackTrace();
            Log.i(TAG, "dumpStack Thread:" + thread.getName() + "-----------id=" + thread.getId() + "----------state="
                    + thread.getState() + "---------------priority=" + thread.getPriority());
            final int len = stackTraceElements.length;
            for (int i = 0; i < len; i++) {
                Log.i(TAG, "\t" + stackTraceElements[i].getClassName() + "." + stackTraceElements[i].getMethodName() + "("
                        + stackTraceElements[i].getLineNumber() + ")");
            }
            Log.i(TAG, "\n");
        } catch (Throwable e) {
            Log.i(TAG, "dumpStack err " + thread, e);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Watchdog tick. A done task, or one whose run start is still 0 or less, is dropped
            // without re-arming, so a task that has not begun running by the first tick is not
            // checked again.
            case 1: {
                MonitoredTask task = (MonitoredTask) msg.obj;
                if (!task.isDone()) {
                    long start = task.getRunStartTime();
                    long duration = SystemClock.elapsedRealtime() - start;
                    if (start > 0) {
                        Log.i(TAG, "Monitor: dump stack... task(" + task + ") is a time-consuming operation, duration=" + duration);
                        // 真正的执行线程
                        dumpStack(task.getThread());
                        // 递归检查
                        Handler hh = getHandler();
                        if (null != hh) {
                            // Re-arms while arg1 is at most 5, so ticks carry arg1 0 through 6 and
                            // a task that keeps running has its stack dumped up to seven times,
                            // about every 5000 ms, before checks stop.
                            if (msg.arg1 <= 5) {
                                hh.removeMessages(1, task);
                                hh.sendMessageDelayed(hh.obtainMessage(1, msg.arg1 + 1, 0, task), 5000);
                            }
                        }
                    }
                }
                return true;
            }
            // Reaching here means onTaskDone did not remove the message within taskTimeThreshold
            // ms of onTaskStart.
            case 2: {
                MonitoredTask task = (MonitoredTask) msg.obj;
                reportTimedTask(task);
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one analytics event, ones_timed_task, carrying the task name and threshold;
     * String.valueOf turns a null name into "null". With no UT proxy it only logs, and any
     * Throwable from building or sending is caught so the handler thread keeps looping.
     */
    public void reportTimedTask(MonitoredTask task) {
        Log.i(TAG, "Monitor: utTimedTask task(" + task + ") is a time-consuming operation, taskTimeThreshold=" + task.taskTimeThreshold());

        try {
            UT ut = UTProxy.getProxy();
            if (null == ut) {
                return;
            }
            Map<String, String> attachedInfo = new HashMap<>();
            attachedInfo.put("taskName", String.valueOf(task.taskName()));
            attachedInfo.put("taskTimeThreshold", String.valueOf(task.taskTimeThreshold()));

            ut.sendEvent(new UTParams()
                    .eventId("ones_timed_task")
                    .pageId("OneService")
                    .props(attachedInfo));
        } catch (Throwable e) { }
    }

    public void onTaskDone(MonitoredTask task) {
        boolean removed = false;
        try {
            lock.lock();
            // Decrementing only when the task was actually in the set keeps a repeated done call
            // from lowering the counter twice.
            removed = tasks.remove(task);
        } finally {
            lock.unlock();
        }
        if (removed) {
            counter.decrementAndGet();
        }

        Handler hh;
        // Cancels the pending threshold report; if it already fired, this removes nothing.
        if (task.taskTimeThreshold() > 0) {
            hh = getHandler();
            if (hh != null) {
                hh.removeMessages(2, task);
            }
        }

        long time = task.getRunStartTime();

        if (MonitorService.enabled) {
            Log.d(TAG, "taskDone name=" + Thread.currentThread() + " task=" + task + " counter=" + counter.get());
            if (time > 0) {
                Log.d(TAG, "taskCost time=" + (SystemClock.elapsedRealtime() - time) + " task=" + task);
            }

            // The watchdog is cancelled only under the flag, matching onTaskStart, which posts it
            // only under the flag.
            hh = getHandler();
            if (hh != null) {
                hh.removeMessages(1, task);
            }
        }

        // This warning is logged whatever the flag, for runs of 4000 ms or more: 4000 warns, 3999
        // does not.
        if (time > 0) {
            long duration = SystemClock.elapsedRealtime() - time;
            if (duration >= 4000) {
                Log.i(TAG, "Warning... task(" + task + ") is a time-consuming operation, duration=" + duration);
            }
        }
    }
}
