/*
 * Collects statistics for one boot: a timer started at construction, per-group records added with
 * addGroupUt, and extra properties in props. commitUt runs through the boot task from
 * createInitJob. It turns the groups and a boot count into properties and sends them as one
 * arch_boot_complete event through the support API. When the booter graph is enabled, it also
 * schedules an idle task that builds a BooterGraph from the same group map. One shared instance
 * lives between create() and destroy().
 */
package com.youku.ott.ottarchsuite.booter.biz.main.ut;

import app.appstart.booter.api.BootTask;
import app.ott.arch.suite.booter.biz.main.graph.BooterGraph;
import app.ott.arch.suite.idlectrl.api.IdleCtrlApi;
import app.ott.arch.suite.idlectrl.api.IdleTask;
import app.startup.StartConfig;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ProcUtil;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.SharedPrefUtil;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.TimeUtil;
import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef;
import com.youku.ott.ottarchsuite.idlectrl.api.IdleCtrlApiBu;
import com.youku.ott.ottarchsuite.idlectrl.api.IdleCtrlPublic;
import com.youku.ott.ottarchsuite.support.api.ISupportApi;
import com.youku.ott.ottarchsuite.support.api.SupportApiBu;
import com.youku.ott.ottarchsuite.support.api.UtPublic.UtParams;
import com.yunos.lego.LegoApp;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class BooterUt {
	public final Properties props = new Properties();
	public final Map<BooterDef.BooterGroupName, BooterDef.BooterGroupUtDo> groupUts = new HashMap<>();
	public final TimeUtil.ElapsedTick bootTick = new TimeUtil.ElapsedTick();

	/**
	 * Shared instance: create() asserts there is none yet, and get() asserts there is one.
	 */
	public static BooterUt instance;


	public BooterUt() {
		LogEx.i(tag(), "hit");
		bootTick.start();
	}

	public final String tag() {
		return LogEx.tag("BooterUt", this);
	}


	public static void create() {
		AssertEx.logic(instance == null);
		instance = new BooterUt();
	}

	public static void destroy() {
		if (instance != null) {
			// The field is cleared before release(), so isCreated() already reports false while
			// releasing.
			BooterUt under = instance;
			instance = null;
			under.release();
		}
	}

	public static BooterUt get() {
		AssertEx.logic(instance != null);
		return instance;
	}

	public static boolean isCreated() {
		return instance != null;
	}

	public BootTask createInitJob() {
		return new BooterUtInitJob();
	}

	public long elapsedMillis() {
		return bootTick.elapsedMilliseconds();
	}

	/*
	returns the boot count before this boot, or -1 outside the main process
	 */
	public final int bootCount() {
		int cnt = -1;

		if (ProcUtil.isInMainProc()) {
			SharedPrefUtil t = new SharedPrefUtil("boot_cnt_" + ProcUtil.getProcId(), LegoApp.verCode());
			cnt = t.getInt("boot_cnt", 0);

			LogEx.i(tag(), "boot cnt: " + cnt);

			// Each call in the main process bumps the stored count. For example, it reads 0 on the
			// first boot and stores 1, so the next boot reports 1.
			t.startEdit().putInt("boot_cnt", cnt + 1).stopEditIf();
		}

		return cnt;
	}

	public final void release() {
		LogEx.i(tag(), "hit");
	}

	public final void commitUt() {
		LogEx.i(tag(), "hit");
		for (Map.Entry<BooterDef.BooterGroupName, BooterDef.BooterGroupUtDo> entry : groupUts.entrySet()) {
			PropUtil.get(props, "boot_group_info_" + entry.getKey(), entry.getValue().toString());
		}
		// bootCount() is called only when no boot_cnt was set, so one commit adds at most one to
		// the stored count.
		if (!props.containsKey("boot_cnt")) {
			PropUtil.get(props, "boot_cnt", String.valueOf(bootCount()));
		}

		ISupportApi api = SupportApiBu.api();
		api.ut().commitCustomEvt(
				new UtParams().setEvt("arch_boot_complete").mergeProp(props)
		);

		if (StartConfig.startParams.mEnableBooterGraph) {
			IdleCtrlApi idleCtrlApi = IdleCtrlApiBu.api();
			idleCtrlApi.ctrl().scheduleTask(
					new IdleTask() {
						@Override
						public IdleCtrlPublic.IdleTaskPriority priority() {
							return IdleCtrlPublic.IdleTaskPriority.HIGH;
						}
						@Override
						public void run() {
							// Runs later on the idle controller and reads groupUts at that time;
							// commitUt clears props but never this map.
							BooterGraph graph = new BooterGraph();
							graph.build(groupUts);
						}
					}
			);
		}

		// Emptied after the event is committed, so a later commit starts without these keys.
		props.clear();
	}

	public void addGroupUt(BooterDef.BooterGroupName name, BooterDef.BooterGroupUtDo groupUtDo) {
		AssertEx.logic(name != null);
		AssertEx.logic(groupUtDo != null);
		// A name may be added only once; a duplicate fails the assertion instead of replacing the
		// record.
		AssertEx.logic(!groupUts.containsKey(name));

		groupUts.put(name, groupUtDo);
	}


	private class BooterUtInitJob extends BootTask {
		@Override
		public void run() {
			commitUt();
		}
	}
}
