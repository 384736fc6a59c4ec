/*
 * Coordinates one report run at a time. startReport checks the daily quota. It then posts a task
 * that registers and starts collectors on a private handler thread, and schedules another task
 * that finishes them after timeoutSeconds. Each collector's finish calls back onCollectEnd, which
 * hands its result to the composer. Once the count of finished collectors reaches the list size,
 * the composed result is uploaded and all state is reset.
 */
package c.o.k.bugreport;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.Toast;

import app.diagnostic.collect.CollectResult;
import app.diagnostic.collect.Collector;
import app.diagnostic.collect.CollectorListener;
import app.diagnostic.report.ReportComposer;
import app.diagnostic.upload.ReportUploader;
import app.bugreport.BugReportPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BugReporter implements CollectorListener {

    public static BugReporter instance;

    public String packageName;
    public Context context;

    public List<Collector> collectors = new ArrayList<Collector>();

    public ReportComposer composer;
    /**
     * Counts the collectors that have called onCollectEnd in the current run; reset by
     * finishReport.
     */
    public int readyNum = 0;
    public ReportUploader uploader;

    public BugReportListener listener;

    public HandlerThread thread;
    public Handler handler;

    public boolean reporting = false;

    /**
     * Number of reports made in the current 24-hour window; loaded by canReport and persisted by
     * finishReport.
     */
    public int reportTimes = 0;

    /**
     * Length of the collection window, after which CollectEndTask finishes every collector.
     */
    public int timeoutSeconds = 180;

    public static final String TAG_PRE = "BR-";

    public boolean showToast = true;

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public void setListener(BugReportListener listener) {
        this.listener = listener;
    }

    public BugReporter(Context ctx) {
        context = ctx;
        composer = new ReportComposer(context);
        uploader = new ReportUploader();
        packageName = context.getPackageName();

        // start thread for background task
        thread = new HandlerThread("BugReport");
        thread.start();
        // Start and end tasks run in posting order on this single looper thread.
        handler = new Handler(thread.getLooper());
    }

    /**
     * Double-checked creation; the first caller's context is kept for the life of the instance.
     */
    public static BugReporter getInstance(Context ctx) {
        if (instance == null) {
            synchronized (BugReporter.class) {
                if (instance == null) {
                    instance = new BugReporter(ctx);
                }
            }
        }
        return instance;
    }

    public void addCollector(Collector c) {
        // Wiring the collector to this reporter is what lets its finish reach onCollectEnd.
        c.setListener(this);
        c.setPackageName(packageName);
        collectors.add(c);
    }

    public void reportCurrentPackage(boolean force) {
        startReport(context.getPackageName(), force);
    }

    public void startReport(String pkgName, boolean force) {
        // A request made during a run is dropped, not queued.
        if (reporting) {
            Log.i(TAG_PRE + "BugReport", "is reporting, ignore");
            return;
        }
        if (!canReport()) {
            if (force) {
                Log.i(TAG_PRE + "BugReport", "force report");
            } else {
                Log.i(TAG_PRE + "BugReport", "cannot report, ignore");
                return;
            }
        }
        Log.i(TAG_PRE + "BugReport", "start report");
        if (!showToast) {
            Toast.makeText(context, "开始收集日志，请开始复现问题", Toast.LENGTH_LONG).show();
        }
        reporting = true;
        packageName = pkgName;
        handler.post(new CollectStartTask(this));

        // The delay is in milliseconds, so the default of 180 seconds becomes 180,000.
        handler.postDelayed(new CollectEndTask(this), timeoutSeconds * 1000);
    }

    @Override
    public void onCollectEnd(Collector c) {
        Log.i(TAG_PRE + "BugReport", "onCollectEnd " + c);
        CollectResult result = c.getResult();
        composer.addReport(result);
        // With four collectors registered, the fourth call raises readyNum to 4, which meets the
        // list size and triggers compose and upload on that caller's thread.
        synchronized (this) {
            readyNum++;
            Log.i(TAG_PRE + "BugReport", "onCollectEnd mReadyNum=" + readyNum + " size=" + collectors.size());
            // check all collected and compose
            if (readyNum >= collectors.size()) {
                Log.i(TAG_PRE + "BugReport", "begin compose");
                CollectResult all = composer.compose();
                Log.i(TAG_PRE + "BugReport", "end compose");
                if (all != null) {
                    Log.i(TAG_PRE + "BugReport", "begin upload");
                    uploadReport(all);
                    Log.i(TAG_PRE + "BugReport", "end upload");
                }
                finishReport();
            }
        }
    }

    public final void uploadReport(CollectResult all) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (listener != null) {
            listener.fillExtraInfo(map);
        }
        uploader.uploadAll(all, map);
    }

    public final void finishReport() {
        Log.i(TAG_PRE + "BugReport", "onReportEnd");
        // Clearing the list gives the next run's CollectStartTask an empty list, since it adds a
        // fresh set of collectors each time.
        readyNum = 0;
        reporting = false;
        if (listener != null) {
            listener.onReportEnd();
        }
        composer.clear();
        collectors.clear();
        reportTimes++;
        // Persisting the count and the time lets canReport enforce the quota across restarts.
        BugReportPrefs.saveReportTimes(context, reportTimes);
        BugReportPrefs.saveLastTime(context, System.currentTimeMillis());
        if (!showToast) {
            Toast.makeText(context, "日志收集完成", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Allows a report unless five or more were made within 24 hours of the last one. Example: a
     * last report 2 hours ago with 5 saved returns false. A last report 30 hours ago resets the
     * count to 0 and returns true. It also loads reportTimes, which finishReport then increments.
     */
    public final boolean canReport() {
        long lastTime = BugReportPrefs.getLastTime(context);
        if (lastTime > 0) {
            int times = BugReportPrefs.getReportTimes(context);
            long duration = System.currentTimeMillis() - lastTime;
            // 86,400,000 ms is one day.
            if (duration < 24 * 60 * 60 * 1000) {
                reportTimes = times;
                if (times >= 5) {
                    Log.d(TAG_PRE + "BugReport", "canReport false, too many times");
                    return false;
                }
            } else {
                reportTimes = 0; // reset
            }
        } else {
            reportTimes = 0; // not record before
        }
        return true;
    }
}
