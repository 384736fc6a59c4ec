/*
 * Hands idle-time work to the platform idle scheduler: a lazily created process-wide instance
 * wraps each IdleRunnable in a plain Runnable and passes it to IdleSchedulerProxy.
 */
package com.youku.raptor.foundation.idleScheduler;

import com.youku.android.mws.provider.scheduler.IdleSchedulerProxy;

public class IdleScheduler implements IIdleScheduler {
    public static IdleScheduler instance;

    public static IdleScheduler getGlobalInstance() {
        if(instance == null) {
            synchronized (IdleScheduler.class) {
                if(instance == null) {
                    instance = new IdleScheduler();
                }
            }
        }
        return instance;
    }

    @Override
    public void scheduleTask(final IdleRunnable runnable) {
        if(runnable == null) {
            return;
        }

        // The wrapper only calls runnable.run(); when it runs is up to the proxy.
        IdleSchedulerProxy.getProxy().scheduleTask(new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }

}
