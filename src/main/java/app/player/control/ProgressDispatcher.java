/*
 * A lazily created singleton that passes download events to each ProgressListener in the static
 * list, in list order. Each notify method does nothing when the list is null or empty.
 */
package app.player.control;

import java.util.ArrayList;

public final class ProgressDispatcher{
    public static ArrayList<ProgressListener> listeners;
    public static ProgressDispatcher instance;

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public synchronized static ProgressDispatcher getInstance() {
        if (null == instance) {
            instance = new ProgressDispatcher();
        }
        return instance;
    }

    public void notifyResumed(long bookId, boolean success, int reason) {
        if (null != listeners && 0 < listeners.size()) {
            // The for-each loop throws ConcurrentModificationException if the list is changed
            // during a dispatch.
            for (ProgressListener listener:listeners) {
                listener.onResumed(bookId, success, reason);
            }
        }
    }

    public void notifyPaused(long bookId, boolean success, int reason) {
        if (null != listeners && 0 < listeners.size()) {
            for (ProgressListener listener:listeners) {
                listener.onPaused(bookId, success, reason);
            }
        }
    }

    /**
     * From BookDownloadListener, totalLength carries the computed rate and result carries the
     * progress type.
     */
    public void notifyProgress(long bookId, int progress, long totalLength, int result) {
        if (null != listeners && 0 < listeners.size()) {
            for (ProgressListener listener:listeners) {
                listener.onProgress(bookId, progress, totalLength, result);
            }
        }
    }

    public interface ProgressListener {
        void onResumed(long bookId, boolean success, int reason);

        void onPaused(long bookId, boolean success, int reason);

        void onProgress(long bookId, int progress, long totalLength, int result);
    }
}
