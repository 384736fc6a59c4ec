/*
 * Wraps a UX monitor for memory use. startMonitor sets APP_MEMORY_LIMIT from config when a value
 * is present, and stopMonitor closes the monitor. The switch config goes to MonitorBase.
 */
package app.boot.init;

import com.calbetra.boottask.UXMonitorInitJob;
import com.youku.android.mws.provider.config.Config;
import com.youku.tv.ux.monitor.IUXMonitor;

import app.monitor.MonitorBase;

public class MemoryMonitor2 extends MonitorBase {

    public final UXMonitorInitJob job;
    public final Config config;

    public MemoryMonitor2(final UXMonitorInitJob job,
                          final IUXMonitor monitor,
                          final Config mySwitch2,
                          final Config config) {
        super(monitor, mySwitch2);
        this.job = job;
        this.config = config;
    }

    @Override
    public void stopMonitor() {
        monitor.close();
    }

    @Override
    public void startMonitor() {
        final String limit = config.getValue("memory_monitor_app_memory_limit", "");
        // An empty string, the default, leaves APP_MEMORY_LIMIT unset. "512" becomes 512.0f, while
        // text that is not a number throws NumberFormatException.
        if (!"".equals(limit)) {
            monitor.variable("APP_MEMORY_LIMIT", Float.parseFloat(limit));
        }
    }
}
