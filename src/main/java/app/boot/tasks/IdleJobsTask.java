/*
 * Runnable that initializes NobeInitJob and then executes ChildAppIdleJob, in that order.
 */
package app.boot.tasks;

import com.yunos.tv.edu.boottask.ChildAppIdleJob;
import com.yunos.tv.edu.boottask.NobeInitJob;

public final class IdleJobsTask implements Runnable {
    @Override
    public void run() {
        NobeInitJob.init();
        ChildAppIdleJob.execute();
    }
}
