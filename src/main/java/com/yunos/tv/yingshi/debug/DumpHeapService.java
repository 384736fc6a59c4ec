/*
 * Runs debugging actions one intent at a time on the IntentService worker thread. onHandleIntent
 * matches the action string and forwards the work to the MemoryMonitor2 singleton, which onCreate
 * starts before any intent is handled. The actions are a heap dump, a thread-limit reset, a
 * scheduled GC, an immediate GC with ImageLoader GPU trimming, and a signal sent to a process. Any
 * other action is ignored.
 */
package com.yunos.tv.yingshi.debug;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import app.monitor2.MemoryMonitor2;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tv.bitmap.ImageLoader;

/**
 * 调试服务:按意图动作执行堆转储、线程信息、线程堆栈、GC 或向进程发送信号
 */
public class DumpHeapService extends IntentService {

    public static final String DUMP_HEAP_SERVICE_TAG = "DumpHeapService";

    /**
     * The system creates the service through this no-arg constructor, and the tag also becomes the
     * name of the worker thread.
     */
    public DumpHeapService() {
        this(DUMP_HEAP_SERVICE_TAG);
    }

    public DumpHeapService(String name) {
        super(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starting the monitor here means every action handled below works on a monitor that is
        // already running.
        MemoryMonitor2.getInstance().start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null or unknown action fails every equals test, so nothing runs for it.
        if("DUMP_HEAP_ACTION".equals(intent.getAction())) {
            if(LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(DUMP_HEAP_SERVICE_TAG, " dump heap service star");
            }
            MemoryMonitor2.getInstance().dumpHeap();
        } else if ("DUMP_THREAD_ACTION".equals(intent.getAction())) {
            if(LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(DUMP_HEAP_SERVICE_TAG, " dump thread name ");
            }
            MemoryMonitor2.getInstance().resetThreadLimit();
        } else if ("TRACE_ACTION".equals(intent.getAction())) {
            if(LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(DUMP_HEAP_SERVICE_TAG, " dump thread trace ");
            }
            MemoryMonitor2.getInstance().scheduleGc();
        } else if ("GC_ACTION".equals(intent.getAction())) {
            MemoryMonitor2.getInstance().gc();
            ImageLoader.trimGPUMemory();
        } else if ("DUMP_SIGNAL_ACTION".equals(intent.getAction())) {
            // Both extras have defaults: the pid falls back to this process and the signal number
            // to 3, so an intent carrying only the action signals the service's own process.
            int pid = intent.getIntExtra("pid", Process.myPid());
            int sig = intent.getIntExtra("signal", 3);
            MemoryMonitor2.getInstance().sendSignal(pid, sig);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Calling super still queues the intent for the worker thread, and only the return value
        // is replaced, so a killed service is not recreated unless intents are pending.
        return START_NOT_STICKY;
    }
}
