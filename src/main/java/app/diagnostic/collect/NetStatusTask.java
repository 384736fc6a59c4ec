package app.diagnostic.collect;

/**
 * Worker body for the network collector: it picks a timestamped file name, publishes it on the
 * collector, then writes the report to it.
 */
public class NetStatusTask implements Runnable {
    public final NetStatusCollector collector;

    public NetStatusTask(NetStatusCollector c) {
        collector = c;
    }

    @Override
    public void run() {
        collector.filePath = collector.buildFileName();
        collector.writeReport(collector.filePath);
    }

}
