/*
 * Collector whose work is all in addResult: it copies the traces file into the bug-report folder
 * and lists the copy in the result. onStart does nothing, since the system writes the file, not
 * this collector.
 */
package app.diagnostic.collect;

import android.content.Context;
import android.util.Log;

import c.o.k.bugreport.BugReporter;
import app.tools.diagnostic.bugreport.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the system's ANR traces into the report, when the system lets the app read them.
 */
public class AnrTraceCollector extends Collector {
    public static final String ANR_TRACES = "/data/anr/traces.txt";

    public AnrTraceCollector(Context ctx) {
        super(ctx);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void addResult() {
        File src = new File(ANR_TRACES);
        // Missing or unreadable traces end the step with no file and no error.
        if (!src.isFile() || !src.canRead()) {
            return;
        }
        // The name is fixed, so each collection overwrites the previous copy.
        String target = FileUtil.getBugReportDir(context) + File.separator + "anr_traces.txt";
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Added only after the whole copy has succeeded; true marks the file to be kept when
            // the report is zipped.
            result.files.add(new CollectResult.FileEntry(target, true));
        } catch (Exception e) {
            Log.d(BugReporter.TAG_PRE + "AnrTrace", "copy traces failed. message: " + e.toString());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
