/*
 * One call of run walks the group's definitions in list order and builds each task from its class
 * through the booter's config. A task is then either scheduled for idle time or run and timed.
 * Afterwards the group's total time and per-task costs are stored and the stage listener is
 * signalled. Nothing in the fields changes during a run.
 */
package app.ott.suite.appstart.booter.biz.main.runner;

import android.os.SystemClock;

import app.appstart.booter.api.BootTask;
import app.appstart.booter.main.BooterImpl;
import app.appstart.booter.main.StageListener;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.booter.api.BooterPublic;
import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef.BootTaskDefDo;
import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef.BooterGroupName;
import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef.BooterGroupUtDo;
import com.youku.ott.ottarchsuite.booter.biz.main.idle.DelegateIdleTask;
import com.youku.ott.ottarchsuite.booter.biz.main.ut.BooterUt;
import com.youku.ott.ottarchsuite.idlectrl.api.IdleCtrlApiBu;

import java.util.List;

/**
 * Runs the boot tasks of one group in order on the calling thread. A task that asks for DELAY is
 * handed to the idle controller instead; a task that throws is logged and the group goes on. The
 * group's figures go to BooterUt and the listener is told when the group is done.
 */
public class BootTaskGroupRunner {
    /**
     * These are the definitions in the order their tasks run, kept as handed in.
     */
    public final List<BootTaskDefDo> mDefs;
    public final BooterGroupName mGroup;

    public BootTaskGroupRunner(List<BootTaskDefDo> defs, BooterGroupName group) {
        this.mDefs = defs;
        this.mGroup = group;
    }

    /**
     * The log tag is made by LogEx.tag from the class name and this runner.
     */
    private String tag() {
        return LogEx.tag("BootTaskGroupRunner", this);
    }

    public void run(StageListener listener) {
        BooterGroupUtDo groupUt = new BooterGroupUtDo();
        long groupStart = SystemClock.elapsedRealtime();
        for (BootTaskDefDo def : mDefs) {
            // A definition whose task cannot be made is skipped without a log line and gets no
            // cost entry.
            BootTask task = BooterImpl.getInstance().getCfg().createBootTask(def.cls);
            if (task == null) {
                continue;
            }
            // Delayed tasks are neither timed nor counted in the group cost; DelegateIdleTask
            // wraps them so the idle controller runs them later.
            if (task.runOpt() == BooterPublic.BootTaskRunOpt.DELAY) {
                LogEx.i(tag(), mGroup + ": delay " + task.name());
                IdleCtrlApiBu.api().ctrl().scheduleTask(new DelegateIdleTask(task));
                continue;
            }
            // Cost is taken on the elapsed clock and recorded even when the task throws, so a
            // failing task still shows how long it took.
            long start = SystemClock.elapsedRealtime();
            try {
                task.run();
            } catch (Throwable e) {
                LogEx.e(tag(), mGroup + ": error occurred in " + task.name() + ", " + e);
                e.printStackTrace();
            }
            // Costs are keyed by task name, so two tasks with the same name leave only the later
            // cost, although both count in the group total.
            groupUt.mTaskCosts.put(task.name(), SystemClock.elapsedRealtime() - start);
        }
        groupUt.mCostMillis = SystemClock.elapsedRealtime() - groupStart;
        LogEx.i(tag(), mGroup + " done: " + groupUt);
        // When BooterUt has not been created yet the figures are dropped, and the listener is
        // still told.
        if (BooterUt.isCreated()) {
            BooterUt.get().addGroupUt(mGroup, groupUt);
        }
        // The listener is told last, on the thread that called run.
        if (listener != null) {
            listener.onStageComplete();
        }
    }
}
