/*
 * Records top output for the whole collection window. onStart names the file and starts a TopTask
 * thread. addResult raises the shared stopped flag, which ends that thread, then attaches the file
 * if it exists.
 */
package app.diagnostic.collect;

import android.content.Context;
import android.util.Log;

import c.o.k.bugreport.BugReporter;
import app.tools.diagnostic.bugreport.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;

public class TopCollector extends Collector {
    public boolean stopped = false;
    public String filePath;

    public TopCollector(Context ctx) {
        super(ctx);
    }

    public void onStart() {
        stopped = false;
        filePath = buildFileName();
        runTop(filePath);
    }

    public void addResult() {
        stopped = true;
        // Requires onStart to have run first, because filePath is null before it and again after
        // an earlier addResult.
        if (new File(filePath).exists()) {
            result.files.add(new CollectResult.FileEntry(filePath, true));
        }
        filePath = null;
    }

    public final String buildFileName() {
        java.util.Date date = new java.util.Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM-dd-HH-mm-ss");
        String dateStr = formatter.format(date);
        return FileUtil.getBugReportDir(context) + File.separator + "top_" + dateStr + ".txt";
    }

    public final void runTop(String filePath) {
        try {
            TopTask task = new TopTask(this, filePath);
            Thread thread = new Thread(task);
            thread.start();
        } catch (Exception e) {
            Log.d(BugReporter.TAG_PRE + "SystemTop", "open cmd process failed. message: " + e.toString());
        }
    }
}
