/*
 * Completion callback of the FIRST_ACTIVITY_READY group. It resumes the GC paused under "booter"
 * in BooterImpl.init, then has the booter schedule the idle tasks after params.mIdleTasksDelay.
 */
package app.appstart.booter.main;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.cybevio.api.CybeVioApiBu;

public class FirstActivityReadyListener implements StageListener {
    public final ActivityReadyRunnable readyTask;

    public FirstActivityReadyListener(ActivityReadyRunnable readyTask) {
        this.readyTask = readyTask;
    }

    @Override
    public void onStageComplete() {
        LogEx.i(BooterImpl.tagOf(this.readyTask.booter), "FIRST_ACTIVITY_READY complete");

        CybeVioApiBu.api().cybeVio().resumeGcIf("booter");

        BooterImpl.startIdleTasks(this.readyTask.booter);
    }
}
