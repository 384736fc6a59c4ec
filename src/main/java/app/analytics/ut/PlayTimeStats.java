/*
 * Extends page load stats for the playback detail page with one-shot player milestones and reports
 * them to AppMonitor. Each record method stores uptime only on its first call, so repeat calls
 * during a session keep the first value. On release the object leaves the id map, logs its
 * timestamps and commits play_performance measures relative to routeStartTime. That metric is
 * registered lazily, once per process, before the first commit. A separate static pair registers
 * and commits fast_play results.
 */
package app.analytics.ut;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import app.account.DeviceInfo;
import app.core.log.LogFacade;

public class PlayTimeStats extends PageLoadStats {
    public long playingTime;
    public long firstFrameTime;
    public long preparedTime;
    public long preparingTime;
    public long setVideoInfoBeginTime;
    public long setVideoInfoReadyTime;

    public PlayTimeStats(Class clazz) {
        super(clazz);
    }

    @Override
    public void release() {
        // Replaces the base release entirely, so no cold start hit is sent and statsEnabled is
        // left as it is.
        pageStatsById.remove(this.pageId);

        this.commitLoadStatistics();
        this.commitPlayPerformance();
    }

    public void recordPlayingTime() {
        // Zero means unset, so the first call wins and later calls are ignored.
        if (0 == playingTime) {
            playingTime = now();
            timestamps.put("playingTime", playingTime);
        }
    }

    public void recordPreparedTime() {
        if (0 == preparedTime) {
            preparedTime = now();
            timestamps.put("preparedTime", preparedTime);
        }
    }

    public void recordPreparingTime() {
        if (0 == preparingTime) {
            preparingTime = now();
            timestamps.put("preparingTime", preparingTime);
        }
    }

    public void recordFirstFrame() {
        if (0 == firstFrameTime) {
            firstFrameTime = now();
            timestamps.put("firstFrame", firstFrameTime);
        }
    }

    public void recordSetVideoInfoBegin() {
        if (0 == setVideoInfoBeginTime) {
            setVideoInfoBeginTime = now();
            timestamps.put("setVideoInfoBeg", setVideoInfoBeginTime);
        }
    }

    public void recordSetVideoInfoReady() {
        if (0 == setVideoInfoReadyTime) {
            setVideoInfoReadyTime = now();
            timestamps.put("setVideoInfoReady", setVideoInfoReadyTime);
        }
    }

    /**
     * Double-checked registration: the volatile flag is read without the lock and checked again
     * inside it, so register runs once even if first commits race.
     */
    public static volatile boolean playPerfRegistered = false;
    public static Object perfLock = new Object();

    public static void registerPlayPerformance() {
        if (!playPerfRegistered) {
            synchronized (perfLock) {
                if (!playPerfRegistered) {
                    DimensionSet dimensionSet = DimensionSet.create().
                            addDimension("page_from").
                            addDimension("performance");
                    // Registers three measures and two dimensions under module TVChildBase. The
                    // commit below must use the same names.
                    AppMonitor.register("TVChildBase", "play_performance",
                            MeasureSet.create().addMeasure("user_fill_start_play_cost2").
                                    addMeasure("user_fill_start_play_cost").
                                    addMeasure("ups_cost"),
                            dimensionSet);
                    playPerfRegistered = true;
                }
            }
        }
    }

    public final void commitPlayPerformance() {
        registerPlayPerformance();

        DimensionValueSet dimensionSet = DimensionValueSet.create();
        // Null unless setPageKey stored a key with at least two parts.
        dimensionSet.setValue("page_from", pageKey);
        dimensionSet.setValue("performance", String.valueOf(DeviceInfo.getDeviceLevel()));

        MeasureValueSet valueSet = MeasureValueSet.create();
        // A milestone that was never recorded is still 0, so its measure comes out negative.
        // Example: routeStartTime 1000 with no first frame gives -1000.
        valueSet.setValue("user_fill_start_play_cost2", firstFrameTime - routeStartTime);
        valueSet.setValue("user_fill_start_play_cost", playingTime - routeStartTime);
        valueSet.setValue("ups_cost", setVideoInfoReadyTime - setVideoInfoBeginTime);

        AppMonitor.Stat.commit("TVChildBase", "play_performance", dimensionSet, valueSet);
        LogFacade.debug("PlayTimeLog", "commit play time log");
    }

    public static volatile boolean pelvaRaRegistered = false;
    public static Object pelvaRaLock = new Object();
    public static void registerPelvaRa() {
        if (!pelvaRaRegistered) {
            synchronized (pelvaRaLock) {
                if (!pelvaRaRegistered) {
                    DimensionSet dimensionSet = DimensionSet.create().
                            addDimension("fast_play").
                            addDimension("performance");
                    // Registered with no measure set, so only the two dimensions are committed.
                    AppMonitor.register("TVChildBase", "fast_play", null, dimensionSet);
                    pelvaRaRegistered = true;
                }
            }
        }
    }

    /**
     * The boolean is sent as the string true or false in the fast_play dimension.
     */
    public static void commitPelvaRa(boolean pelvaRa) {
        registerPelvaRa();
        DimensionValueSet dimensionSet = DimensionValueSet.create();
        dimensionSet.setValue("fast_play", String.valueOf(pelvaRa));
        dimensionSet.setValue("performance", String.valueOf(DeviceInfo.getDeviceLevel()));
        AppMonitor.Stat.commit("TVChildBase", "fast_play", dimensionSet, null);
        LogFacade.debug("PlayTimeLog", "commit pelvara result:" + pelvaRa);
    }
}
