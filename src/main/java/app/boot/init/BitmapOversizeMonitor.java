/*
 * Wraps a UX monitor for oversized bitmaps. startMonitor sets BITMAP_OVERSIZE_MONITOR to a
 * sampling rate and opens the monitor in one chained call, and stopMonitor closes it. Whether it
 * is enabled follows the switch config's isEnabled.
 */
package app.boot.init;

import com.calbetra.boottask.UXMonitorInitJob;
import com.youku.android.mws.provider.config.Config;
import com.youku.tv.ux.monitor.IUXMonitor;

import app.monitor.MonitorBase;

public class BitmapOversizeMonitor extends MonitorBase {

    public final UXMonitorInitJob job;

    public BitmapOversizeMonitor(final UXMonitorInitJob job,
                                 final IUXMonitor monitor,
                                 final Config monitorSwitch) {
        super(monitor, monitorSwitch);
        this.job = job;
    }

    @Override
    public void stopMonitor() {
        monitor.close();
    }

    @Override
    public void startMonitor() {
        // The rate comes from MonitorBase.getSamplingRate for the key
        // image_oversize_monitor_sampling_rate, with 30 passed as the default.
        monitor.variable("BITMAP_OVERSIZE_MONITOR",
                getSamplingRate("image_oversize_monitor_sampling_rate", 30)).open();
    }

    @Override
    public boolean isEnabledByConfig() {
        return monitorSwitch.isEnabled();
    }
}
