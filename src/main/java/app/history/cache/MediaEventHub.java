/*
 * Static hub holding one event listener, one lifecycle listener and one media player control. The
 * static calls forward to the control when it is set and otherwise do nothing, returning null or
 * false. Setters ignore null, and the clear methods act only when given the instance that is
 * currently registered.
 */
package app.history.cache;

public class MediaEventHub {

    public interface MediaPlayerControl {
        public abstract void onResume();

        public abstract void onPause();

        public abstract boolean isFeatureEnabled(int feature);

        public abstract void onDestroy();

        public abstract Object queryState();

        public void setOverlayVisible(boolean overlayVisible);

        public void hideOverlay();
    }

    public interface EventListener {
    }

    public interface LifecycleListener {
    }

    public static EventListener eventListener;

    /**
     * Null is ignored, so clearEventListener is the way to remove a listener.
     */
    public static void setEventListener(EventListener listener) {
        if (listener == null) {
            return;
        }
        eventListener = listener;
    }

    /**
     * Identity check: if A is set, then B, and A later clears, B stays registered.
     */
    public static void clearEventListener(EventListener listener) {
        if (eventListener == listener) {
            eventListener = null;
        }

    }

    public static LifecycleListener lifecycleListener;

    public static void setLifecycleListener(LifecycleListener listener) {
        if (listener == null) {
            return;
        }
        lifecycleListener = listener;
    }

    public static void clearLifecycleListener(LifecycleListener listener) {
        if (lifecycleListener == listener) {
            lifecycleListener = null;
        }

    }

    public static MediaPlayerControl mediaListener;

    /**
     * Returns null when no control is set.
     */
    public static Object queryState() {
        if (mediaListener != null) {
            return mediaListener.queryState();
        }
        return null;
    }

    public static void setOverlayVisible(boolean overlayVisible) {
        if (mediaListener != null) {
            mediaListener.setOverlayVisible(overlayVisible);
        }
    }

    public static void hideOverlay() {
        if (mediaListener != null) {
            mediaListener.hideOverlay();
        }
    }

    public static void onPause() {
        if (mediaListener != null) {
            mediaListener.onPause();
        }
    }

    public static void onResume() {
        if (mediaListener != null) {
            mediaListener.onResume();
        }
    }

    public static void onDestroy() {
        if (mediaListener != null) {
            mediaListener.onDestroy();
        }
    }

    /**
     * Reports false when no control is set.
     */
    public static boolean isFeatureEnabled(int feature) {
        if (mediaListener != null) {
            return mediaListener.isFeatureEnabled(feature);
        }
        return false;
    }
}
