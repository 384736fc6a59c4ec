/*
 * Body of the sync worker thread: prepares a Looper, stores a Handler bound to it on the worker
 * under the thread's monitor, and notifies the constructor waiting there. It then records the
 * Looper and loops, running the tasks posted to it.
 */
package c.p.f.k.a.sync;

import android.os.Handler;
import android.os.Looper;

/**
 * 同步线程LooperRunnable。
 *
 */
public class SyncLooperRunnable implements Runnable{
    public final SyncWorker worker;
    
    public SyncLooperRunnable(SyncWorker worker) {
        this.worker = worker;
    }
    
    @Override
    public void run() {
        Looper.prepare();
        
        synchronized(SyncWorker.getThread(worker)) {
            SyncWorker.setHandler(worker, new Handler());
            SyncWorker.getThread(worker).notifyAll();
        }
        
        SyncWorker.setLooper(worker, Looper.myLooper());
        Looper.loop();
    }
}
