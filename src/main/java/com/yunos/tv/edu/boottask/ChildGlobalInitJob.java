/*
 * Performs the app's one-time global setup. The Application's onCreate calls init, while the boot
 * task's run calls initGlobalConfig directly. The sGlobalInit flag makes whichever comes first do
 * the configuration, and the other skips it. init also sets up accounts and the history source. It
 * then registers behavior services for the edu package, or otherwise schedules idle jobs. initWV
 * configures the web container only when its SDK class can be loaded.
 */
package com.yunos.tv.edu.boottask;

import android.app.Application;
import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.util.PhoneInfo;

import app.appstart.booter.api.BootTask;
import child.lifecycle.AppConfig;
import child.lifecycle.ChildAppLifeCallback;
import app.childmode.ChildModeUtils;
import app.account.AccountManager;
import app.account.AppInfo2;
import app.account.NetworkMonitor;
import app.gray.GrayManager;
import app.history.ProgramCacheManager;
import app.core.log.LogFacade;
import app.log.impl.LogInitializer;
import app.core.thread.ThreadUtils;
import app.child.startup.ChildActivityRegistry;
import app.boot.tasks.BehaviorCommonInfo;
import app.boot.tasks.BehaviorEnv;
import app.boot.tasks.IdleJobsTask;
import app.boot.tasks.TaskRunnerProxy;
import app.boot.tasks.WebViewInitTask;
import app.history.cache.HistoryDataRouter;
import c.o.e.a.d.playrecord.PlayRecordManager;

import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.scheduler.IdleSchedulerProxy;
import com.youku.behaviorsdk.service.ServiceManager;
import com.youku.child.tv.base.receiver.PayBroadcastReceiver;
import com.youku.child.tv.base.update.DataUpdater;
import com.yunos.lego.LegoApp;

public class ChildGlobalInitJob extends BootTask {
    public static final String TAG = "ChildGlobalInitJob";
    /**
     * Guards init and is set before any work, so a call that throws partway is not retried.
     */
    public static boolean sHasInit;

    public static boolean sGlobalInit;
    public static boolean sBehaviorInitted;

    @Override
    public void run() {
        initGlobalConfig(LegoApp.ctx());
        // The config reload is not guarded and repeats on every run of this task.
        GrayManager.getInstance().reloadConfig();
    }

    public static synchronized void init(Application application) {
        if (sHasInit) {
            return;
        }
        sHasInit = true;
        initGlobalConfig(application);
        AccountManager.getInstance().init();
        HistoryDataRouter.getInstance().setCustomSource(ProgramCacheManager.getInstance());

        if (!AppInfo2.isEduPackage()) {
            handleChildModeTask();
        } else {
            try {
                // Any Throwable from behavior registration is printed and swallowed, so the rest
                // of init still runs.
                initBehavior();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (AppInfo2.isDebugBuild()) {
            // Debug builds also set up the WebView 2500 ms later on the main thread.
            ThreadUtils.postToMainDelayed(new WebViewInitTask(application), 2500L);
        }
    }

    public static void initBehavior() {
        // Not synchronized. The flag is set only after all three services register, so a throw
        // leaves it false and a later call tries again.
        if (sBehaviorInitted) {
            return;
        }
        ServiceManager.register(new BehaviorEnv());
        ServiceManager.register(new BehaviorCommonInfo());
        ServiceManager.register(new TaskRunnerProxy());
        sBehaviorInitted = true;
    }

    public static void handleChildModeTask() {
        IdleSchedulerProxy.getProxy().scheduleTask(new IdleJobsTask());
    }

    /**
     * Synchronized on the class, like init, so callers from onCreate and the boot task cannot both
     * pass the flag check.
     */
    public static synchronized void initGlobalConfig(final Application application) {
        if (sGlobalInit) {
            LogFacade.debug(TAG, "Kids app has been initiated");
            return;
        }
        sGlobalInit = true;
        ChildModeUtils.setApplication(application);
        NetworkProxy.setProxy(NetworkMonitor.getInstance());
        ChildActivityRegistry.registerAll();
        // Registers the shared tables, which the app's provider answers for other apps.
        PlayRecordManager.getInstance();

        AppConfig.init();

        LogInitializer.initialize();

        ChildAppLifeCallback.init();
        PayBroadcastReceiver.register(application);

        if (AppInfo2.isEduPackage()) {
            DataUpdater.start();
        }
    }

    public static void initWV(final Context context) {
        try {
            // Reflection check so the SDK calls below are skipped when the class is absent.
            Class.forName("android.taobao.windvane.WindVaneSDK");
        } catch (ClassNotFoundException e) {
            LogFacade.debug(TAG, "No windwane need init.");
            return;
        }

        WindVaneSDK.openLog(true);
        WindVaneSDK.setEnvMode(EnvEnum.ONLINE);

        WVAppParams wvAppParams = new WVAppParams();
        // Reading phone identifiers may throw SecurityException; it is printed and init continues
        // with them unset.
        try {
            wvAppParams.imei = PhoneInfo.getImei(context);
            wvAppParams.imsi = PhoneInfo.getImsi(context);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        wvAppParams.appKey = "xxxxx";
        wvAppParams.ttid = "xxxxx";
        wvAppParams.appTag = "xx";
        wvAppParams.appVersion = "5.3.0.0";
        wvAppParams.ucsdkappkeySec = null;
        WindVaneSDK.init(context, wvAppParams);

        WVAPI.setup();
        WVDebug.init();
    }

}
