/*
 * Configures and opens the disk-usage monitor. startMonitor copies six limits from config into
 * monitor variables in one chain and then opens the monitor, and stopMonitor closes it. The first
 * config passed to the constructor goes to MonitorBase as its switch, and the second supplies the
 * limits.
 */
package app.boot.init;

import android.util.Log;

import com.calbetra.boottask.UXMonitorInitJob;
import com.youku.android.mws.provider.config.Config;
import com.youku.tv.ux.monitor.IUXMonitor;

import app.monitor.MonitorBase;

public class DiskMonitor2 extends MonitorBase {

    public final UXMonitorInitJob job;
    public final Config config;

    public DiskMonitor2(final UXMonitorInitJob job,
                        final IUXMonitor monitor,
                        final Config configOfEmpty,
                        final Config config) {
        super(monitor, configOfEmpty);
        this.job = job;
        this.config = config;
    }

    @Override
    public void stopMonitor() {
        monitor.close();
    }

    @Override
    public void startMonitor() {
        Log.e("UXMonitorInitJob", "open disk monitor");

        // Missing long keys become -1, and missing thresholds become "-1.0", which parses to
        // -1.0f. A threshold that is not numeric makes Float.parseFloat throw
        // NumberFormatException, and then open is never reached.
        monitor.variable("min_available_space", config.getLongValue("min_available_space", -1))
                .variable("max_app_disk_space", config.getLongValue("max_app_disk_space", -1))
                .variable("big_file_size", config.getLongValue("big_file_size", config.getLongValue("big_file_size", -1)))
                .variable("min_report_file_size", config.getLongValue("min_report_file_size", -1))
                .variable("min_available_space_threshold", Float.parseFloat(config.getValue("min_available_space_threshold", "-1.0")))
                .variable("max_app_space_threshold", Float.parseFloat(config.getValue("max_app_space_threshold", "-1.0"))).open();
    }
}
