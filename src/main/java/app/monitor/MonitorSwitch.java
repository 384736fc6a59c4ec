/*
 * Two checks that MonitorBase requires both to be true before it starts a monitor.
 */
package app.monitor;

/**
 * Whether a UX monitor runs: enabled by config, and drawn into the sample.
 */
public interface MonitorSwitch {
    boolean isEnabled();

    boolean isSamplingEnabled();
}
