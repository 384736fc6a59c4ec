/*
 * Base for UX monitors switched by config. A subclass supplies startMonitor and stopMonitor.
 * setSwitch stores the switch and at once starts or stops the monitor. Any throwable from that
 * step is printed and dropped.
 */
package app.monitor;

import com.youku.android.mws.provider.config.Config;
import com.youku.tv.ux.monitor.IUXMonitor;

/**
 * One UX monitor set up from config: once its switch is given, it is started when the switch lets
 * it run and stopped otherwise.
 */
public abstract class MonitorBase {
    public final IUXMonitor monitor;
    public final Config switchConfig;
    public MonitorSwitch monitorSwitch;

    public MonitorBase(IUXMonitor monitor, Config switchConfig) {
        this.monitor = monitor;
        this.switchConfig = switchConfig;
    }

    public abstract void startMonitor();

    public abstract void stopMonitor();

    /**
     * Runs only when both the enable flag and the sampling draw say so.
     */
    public boolean isEnabledByConfig() {
        // Needs monitorSwitch set; setSwitch null-checks it before calling this.
        return monitorSwitch.isEnabled() && monitorSwitch.isSamplingEnabled();
    }

    public int getSamplingRate(String key, int defaultRate) {
        if (switchConfig == null) {
            return defaultRate;
        }
        return switchConfig.getIntValue(key, defaultRate);
    }

    public MonitorBase setSwitch(MonitorSwitch monitorSwitch) {
        this.monitorSwitch = monitorSwitch;
        // Without a monitor the switch is stored, but neither start nor stop is called.
        if (monitor == null) {
            return this;
        }
        try {
            if (monitorSwitch != null && isEnabledByConfig()) {
                startMonitor();
            } else {
                stopMonitor();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return this;
    }
}
