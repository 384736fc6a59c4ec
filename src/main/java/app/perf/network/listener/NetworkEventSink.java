package app.perf.network.listener;

/**
 * A network listener that hands the events on as stages of the performance monitor.
 */
public interface NetworkEventSink extends NetworkEventListener {
}
