/*
 * Detects slow main-thread messages by installing a Printer as the main Looper's message logger,
 * which receives one line before and one after each dispatched message. Each dispatch start stamps
 * the current MsgGather and schedules a CPU sample at 40% and a stack dump at 80% of the block
 * threshold on a background handler thread. A finish within the threshold cancels both timers and
 * folds the cost into running stats, while a longer finish posts the gather for reporting and
 * starts a fresh one. Gathers are kept as a chain of at most ten recent entries, each linking to
 * its predecessor. Reports are appended to a per-process file in a private app directory that is
 * pruned to the newest three files before a new one is created.
 */
package com.youku.tv.ux.monitor.fluency;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Printer;
import android.view.View;

import com.youku.tv.ux.monitor.IUXMonitor;
import com.youku.tv.ux.monitor.UXMessage;
import com.youku.tv.ux.monitor.UXMonitor;
import com.youku.tv.ux.monitor.mem.MemoryMonitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;

public final class ANRMonitor implements IUXMonitor {

    public static final String TAG = "ANRMonitor";
    public static final int MAX_MSG_RECORD = 10;   // 最多记录最近10个消息
    public static final int MAX_REPORTS_COUNT = 3; // 最多记录3个卡顿信息

    public Context mContext;
    public boolean mIsDebugMode = false;
    /**
     * Threshold in ms above which a message counts as a block; it also scales the timer delays,
     * and can be changed through variable("BLOCK_TIME", ...).
     */
    public long mBlockTime = 1500;
    public String mAnrMonitorPath = null;
    /**
     * Runs on its own looper, so the timed runnables can fire and read the main thread's stack
     * while the main thread is still stuck in a message.
     */
    public Handler mMonitorHandler;
    /**
     * Collects stats since the last block; stays null until the first dispatch line is seen.
     */
    public MsgGather mCurrentMsgGather = null;
    public LinkedList<MsgGather> mMsgGathers = new LinkedList<>();
    public Printer mPrinter;
    public boolean mIsOpen = false;
    /**
     * Holds the most recently scheduled runnables so removeMonitor can cancel exactly those when a
     * message finishes in time.
     */
    public CPUStatsRunnable mCPUStatsRunnable = null;
    public StackDumpRunnable mStackDumpRunnable = null;

    public ANRMonitor(Context context) {
        // Keeps the application context rather than the caller's, and fails at once if there is
        // none.
        mContext = context.getApplicationContext();
        if (mContext == null) {
            throw new NullPointerException("init ANRMonitor fail, context is null.");
        }

        HandlerThread handlerThread = new HandlerThread("ANRMonitor");
        handlerThread.start();
        mMonitorHandler = new Handler(handlerThread.getLooper());

        mPrinter = new Printer() {

            public static final String START = ">>>>> Dispatching";
            public static final String END = "<<<<< Finished";

            @Override
            public void println(String x) {
                // On dispatch start, the gap since the last finish is counted as idle time, e.g. a
                // finish at 1000 and the next dispatch at 1040 add 40 ms.
                if (x.startsWith(START)) {
                    long currentTime = SystemClock.uptimeMillis();
                    if (mCurrentMsgGather == null) {
                        mCurrentMsgGather = obtainMsgGather();
                    } else {
                        long dispatchTime = currentTime - mCurrentMsgGather.updateTime;
                        mCurrentMsgGather.idle += dispatchTime;
                    }

                    mCurrentMsgGather.updateTime = currentTime;

                    // New runnables are created for every dispatch, and each one is bound to the
                    // gather that is current at that moment.
                    startMonitor();
                }

                // a finish may arrive before any dispatch was seen when logging is installed mid-message
                if (x.startsWith(END) && mCurrentMsgGather != null) {
                    long currentTime = SystemClock.uptimeMillis();
                    // Measured from the updateTime stamped at dispatch start, so this is the cost
                    // of this one message.
                    long blockTime = currentTime - mCurrentMsgGather.updateTime;
                    if (blockTime > mBlockTime) {
                        // Passes the estimated wall-clock start of the message, e.g. a finish at
                        // wall time 10,000,000 with a 2000 ms block gives 9,998,000.
                        mCurrentMsgGather.blockHappen(System.currentTimeMillis() - blockTime, blockTime);
                        long currentSystemTime = System.currentTimeMillis();
                        // Reporting is posted to the monitor thread; the gather is then replaced,
                        // so the next message's stats start fresh, linked to this one.
                        handleUXMessage(mCurrentMsgGather);
                        Log.e(TAG, "msg cost too long time: " + blockTime + "ms");
                        mCurrentMsgGather = obtainMsgGather();

                        Log.e(TAG, "println cost: " + (System.currentTimeMillis() - currentSystemTime) + "ms");
                    } else {
                        // Running stats for messages under the threshold, with -1 meaning no
                        // sample yet; costs 5, 12 and 3 give count 3, cost 20, min 3 and max 12.
                        mCurrentMsgGather.normalMsgCount += 1;
                        if (mCurrentMsgGather.normalMsgMinCost == -1 || blockTime < mCurrentMsgGather.normalMsgMinCost) {
                            mCurrentMsgGather.normalMsgMinCost = blockTime;
                        }

                        if (mCurrentMsgGather.normalMsgMaxCost == -1 || blockTime > mCurrentMsgGather.normalMsgMaxCost) {
                            mCurrentMsgGather.normalMsgMaxCost = blockTime;
                        }

                        mCurrentMsgGather.normalMsgCost += blockTime;
                        // Cancels the pending timers, so a fast message produces no stack dump.
                        removeMonitor();
                    }

                    // Marks the finish time so the next dispatch can compute idle time from it.
                    mCurrentMsgGather.updateTime = currentTime;
                }
            }
        };
    }

    @Override
    public void open() {
        if (!mIsOpen) {
            Log.e(TAG, "open anr monitor");
            // The main looper holds a single logging Printer, so this replaces any earlier one;
            // close() clears it by setting null.
            Looper.getMainLooper().setMessageLogging(mPrinter);
            mIsOpen = true;
        }
    }

    @Override
    public void close() {
        if (mIsOpen) {
            Log.e(TAG, "close anr monitor");
            Looper.getMainLooper().setMessageLogging(null);
            mIsOpen = false;
        }
    }

    @Override
    public ANRMonitor variable(final String key, final Object value) {

        // Keys other than the two below are ignored; the value must box a long or a boolean, or
        // the cast throws.
        if (key == null) {
            return this;
        }

        switch (key) {
            case "BLOCK_TIME":
                mBlockTime = (long) value;
                break;

            case "DEBUG_MODE":
                mIsDebugMode = (boolean) value;
                break;
        }

        return this;
    }

    private void removeMonitor() {
        mMonitorHandler.removeCallbacks(mCPUStatsRunnable);
        mMonitorHandler.removeCallbacks(mStackDumpRunnable);
    }

    private void startMonitor() {
        mCPUStatsRunnable = new CPUStatsRunnable();
        mStackDumpRunnable = new StackDumpRunnable(mCurrentMsgGather);
        // With the default 1500 ms, the CPU sample runs after 600 ms and the stack dump after 1200
        // ms.
        mMonitorHandler.postDelayed(mCPUStatsRunnable, (long) (mBlockTime * 0.4));
        mMonitorHandler.postDelayed(mStackDumpRunnable, (long) (mBlockTime * 0.8));
    }

    private void handleUXMessage(MsgGather msgGather) {
        mMonitorHandler.post(new UXMessageRunnable(msgGather));
    }

    /**
     * Each new gather links to the previously newest one, so a report can quote the previous block
     * cost.
     */
    private MsgGather obtainMsgGather() {
        MsgGather msgGather = new MsgGather();
        if (mMsgGathers.size() > 0) {
            msgGather.previousMsgGather = mMsgGathers.getLast();
        }

        mMsgGathers.addLast(msgGather);
        // The oldest entry is dropped from the list and the new oldest entry's previousMsgGather
        // link to it is cleared.
        if (mMsgGathers.size() > MAX_MSG_RECORD) {
            mMsgGathers.removeFirst();
            mMsgGathers.getFirst().previousMsgGather = null;
        }

        return msgGather;
    }

    /**
     * Returns true when there is nothing to prune or every deletion succeeds; files are sorted
     * newest first and those from index 3 on are deleted, so with five files the two oldest go.
     */
    private boolean clearInvalidReports() throws IOException {
        File[] fs = getAnrMonitorReports();
        if (fs.length <= MAX_REPORTS_COUNT) {
            return true;
        }

        Arrays.sort(fs, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return Long.compare(o2.lastModified(), o1.lastModified());
            }
        });

        for (int i = 0; i < fs.length; i++) {
            if (i >= MAX_REPORTS_COUNT && fs[i].exists()) {
                if (!fs[i].delete()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void recordMessageBlock(String info) throws IOException {

        int pId = android.os.Process.myPid();
        // The name carries the process id, so each process writes to one file that grows across
        // blocks.
        File f = new File(getAnrMonitorPath(), "anr_monitor_message_block_" + pId);

        // Pruning runs only when this process's file does not exist yet, before it is created.
        if (!f.exists() && clearInvalidReports()) {
            if (!f.createNewFile()) {
                throw new IOException("can not create file: " + f);
            }
        }

        // Opened in append mode; each call adds one entry followed by a newline.
        FileOutputStream fos = new FileOutputStream(f, true);
        fos.write((info + "\n").getBytes());
        fos.close();
    }

    public String getAnrMonitorPath() throws IOException {
        // Resolved lazily through getDir; the mkdirs branch covers the directory having been
        // removed after that.
        if (mAnrMonitorPath == null) {
            mAnrMonitorPath = mContext.getDir("anr_monitor", Context.MODE_PRIVATE).getAbsolutePath();
        }

        File rootFile = new File(mAnrMonitorPath);
        if (!rootFile.exists()) {
            if (rootFile.mkdirs()) {
                return mAnrMonitorPath;
            } else {
                throw new IOException("can not create dir: " + rootFile);
            }
        }
        return mAnrMonitorPath;
    }

    public File[] getAnrMonitorReports() throws IOException {
        File rootFile = new File(getAnrMonitorPath());
        return rootFile.listFiles();
    }

    /**
     * One gather covers the stretch of messages between two blocks and carries the block details;
     * as a UXMessage it is posted to UXMonitor.
     */
    private class MsgGather extends UXMessage {

        public long updateTime = 0;
        public long normalMsgCost = 0;
        public long normalMsgMaxCost = -1;
        public long normalMsgMinCost = -1;
        public int normalMsgCount = 0;
        public long idle = 0;
        public long blockHappenTime = 0;
        public long blockMsgCost = -1;
        public StackTraceElement[] blockStackTrace = null;
        public MsgGather previousMsgGather = null;

        /**
         * Formats wall-clock milliseconds as a timestamp with millisecond precision.
         */
        private String transformTime(long time) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date date = new Date(time);
            return sdf.format(date);
        }

        @Override
        public String getWhat() {
            return "AnrMonitor";
        }

        @Override
        public String getType() {
            return "EXCEPTION";
        }

        @Override
        public String getMsgInfo() {
            // The block cost appears as a number only once a finish has set it; after a stack dump
            // alone it reads as ">1500" for the default threshold, and the previous cost is 0 when
            // there is no link.
            return "message block at " + transformTime(blockHappenTime) + " " + android.os.Process.myPid()
                    + ", front messages: [" + "sum:" + normalMsgCount + ", cost:" + normalMsgCost
                    + "(" + normalMsgMinCost + "-" + normalMsgMaxCost + ")ms]"
                    + ", idle: " + idle + "ms"
                    + ", block time: " + (blockMsgCost > 0 ? blockMsgCost : (">" + mBlockTime)) + "ms"
                    + ", previous message block time: "
                    + (previousMsgGather != null ? previousMsgGather.blockMsgCost : 0) + "ms" + " ";
        }

        @Override
        public Throwable getThrowable() {

            // Stays null until a stack dump has run; afterwards the Throwable carries the main
            // thread's captured stack.
            if (blockStackTrace == null) {
                return null;
            }

            Throwable throwable = new Throwable(getMsgInfo());
            throwable.setStackTrace(blockStackTrace);
            return throwable;
        }

        @Override
        public String toString() {

            StringBuilder sb = new StringBuilder();
            if (blockStackTrace != null) {
                for (StackTraceElement element : blockStackTrace) {
                    sb.append("   ");
                    sb.append(element.toString());
                    sb.append("\n");
                }
            }

            return getMsgInfo() + "\n" + "block traces:" + "\n" + sb.toString();
        }

        /**
         * Used by the stack dump, where the final cost is not known yet; -1 leaves blockMsgCost
         * untouched.
         */
        public void blockHappen(long happenTime) {
            blockHappen(happenTime, -1);
        }

        /**
         * Synchronized because the main thread (at finish) and the monitor thread (at stack dump)
         * may both call it on the same gather. Page, intent and focus are taken from UXMonitor at
         * call time, or "background" and "no" when the app is not in front or has no activity.
         */
        public synchronized void blockHappen(long happenTime, long blockTime) {
            blockHappenTime = happenTime;
            if (blockTime > -1) {
                blockMsgCost = blockTime;
            }

            boolean isAppForeground = UXMonitor.getInstance().isAppForeground();
            Activity currentActivity = UXMonitor.getInstance().getCurrentActivity();
            if (isAppForeground && currentActivity != null) {
                View currentFocus = UXMonitor.getInstance().getCurrentFocusView();
                setExtraDataValue("page", currentActivity.getComponentName().getClassName());
                setExtraDataValue("data", currentActivity.getIntent() == null ? "no" : currentActivity.getIntent().toString());
                setExtraDataValue("focus", currentFocus == null ? "no" : currentFocus.toString());
            } else {
                setExtraDataValue("page", "background");
                setExtraDataValue("data", "no");
                setExtraDataValue("focus", "no");
            }

            setExtraDataValue("link", UXMonitor.getInstance().getActivityLifecycleLink().toString());
        }
    }
    
    /**
     * 卡顿发送
     */
    class UXMessageRunnable implements Runnable {

        public MsgGather msgGather = null;

        public UXMessageRunnable(MsgGather msgGather) {
            this.msgGather = msgGather;
        }

        @Override
        public void run() {

            if (this.msgGather == null) {
                return;
            }

            try {
                UXMonitor.getInstance().getCPUMonitor().update();
                String stats = UXMonitor.getInstance().getCPUMonitor().getCurrentStats();
                msgGather.setExtraDataValue("CPUStats", stats);
                UXMonitor.getInstance().postUXMessage(msgGather);
                Log.e(TAG, "CPU Stats: " + stats);

                recordMessageBlock("CPU Stats:\n" + stats);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 记录cpu的信息，主要查看当前是否由于CPU负载过重而引发的卡顿
     */
    static class CPUStatsRunnable implements Runnable {

        @Override
        public void run() {
            // Takes a CPU reading partway through a message; it is cancelled if the message
            // finishes within the threshold.
            UXMonitor.getInstance().getCPUMonitor().update();
        }
    }

    /**
     * 记录卡顿的堆栈信息以及系统可用内存情况
     */
    class StackDumpRunnable implements Runnable {

        public MsgGather msgGather = null;

        public StackDumpRunnable(MsgGather msgGather) {
            this.msgGather = msgGather;
        }

        @Override
        public void run() {

            if (msgGather == null) {
                return;
            }

            try {
                // The start is estimated as now minus the threshold, e.g. now minus 1500 ms with
                // the default.
                msgGather.blockHappen(System.currentTimeMillis() - mBlockTime);
                StackTraceElement[] stackTraceElements = Looper.getMainLooper().getThread().getStackTrace();
                msgGather.blockStackTrace = stackTraceElements;
                String info = msgGather.toString();
                Log.e(TAG, info);

                recordMessageBlock(info);

                // getMemoryMonitor must return a MemoryMonitor here, or the cast throws and the
                // error is printed by the catch below.
                String memInfo = ((MemoryMonitor) UXMonitor.getInstance().getMemoryMonitor())
                        .inspectSysMemory().toString();
                msgGather.setExtraDataValue("sysMemInfo", memInfo);
                Log.e(TAG, "system memory info: " + memInfo);

                recordMessageBlock(memInfo);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
