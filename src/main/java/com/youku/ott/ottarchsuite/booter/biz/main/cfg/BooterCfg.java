package com.youku.ott.ottarchsuite.booter.biz.main.cfg;

import app.appstart.booter.api.BootTask;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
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
 */
public class BooterCfg {
    private static final String PKG = "com.calbetra.boottask.";

    private static final String[] APP_START_TASKS = {
            "AppContextInitJob", "PreInitJob", "SpCompatInitJob", "DeviceInfoInitJob", "AppKeyPidInitJob",
            "DModeConfigOtherInitJob", "GlobalConfigInitJob", "FileConfigInitJob", "TagPropertyInitJob",
            "SecurityGuardInitJob", "UUIDInitJob", "UTInitJob", "MotuCrashSdkInitJob", "OneServiceInitJob",
            "NetworksdkInitJob", "MtopInitJob", "OKHttpInitJob", "OKHttpDnsInitJob", "ImageLoaderInitJob",
            "ThirdSdkSyncInitJob", "UniConfigInitJob", "ModuleAppStartInitJob", "StartAdInitJob",
    };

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

    private static final BootActivityDefDo EMPTY_ACTIVITY = new BootActivityDefDo("empty", false);

    private final List<BootTaskDefDo> mAppStart = defs(APP_START_TASKS);
    private final List<BootTaskDefDo> mPreFirstActivity = defs(PRE_FIRST_ACTIVITY_TASKS);
    private final List<BootTaskDefDo> mFirstActivityReady = defs(FIRST_ACTIVITY_READY_TASKS);
    private final List<BootTaskDefDo> mIdle = defs(IDLE_TASKS);
    private final Map<String, BootActivityDefDo> mActivities = new HashMap<>();

    public BooterCfg() {
        mActivities.put("com.youku.child.tv.home.activity.ChildHomeActivity", new BootActivityDefDo("home", false));
        mActivities.put("com.youku.child.tv.home.activity.ChildLauncherActivity", new BootActivityDefDo("home", false));
        mActivities.put("com.youku.child.tv.app.detail.activity.ChildDetailActivity", new BootActivityDefDo("detail", false));
    }

    private static List<BootTaskDefDo> defs(String[] names) {
        List<BootTaskDefDo> list = new ArrayList<>();
        for (String name : names) {
            list.add(new BootTaskDefDo(PKG + name));
        }
        return Collections.unmodifiableList(list);
    }

    private String tag() {
        return LogEx.tag("BooterCfg", this);
    }

    /**
     * Whether the config holds the app start group, without which the booter does not run.
     */
    public boolean a() {
        return !mAppStart.isEmpty();
    }

    /**
     * Boot entry of the activity of this class name; "empty" and automatic for any other activity.
     */
    public BootActivityDefDo a(String activityName) {
        BootActivityDefDo def = mActivities.get(activityName);
        return def != null ? def : EMPTY_ACTIVITY;
    }

    /** ON_APP_START group. */
    public List<BootTaskDefDo> c() {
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
            return (BootTask) Class.forName(cls).newInstance();
        } catch (Throwable e) {
            LogEx.e(tag(), "create boot task failed: " + cls + ", " + e);
            return null;
        }
    }
}
