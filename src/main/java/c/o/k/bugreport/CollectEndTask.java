package c.o.k.bugreport;

import android.util.Log;

import java.util.ArrayList;

import app.diagnostic.collect.Collector;

/**
 * Runs when the collection window ends and calls finish on every registered collector, and each
 * one reports back to the reporter.
 */
public class CollectEndTask implements Runnable {
    public final BugReporter reporter;

    public CollectEndTask(BugReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        Log.i(BugReporter.TAG_PRE + "BugReport", "endCollect");
        // Iterates over a copy because the last finish reaches finishReport, which clears
        // reporter.collectors while this loop is still running.
        for (Collector collector : new ArrayList<>(reporter.collectors)) {
            collector.finish();
        }
    }
}
