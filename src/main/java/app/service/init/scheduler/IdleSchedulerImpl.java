/*
 * scheduleTask hops to the main thread and registers a one-shot idle handler there, so each task
 * waits until the main queue has no pending messages.
 */
package app.service.init.scheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.youku.android.mws.provider.scheduler.IdleScheduler;

/**
 * Runs scheduled work on the main thread once it has nothing else to do, one task each time it
 * goes idle.
 */
public class IdleSchedulerImpl implements IdleScheduler {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void scheduleTask(final Runnable runnable) {
        // A null task is dropped silently.
        if (runnable == null) {
            return;
        }
        // The idle handler is added on the main thread, whose queue it watches.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        try {
                            runnable.run();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // Returning false removes the handler after one run; a task that throws is
                        // printed and swallowed, so the main looper keeps going.
                        return false;
                    }
                });
            }
        });
    }
}
