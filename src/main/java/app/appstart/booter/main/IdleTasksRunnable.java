/*
 * Posted by BooterImpl.scheduleIdleTasks. When run, it gives the idle controller, which
 * PreFirstActivityListener started, BooterUt's init job and then each task definition from
 * cfg.e(), each wrapped in a DelegateIdleTask.
 */
package app.appstart.booter.main;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef.BootTaskDefDo;
import com.youku.ott.ottarchsuite.booter.biz.main.idle.DelegateIdleTask;
import com.youku.ott.ottarchsuite.booter.biz.main.ut.BooterUt;
import com.youku.ott.ottarchsuite.idlectrl.api.IdleCtrlApiBu;

public class IdleTasksRunnable implements Runnable {
    public final BooterImpl booter;

    public IdleTasksRunnable(BooterImpl booter) {
        this.booter = booter;
    }

    @Override
    public void run() {
        LogEx.i(BooterImpl.tagOf(this.booter), "do add idle tasks");
        IdleCtrlApiBu.api().ctrl().scheduleTask(new DelegateIdleTask(BooterUt.get().createInitJob()));
        // cfgOf does not assert that cfg is set. This relies on init having run before the earlier
        // stages.
        for (BootTaskDefDo btdd : BooterImpl.cfgOf(this.booter).e()) {
            IdleCtrlApiBu.api().ctrl().scheduleTask(new DelegateIdleTask(btdd));
        }
    }
}
