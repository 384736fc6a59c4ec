/*
 * Lazily created singleton that owns one background thread running a Looper and accepts Runnables
 * through post. The constructor starts the thread and blocks on the thread object until
 * SyncLooperRunnable has stored the Handler, so post can use handler as soon as construction
 * returns. The static accessors let SyncLooperRunnable reach the thread and set handler and
 * looper.
 */
package c.p.f.k.a.sync;

import android.os.Handler;
import android.os.Looper;

/**
 * 同步工作线程，在独立的Looper线程上执行任务。
 *
 */
public class SyncWorker {
    public static SyncWorker instance;
    public Looper looper;
    public Handler handler;
    public Thread thread;
    
    public static SyncWorker getInstance() {
        if (instance == null) {
            instance = new SyncWorker();
        }
        return instance;
    }
    
    public SyncWorker() {
        this.thread = new Thread(new SyncLooperRunnable(this));
        thread.setName("com.yunos.tv.datacenter.db.sync");
        thread.start();
        
        // 等待工作线程创建好Handler
        synchronized(thread) {
            // The loop re-checks handler after each wake-up, so a wake-up before the handler is
            // set just waits again.
            while (handler == null) {
                try {
                    thread.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static Thread getThread(SyncWorker worker) {
        return worker.thread;
    }
    
    public static Handler setHandler(SyncWorker worker, Handler handler) {
        worker.handler = handler;
        return handler;
    }
    
    public static Looper setLooper(SyncWorker worker, Looper looper) {
        worker.looper = looper;
        return looper;
    }
    
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
