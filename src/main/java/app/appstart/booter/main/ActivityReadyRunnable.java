/*
 * Runs the FIRST_ACTIVITY_READY task group, built from the booter's cfg.d(). It reports completion
 * to FirstActivityReadyListener, which resumes GC and schedules the idle tasks. BooterImpl posts
 * it through DelayedRunnable, so the group runs on the thread pool.
 */
package app.appstart.booter.main;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef.BooterGroupName;
import app.ott.suite.appstart.booter.biz.main.runner.BootTaskGroupRunner;

public class ActivityReadyRunnable implements Runnable {
    public final BooterImpl booter;

    public ActivityReadyRunnable(BooterImpl booter) {
        this.booter = booter;
    }

    @Override
    public void run() {
        LogEx.i(BooterImpl.tagOf(this.booter), "do run activity ready group");
        BootTaskGroupRunner runner = new BootTaskGroupRunner(BooterImpl.cfgOf(this.booter).d(), BooterGroupName.FIRST_ACTIVITY_READY);
        runner.run(new FirstActivityReadyListener(this));
    }
}
