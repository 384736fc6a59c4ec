/*
 * Singleton boot controller that moves its stat forward through NOT_START, APP_START,
 * PRE_FIRST_ACTIVITY and FIRST_ACTIVITY_READY. At each step it runs one task group through
 * BootTaskGroupRunner with a stage listener. init must come first, because it sets params and cfg,
 * which the other methods read without null checks. Each stage method checks the current stat and
 * only logs a warning unless the stat is the expected predecessor, so a repeated call never reruns
 * a group. The boot target chosen in one run is saved in prefs and read back by the next run as
 * lastBootTarget.
 */
package app.appstart.booter.main;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.appstart.booter.api.Booter;
import app.ott.suite.appstart.booter.biz.main.runner.BootTaskGroupRunner;
import app.startup.StartConfig;

import com.calbetra.agileplugin.redirect.Class;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogExDef.LogLvl;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.SharedPrefUtil;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ThreadUtil;
import com.youku.ott.ottarchsuite.booter.api.BooterPublic;
import com.youku.ott.ottarchsuite.booter.api.BooterPublic.BooterStat;
import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef.BooterGroupName;
import com.youku.ott.ottarchsuite.booter.biz.main.cfg.BooterCfg;
import com.youku.ott.ottarchsuite.booter.biz.main.ctrl.BooterCtrl;
import com.youku.ott.ottarchsuite.booter.biz.main.ut.BooterUt;
import com.youku.ott.ottarchsuite.cybevio.api.CybeVioApiBu;
import com.yunos.lego.LegoApp;

public class BooterImpl implements Booter {
    /**
     * Set by create and cleared by destroy. getInstance asserts that it is non-null.
     */
    public static BooterImpl instance;
    /**
     * Assigned only by runAppStartGroup, runPreFirstActivityGroupIf and
     * runFirstActivityReadyGroupIf, each time to the next stage. It is never reset.
     */
    public BooterPublic.BooterStat stat = BooterStat.NOT_START;
    public BooterCfg cfg;
    public final BooterCtrl ctrl;
    /**
     * Stays "" until an activity passes through runPreFirstActivityGroupIf.
     */
    public String activityName;
    public BooterPublic.BooterParams params;
    /**
     * Boot target saved by the previous run. runAppStartGroup reads it from prefs, defaulting to
     * "empty".
     */
    public String lastBootTarget;
    /**
     * Boot target of the current run. It is written to prefs under "boot_target" so the next run
     * reads it back as lastBootTarget.
     */
    public String bootTarget;
    public final SharedPrefUtil prefs = new SharedPrefUtil("booter_boot_target", LegoApp.verCode());

    public BooterImpl() {
        this.ctrl = new BooterCtrl();
        this.activityName = "";
        LogEx.i(this.getTag(), "hit");

        // Paired with BooterUt.destroy in onDestroy.
        BooterUt.create();
    }

    public static void create() {
        // Asserts that no instance exists, so destroy must run before create can be called again.
        AssertEx.logic(instance == null);
        instance = new BooterImpl();
    }

    public static void destroy() {
        if (instance != null) {
            BooterImpl temp = instance;
            // The static reference is cleared before onDestroy, so getInstance asserts during
            // teardown instead of returning the booter being torn down.
            instance = null;
            temp.onDestroy();
        }
    }
    public static BooterImpl getInstance() {
        AssertEx.logic(instance != null);
        return instance;
    }

    public BooterCfg getCfg() {
        AssertEx.logic(this.cfg != null);
        return this.cfg;
    }

    public final void onDestroy() {
        LogEx.i(this.getTag(), "hit");

        this.ctrl.b();
        BooterUt.destroy();
    }

    public BooterPublic.BooterParams getParams() {
        AssertEx.logic(this.params != null);
        return this.params;
    }

    /**
     * The runnables and listeners in this package use these helpers. Unlike getCfg, cfgOf does not
     * assert that cfg is non-null.
     */
    public static String tagOf(BooterImpl booter) {
        return booter.getTag();
    }

    public static BooterCfg cfgOf(BooterImpl booter) {
        return booter.cfg;
    }

    public void runAppStartGroup() {
        LogEx.i(this.getTag(), "hit, run app start group");
        // Legal only from NOT_START, so the app-start group runs at most once.
        AssertEx.logic(BooterPublic.BooterStat.NOT_START == this.stat);

        // The previous run's target is captured here, before the pre-first-activity stage can
        // overwrite the stored value.
        this.lastBootTarget = prefs.getString("boot_target", "empty");
        LogEx.i(this.getTag(), "last boot target: " + this.lastBootTarget);

        this.stat = BooterStat.APP_START;
        // Uses cfg, so init must already have run.
        BootTaskGroupRunner runner = new BootTaskGroupRunner(this.cfg.c(), BooterGroupName.ON_APP_START);
        runner.run(new OnAppStartListener(this));
    }

    public void runFirstActivityReadyGroupIf() {
        LogEx.i(this.getTag(), "hit, run activity ready group, delay: " + this.params.mReadyTasksDelay);
        // Proceeds only from PRE_FIRST_ACTIVITY. From any other stat it logs and returns.
        if (this.stat != BooterStat.PRE_FIRST_ACTIVITY) {
            LogEx.w(this.getTag(), "skip for stat: " + this.stat);
        } else {
            if (LogEx.need(LogLvl.INFO)) {
                LogEx.printStackTrace("Booter runFirstActivityReadyGroupIf");
            }

            // The stat advances before the post, so a second call during the delay is skipped.
            this.stat = BooterStat.FIRST_ACTIVITY_READY;
            // The runnable is posted to LegoApp's handler after params.mReadyTasksDelay.
            // DelayedRunnable then hands it to the thread pool.
            ActivityReadyRunnable activityReady = new ActivityReadyRunnable(this);

            // 延时后交给线程池执行
            LegoApp.handler().postDelayed(new DelayedRunnable(this, activityReady), (long)this.params.mReadyTasksDelay);
        }

    }

    /**
     * FirstActivityReadyListener reaches this through startIdleTasks. IdleTasksRunnable is posted
     * after params.mIdleTasksDelay.
     */
    public final void scheduleIdleTasks() {
        LogEx.i(this.getTag(), "hit, will start idle tasks, delay: " + this.params.mIdleTasksDelay);
        IdleTasksRunnable idleTasks = new IdleTasksRunnable(this);
        LegoApp.handler().postDelayed(idleTasks, (long)this.params.mIdleTasksDelay);
    }

    public static void startIdleTasks(BooterImpl booter) {
        booter.scheduleIdleTasks();
    }

    public final String getTag() {
        return LogEx.tag("Booter", this);
    }

    @Override
    public BooterStat getStat() {
        return this.stat;
    }

    @Override
    public void forcePreFirstActivity() {
        // Must be called on the main thread. It passes a null activity, so the boot target and
        // prefs stay unchanged and only the stage advances.
        AssertEx.logic(ThreadUtil.isMainThread());
        LogEx.i(this.getTag(), "hit, force pre first activity, stat: " + this.stat);
        if (!this.cfg.a()) {
            LogEx.e(this.getTag(), "cfg not ready");
        }
        else {
            this.runPreFirstActivityGroupIf(null, null);
        }
    }

    @Override
    @NonNull
    public String getBootTarget() {
        // Returns the previous run's target, not the current one, and falls back to "empty" when
        // StrUtil.isValidStr rejects it.
        return StrUtil.isValidStr(lastBootTarget) ? lastBootTarget : "empty";
    }

    @Override
    public void init(BooterPublic.BooterParams params) {
        // Must run on the thread checked by StartConfig.sameThreadUtil.
        AssertEx.logic(StartConfig.sameThreadUtil.isSameThread());

        LogEx.i(this.getTag(), "hit, booter param: " + params.toString());

        // Verify stays paused for the process; GC stays paused until the first-activity-ready
        // group completes.
        CybeVioApiBu.api().cybeVio().pauseVerifyIf("booter");
        CybeVioApiBu.api().cybeVio().pauseGcIf("booter");

        // params and cfg are each assigned once, and a second init trips these assertions.
        AssertEx.logic("duplicated called", this.params == null);
        this.params = params;
        AssertEx.logic(cfg == null); // 防止多次初始化
        this.cfg = new BooterCfg();
        // ctrl.a() is called only when cfg.a() returns true. Otherwise the method logs an error,
        // but cfg stays assigned.
        if (!this.cfg.a()) {
            LogEx.e(this.getTag(), "cfg not ready");
        } else {
            this.ctrl.a();
        }
    }

    /**
     * A null activity, as passed from forcePreFirstActivity, skips resolving and saving the boot
     * target.
     */
    public void runPreFirstActivityGroupIf(@Nullable Activity activity, @Nullable String bootTarget) {
        if (activity != null) {
            LogEx.i(this.getTag(), "hit, run pre first activity group, activity cls: " + Class.getName(activity.getClass()) + ", boot target: " + bootTarget);
        } else {
            LogEx.i(this.getTag(), "hit, run pre first activity group, no activity");
        }

        // Proceeds only from APP_START, so this group runs at most once even if several activities
        // arrive.
        if (this.stat != BooterStat.APP_START) {
            LogEx.w(this.getTag(), "skip for stat: " + this.stat);
        } else {
            if (LogEx.need(LogLvl.INFO)) {
                LogEx.printStackTrace("Booter runPreFirstActivityGroupIf");
            }

            if (activity != null) {
                this.activityName = Class.getName(activity.getClass());
                // An explicit bootTarget wins. Otherwise the cfg entry for the activity's class
                // name supplies it. For example, onActivity passes null, so the cfg entry decides,
                // and an invalid result becomes "empty".
                if (StrUtil.isValidStr(bootTarget)) {
                    this.bootTarget = bootTarget;
                } else {
                    this.bootTarget = this.cfg.a(this.activityName).bootTarget;
                }

                if (!StrUtil.isValidStr(this.bootTarget)) {
                    this.bootTarget = "empty";
                }
                LogEx.i(this.getTag(), "last boot target: " + lastBootTarget + ", cur boot target: " + this.bootTarget);

                // Persisted so that the next process reads this value as lastBootTarget in
                // runAppStartGroup.
                prefs.startEdit().putString("boot_target", this.bootTarget).stopEditIf();
            }

            this.stat = BooterStat.PRE_FIRST_ACTIVITY;

            // The stat is already PRE_FIRST_ACTIVITY when the group starts.
            BootTaskGroupRunner runner = new BootTaskGroupRunner(this.cfg.f(), BooterGroupName.PRE_FIRST_ACTIVITY);
            runner.run(new PreFirstActivityListener(this));
        }
    }

    @Override
    public void onActivity(Activity activity) {
        // A null target leaves the boot target to the activity's cfg entry.
        this.onActivityWithTarget(activity, null);
    }

    public void onActivityWithTarget(Activity activity, String bootTarget) {
        AssertEx.logic(ThreadUtil.isMainThread());

        LogEx.i(this.getTag(), "hit, activity: " + this.cfg.a(Class.getName(activity.getClass())) + ", boot target: "
                + bootTarget + ", stat: " + this.stat);

        if (!this.cfg.a()) {
            LogEx.e(this.getTag(), "cfg not ready");
        } else {
            // An activity whose cfg entry lacks manualPreActivity is ignored, and the stage stays
            // unchanged.
            if (!this.cfg.a(Class.getName(activity.getClass())).manualPreActivity) {
                LogEx.w(this.getTag(), "skip for not manual");
            } else {
                this.runPreFirstActivityGroupIf(activity, bootTarget);
            }
        }

    }
}
