/*
 * Stamps the moment the page became visible and then hands the launch-cost report to the
 * reporter's thread. The extras captured here are later merged into that report.
 */
package app.activity.tasks;

import android.os.SystemClock;

import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.common.activity.BaseActivity;

import java.util.Map;

public class PageShownTimeUpdater implements Runnable {
    public final BaseActivity activity;
    public final Map extras;

    public PageShownTimeUpdater(BaseActivity activity, Map extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public void run() {
        // This must be set before the reporter is scheduled, because PageLaunchCostReporter reads
        // it to compute both launch durations. The differences only make sense if the other
        // timestamps also come from uptimeMillis.
        this.activity.mPLShownTimeMillis = SystemClock.uptimeMillis();
        UTReporter.getGlobalInstance().runOnUTThread(new PageLaunchCostReporter(this));
    }
}
