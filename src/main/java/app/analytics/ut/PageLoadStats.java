/*
 * Records per-page lifecycle timestamps and reports them as load timing. register creates a stats
 * object for a page class, gives it a new numeric id and keeps it in a static map. Callers look it
 * up by id, call the record methods as the page goes through routing, creation, resume and first
 * visibility, and call release when done. release logs the sorted timestamps in debug builds and
 * drops the object from the map. On the first release only, it also sends a cold start hit built
 * from the startup timer.
 */
package app.analytics.ut;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import app.account.DeviceInfo;
import app.core.context.SystemPropertiesReflector;
import app.core.log.LogFacade;
import child.lifecycle.AppConfig;
import timing.StageTimer;
import c.d.b.p;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.youku.child.tv.app.detail.activity.ChildDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class PageLoadStats {
    public static volatile boolean loaded = false;

    public long createStartTime;
    public long createDoneTime;
    public long resumeStartTime;
    public long resumeDoneTime;
    public long pageVisibleTime;
    public long routeStartTime;
    public long routeDoneTime;

    public int pageId;
    public int pageFlags;
    public int pagePriority;
    public Class pageClass;
    public String pageKey;
    /**
     * Named points from SystemClock.uptimeMillis. They are sorted by value when logged, so the
     * keys only label the points.
     */
    public HashMap<String, Long> timestamps;

    /**
     * Ids start at 1 because incrementAndGet runs before use, and findById treats 0 or less as
     * absent.
     */
    public static AtomicInteger pageIdCounter = new AtomicInteger(0);
    /**
     * Holds each registered stats object until its release removes it.
     */
    public static Map<Integer, PageLoadStats> pageStatsById = new HashMap<>();

    public static Object lock = new Object();

    /**
     * Cleared by the first release, so the cold start hit and the startup cost log happen at most
     * once per process.
     */
    public static boolean statsEnabled = true;
    public static int register(Class clazz) {
        // A null class returns -1, which findById always rejects.
        if (clazz == null) return -1;

        PageLoadStats stats;
        // The detail activity gets a PlayTimeStats, so playback milestones can be recorded under
        // the same id. findPlayStats depends on this.
        if (clazz == ChildDetailActivity.class) {
            stats = new PlayTimeStats(clazz);
        } else {
            stats = new PageLoadStats(clazz);
        }
        stats.pageId = pageIdCounter.incrementAndGet();
        pageStatsById.put(stats.pageId, stats);
        return stats.pageId;
    }

    public static PageLoadStats findById(int id) {
        if (id > 0 && pageStatsById.containsKey(id)) {
            return pageStatsById.get(id);
        }
        return null;
    }

    public static PlayTimeStats findPlayStats(int id) {
        PageLoadStats stats = findById(id);
        if (stats instanceof PlayTimeStats) {
            return (PlayTimeStats) stats;
        }
        return null;
    }

    public PageLoadStats(Class clazz) {
        timestamps = new HashMap<>();
        pageClass = clazz;
    }

    public void release() {
        // Logged before removal. The cold start hit uses this page's create and resume times, so
        // it reflects whichever base stats object is released first.
        commitLoadStatistics();
        pageStatsById.remove(pageId);

        if (statsEnabled && StageTimer.instance != null) {
            commitColdStart();
        }

        statsEnabled = false;
    }

    public void recordRouteStart() {
        routeStartTime = now();
        timestamps.put("routeStart", routeStartTime);
    }

    public void recordRouteDone() {
        routeDoneTime = now();
        timestamps.put("routeDone", routeDoneTime);
    }

    public void recordResumeStart() {
        resumeStartTime = now();
        timestamps.put("onResumeStart", resumeStartTime);
    }

    public void recordResumeDone() {
        resumeDoneTime = now();
        timestamps.put("onResumeDone", resumeDoneTime);
    }

    public void recordCreateDone() {
        createDoneTime = now();
        timestamps.put("onCreateDone", createDoneTime);
    }

    public void recordPageVisible() {
        pageVisibleTime = now();
        timestamps.put("pageVisiable", pageVisibleTime);
    }

    /**
     * Every point comes from this one clock, so differences between them are durations. Uptime
     * does not advance during deep sleep.
     */
    public static long now() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Keeps only the first two dot-separated parts. Example: a.b.c.d becomes a.b, while a key with
     * no dot leaves the previous value unchanged.
     */
    public void setPageKey(String pageKey) {
        if (!TextUtils.isEmpty(pageKey)) {
            String[] parts = pageKey.split("\\.");
            if (parts != null && parts.length >= 2) {
                this.pageKey = parts[0] + "." + parts[1];
            }
        }
    }

    public void commitLoadStatistics() {
        // Only debug builds log anything from this method.
        if (!AppConfig.DEBUG) return;
        if(statsEnabled && StageTimer.instance != null) {
            // Each cost is the difference between two StageTimer fields, as labelled in the log.
            // The same pairs feed commitColdStart.
            long appAttachCost = (StageTimer.instance.loadMs - StageTimer.instance.prepareMs);
            long dexInstallCost = (StageTimer.instance.renderMs - StageTimer.instance.parseMs);
            long appOnCreateCost = (StageTimer.instance.decodeMs - StageTimer.instance.uploadMs);
            long initTaskCost = (StageTimer.instance.flushMs - StageTimer.instance.drawMs);
            long entryActivityCost = (StageTimer.instance.endMs - StageTimer.instance.beginMs);
            LogFacade.debug("PageLoadStatistics", "appAttach cost:" + appAttachCost +
                    "\ndexInstall cost:" + dexInstallCost +
                    "\nApp onCreate cost:" + appOnCreateCost +
                    "\napp start init task cost:" + initTaskCost +
                    "\napp entry cost:" + entryActivityCost);
        }

        Set<Map.Entry<String, Long>> set= timestamps.entrySet();
        List<Map.Entry<String, Long>> list = new ArrayList<Map.Entry<String, Long>>(set);
        // Sorting by time makes the earliest record the zero point. Example: routeStart 1000,
        // onCreateDone 1250 and onResumeDone 1400 are logged as routeStart: 0; onCreateDone: 250;
        // onResumeDone: 400.
        Collections.sort(list, new EntryValueComparator(this));
        if (list.size() > 0) {
            long beginTime = list.get(0).getValue();
            StringBuilder sb = new StringBuilder(";");
            for (Map.Entry<String, Long> entry : list) {
                sb.append(entry.getKey() + ": " + (entry.getValue() - beginTime) + ";");
            }
            LogFacade.debug("PageLoadStatistics", "load "
                    + com.calbetra.agileplugin.redirect.Class.getSimpleName(pageClass) + sb.toString());
        }
    }

    /**
     * Requires StageTimer.instance to be non-null, which release checks first. Sends one
     * cold_start hit for page ChildHomePage with the fixed event id 19999, with every value as a
     * string.
     */
    public final void commitColdStart() {
        Map<String, String> properties = new HashMap<>();
        properties.put("appAttach", String.valueOf(StageTimer.instance.loadMs - StageTimer.instance.prepareMs));
        properties.put("dexInstall", String.valueOf(StageTimer.instance.renderMs - StageTimer.instance.parseMs));
        properties.put("app_onCreate", String.valueOf(StageTimer.instance.decodeMs - StageTimer.instance.uploadMs));
        properties.put("app_init", String.valueOf(StageTimer.instance.flushMs - StageTimer.instance.drawMs));
        properties.put("home_onCreate", String.valueOf(createDoneTime - createStartTime));
        properties.put("home_onResume", String.valueOf(resumeDoneTime - resumeStartTime));
        properties.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        properties.put("vm_multiDex_capable", String.valueOf(p.IS_VM_MULTIDEX_CAPABLE));
        // The second property is read only when the first is empty. If both are empty, whatever
        // the second returned is stored.
        String vm_lib = SystemPropertiesReflector.getProperty("persist.sys.dalvik.vm.lib");
        if (TextUtils.isEmpty(vm_lib)) {
            vm_lib = SystemPropertiesReflector.getProperty("persist.sys.dalvik.vm.lib.2");
        }
        properties.put("vm_lib", vm_lib);
        properties.put("model", Build.MODEL);
        properties.put("performance", String.valueOf(DeviceInfo.getDeviceLevel()));

        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder("ChildHomePage",
                19999, "cold_start", null, null, properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
