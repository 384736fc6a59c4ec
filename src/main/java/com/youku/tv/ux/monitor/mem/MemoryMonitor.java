/*
 * Samples the app's Java heap, its proportional set size (PSS) and system memory on a repeating
 * schedule, and turns the readings into UXMessage reports posted through the UXMonitor singleton.
 * While the monitor is open, each app lifecycle callback replaces the current InspectRunnable with
 * a fresh one bound to the new activity, after posting the old one's inspectEnd so its peak
 * readings are reported. An InspectRunnable reports a Java heap or PSS overrun at most once as an
 * EXCEPTION message and otherwise keeps the highest reading seen, reposting itself with growing
 * delays while mIsOpen stays true.
 */
package com.youku.tv.ux.monitor.mem;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.youku.tv.ux.monitor.AppLifecycleCallback;
import com.youku.tv.ux.monitor.IUXMonitor;
import com.youku.tv.ux.monitor.UXMessage;
import com.youku.tv.ux.monitor.UXMonitor;
import com.youku.tv.ux.monitor.utils.UnitConversion;

/**
 * Acts both as a monitor (open, close, variable) and as the receiver of app lifecycle callbacks;
 * open() must be called before lifecycle events will start any sampling.
 */
public class MemoryMonitor implements IUXMonitor, AppLifecycleCallback {
    public static final String TAG = "UXMonitor[Memory]";

    // 最大内存占用为 400M
    public static final long APP_MAX_PSS_MEMORY = 400 * 1024 * 1024;   // 400M
    /**
     * mSystemTotalMemory is in bytes and stays 0 when the platform does not report it;
     * mMaxPssMemorySize is the byte budget that PssMemory.isOverSize compares against, starting at
     * the 400 MiB cap of 419,430,400 bytes.
     */
    public long mSystemTotalMemory, mMaxPssMemorySize = APP_MAX_PSS_MEMORY;
    public Context mContext;
    public boolean mIsOpen = false, mIsDebug = false;
    /**
     * The runnable currently scheduled; recreateInspectRunnable replaces it on each lifecycle
     * event.
     */
    public InspectRunnable mInspectRunnable = null;

    public MemoryMonitor(Context context) {
        mContext = context;

        // The budget is 40% of device RAM, then capped: 2 GiB of RAM gives 858,993,459 bytes,
        // which the cap lowers to 419,430,400, while 512 MiB gives 214,748,364 and is kept. With
        // no total reported, the 400 MiB default stays.
        SysMemory sysMemory = inspectSysMemory();
        mSystemTotalMemory = sysMemory.totalMem;
        if (mSystemTotalMemory > 0) {
            mMaxPssMemorySize = (long) (mSystemTotalMemory * 0.4);
        }
        if (mMaxPssMemorySize > APP_MAX_PSS_MEMORY) {
            mMaxPssMemorySize = APP_MAX_PSS_MEMORY;
        }
    }

    private void postDelayRunnable(Runnable runnable, long delayMillis) {
        UXMonitor.getInstance().postDelayRunnable(runnable, delayMillis);
    }

    // 重新创建一个新的定时器
    private Runnable recreateInspectRunnable(final Activity activity) {
        // Removing the old runnable stops its pending repost; its inspectEnd is posted as a
        // separate runnable, captured in a final local because mInspectRunnable is reassigned just
        // below.
        if (mInspectRunnable != null) {
            removeRunnable(mInspectRunnable);
            final InspectRunnable runnable = mInspectRunnable;
            UXMonitor.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    runnable.inspectEnd();
                }
            });
        }
        mInspectRunnable = new InspectRunnable(activity);
        return mInspectRunnable;
    }

    private void removeRunnable(Runnable runnable) {
        UXMonitor.getInstance().removeRunnable(runnable);
    }

    @Override
    public void open() {
        mIsOpen = true;
    }

    @Override
    public void close() {
        mIsOpen = false;
    }

    @Override
    public IUXMonitor variable(String key, Object value) {
        // A null key is ignored, and unknown keys fall through the switch and leave all state
        // unchanged.
        if (key == null) return this;
        switch (key) {
            case "APP_MEMORY_LIMIT":
                // The value must be a Double, since the cast unboxes it; a limit of 0.3 on 4 GiB
                // of RAM gives 1,288,490,188 bytes. Values outside the open range (0, 1), or an
                // unknown system total, keep the previous budget, and this path does not apply the
                // 400 MiB cap.
                double limit = (double) value;
                if (mSystemTotalMemory > 0 && limit > 0 && limit < 1) {
                    mMaxPssMemorySize = (long) (limit * mSystemTotalMemory);
                }
                break;
            case "DEBUG_MODE":
                // The value must be a Boolean for this cast to succeed.
                mIsDebug = (boolean) value;
                break;
        }
        return this;
    }

    @Override
    public void onAppStart(Application application) {
        // 应用启动
        Log.e("UXMonitor", "onAppStart.");
        // Every lifecycle hook does nothing while closed; when open, the new runnable takes its
        // first sample 10 seconds later. Start and background bind no activity, so their reports
        // name the page "none".
        if (mIsOpen) postDelayRunnable(recreateInspectRunnable(null), 10000);
    }

    @Override
    public void onAppForeground(Activity activity) {
        // 进入前台运行
        Log.e("UXMonitor", "onAppForeground: " + activity);
        if (mIsOpen) postDelayRunnable(recreateInspectRunnable(activity), 10000);
    }

    @Override
    public void onAppBackground(Activity activity) {
        // 进入后台
        Log.e("UXMonitor", "onAppBackground: " + activity);
        if (mIsOpen) postDelayRunnable(recreateInspectRunnable(null), 10000);
    }

    @Override
    public void onAppPageChange(Activity from, Activity to) {
        // 页面改变
        Log.e("UXMonitor", "onAppPageChange: from " + from + " to " + to);
        // Page changes bind the destination activity, so later reports are attributed to it.
        if (mIsOpen) postDelayRunnable(recreateInspectRunnable(to), 10000);
    }

    /**
     * Non-static so it can read mIsOpen and reschedule itself through the enclosing monitor; peaks
     * and report flags belong to each runnable, so every new page starts fresh.
     */
    class InspectRunnable implements Runnable {
        /**
         * Delay before the next sample, grown on each run by getDelayMillis.
         */
        public long delayMillis = 10000;
        public String currentActivityName, currentActivityData;
        public JavaHeap maxJavaHeap = null;
        public PssMemory maxPssMemory = null;
        public boolean hasReportJavaHeapOverSize = false, hasReportPssMemoryOverSize = false;

        public InspectRunnable(Activity activity) {
            currentActivityName = activity != null ? activity.getLocalClassName() : "none";
            currentActivityData = activity != null ? activity.getIntent().toString() : "none";
        }

        /**
         * Adds 10 seconds per call until 60 seconds is reached, returning 20000, 30000, 40000,
         * 50000, then 60000 on every later call. With the initial 10-second post, samples land at
         * 10, 30, 60, 100, 150 and 210 seconds, then once a minute.
         */
        private long getDelayMillis() {
            if (delayMillis < 60000) {
                delayMillis += 10000;
            }
            return delayMillis;
        }

        /**
         * Posts one PssMemory MONITOR summary of the highest PSS seen, with the highest-used Java
         * heap sample attached when one exists; nothing is posted if no PSS peak was recorded, for
         * example when the runnable never ran.
         */
        public void inspectEnd() {
            Log.e("UXMonitor", "inspect end, maxJavaHeap: " + maxJavaHeap + ", maxPssMemory: " + maxPssMemory);
            JavaHeap javaHeap = maxJavaHeap;
            PssMemory pssMemory = maxPssMemory;
            if (pssMemory != null) {
                UXMessage msg = pssMemory.buildMessage("PssMemory", "MONITOR", currentActivityName, currentActivityData);
                if (javaHeap != null) {
                    msg.setMeasureValue("javaHeapMax", (double) javaHeap.javaHeapMax);
                    msg.setMeasureValue("javaHeapTotal", (double) javaHeap.javaHeapTotal);
                    msg.setMeasureValue("javaHeapUsed", (double) javaHeap.javaHeapUsed);
                }
                UXMonitor.getInstance().postUXMessage(msg);
            }
        }

        @Override
        public void run() {
            // System memory is read once per run and shared by both overrun reports.
            SysMemory sysMemory = inspectSysMemory();
            JavaHeap javaHeap = inspectJavaHeapMemory();
            // An overrun is reported only the first time and that sample is not kept as the peak,
            // but later overruns fall to the else branch and can become the peak.
            if (javaHeap.isOverSize() && !hasReportJavaHeapOverSize) {
                UXMessage msg = javaHeap.buildMessage("JavaHeapOverSize", "EXCEPTION", currentActivityName, currentActivityData);
                msg.setMeasureValue("sysTotalMem", (double) sysMemory.totalMem);
                msg.setMeasureValue("sysAvailMem", (double) sysMemory.availMem);
                msg.setMeasureValue("sysThreshold", (double) sysMemory.threshold);
                msg.setExtraDataValue("sysLowMemory", String.valueOf(sysMemory.lowMemory));
                UXMonitor.getInstance().postUXMessage(msg);
                hasReportJavaHeapOverSize = true;
            } else {
                if (maxJavaHeap == null) {
                    maxJavaHeap = javaHeap;
                } else if (javaHeap.javaHeapUsed > maxJavaHeap.javaHeapUsed) {
                    maxJavaHeap = javaHeap;
                }
            }

            PssMemory pssMemory = inspectPssMemory();
            if (pssMemory.isOverSize() && !hasReportPssMemoryOverSize) {
                UXMessage msg = pssMemory.buildMessage("PssMemoryOverSize", "EXCEPTION", currentActivityName, currentActivityData);
                msg.setMeasureValue("sysTotalMem", (double) sysMemory.totalMem);
                msg.setMeasureValue("sysAvailMem", (double) sysMemory.availMem);
                msg.setMeasureValue("sysThreshold", (double) sysMemory.threshold);
                msg.setExtraDataValue("sysLowMemory", String.valueOf(sysMemory.lowMemory));
                UXMonitor.getInstance().postUXMessage(msg);
                hasReportPssMemoryOverSize = true;
            } else {
                if (maxPssMemory == null) {
                    maxPssMemory = pssMemory;
                } else if (pssMemory.totalPss > maxPssMemory.totalPss) {
                    maxPssMemory = pssMemory;
                }
            }

            // Once closed, the chain stops after this run; reopening resumes sampling only at the
            // next lifecycle event.
            if (mIsOpen) {
                postDelayRunnable(this, getDelayMillis());
            }
        }
    }

    public JavaHeap inspectJavaHeapMemory() {
        long max = Runtime.getRuntime().maxMemory();
        long total = Runtime.getRuntime().totalMemory();
        long free = Runtime.getRuntime().freeMemory();
        // Used heap is the allocated total minus its free part; max is the ceiling the runtime may
        // grow the heap to.
        JavaHeap heap = JavaHeap.create(max, total, total - free);
        Log.e("UXMonitor[Memory]", heap.toString());
        return heap;
    }

    public PssMemory inspectPssMemory() {
        // Debug.MemoryInfo reports PSS in kB, so PssMemory holds kB while JavaHeap and SysMemory
        // hold bytes.
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        PssMemory pssMemory = new PssMemory();
        pssMemory.dalvikPss = memoryInfo.dalvikPss;
        pssMemory.nativePss = memoryInfo.nativePss;
        pssMemory.otherPss = memoryInfo.otherPss;
        pssMemory.totalPss = memoryInfo.getTotalPss();
        Log.e("UXMonitor[Memory]", pssMemory.toString());
        return pssMemory;
    }

    public static class JavaHeap {
        public long javaHeapMax, javaHeapTotal, javaHeapUsed;

        public static JavaHeap create(long javaHeapMax, long javaHeapTotal, long javaHeapUsed) {
            JavaHeap javaHeap = new JavaHeap();
            javaHeap.javaHeapMax = javaHeapMax;
            javaHeap.javaHeapTotal = javaHeapTotal;
            javaHeap.javaHeapUsed = javaHeapUsed;
            return javaHeap;
        }

        // javaHeap 是否超出上限
        public boolean isOverSize() {
            // Over when more than 80% of the ceiling is in use: with a 256 MiB max, the line falls
            // at 214,748,364.8 bytes.
            return javaHeapUsed > javaHeapMax * 0.8;
        }

        public UXMessage buildMessage(String subType, String level, String currentActivityName, String currentActivityData) {
            // subType becomes the message's what and level its type, following the parameter order
            // of MemoryState.create.
            MemoryState msg = MemoryState.create(subType, level);
            msg.setMsgInfo(this.toString());
            msg.setMeasureValue("javaHeapMax", (double) javaHeapMax);
            msg.setMeasureValue("javaHeapTotal", (double) javaHeapTotal);
            msg.setMeasureValue("javaHeapUsed", (double) javaHeapUsed);
            msg.setDimensionValue("currentPage", currentActivityName);
            msg.setExtraDataValue("currentPageData", currentActivityData);
            // The activity links are captured as a string when the message is built.
            msg.setExtraDataValue("activityLinks", UXMonitor.getInstance().getActivityLinks().toString());
            return msg;
        }

        @Override
        public String toString() {
            return "javaHeapMax " + UnitConversion.byteToAutoUnit(javaHeapMax) + ", " +
                    "javaHeapTotal " + UnitConversion.byteToAutoUnit(javaHeapTotal) + ", " +
                    "javaHeapUsed " + UnitConversion.byteToAutoUnit(javaHeapUsed);
        }
    }

    /**
     * A minimal UXMessage carrying a what/type pair and text info, with no throwable.
     */
    private static class MemoryState extends UXMessage {
        public String type = null, what = null, msgInfo = null;

        public MemoryState() {
            // Each message starts with UXMonitor's extra info as dimensions, before buildMessage
            // adds its own values.
            putDimensionValues(UXMonitor.getInstance().getExtraInfo());
        }

        public static MemoryState create(String what, String type) {
            MemoryState msg = new MemoryState();
            msg.what = what;
            msg.type = type;
            return msg;
        }

        @Override
        public String getWhat() {
            return this.what;
        }

        @Override
        public String getType() {
            return this.type;
        }

        public void setMsgInfo(String info) {
            this.msgInfo = info;
        }

        @Override
        public String getMsgInfo() {
            return this.msgInfo;
        }

        @Override
        public Throwable getThrowable() {
            return null;
        }
    }

    public static class SysMemory {
        public long totalMem;
        public long availMem, threshold;
        public boolean lowMemory;

        @Override
        public String toString() {
            return "system totalMem " + UnitConversion.byteToAutoUnit(totalMem) + ", " +
                    "availMem " + UnitConversion.byteToAutoUnit(availMem) + ", " +
                    "threshold " + UnitConversion.byteToAutoUnit(threshold) + ", " +
                    "lowMemory " + lowMemory;
        }
    }

    public SysMemory inspectSysMemory() {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        SysMemory sysMemory = new SysMemory();
        sysMemory.availMem = memoryInfo.availMem;
        sysMemory.lowMemory = memoryInfo.lowMemory;
        sysMemory.threshold = memoryInfo.threshold;
        // totalMem exists on ActivityManager.MemoryInfo only from API 16, so older systems leave
        // it 0, which the constructor treats as unknown.
        if (Build.VERSION.SDK_INT > 15) {
            sysMemory.totalMem = memoryInfo.totalMem;
        }
        Log.e("UXMonitor[Memory]", sysMemory.toString());
        return sysMemory;
    }

    /**
     * Non-static so isOverSize and buildMessage can read the enclosing monitor's budget and system
     * total; instances exist only through a MemoryMonitor.
     */
    public class PssMemory {
        public long dalvikPss, nativePss, otherPss, totalPss;

        @Override
        public String toString() {
            return "dalvikPss " + UnitConversion.kBToAutoUnit(dalvikPss) + ", " +
                    "nativePss " + UnitConversion.kBToAutoUnit(nativePss) + ", " +
                    "otherPss " + UnitConversion.kBToAutoUnit(otherPss) + ", " +
                    "totalPss " + UnitConversion.kBToAutoUnit(totalPss);
        }

        /**
         * With the default budget, a totalPss of 400,000 kB is 409,600,000 bytes and passes, while
         * 410,000 kB is 419,840,000 bytes and is over.
         */
        public boolean isOverSize() {
            // totalPss is a kB count and is converted to bytes before comparing with mMaxPssMemorySize.
            return totalPss * 1024 > mMaxPssMemorySize;
        }

        public UXMessage buildMessage(String subType, String level, String currentActivityName, String currentActivityData) {
            MemoryState msg = MemoryState.create(subType, level);
            msg.setMsgInfo(toString());
            msg.setMeasureValue("dalvikPss", (double) dalvikPss);
            msg.setMeasureValue("nativePss", (double) nativePss);
            msg.setMeasureValue("otherPss", (double) otherPss);
            msg.setMeasureValue("totalPss", (double) totalPss);
            // sysTotalPss carries the system total in bytes, unlike the PSS measures beside it,
            // which are in kB.
            msg.setMeasureValue("sysTotalPss", (double) mSystemTotalMemory);
            msg.setDimensionValue("currentPage", currentActivityName);
            msg.setExtraDataValue("currentPageData", currentActivityData);
            msg.setExtraDataValue("activityLinks", UXMonitor.getInstance().getActivityLinks().toString());
            return msg;
        }
    }
}
