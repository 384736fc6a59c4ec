/*
 * Wraps a UX monitor as the ANR watcher. startMonitor reads an optional block-time threshold from
 * config and then opens the monitor, and stopMonitor closes it. The switch config is handed to
 * MonitorBase.
 */
package app.boot.init;

import com.calbetra.boottask.UXMonitorInitJob;
import com.youku.android.mws.provider.config.Config;
import com.youku.tv.ux.monitor.IUXMonitor;

import app.monitor.MonitorBase;

public class AnrMonitor extends MonitorBase {

    public final UXMonitorInitJob job;
    public final Config config;

    public AnrMonitor(final UXMonitorInitJob job,
                      final IUXMonitor monitor,
                      final Config monitorSwitch,
                      final Config config) {
        super(monitor, monitorSwitch);
        this.job = job;
        this.config = config;
    }

    @Override
    public void stopMonitor() {
        monitor.close();
    }

    @Override
    public void startMonitor() {
        // Only a block time above 10 overrides the monitor's own default. The monitor is opened
        // after its variables are set.
        final long anrMonitorBlockTime = config.getLongValue("anr_monitor_block_time", -1);
        if (anrMonitorBlockTime > 10) {
            monitor.variable("BLOCK_TIME", anrMonitorBlockTime);
        }
        monitor.open();
    }
}
