/*
 * Measures player timings from state changes and commits them to AppMonitor. State 6 starts the
 * ELTime clock, and the next state 2 or 3 stops it. markPlaybackStart sets the clock that each
 * state 2 measures for ASTime or VSTime, chosen by the event's isFinished flag. Samples of 10
 * seconds or more are dropped. Errors are counted under VECount, keyed by code and extra.
 */
package app.fenrenix;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.error.IMediaError;

import app.player.events.PlayerEventDispatcher;

public class AppMonitorReporter {
    /**
     * Set at state 6 and reset to 0 after any state 2 or 3, so only the first completion after a
     * start is measured.
     */
    public static long stateStartTime = 0;
    /**
     * Never reset after reporting, so every later state 2 measures from the same playback start.
     */
    public static long loadStartTime = 0;
    /**
     * Cutoff in milliseconds. A sample is committed only when it is strictly under 10000.
     */
    public static final long APPMONITOR_BAD_TIME = 10 * 1000L;

    public static void reportLoadTime(int currentPlayState, PlayerEventDispatcher.PlaybackEvent detailStreamInfo) {
        switch (currentPlayState) {
            case 2:
            case 3:
                long currentTime = System.currentTimeMillis();
                // A state 2 or 3 with no pending start is skipped.
                if (stateStartTime > 0) {
                    if (currentTime - stateStartTime < APPMONITOR_BAD_TIME) {
                        MeasureValueSet measures = MeasureValueSet.create();
                        measures.setValue("loadTime", currentTime - stateStartTime);

                        DimensionValueSet dimensions = DimensionValueSet.create();
                        dimensions.setValue("Source", detailStreamInfo.message);
                        AppMonitor.Stat.commit("ELTime", "TakeTime", dimensions, measures);
                    }
                }

                // Cleared even when the sample was dropped for exceeding the cutoff.
                stateStartTime = 0;
                break;
            case 6:
                stateStartTime = System.currentTimeMillis();
                break;
        }
    }

    public static void reportFirstFrame(int currentPlayState, PlayerEventDispatcher.PlaybackEvent detailStreamInfo) {
        switch (currentPlayState) {
            case 2:
                long currentTime = System.currentTimeMillis();
                // With loadStartTime still 0, the difference equals the wall clock, far above the
                // cutoff, so nothing is committed.
                if (currentTime - loadStartTime < APPMONITOR_BAD_TIME) {
                    MeasureValueSet measures = MeasureValueSet.create();
                    measures.setValue("loadTime", currentTime - loadStartTime);

                    DimensionValueSet dimensions = DimensionValueSet.create();
                    dimensions.setValue("Source", detailStreamInfo.message);

                    if (detailStreamInfo.isFinished) {
                        AppMonitor.Stat.commit("ASTime", "TakeTime", dimensions, measures);
                    } else {
                        AppMonitor.Stat.commit("VSTime", "TakeTime", dimensions, measures);
                    }
                }
                break;
        }
    }

    public static void onStateChange(int status, PlayerEventDispatcher.PlaybackEvent detailStreamInfo) {
        if (DebugConfig.isDebug()) Log.d("AppMontorHelper", "onStateChange state:" + status + ", mIsFullScreen:" + detailStreamInfo.isError);

        // Both methods see the same status, so one state 2 can feed ELTime and the first-frame
        // metric together.
        reportLoadTime(status, detailStreamInfo);
        reportFirstFrame(status, detailStreamInfo);
    }

    public static void reportError(IMediaError playerError, PlayerEventDispatcher.PlaybackEvent detailStreamInfo) {
        // For example, code 100 with extra 3 adds one under player_error_code_100_extra_3.
        AppMonitor.Counter.commit("VECount", "TakeCount", "player_error_code_" + playerError.getCode() + "_extra_" + playerError.getExtra(), 1.0);
    }

    public static void markPlaybackStart(PlaybackInfo detailStreamInfo) {
        loadStartTime = System.currentTimeMillis();
    }
}
