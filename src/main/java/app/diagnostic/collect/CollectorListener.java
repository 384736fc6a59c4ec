/*
 * Callback through which a collector announces that its result is ready.
 */
package app.diagnostic.collect;

public interface CollectorListener {
    void onCollectEnd(Collector collector);
}
