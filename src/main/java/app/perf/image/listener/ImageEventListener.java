package app.perf.image.listener;

/**
 * Follows image loads for the performance monitor.
 */
public interface ImageEventListener {
}
