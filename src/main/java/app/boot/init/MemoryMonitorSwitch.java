/*
 * Decides from config whether the memory monitor runs. memory_monitor_enable defaults to on, and
 * memory_monitor_sampling_rate is a percent that defaults to 100.
 */
package app.boot.init;

import com.calbetra.boottask.UXMonitorInitJob;
import com.youku.android.mws.provider.config.Config;

import app.monitor.MonitorSwitch;

/**
 * 控制内存监控开启与否，以及采样率
 */
public class MemoryMonitorSwitch implements MonitorSwitch {

    public final UXMonitorInitJob job;
    public final Config config;

    public MemoryMonitorSwitch(final UXMonitorInitJob job, final Config config) {
        this.job = job;
        this.config = config;
    }

    @Override
    public boolean isSamplingEnabled() {
        final int samplingRate = config.getIntValue("memory_monitor_sampling_rate", 100);
        final int value = (int) (Math.random() * 100);
        // The random value is 0..99. A rate of 100 always passes, 10 passes for 0..10 (11 in 100),
        // and a rate below 0 never passes.
        return samplingRate >= value;
    }

    @Override
    public boolean isEnabled() {
        return config.getBoolValue("memory_monitor_enable", true);
    }
}
