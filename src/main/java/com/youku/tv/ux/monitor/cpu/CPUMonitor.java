/*
 * Samples CPU usage from the proc filesystem. Each update call reads system-wide tick counters
 * from /proc/stat, the counters of one process and of every thread listed in its task directory,
 * and the load averages from /proc/loadavg. Every counter is kept as a base value from the
 * previous sample plus a relative value holding the difference, so results describe the interval
 * between the last two update calls; the first call yields cumulative totals because the bases
 * start at zero. Stats holds the per-process and per-thread state and is refreshed from update,
 * while getCurrentStats and the getters only read what the last update stored.
 */
package com.youku.tv.ux.monitor.cpu;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.util.Log;

import com.youku.tv.ux.monitor.IUXMonitor;
import com.youku.tv.ux.monitor.cpu.utils.ProcFileUtils;
import com.youku.tv.ux.monitor.cpu.utils.SysConf;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

public class CPUMonitor implements IUXMonitor {
    public static final String TAG = "UXMonitor[CPU]";
    public static final boolean DEBUG = false;

    /**
     * Index of the 1 minute load average.
     */
    public static final int LOAD_AVERAGE_1_MIN = 0;

    /**
     * Index of the 5 minute load average.
     */
    public static final int LOAD_AVERAGE_5_MIN = 1;

    /**
     * Index of the 15 minute load average.
     */
    public static final int LOAD_AVERAGE_15_MIN = 2;

    /**
     * Positions in the array returned by ProcFileUtils.readProcFile for a process or thread stat
     * file; updateProcStats reads the status, the fault counts and the user and kernel ticks at
     * these indices.
     */
    public static final int PROCESS_STATS_STATUS = 0;
    public static final int PROCESS_STATS_MINOR_FAULTS = 7;
    public static final int PROCESS_STATS_MAJOR_FAULTS = 9;
    public static final int PROCESS_STATS_UTIME = 11;
    public static final int PROCESS_STATS_STIME = 12;

    /**
     * Positions in the array returned for /proc/stat and used by update; user and nice are summed
     * into one user figure, and the others map one to one onto the base and relative fields below.
     */
    public static final int SYSTEM_STATS_USER_TIME = 2;
    public static final int SYSTEM_STATS_NICE_TIME = 3;
    public static final int SYSTEM_STATS_SYS_TIME = 4;
    public static final int SYSTEM_STATS_IDLE_TIME = 5;
    public static final int SYSTEM_STATS_IOWAIT_TIME = 6;
    public static final int SYSTEM_STATS_IRQ_TIME = 7;
    public static final int SYSTEM_STATS_SOFT_IRQ_TIME = 8;

    /**
     * Milliseconds per clock tick, computed once in the constructor with integer division; every
     * tick count read from proc is multiplied by it before any subtraction.
     */
    public final long mJiffyMillis;

    /**
     * Cumulative system-wide times in milliseconds as of the last successful /proc/stat read;
     * update subtracts them from the new totals and then overwrites them.
     */
    public long mBaseUserTime;
    public long mBaseSystemTime;
    public long mBaseIoWaitTime;
    public long mBaseIrqTime;
    public long mBaseSoftIrqTime;
    public long mBaseIdleTime;
    /**
     * Differences between the last two /proc/stat reads in milliseconds, narrowed to int;
     * getCurrentStats, getTotalCpuPercent and the getters read only these.
     */
    public int mRelUserTime;
    public int mRelSystemTime;
    public int mRelIoWaitTime;
    public int mRelIrqTime;
    public int mRelSoftIrqTime;
    public int mRelIdleTime;

    public float mLoad1 = 0f;
    public float mLoad5 = 0f;
    public float mLoad15 = 0f;

    /**
     * Set to true by update once a /proc/stat read has succeeded.
     */
    public boolean mRelStatsAreGood;

    /**
     * Root Stats for the watched pid, created in the constructor; its thread list is filled on
     * each update.
     */
    public Stats mCurrentProcStat;
    /**
     * Uptime, elapsed realtime and wall-clock readings taken at the start of the previous and the
     * latest update; update shifts current into last before storing new ones.
     */
    public long mLastSampleTime;
    public long mCurrentSampleTime;
    public long mLastSampleRealTime;
    public long mCurrentSampleRealTime;
    public long mLastSampleWallTime;
    public long mCurrentSampleWallTime;

    /**
     * Counters for one process or one thread, using the same base and relative scheme as the outer
     * class; a process instance owns a workingThreads list of thread instances, while a thread
     * instance has null there and in threadsDir.
     */
    public static class Stats {
        public final String statFile;
        public final String cmdlineFile;
        public final String threadsDir;
        public final ArrayList<Stats> workingThreads;

        public final int pid;
        public String name;
        public String status;

        public long baseUserTime;
        public long baseSysTime;
        public int relUserTime;
        public int relSysTime;
        /**
         * baseUptime is the uptime passed to the latest updateProcStats and also acts as the
         * liveness marker checked by deleteDiedThreadStats; relUptime is the gap since the call
         * before it.
         */
        public long baseUptime;
        public long relUptime;

        public long baseMinorFaults;
        public long baseMajorFaults;
        public int relMinorFaults;
        public int relMajorFaults;

        public Stats(int _pid, boolean is_thread, long uptime) {
            pid = _pid;
            baseUptime = uptime;
            if (is_thread) {
                // Thread paths are built under /proc/self/task, and the name is later read from
                // comm rather than cmdline.
                File threadDir = new File("/proc/self/task", Integer.toString(pid));
                statFile = threadDir + "/stat";
                cmdlineFile = new File(threadDir, "comm").toString();
                workingThreads = null;
                threadsDir = null;

            } else {
                File procDir = new File("/proc", Integer.toString(pid));
                statFile = new File(procDir, "stat").toString();
                cmdlineFile = new File(procDir, "cmdline").toString();
                threadsDir = new File(procDir, "task").toString();
                workingThreads = new ArrayList<>();
            }
        }

        /**
         * Re-reads the name only when it is unset or one of two placeholder names, so a real name
         * found once is kept on later calls.
         */
        public void verifyName() {
            String newName = name;
            if (newName == null || newName.equals("app_process") || newName.equals("<pre-initialized>")) {
                String cmdName = ProcFileUtils.readFile(cmdlineFile, '\0');
                if (cmdName != null && cmdName.length() > 1) {
                    newName = cmdName;
                    // For a read value such as "/system/bin/foo" the slash sits at 11, so the name
                    // becomes "foo"; a slash at position 0 or at the very end leaves the whole
                    // string.
                    int i = newName.lastIndexOf("/");
                    if (i > 0 && i < newName.length() - 1) {
                        newName = newName.substring(i + 1);
                    }
                }
            }

            if (newName != null && !newName.equals(name)) {
                name = newName;
            }
        }

        /**
         * Reads the stat file, converts tick counts to milliseconds and stores each difference
         * from the previous call before replacing the base; if the read returns null, nothing
         * changes, including baseUptime, so a thread whose file vanished is later dropped.
         */
        public void updateProcStats(long jiffyMillis, long uptimeMillis) {
            final String[] stats = ProcFileUtils.readProcFile(statFile);
            if (stats == null) {
                return;
            }

            final String newStatus = stats[PROCESS_STATS_STATUS];

            final long minfaults = Long.parseLong(stats[PROCESS_STATS_MINOR_FAULTS]);
            final long majfaults = Long.parseLong(stats[PROCESS_STATS_MAJOR_FAULTS]);

            final long utime = Long.parseLong(stats[PROCESS_STATS_UTIME]) * jiffyMillis; // user time
            final long stime = Long.parseLong(stats[PROCESS_STATS_STIME]) * jiffyMillis; // kernel time
            // The previous baseUptime is kept so that threads first seen now measure their
            // interval from the same start as the process.
            long base_uptime_temp = baseUptime;
            relUptime = uptimeMillis - baseUptime;
            baseUptime = uptimeMillis;

            // Each relative value is computed before its base is overwritten; on the first call
            // the bases are zero, so the relative values equal the cumulative totals.
            relUserTime = (int) (utime - baseUserTime);
            relSysTime = (int) (stime - baseSysTime);
            baseUserTime = utime;
            baseSysTime = stime;

            relMinorFaults = (int) (minfaults - baseMinorFaults);
            relMajorFaults = (int) (majfaults - baseMajorFaults);
            baseMinorFaults = minfaults;
            baseMajorFaults = majfaults;

            status = newStatus;

            // Only a process instance walks its task directory; each entry name is parsed as a
            // thread id and matched against the list by findThreadStat.
            if (workingThreads != null) {
                File[] files = new File(threadsDir).listFiles();
                for (File file : files) {
                    int tid = Integer.parseInt(file.getName());
                    Stats info = findThreadStat(tid);
                    if (info == null) {
                        // A new thread gets its name checked once here and is then refreshed on
                        // the next line like any existing one.
                        info = new Stats(tid, true, base_uptime_temp);
                        info.verifyName();
                        workingThreads.add(info);
                    }
                    info.updateProcStats(jiffyMillis, uptimeMillis);
                }
                // After the loop, every thread refreshed in this pass has baseUptime equal to
                // uptimeMillis, which is exactly what the sweep keeps.
                deleteDiedThreadStats(uptimeMillis);
                // Sorting with sLoadComparator puts the busiest threads first, so the capped
                // printout in toString shows the heaviest ones.
                Collections.sort(workingThreads, sLoadComparator);
            }
        }

        // Drops threads that were not refreshed in the latest sample.
        public void deleteDiedThreadStats(long base_uptime) {
            // The comparison is exact, so the argument must be the same uptimeMillis that was
            // passed to each thread's updateProcStats.
            if (workingThreads != null) {
                Iterator<Stats> iterator = workingThreads.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().baseUptime != base_uptime) {
                        iterator.remove();
                    }
                }
            }
        }

        /**
         * Linear search by id; returns null for a thread instance, which has no list.
         */
        public Stats findThreadStat(int tid) {
            if (workingThreads == null) {
                return null;
            }
            for (Stats info : workingThreads) {
                if (info.pid == tid) {
                    return info;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Raising a zero interval to 1 keeps getRatio from dividing by zero; note that this
            // writes the field, so toString changes relUptime.
            if (relUptime == 0) {
                relUptime = 1;
            }

            // total cpu stats
            sb.append(getRatio(relUserTime + relSysTime, relUptime)).append("% ");
            // pid
            if (pid >= 0) {
                // A negative pid is left out of the line.
                sb.append(pid).append("/");
            }
            // name(status)
            sb.append(name).append("(").append(status).append(")").append(':');
            // cpu user & sys stats
            sb.append(getRatio(relUserTime, relUptime)).append("% user + ");
            sb.append(getRatio(relSysTime, relUptime)).append("% kernel");

            // page faults
            if (relMinorFaults > 0 || relMajorFaults > 0) {
                sb.append(" / faults:");
                if (relMinorFaults > 0) {
                    sb.append(" ").append(relMinorFaults).append(" ").append("minor");
                }
                if (relMajorFaults > 0) {
                    sb.append(" ").append(relMajorFaults).append(" ").append("major");
                }
            }
            sb.append("\n");

            int printedThreads = 0;
            if (workingThreads != null) {
                sb.append("thread stats:\n");
                for (Stats info : workingThreads) {
                    // only print actived working tasks;
                    if ((info.relUserTime > 0 || info.relSysTime > 0) && printedThreads < MAX_THREADS_PRINT) {
                        printedThreads++;
                        sb.append(info.toString());
                    }
                }
                sb.append("print ").append(printedThreads).append("/").append(workingThreads.size()).append(" thread stats complete.\n");
            }
            return sb.toString();
        }
    }

    /**
     * Creates an analyzer that watches the given pid.
     */
    public CPUMonitor(int _pid) {
        // With 100 ticks per second this gives 10 ms per tick.
        mJiffyMillis = 1000 / SysConf.getScClkTck();
        mCurrentProcStat = new Stats(_pid, false, SystemClock.uptimeMillis());
    }

    /**
     * Computes per-mille with integer division and prints its tenth as the percentage, adding one
     * decimal only below 10 and only when non-zero: 57 of 1000 gives thousands 57, hundreds 5,
     * remainder 7 and so "5.7", while 123 of 1000 gives "12". den must be non-zero.
     */
    public static String getRatio(long num, long den) {
        StringBuilder sb = new StringBuilder();
        long thousands = (num * 1000) / den;
        final long hundreds = thousands / 10;
        sb.append(hundreds);
        if (hundreds < 10) {
            final long remainder = thousands - hundreds * 10;
            if (remainder != 0) {
                sb.append('.');
                sb.append(remainder);
            }
        }
        return sb.toString();
    }

    /**
     * Orders stats by descending user + system time.
     */
    public static final Comparator<Stats> sLoadComparator = new Comparator<Stats>() {
        @Override
        public final int compare(Stats sta, Stats stb) {
            // Sums user and kernel time; for 30 and 10 the first sorts ahead, giving a descending
            // order with equal loads left as ties.
            int ta = sta.relUserTime + sta.relSysTime;
            int tb = stb.relUserTime + stb.relSysTime;
            if (ta != tb) {
                return ta > tb ? -1 : 1;
            }
            return 0;
        }
    };

    /**
     * Cap on thread lines per toString, applied in list order.
     */
    private static final int MAX_THREADS_PRINT = 30;

    /**
     * Generate a printable string with the statistics.
     */
    @SuppressLint("SimpleDateFormat")
    public final String getCurrentStats() {
        long now = SystemClock.uptimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        final StringBuilder sb = new StringBuilder();
        sb.append("CPU usage from ");
        // If the current uptime has not passed the previous sample time, the offsets are written
        // as coming later instead of ago.
        if (now > mLastSampleTime) {
            sb.append(now - mLastSampleTime);
            sb.append("ms to ");
            sb.append(now - mCurrentSampleTime);
            sb.append("ms ago");
        } else {
            sb.append(mLastSampleTime - now);
            sb.append("ms to ");
            sb.append(mCurrentSampleTime - now);
            sb.append("ms later");
        }

        sb.append(" (");
        sb.append(format.format(new Date(mLastSampleWallTime))).append(" to ").append(
            format.format(new Date(mCurrentSampleWallTime)));
        sb.append(")");

        long sampleTime = mCurrentSampleTime - mLastSampleTime;
        long sampleRealTime = mCurrentSampleRealTime - mLastSampleRealTime;
        // Uptime stops during deep sleep while elapsed realtime keeps counting, so 900 ms of
        // uptime over 1000 ms of realtime reports 90% awake; a zero realtime span gives 0, and
        // exactly 100 is not printed.
        long percAwake = sampleRealTime > 0 ?
                         ((sampleTime * 100) / sampleRealTime) : 0;
        if (percAwake != 100) {
            sb.append(" with ");
            sb.append(percAwake);
            sb.append("% awake");
        }
        sb.append(":\n");

        int totalTime = mRelUserTime + mRelSystemTime + mRelIoWaitTime + mRelIrqTime
                              + mRelSoftIrqTime + mRelIdleTime;
        // Avoids a zero denominator in getRatio.
        if (totalTime == 0) {
            totalTime = 1;
        }
        sb.append(mCurrentProcStat.toString());
        // Busy share is everything except idle; with user 300, system 100 and idle 600 of 1000
        // this prints "40% TOTAL".
        sb.append(getRatio(totalTime - mRelIdleTime, totalTime)).append("% TOTAL: ");
        sb.append(getRatio(mRelUserTime, totalTime)).append("% user + ");
        sb.append(getRatio(mRelSystemTime, totalTime)).append("% kernel + ");
        sb.append(getRatio(mRelIoWaitTime, totalTime)).append("% iowait + ");
        sb.append(getRatio(mRelIrqTime, totalTime)).append("% irq + ");
        sb.append(getRatio(mRelSoftIrqTime, totalTime)).append("% softirq + ");
        sb.append(getRatio(mRelIdleTime, totalTime)).append("% idle\n");

        sb.append("Load: ");
        sb.append(mLoad1).append(" / ");
        sb.append(mLoad5).append(" / ");
        sb.append(mLoad15).append('\n');

        return sb.toString();
    }

    public static final String SE_IOWAIT_SUM = "se.statistics.iowait_sum";

    public static final String SE_IOWAIT_COUNT = "se.statistics.iowait_count";

    public static final String NR_VOLUNTARY_SWITCHES = "nr_voluntary_switches";

    public static final String NR_INVOLUNTARY_SWITCHES = "nr_involuntary_switches";

    /**
     * Get the last measured user time.
     */
    public final int getLastUserTime() {
        return mRelUserTime;
    }

    /**
     * Get the last measured system time.
     */
    public final int getLastSystemTime() {
        return mRelSystemTime;
    }

    /**
     * Get the last measured iowait time.
     */
    public final int getLastIoWaitTime() {
        return mRelIoWaitTime;
    }

    /**
     * Get the last measured irq time.
     */
    public final int getLastIrqTime() {
        return mRelIrqTime;
    }

    /**
     * Get the last measured softirq time.
     */
    public final int getLastSoftIrqTime() {
        return mRelSoftIrqTime;
    }

    /**
     * Get the last measured idle time.
     */
    public final int getLastIdleTime() {
        return mRelIdleTime;
    }

    /**
     * Compute the percentage of time spent doing work vs not.
     */
    public final float getTotalCpuPercent() {
        // Leaves iowait and softirq out of both sides; with user 300, system 100, irq 0 and idle
        // 600 the result is 40.0, and a non-positive denominator returns 0.
        int denom = mRelUserTime + mRelSystemTime + mRelIrqTime + mRelIdleTime;
        if (denom <= 0) {
            return 0;
        }

        // iowait is excluded from the approximation
        return ((mRelUserTime + mRelSystemTime + mRelIrqTime) * 100.0F) / denom;
    }

    /**
     * Returns true if the last update had good stats.  False if the
     * information is unknown.
     */
    public final boolean hasGoodLastStats() {
        return mRelStatsAreGood;
    }

    /**
     * The interface lifecycle methods open and close have empty bodies, so all sampling happens in
     * update.
     */
    @Override
    public void open() {
    }

    /**
     * Gather CPU usage statistics.  Should be called often.
     */
    public void update() {
        // All three clocks are read before any file is parsed, so the stored sample times mark
        // when the sample started.
        long sampleStartTime = SystemClock.uptimeMillis();
        long sampleStartRealTime = SystemClock.elapsedRealtime();
        long sampleStartWallTime = System.currentTimeMillis();

        final String[] stats = ProcFileUtils.readProcFile("/proc/stat");
        if (stats != null) {
            // user time includes nice time
            final long utime = (Long.parseLong(stats[SYSTEM_STATS_USER_TIME]) +
                                Long.parseLong(stats[SYSTEM_STATS_NICE_TIME])) * mJiffyMillis;
            final long stime = Long.parseLong(stats[SYSTEM_STATS_SYS_TIME]) * mJiffyMillis;
            final long itime = Long.parseLong(stats[SYSTEM_STATS_IDLE_TIME]) * mJiffyMillis;
            final long iotime = Long.parseLong(stats[SYSTEM_STATS_IOWAIT_TIME]) * mJiffyMillis;
            final long irqtime = Long.parseLong(stats[SYSTEM_STATS_IRQ_TIME]) * mJiffyMillis;
            final long sirqtime = Long.parseLong(stats[SYSTEM_STATS_SOFT_IRQ_TIME]) * mJiffyMillis;

            // Differences are taken before the bases are overwritten below; if /proc/stat cannot
            // be read, the relative values from the previous sample stay in place.
            mRelUserTime = (int) (utime - mBaseUserTime);
            mRelSystemTime = (int) (stime - mBaseSystemTime);
            mRelIoWaitTime = (int) (iotime - mBaseIoWaitTime);
            mRelIrqTime = (int) (irqtime - mBaseIrqTime);
            mRelSoftIrqTime = (int) (sirqtime - mBaseSoftIrqTime);
            mRelIdleTime = (int) (itime - mBaseIdleTime);

            mRelStatsAreGood = true;

            mBaseUserTime = utime;
            mBaseSystemTime = stime;
            mBaseIoWaitTime = iotime;
            mBaseIrqTime = irqtime;
            mBaseSoftIrqTime = sirqtime;
            mBaseIdleTime = itime;

        }
        // The sample times shift even when the /proc/stat read failed, so the reported interval
        // can differ from the one the relative values cover.
        mLastSampleTime = mCurrentSampleTime;
        mCurrentSampleTime = sampleStartTime;
        mLastSampleRealTime = mCurrentSampleRealTime;
        mCurrentSampleRealTime = sampleStartRealTime;
        mLastSampleWallTime = mCurrentSampleWallTime;
        mCurrentSampleWallTime = sampleStartWallTime;

        mCurrentProcStat.verifyName();
        // A fresh uptime reading is passed here, and it becomes the liveness marker for every
        // thread refreshed in this pass.
        mCurrentProcStat.updateProcStats(mJiffyMillis, SystemClock.uptimeMillis());

        final String[] loadStats = ProcFileUtils.readProcFile("/proc/loadavg");
        if (loadStats != null) {
            final float load1 = Float.parseFloat(loadStats[0]);
            final float load5 = Float.parseFloat(loadStats[1]);
            final float load15 = Float.parseFloat(loadStats[2]);
            // The load values are only assigned when one of them differs, which leaves the fields
            // with the same values as assigning them every time.
            if (load1 != mLoad1 || load5 != mLoad5 || load15 != mLoad15) {
                mLoad1 = load1;
                mLoad5 = load5;
                mLoad15 = load15;
            }
        }
        // Logs how long the sample took, measured from the uptime captured at the start.
        Log.e(TAG, "update cpu stats cost: " + (SystemClock.uptimeMillis() - sampleStartTime) + "ms");
    }

    @Override
    public void close() {
    }

    /**
     * Ignores both arguments and returns this monitor unchanged.
     */
    @Override
    public CPUMonitor variable(String key, Object value) {
        return this;
    }
}
