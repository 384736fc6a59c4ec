/*
 * Decides from config whether the disk monitor runs. disk_monitor_enable is on by default, and
 * disk_monitor_sampling_rate is a percent that defaults to 100.
 */
package app.boot.init;

import com.calbetra.boottask.UXMonitorInitJob;
import com.youku.android.mws.provider.config.Config;

import app.monitor.MonitorSwitch;

public class DiskMonitorSwitch implements MonitorSwitch {

    public final UXMonitorInitJob job;
    public final Config config;

    public DiskMonitorSwitch(final UXMonitorInitJob job, final Config config) {
        this.job = job;
        this.config = config;
    }

    @Override
    public boolean isSamplingEnabled() {
        final int samplingRate = config.getIntValue("disk_monitor_sampling_rate", 100);
        // value falls in 0..99. A rate of 100 always samples, a rate of 50 samples for 0..50 (51
        // in 100), and any negative rate never samples.
        final int value = (int) (Math.random() * 100);
        return samplingRate >= value;
    }

    @Override
    public boolean isEnabled() {
        return config.getBoolValue("disk_monitor_enable", true);
    }
}
