package app.device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners the device's level and score when the hardware evaluation gives them.
 */
public class HardwareMonitor {

    public interface Listener {
        void onHardwareChange(int level, float score);
    }

    public static final List<Listener> sListeners = new CopyOnWriteArrayList<>();

}
