/*
 * Completion callback of the PRE_FIRST_ACTIVITY group. It starts the idle controller, which later
 * receives tasks from IdleTasksRunnable.
 */
package app.appstart.booter.main;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.idlectrl.api.IdleCtrlApiBu;

public class PreFirstActivityListener implements StageListener {
    public final BooterImpl booter;

    public PreFirstActivityListener(BooterImpl booter) {
        this.booter = booter;
    }

    @Override
    public void onStageComplete() {
        LogEx.i(BooterImpl.tagOf(this.booter), "PRE_FIRST_ACTIVITY complete");

        // 启动空闲任务调度
        IdleCtrlApiBu.api().ctrl().start();
    }
}
