/*
 * Decides from config whether the ANR monitor runs. anr_monitor_enable turns it on or off and
 * defaults to on, and anr_monitor_sampling_rate is a percent that defaults to 100.
 */
package app.boot.init;

import com.calbetra.boottask.UXMonitorInitJob;
import com.youku.android.mws.provider.config.Config;

import app.monitor.MonitorSwitch;

/**
 * 是否启用这个模块
 */
public class AnrMonitorSwitch implements MonitorSwitch {

    public final UXMonitorInitJob job;
    public final Config config;

    public AnrMonitorSwitch(final UXMonitorInitJob job, final Config config) {
        this.job = job;
        this.config = config;
    }

    @Override
    public boolean isSamplingEnabled() {
        final int samplingRate = config.getIntValue("anr_monitor_sampling_rate", 100);
        // value is 0..99, so a rate of 100 always passes. A rate of 30 passes for 0..30, which is
        // 31 in 100, and a negative rate never passes.
        final int value = (int) (Math.random() * 100);
        return samplingRate >= value;
    }

    @Override
    public boolean isEnabled() {
        return config.getBoolValue("anr_monitor_enable", true);
    }
}
