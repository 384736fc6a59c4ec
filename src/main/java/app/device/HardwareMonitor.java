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

    public static void addListener(Listener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        sListeners.remove(listener);
    }

    public static void notifyChange(int level, float score) {
        for (Listener listener : sListeners) {
            listener.onHardwareChange(level, score);
        }
    }
}
