/*
 * Runs logcat with thread-time formatting on a background thread and copies its output line by
 * line into the given file. It shares the collector's running flag: the loop ends once that flag
 * is set, and on timeout the task sets the flag itself. Each line is flushed as soon as it is
 * written, so the file holds everything read even though the process is destroyed at the end.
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

public class LogcatTask implements Runnable {
    public final LogcatCollector collector;
    public final String filePath;

    public LogcatTask(LogcatCollector c, String fp) {
        collector = c;
        filePath = fp;
    }

    @Override
    public void run() {
        Process logcatProcess = null;

        try {
            // The threadtime format adds date, time, PID and TID to every line.
            String[] cmdArray = {"logcat", "-v", "threadtime"};
            logcatProcess = Runtime.getRuntime().exec(cmdArray);
        } catch (IOException e) {
            Log.e(BugReporter.TAG_PRE + "SystemLog", "logcat exec error");
            e.printStackTrace();
            // Without a process there is nothing to copy, so no file is created.
            return;
        }

        BufferedWriter bw = null;
        final long startTime = SystemClock.uptimeMillis();
        // This is 600,000 ms. It is checked only after a line arrives, so a silent logcat can keep
        // the thread running past this limit.
        final long maxTime = 10 * 60 * 1000; // 10 mins max
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
        String logFileName = filePath;

        Log.d(BugReporter.TAG_PRE + "SystemLog", "log file name: " + logFileName);
        try {
            File file = new File(logFileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileWriter without append truncates any earlier content at this path.
            bw = new BufferedWriter(new FileWriter(logFileName));
        } catch (IOException e) {
            e.printStackTrace();
            // Destroys the process that has already started, so it does not outlive the failed
            // task.
            logcatProcess.destroy();
            return;
        }

        // Keeps re-reading with 100 ms pauses. It exits when collector.running is true or a read
        // or write fails.
        while (true) {
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(logcatProcess.getInputStream()));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    bw.write(line + "\n");
                    bw.flush();
                    if (collector.running) {
                        Log.d(BugReporter.TAG_PRE + "SystemLog", "exit logcat thread: " + logcatProcess.toString());
                        break;
                    }
                    if (SystemClock.uptimeMillis() - startTime > maxTime) {
                        Log.d(BugReporter.TAG_PRE + "SystemLog", "exit logcat thread timeout: " + logcatProcess.toString());
                        // Setting the shared flag also stops the outer loop after its pause.
                        collector.running = true;
                        break;
                    }
                }
                // Reached after a break or at end of stream; the next pass wraps a new reader
                // around the same process stream.
                Thread.sleep(100);
                if (collector.running) {
                    break;
                }
            } catch (Exception e) {
                Log.d(BugReporter.TAG_PRE + "SystemLog", "read logcat process failed. message: " + e.toString());
                break;
            }
        }

        if (bw != null) {
            try {
                bw.close();
            } catch (IOException ignored) {
            }
        }

        if (logcatProcess != null) {
            Log.d(BugReporter.TAG_PRE + "SystemLog", "destroy cmd process");
            logcatProcess.destroy();
        }
    }
}
