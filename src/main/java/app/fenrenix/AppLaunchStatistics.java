/*
 * Reads launch-stage timestamps from the shared StageTimer.instance and turns them into stage
 * durations for reporting. Call fillBootTimeIfMissing before reportLaunchTimings so that the first
 * stage has a start time. clearLaunchData nulls the instance. The getters and reportLaunchTimings
 * read its fields directly, so callers must check hasLaunchData first.
 */
package app.fenrenix;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import timing.StageTimer;

/**
 * 内部委托给 timing.StageTimer。
 */
@Deprecated
public class AppLaunchStatistics {

    public static void fillBootTimeIfMissing() {
        StageTimer timer = StageTimer.instance;
        // Only a start of zero or less is filled in, and a null timer is left alone.
        if (timer != null && timer.startMs <= 0) {
            timer.startMs = readBootTime();
            // readBootTime gives 0 when the boot property is missing. The prepare stamp then
            // becomes the start, so preAttach reports 0.
            if (timer.startMs <= 0) {
                timer.startMs = timer.prepareMs;
            }
        }
    }

    public static long getInitTaskStamp() {
        return StageTimer.instance.flushMs;
    }

    public static long getBootTimestamp() {
        return StageTimer.instance.startMs;
    }

    /**
     * Returns the UT_BOOT_TIME system property as a long, or 0 when it is absent or cannot be
     * parsed. The process start uptime is only logged.
     */
    public static long readBootTime() {
        long startUpTime = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startUpTime = Process.getStartUptimeMillis();
            Log.i("AppLaunchStaticsHelper", "getStartUptimeMillis:" + startUpTime);
        }

        long bootTime = 0;
        String atlasBootTime = System.getProperty("UT_BOOT_TIME");
        Log.i("AppLaunchStaticsHelper", "atlasBootTime:" + atlasBootTime);
        if (!TextUtils.isEmpty(atlasBootTime)) {
            try {
                bootTime = Long.parseLong(atlasBootTime);
            } catch (Exception e) {
            }
        }

        // This value is only logged. For example, bootTime 5000 and startUpTime 1200 log 3800, but
        // 5000 is returned.
        long processStartTime = bootTime - startUpTime;
        if (processStartTime > 0) {
            Log.i("AppLaunchStaticsHelper", "processStartTime:" + processStartTime);
        }
        return bootTime;
    }

    public static boolean hasLaunchData() {
        return StageTimer.instance != null;
    }

    public static void clearLaunchData() {
        StageTimer.instance = null;
    }

    /**
     * Each entry is the difference of two stage stamps, written as a string. dexInstall is 0 when
     * parseMs was never set above zero.
     */
    public static void reportLaunchTimings(HashMap<String, String> map) {
        StageTimer t = StageTimer.instance;
        map.put("preAttach",  String.valueOf(t.prepareMs - t.startMs));
        map.put("appAttach",  String.valueOf(t.loadMs - t.prepareMs));
        map.put("appOnCreate", String.valueOf(t.decodeMs - t.uploadMs));
        if (t.parseMs > 0) {
            map.put("dexInstall", String.valueOf(t.renderMs - t.parseMs));
        } else {
            map.put("dexInstall", String.valueOf(0));
        }
        map.put("initTask",   String.valueOf(t.flushMs - t.drawMs));
        map.put("appEntry",   String.valueOf(t.endMs - t.beginMs));
    }
}
