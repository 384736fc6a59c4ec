/*
 * Collector that runs a logcat task between onStart and addResult. onStart clears the flag, picks
 * a time-stamped file and starts the task on its own thread. addResult sets the flag to end the
 * task and lists the file if it was written.
 */
package app.diagnostic.collect;

import android.content.Context;
import android.util.Log;

import c.o.k.bugreport.BugReporter;
import app.tools.diagnostic.bugreport.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Writes the system log to a file from start until the report is collected.
 */
public class LogcatCollector extends Collector {
    /**
     * Set to end the log task; the task also sets it when it times out.
     */
    public volatile boolean running = false;
    public String filePath;

    public LogcatCollector(Context ctx) {
        super(ctx);
    }

    @Override
    public void onStart() {
        running = false;
        // The path is fixed before the task starts, so the task and addResult use the same file.
        filePath = buildFileName();
        try {
            new Thread(new LogcatTask(this, filePath), "BR-logcat").start();
        } catch (Exception e) {
            Log.d(BugReporter.TAG_PRE + "SystemLog", "start logcat failed. message: " + e.toString());
        }
    }

    @Override
    public void addResult() {
        running = true;
        if (filePath != null && new File(filePath).exists()) {
            result.files.add(new CollectResult.FileEntry(filePath, true));
        }
        // Cleared so a second addResult adds nothing until the next onStart.
        filePath = null;
    }

    public final String buildFileName() {
        String dateStr = new SimpleDateFormat("yyy-MM-dd-HH-mm-ss").format(new java.util.Date());
        return FileUtil.getBugReportDir(context) + File.separator + "logcat_" + dateStr + ".txt";
    }
}
