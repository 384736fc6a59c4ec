/*
 * Writes the stack of every live thread in this process to a text file when collection ends.
 * Nothing happens at start; all the work runs inside addResult, on the thread that calls finish.
 * The dump is written only when the package under report is this app's own, because
 * Thread.getAllStackTraces sees only the current process.
 */
package app.diagnostic.collect;

import android.content.Context;
import android.util.Log;

import c.o.k.bugreport.BugReporter;
import app.tools.diagnostic.bugreport.util.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Set;

public class ThreadDumpCollector extends Collector {

    public ThreadDumpCollector(Context context) {
        super(context);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void addResult() {
        // Case-insensitive comparison. For any other package the result stays empty, but finish
        // still notifies the listener.
        if (context.getPackageName().equalsIgnoreCase(packageName)) {
            String filePath = buildFileName();
            dumpAllThreadStacks(filePath);
            result.files.add(new CollectResult.FileEntry(filePath, true));
        }
    }

    public final String buildFileName() {
        // Including the pid separates dumps from different processes that are written in the same
        // second.
        int pid = android.os.Process.myPid();
        java.util.Date date = new java.util.Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM-dd-HH-mm-ss");
        String dateStr = formatter.format(date);
        return FileUtil.getBugReportDir(context) + File.separator + "trace_" + pid + "_" + dateStr + ".txt";
    }

    /**
     * Writes one header line per thread with its name, id and priority. Each frame follows on its
     * own indented line as class.method(file:line), and a blank line separates threads. A frame
     * with no known file name prints null there, and native frames report a negative line number.
     */
    public final void dumpAllThreadStacks(String filePath) {
        Log.i(BugReporter.TAG_PRE + "AppTrace", "dumpAllThreadStack begin");
        BufferedWriter bw = null;
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            bw = new BufferedWriter(new FileWriter(file));
            // This is a snapshot taken now; threads started later are not included.
            final Set<Map.Entry<Thread, StackTraceElement[]>> entrySet = Thread.getAllStackTraces().entrySet();
            for (Map.Entry<Thread, StackTraceElement[]> entry : entrySet) {
                Thread thread = entry.getKey();
                StackTraceElement[] stes = entry.getValue();
                bw.write("name=" + thread.getName() + " tid=" + thread.getId() + " prio=" + thread.getPriority() + "\n");
                for (int j = 0; j < stes.length; j++) {
                    bw.write("    " + stes[j].getClassName() + "."
                            + stes[j].getMethodName() + "("
                            + stes[j].getFileName() + ":"
                            + stes[j].getLineNumber() + ")" + "\n");
                }
                bw.write("\n");
            }
            bw.flush();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i(BugReporter.TAG_PRE + "AppTrace", "dumpAllThreadStack end");
    }
}
