/*
 * Runs top on a background thread and copies its output into a file. Before each sample header it
 * inserts a wall-clock timestamp line, so each sample can be placed in time. It shares the
 * collector's stopped flag: the collector sets it to end the loop, and the task sets it itself
 * once the time limit passes. Lines are flushed as they are written.
 */
package app.diagnostic.collect;

import android.os.SystemClock;
import android.util.Log;

import c.o.k.bugreport.BugReporter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TopTask implements Runnable {
    public final TopCollector collector;
    public final String filePath;

    public TopTask(TopCollector c, String fp) {
        collector = c;
        filePath = fp;
    }

    @Override
    public void run() {
        java.lang.Process process = null;

        try {
            // Shows at most ten processes and refreshes once per second; exec splits this command
            // string on spaces.
            String cmd = "top -m 10 -d 1";
            Log.e(BugReporter.TAG_PRE + "SystemTop", "cmdArray=" + cmd);
            process = Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            Log.e(BugReporter.TAG_PRE + "SystemTop", "cmd exec error");
            e.printStackTrace();
            return;
        }

        BufferedWriter bw = null;
        final long startTime = SystemClock.uptimeMillis();
        // This is 600,000 ms, checked only after a line has been read.
        final long maxTime = 10 * 60 * 1000; // 10 mins max
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
        String logFileName = filePath;

        Log.d(BugReporter.TAG_PRE + "SystemTop", "log file name: " + logFileName);
        try {
            File file = new File(logFileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening without append replaces any earlier content.
            bw = new BufferedWriter(new FileWriter(logFileName));
        } catch (IOException e) {
            e.printStackTrace();
            // Ends the started top process so it does not keep running with no reader.
            process.destroy();
            return;
        }

        // The outer loop re-reads after the stream ends and sleeps 500 ms between attempts. It
        // exits when stopped is set or a read or write fails.
        while (true) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // A line that starts with User and contains a percent sign marks a new sample;
                    // for example, "User 5%, System 3%" passes this test.
                    if (line != null && line.startsWith("User") && line.contains("%")) {
                        Date date = new Date();
                        // The pattern has no year and includes milliseconds, matching the stamps
                        // logcat prints in threadtime format.
                        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
                        bw.write(format.format(date) + "\n");
                    }
                    bw.write(line + "\n");
                    bw.flush();
                    if (collector.stopped) {
                        Log.d(BugReporter.TAG_PRE + "SystemTop", "exit cmd thread: " + process.toString());
                        break;
                    }
                    if (SystemClock.uptimeMillis() - startTime > maxTime) {
                        Log.d(BugReporter.TAG_PRE + "SystemTop", "exit cmd thread timeout: " + process.toString());
                        // Raising the shared flag also ends the outer loop after its pause.
                        collector.stopped = true;
                        break;
                    }
                }
                Thread.sleep(500);
                if (collector.stopped) {
                    Log.d(BugReporter.TAG_PRE + "SystemTop", "exit cmd thread: " + process.toString());
                    break;
                }
            } catch (Exception e) {
                Log.d(BugReporter.TAG_PRE + "SystemTop", "read cmd process failed. message: " + e.toString());
                break;
            }
        }

        if (null != bw) {
            try {
                bw.close();
            } catch (IOException e) {
            }
        }
        if (process != null) {
            Log.d(BugReporter.TAG_PRE + "SystemTop", "destroy cmd process");
            process.destroy();
        }
    }
}
