/*
 * Adapts a boot task to the idle controller so it runs as a HIGH priority idle task. It holds
 * either a ready BootTask or a validated definition. On the first run() a definition is turned
 * into a task by the booter's config, and that task is kept in mBootTask for later runs.
 */
package com.youku.ott.ottarchsuite.booter.biz.main.idle;

import app.appstart.booter.api.BootTask;
import app.appstart.booter.main.BooterImpl;
import app.ott.arch.suite.idlectrl.api.IdleTask;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef;
import com.youku.ott.ottarchsuite.idlectrl.api.IdleCtrlPublic;

public class DelegateIdleTask extends IdleTask {
	public BootTask mBootTask;
	public BooterDef.BootTaskDefDo mBootTaskDef;


	public DelegateIdleTask(BootTask task) {
		AssertEx.logic(task != null);
		mBootTask = task;
	}

	/*
	the boot task is created lazily from its definition when the idle task runs
	 */
	public DelegateIdleTask(BooterDef.BootTaskDefDo taskDef) {
		AssertEx.logic(taskDef != null);
		AssertEx.logic("invalid taskDef: " + taskDef.toString(), taskDef.checkValid());
		mBootTaskDef = taskDef;
	}


	private String tag() {
		return LogEx.tag("DelegateIdleTask", this);
	}


	@Override
	public String name() {
		// The prefix shows the source: Boot_ for a held task, BootDef_ plus the class for a
		// definition. After the first run() a task built from a definition switches the name to
		// Boot_.
		String name = null;
		if (mBootTask != null) {
			name = "Boot_" + mBootTask.name();
		} else if (mBootTaskDef != null) {
			name = "BootDef_" + mBootTaskDef.cls;
		} else {
			AssertEx.logic(false);
		}

		return name;
	}

	@Override
	public IdleCtrlPublic.IdleTaskPriority priority() {
		return IdleCtrlPublic.IdleTaskPriority.HIGH;
	}

	@Override
	public void run() {
		if (mBootTask == null) {
			AssertEx.logic(mBootTaskDef != null);
			BooterImpl booter = BooterImpl.getInstance();
			mBootTask = booter.getCfg().createBootTask(mBootTaskDef.cls);
		}

		// A null result from createBootTask skips the run silently, and any Throwable is logged
		// and swallowed instead of reaching the idle controller.
		if (mBootTask != null) {
			try {
				mBootTask.run();
			} catch (Throwable e) {
				LogEx.e(tag(), "error occurred in " + mBootTask.name() + ", " + e.toString());
				e.printStackTrace();
			}
		}
	}
}
