/*
 * Declares only the callback for hardware level and score changes.
 */
package app.device;

/**
 * The listener type for the device's level and score that the hardware evaluation gives.
 */
public class HardwareMonitor {

    public interface Listener {
        void onHardwareChange(int level, float score);
    }

}
