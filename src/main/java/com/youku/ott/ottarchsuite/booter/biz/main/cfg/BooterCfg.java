/*
 * The constructor builds four read-only task lists once, choosing between two name tables by the
 * boot config suffix, and adds a fixed map of three activity entries that is the same for both
 * builds. The general tables hold bare class names that defs prefixes with the task package. The
 * kids tables already carry full names from either the shared or the edu package, so they get an
 * empty prefix. Callers read the groups through single-letter getters and turn each entry into a
 * task with createBootTask, which loads the class by reflection. Moving a name within an array
 * changes when that task runs relative to the tasks it relies on.
 */
package com.youku.ott.ottarchsuite.booter.biz.main.cfg;

import app.appstart.booter.api.BootTask;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;
import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef.BootActivityDefDo;
import com.youku.ott.ottarchsuite.booter.biz.main.BooterDef.BootTaskDefDo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The booter's config: the boot tasks of each group, in run order, and the boot entry of the
 * activities that the app starts at. Tasks are named by class and created when their group runs.
 * OneServiceInitJob comes first: it sets up the application and the service proxies that the other
 * tasks read. The kids build (boot config suffix "com.yunos.tv.edu") has its own set.
 */
public class BooterCfg {
    /**
     * Package of the general tasks; the kids tables also use it for the tasks they share.
     */
    private static final String PKG = "com.calbetra.boottask.";
    /**
     * Package of the kids-only task variants.
     */
    private static final String EDU = "com.yunos.tv.edu.boottask.";

    /** Boot config suffix of the kids build, which runs the edu variants of some tasks. */
    public static final String SUFFIX_EDU = "com.yunos.tv.edu";

    /**
     * Bare names; defs adds PKG, so "UTInitJob" becomes "com.calbetra.boottask.UTInitJob".
     */
    private static final String[] APP_START_TASKS = {
            "OneServiceInitJob", "AppContextInitJob", "PreInitJob", "SpCompatInitJob", "DeviceInfoInitJob",
            "AppKeyPidInitJob", "DModeConfigOtherInitJob", "GlobalConfigInitJob", "FileConfigInitJob",
            "TagPropertyInitJob", "SecurityGuardInitJob", "UUIDInitJob", "UTInitJob", "MotuCrashSdkInitJob",
            "NetworksdkInitJob", "MtopInitJob", "OKHttpInitJob", "OKHttpDnsInitJob", "ImageLoaderInitJob",
            "ThirdSdkSyncInitJob", "UniConfigInitJob", "ModuleAppStartInitJob", "StartAdInitJob",
    };

    /**
     * Bare names, prefixed with PKG like the other general tables.
     */
    private static final String[] PRE_FIRST_ACTIVITY_TASKS = {
            "PluginMgrInitJob", "AccountManagerInitJob", "LoginManagerInitJob", "BusinessServiceInitJob",
            "BusinessInitJob", "PlayerSDKInitJob", "PlayerInitJob", "UIDynamicPluginInitJob", "FontInitJob",
            "TitanThemeInitJob", "ModulePreFirstActivityInitJob", "FinalReplaceInitJob",
    };

    private static final String[] FIRST_ACTIVITY_READY_TASKS = {
            "AnalysisSdkInitJob", "ApmInitJob", "ApmDeviceLevelJob", "UXMonitorInitJob", "VipInitJob",
            "TvComplianceInitJob", "ComplianceDomainInitJob", "InteractiveAdInitJob", "ThirdSdkInitJob",
            "UmengSDKInitJob", "HaierLoginInitJob", "CvteHomeKeyBroadcastInitJob", "DaemonInitJob",
            "WeexPluginInitJob", "CertInitJob", "ModulePreloadInitJob", "MinpPreloadInitJob", "RemoteSoInitJob",
            "YingshiTvMgrInitJob", "AIAsrInitJob",
    };

    private static final String[] IDLE_TASKS = {
            "AutoPlaySetInitJob", "AppUpdateInitJob", "UpdatePluginsInitJob", "SendSystemInfoJob",
            "BlockCanaryInitJob", "TitanFotaBackupInitJob", "ModuleIdleInitJob", "ChildIdleTask",
    };

    /**
     * Kids build: its own mtop, orange and player tasks in place of the general ones, and the child
     * mode tasks (global config with the child routes, theme, preload, push, AB test, idle work).
     * Its PlayerInitJob runs the player SDK's init itself (and skips it on low-level devices, where
     * CheckPlayerInitJob makes up for it once the first activity is ready), so its PlayerSDKInitJob,
     * which has no guard of its own, gets no entry.
     */
    private static final String[] EDU_APP_START_TASKS = {
            PKG + "OneServiceInitJob", PKG + "AppContextInitJob", PKG + "PreInitJob", PKG + "SpCompatInitJob",
            PKG + "DeviceInfoInitJob", PKG + "AppKeyPidInitJob", PKG + "DModeConfigOtherInitJob",
            PKG + "GlobalConfigInitJob", PKG + "FileConfigInitJob", PKG + "TagPropertyInitJob",
            PKG + "SecurityGuardInitJob", PKG + "UUIDInitJob", PKG + "UTInitJob", PKG + "MotuCrashSdkInitJob",
            PKG + "NetworksdkInitJob", EDU + "MtopInitJob", EDU + "OrangeInitJob", PKG + "OKHttpInitJob",
            PKG + "OKHttpDnsInitJob", PKG + "ImageLoaderInitJob", PKG + "ThirdSdkSyncInitJob",
            PKG + "UniConfigInitJob", EDU + "ChildGlobalInitJob", PKG + "ModuleAppStartInitJob",
    };

    /**
     * Full names that mix PKG and EDU; swapping a task for its edu variant means changing only its
     * prefix. Compared with the general group, it uses EDU's PlayerInitJob, has no
     * UIDynamicPluginInitJob, and has ChildThemeInitJob where the general group has
     * TitanThemeInitJob.
     */
    private static final String[] EDU_PRE_FIRST_ACTIVITY_TASKS = {
            PKG + "PluginMgrInitJob", PKG + "AccountManagerInitJob", PKG + "LoginManagerInitJob",
            PKG + "BusinessServiceInitJob", PKG + "BusinessInitJob", EDU + "PlayerInitJob",
            PKG + "FontInitJob", EDU + "ChildThemeInitJob", PKG + "ModulePreFirstActivityInitJob",
            PKG + "FinalReplaceInitJob",
    };

    /**
     * Compared with the general group, it drops eleven of the general tasks and adds
     * CheckPlayerInitJob, ChildPreloadJob, AccsInitJob and NobeInitJob from the edu package.
     */
    private static final String[] EDU_FIRST_ACTIVITY_READY_TASKS = {
            PKG + "AnalysisSdkInitJob", PKG + "ApmInitJob", PKG + "ApmDeviceLevelJob", PKG + "UXMonitorInitJob",
            PKG + "VipInitJob", PKG + "TvComplianceInitJob", PKG + "ComplianceDomainInitJob",
            EDU + "CheckPlayerInitJob", EDU + "ChildPreloadJob", EDU + "AccsInitJob", EDU + "NobeInitJob",
            PKG + "ModulePreloadInitJob", PKG + "AIAsrInitJob",
    };

    /**
     * Four idle tasks against eight in the general set; ChildAppIdleJob is the only edu one.
     */
    private static final String[] EDU_IDLE_TASKS = {
            PKG + "AppUpdateInitJob", PKG + "SendSystemInfoJob", PKG + "ModuleIdleInitJob",
            EDU + "ChildAppIdleJob",
    };

    /**
     * The shared answer for unknown activities, with target "empty" and no manual start; the same
     * instance is returned to every such caller.
     */
    private static final BootActivityDefDo EMPTY_ACTIVITY = new BootActivityDefDo("empty", false);

    /**
     * Each field is set once in the constructor to the read-only list from defs and is never
     * reassigned.
     */
    private final List<BootTaskDefDo> mAppStart;
    private final List<BootTaskDefDo> mPreFirstActivity;
    private final List<BootTaskDefDo> mFirstActivityReady;
    private final List<BootTaskDefDo> mIdle;
    /**
     * Keyed by fully qualified activity class name.
     */
    private final Map<String, BootActivityDefDo> mActivities = new HashMap<>();

    public BooterCfg() {
        // Reads the suffix from AppEnvConfig when the config is built. A null suffix selects the
        // general set, because equals is called on the constant.
        this(AppEnvConfig.bootCfgSuffix);
    }

    /**
     * The config of the build with this boot config suffix.
     */
    public BooterCfg(String suffix) {
        // Exact match only: any other suffix, such as "com.yunos.tv", gets the general tables.
        if (SUFFIX_EDU.equals(suffix)) {
            // Empty prefix, because these names are already fully qualified; passing PKG here
            // would add the package twice.
            mAppStart = defs("", EDU_APP_START_TASKS);
            mPreFirstActivity = defs("", EDU_PRE_FIRST_ACTIVITY_TASKS);
            mFirstActivityReady = defs("", EDU_FIRST_ACTIVITY_READY_TASKS);
            mIdle = defs("", EDU_IDLE_TASKS);
        } else {
            mAppStart = defs(PKG, APP_START_TASKS);
            mPreFirstActivity = defs(PKG, PRE_FIRST_ACTIVITY_TASKS);
            mFirstActivityReady = defs(PKG, FIRST_ACTIVITY_READY_TASKS);
            mIdle = defs(PKG, IDLE_TASKS);
        }
        // Two activities map to "home", so a launcher start and a home start boot to the same
        // target; none of the three entries is manual.
        mActivities.put("com.youku.child.tv.home.activity.ChildHomeActivity", new BootActivityDefDo("home", false));
        mActivities.put("com.youku.child.tv.home.activity.ChildLauncherActivity", new BootActivityDefDo("home", false));
        mActivities.put("com.youku.child.tv.app.detail.activity.ChildDetailActivity", new BootActivityDefDo("detail", false));
    }

    private static List<BootTaskDefDo> defs(String prefix, String[] names) {
        List<BootTaskDefDo> list = new ArrayList<>();
        for (String name : names) {
            // Plain concatenation; the name is not checked against any class until createBootTask.
            list.add(new BootTaskDefDo(prefix + name));
        }
        // A read-only view: add or remove on a returned group throws
        // UnsupportedOperationException, so readers cannot change the config.
        return Collections.unmodifiableList(list);
    }

    private String tag() {
        return LogEx.tag("BooterCfg", this);
    }

    /**
     * Whether the config holds the app start group, without which the booter does not run.
     */
    public boolean a() {
        // Both app start arrays are non-empty, so this holds for both builds.
        return !mAppStart.isEmpty();
    }

    /**
     * Boot entry of the activity of this class name; "empty" and automatic for any other activity.
     */
    public BootActivityDefDo a(String activityName) {
        // A null name also misses the HashMap and gets the empty entry.
        BootActivityDefDo def = mActivities.get(activityName);
        return def != null ? def : EMPTY_ACTIVITY;
    }

    /** ON_APP_START group. */
    public List<BootTaskDefDo> c() {
        // Each getter returns the same read-only list on every call; the letters do not follow
        // group order, so f() is the second group and d() the third.
        return mAppStart;
    }

    /** FIRST_ACTIVITY_READY group. */
    public List<BootTaskDefDo> d() {
        return mFirstActivityReady;
    }

    /** Idle tasks. */
    public List<BootTaskDefDo> e() {
        return mIdle;
    }

    /** PRE_FIRST_ACTIVITY group. */
    public List<BootTaskDefDo> f() {
        return mPreFirstActivity;
    }

    /**
     * Creates the boot task of this class name; null, with a log line, when it can't be made.
     */
    public BootTask createBootTask(String cls) {
        try {
            // The named class needs an accessible no-argument constructor, and Class.newInstance
            // also passes on any exception that constructor throws.
            return (BootTask) Class.forName(cls).newInstance();
        } catch (Throwable e) {
            // Catching Throwable also covers a missing class, a failed static initializer and a
            // class that is not a BootTask (ClassCastException), so a bad entry gives null for
            // that task instead of an exception out of this method.
            LogEx.e(tag(), "create boot task failed: " + cls + ", " + e);
            return null;
        }
    }
}
