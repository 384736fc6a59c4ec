/*
 * Watches this process's memory and thread count on a background HandlerThread and writes dump
 * files to external storage. start() launches the thread and a Handler whose callback dispatches
 * integer codes. Code 51 rereads the PSS threshold every 30 minutes, 34 samples PSS every 5
 * seconds and 68 polls the thread count every 5 seconds. Code 17 writes a heap dump and shuts the
 * monitor down, 102 writes a thread dump file and 85 sends a signal. Any method that posts needs
 * start() to have created the handler first.
 */
package app.monitor2;

import android.content.Context;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.properties.SystemProperties;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 内存监控类
 */
public class MemoryMonitor2 {

    public static final String TAG = "a";
    public Context context = null;
    public static MemoryMonitor2 instance;

    /**
     * PSS threshold in kilobytes, the unit getTotalPss reports: 230 * 1024 = 235520 kB, about 230
     * MB, until loadStandard replaces it.
     */
    public int heapStandard = 230 * 1024;




    /**
     * Static, so resetThreadLimit lowering it to 10 affects every instance.
     */
    public static int threadLimit = 400;
    /**
     * Counts over-threshold PSS samples, starting at 1 and never reset. With maxDumpCount at 3 the
     * count goes 1 to 2, 2 to 3, then 3 to 4, and the fourth such sample, consecutive or not,
     * posts message 17 because 4 > 3.
     */
    public int dumpCount = 1;
    public static int maxDumpCount = 3;

    public HandlerThread handlerThread = new HandlerThread(TAG);
    public Handler handler = null;

    /**
     * The weak reference keeps queued messages from holding the monitor reachable; once it is
     * collected, each message is ignored.
     */
    private static class MonitorCallback implements Handler.Callback {

        public WeakReference<MemoryMonitor2> owner = null;

        public MonitorCallback(MemoryMonitor2 monitor) {
            owner = new WeakReference<MemoryMonitor2>(monitor);
        }

        public final Message createMessage(final int what) {
            Message msg = new Message();
            msg.what = what;
            return msg;
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (owner.get() == null) {
                return false;
            }

            switch (msg.what) {
                case 51:
                    owner.get().loadStandard();
                    // Reposts itself, so the threshold is reread every 1,800,000 ms.
                    owner.get().postDelayed(createMessage(51),  30 * 60 * 1000);
                    break;

                case 68:
                    // Reposting before the check lets dumpThreadStacks cancel this same message
                    // with removeMessages(68) once the limit is exceeded, which ends the poll.
                    owner.get().postDelayed(createMessage(68), 5 * 1000);
                    owner.get().dumpThreadStacks();
                    break;

                case 102:
                    owner.get().dumpThreadFile();
                    break;

                case 17:
                    owner.get().dumpHeap();
                    // Clears the pending 34, 51 and 68 messages before the looper quits, so no
                    // further samples run.
                    owner.get().handler.removeCallbacksAndMessages(null);
                    owner.get().stop();
                    break;

                case 34:
                    owner.get().checkPss();
                    owner.get().scheduleWhat(34, 5 * 1000);
                    break;

                case 85:
                    Process.sendSignal(msg.arg1, msg.arg2);
                    break;

                default:
                    break;
            }

            return false;
        }

    }

    public static MemoryMonitor2 getInstance() {
        if (instance == null ) {
            instance = new MemoryMonitor2();
        }

        return instance;
    }

    /**
     * Reads this process's total PSS in kilobytes; only readings strictly above heapStandard count
     * toward dumpCount.
     */
    public final void checkPss() {
        Debug.MemoryInfo mi = new Debug.MemoryInfo();
        Debug.getMemoryInfo(mi);

        long pss = mi.getTotalPss();

        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i(TAG, " current pss == " + pss + " : standard = " + this.heapStandard);
        }

        if (pss > heapStandard) {
            if (this.dumpCount > maxDumpCount) {
                this.scheduleWhat(17, 0);

            } else {
                dumpCount++;
            }
        }
    }

    public MemoryMonitor2() {

    }

    public MemoryMonitor2(Context context) {
        this.context = context.getApplicationContext();
    }

    // 获取hprof地址
    public final String getHprofPath() {
        int pid = Process.myPid();

        Date date = new Date();
        // SimpleDateFormat prints the full year for "yyy", as it does for any count other than
        // two; names only reach the second, so two dumps in the same second share a path.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd-HH-mm-ss");
        String current = dateFormat.format(date);

        String dumpPath = Environment.getExternalStorageDirectory() + File.separator + "cinema_" + String.valueOf(pid) + "_" + current + ".hprof";

        return dumpPath;
    }

    public void dumpHeap() {
        try {
            Debug.dumpHprofData(getHprofPath());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void loadStandard() {
        String heapStandardProp = SystemProperties.get("default.heap.standard");

        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i(TAG, " retrieve standard == " + heapStandardProp);
        }

        try {
            // If the property text is not a valid int, parseInt throws and the catch keeps the
            // previous threshold.
            this.heapStandard = Integer.parseInt(heapStandardProp);

            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(TAG, " current standard is " + heapStandard);
            }

        } catch (NumberFormatException e) {

        }
    }

    public final void dumpThreadStacks() {
        try {
            Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();

            if (map != null && !map.isEmpty()) {
                int count = map.size();

                // With the default limit, stacks are logged only when more than 400 threads exist;
                // otherwise polling continues.
                if (count > threadLimit) {
                    int i = 0;
                    StackTraceElement[] elements = null;
                    StringBuilder sb = null;

                    for (Thread thread : map.keySet()) {

                        if (LogProviderProxy.isLoggable(Log.INFO)) {
                            LogProviderProxy.i(TAG, " current thread name == " + thread.getName());
                        }

                        elements = map.get(thread);
                        sb = new StringBuilder();
                        for (i = 0; i < elements.length; i++) {
                            sb.append(elements[i] + "\n");
                        }

                        sb.append(thread.getName() + "\n");

                        if (LogProviderProxy.isLoggable(Log.INFO)) {
                            LogProviderProxy.i(TAG, " current stack === " + sb.toString());
                        }
                    }

                    // Cancels the already reposted 68 message, so stacks are logged once and
                    // polling stops until resetThreadLimit posts 68 again.
                    this.handler.removeMessages(68);
                }
            }
        } catch (Exception e) {
        }
    }

    public void start() {
        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i(TAG, " pss monitor start");
        }

        // A thread can be started only once: after stop() the thread is no longer alive, start()
        // throws, and the catch swallows it, so nothing is set up again.
        if (handlerThread != null && !handlerThread.isAlive()) {

            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(TAG, " pss monitor is start");
            }

            try {
                handlerThread.start();
                this.handler = new Handler(handlerThread.getLooper(), new MonitorCallback(this));

                // 51 is queued before 34 with the same zero delay, so the threshold is loaded
                // before the first PSS sample.
                this.scheduleWhat(51, 0);
                this.scheduleWhat(34, 0);
                this.scheduleWhat(68, 5 * 1000);

            } catch (Throwable e) {

            }
        }
    }

    public final void scheduleWhat(int what, int delayed) {
        Message msg = new Message();
        msg.what = what;
        this.handler.sendMessageDelayed(msg, delayed);
    }

    public void stop() {
        if (handlerThread.isAlive() && !handlerThread.isInterrupted()) {
            handlerThread.quit();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void sendSignal(int pid, int sig) {
        // Drops any signal request not yet handled, so only the latest pid and signal pair is
        // delivered.
        this.handler.removeMessages(85);
        Message msg = this.handler.obtainMessage(85);
        msg.arg1 = pid;
        msg.arg2 = sig;

        this.handler.sendMessage(msg);
    }

    /**
     * Any count above 10 now logs every stack on the immediate rerun.
     */
    public void resetThreadLimit() {
        threadLimit = 10;
        this.handler.removeMessages(68);

        this.scheduleWhat(68, 0);
    }

    // dump thread
    public final void dumpThreadFile() {
        LogProviderProxy.i(TAG, "dumpAllThreadStack begin");

        File file = new File(getTracePath());

        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            BufferedWriter bw = new BufferedWriter(new FileWriter(file));
            Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
            Set<Map.Entry<Thread, StackTraceElement[]>> set = map.entrySet();
            Iterator<Map.Entry<Thread, StackTraceElement[]>> it = set.iterator();

            while (it.hasNext()) {
                Map.Entry<Thread, StackTraceElement[]> entry = it.next();
                Thread thread = entry.getKey();
                StackTraceElement[] arr = entry.getValue();

                // Per thread: a header with name, id and priority, one indented
                // class.method(file:line) line per frame, then an empty line.
                bw.write("name=" + thread.getName() + " tid=" + thread.getId()
                        + " prio=" + thread.getPriority());
                bw.write("\n");

                for (int i = 0; i < arr.length; i++) {
                    bw.write("");
                    bw.write("    " + arr[i].getClassName() + "." + arr[i].getMethodName() + "("
                            + arr[i].getFileName() + ":"
                            + arr[i].getLineNumber() + ")");
                    bw.write("\n");
                }

                bw.write("");
                bw.write("\n");
            }

            bw.flush();
            bw.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        LogProviderProxy.i(TAG, "dumpAllThreadStack end");
    }

    public final String getTracePath() {
        int pid = Process.myPid();

        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd-HH-mm-ss");
        String current = dateFormat.format(date);

        String dumpPath = Environment.getExternalStorageDirectory() + File.separator + "trace_" + String.valueOf(pid) + "_" + current + ".txt";

        return dumpPath;
    }

    /**
     * Keeps at most one 102 pending; dumpThreadFile handles it, not gc().
     */
    public void scheduleGc() {
        this.handler.removeMessages(102);
        scheduleWhat(102, 0);
    }

    public void gc() {
        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i(TAG, " start System gc ");
        }

        Runtime.getRuntime().gc();
    }

    public final void postDelayed(Message message, int delayed) {
        this.handler.sendMessageDelayed(message, delayed);
    }

}
