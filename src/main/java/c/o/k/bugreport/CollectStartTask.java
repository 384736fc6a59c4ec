package c.o.k.bugreport;

import android.util.Log;

import app.diagnostic.collect.AnrTraceCollector;
import app.diagnostic.collect.Collector;
import app.diagnostic.collect.LogcatCollector;
import app.diagnostic.collect.NetStatusCollector;
import app.diagnostic.collect.ThreadDumpCollector;
import app.diagnostic.collect.TopCollector;

/**
 * Begins a report run on the reporter's handler thread. It notifies the listener, then registers a
 * fresh set of collectors chosen by the host app's package. It then starts each collector in
 * registration order.
 */
public class CollectStartTask implements Runnable {
    public final BugReporter reporter;

    public CollectStartTask(BugReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        Log.i(BugReporter.TAG_PRE + "BugReport", "beginCollect");
        if (reporter.listener != null) {
            reporter.listener.onReportStart();
        }
        // Compares this app's own package, not the package under report; the matching app gets
        // three collectors and any other app gets four.
        if (reporter.context.getPackageName().equalsIgnoreCase("com.yunos.tvmgr")) {
            reporter.addCollector(new AnrTraceCollector(reporter.context));
            reporter.addCollector(new LogcatCollector(reporter.context));
            reporter.addCollector(new TopCollector(reporter.context));
        } else {
            reporter.addCollector(new LogcatCollector(reporter.context));
            reporter.addCollector(new AnrTraceCollector(reporter.context));
            reporter.addCollector(new ThreadDumpCollector(reporter.context));
            reporter.addCollector(new NetStatusCollector(reporter.context));
        }
        // Starts run one after another on this thread, so a collector whose onStart blocks delays
        // every collector after it.
        for (Collector collector : reporter.collectors) {
            collector.start();
        }
    }
}
