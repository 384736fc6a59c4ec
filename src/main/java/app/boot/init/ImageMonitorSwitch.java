/*
 * Switch for the image monitor. image_monitor_enable decides whether it runs and defaults to true.
 * Sampling always passes, so every launch samples it when it is enabled.
 */
package app.boot.init;

import com.calbetra.boottask.UXMonitorInitJob;
import com.youku.android.mws.provider.config.Config;

import app.monitor.MonitorSwitch;

public class ImageMonitorSwitch implements MonitorSwitch {

    public final UXMonitorInitJob job;
    public final Config config;

    public ImageMonitorSwitch(final UXMonitorInitJob job, final Config config) {
        this.job = job;
        this.config = config;
    }

    @Override
    public boolean isEnabled() {
        return config.getBoolValue("image_monitor_enable", true);
    }

    @Override
    public boolean isSamplingEnabled() {
        return true;
    }
}
