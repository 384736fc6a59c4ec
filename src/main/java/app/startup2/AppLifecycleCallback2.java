/*
 * Handles whole-app lifecycle events from AppLifeManager: it records launch state, stops services
 * when the app fully closes, and when the app goes to background it schedules a delayed
 * player-memory release and a process self-kill, both of which a return to foreground cancels.
 * Most of the work is limited to the main process, checked by passing the stored processName to
 * ApplicationInitAgent.isMainProcess. Delayed jobs are posted on ApplicationInitAgent's shared
 * handler and kept in fields of the shared agent, so onAppForeground can remove them by reference.
 * Both the background and foreground handlers cancel any pending "event_app_background" post
 * before posting an AppBackgroundEvent, so listeners get only the latest state.
 */
package app.startup2;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.calbetra.agileplugin.AgilePluginManager;
import com.calbetra.boottask.FinalReplaceInitJob;
import com.calbetra.firebrick.ProcessManager;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.raptor.framework.event.EventKit;
import com.youku.tv.PreVerifiedExclude;
import com.youku.tv.common.BusinessConfigInit;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.service.apis.home.IHomeActivityProcess;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.player.proxy.OTTPlayerProxy;
import com.yunos.tv.player.proxy.PlayerDataProxy;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.ApplicationInitAgent;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

import app.common.util.process.CommonUtil;
import c.o.m.f.common.EventDef2;
import app.activity.tasks.SharedIntHolder;
import app.activity.tasks.SharedIntHolderFacade;
import app.router2.ComponentRouter;
import timing.StageTimer;
import app.startup.AppLaunchState;
import app.lifecycle.AppLifeManager;
import app.lifecycle.DynamicUpdateUtils;
import app.bundle.BundleUpdater;

public class AppLifecycleCallback2 implements AppLifeManager.AppLifeListener {

    /**
     * Shared agent whose fields hold the delayed runnables, the foreground flags and the
     * application references that every callback here reads and writes.
     */
    public final ApplicationInitAgent agent;
    /**
     * Passed to ApplicationInitAgent.isMainProcess to decide which steps run only in the main
     * process.
     */
    public final String processName;
    public final HECinemaApplication application;

    public AppLifecycleCallback2(ApplicationInitAgent agent, String processName, HECinemaApplication application) {
        this.agent = agent;
        this.processName = processName;
        this.application = application;
    }

    @Override
    public void onHomeActivityResumed(Activity activity) {
        Log.d("ApplicationInitAgent", "onHomeActivityResumed, home activity started, activity is " + activity.getClass());
        AppLaunchState.setHomeResumed(true);
    }

    @Override
    public void onAppBecameVisible(Activity firstActivity) {
        Log.d("ApplicationInitAgent", "onAppEntry");
        // markBegin here and markEnd at the end of this method bracket the entry work;
        // StageTimer.instance is read and null-checked separately each time.
        StageTimer stageTimer = StageTimer.instance;
        if (stageTimer != null) {
            stageTimer.markBegin();
        }
        // Only outside lite mode and in the main process: when the launching intent's scheme
        // matches the configured newactivity scheme (ignoring case) and that bundle is not loaded
        // yet, a remote bundle download is requested and the intent's data string is passed along
        // with it.
        if (!AppEnvConfig.isLiteMode && ApplicationInitAgent.isMainProcess(processName)) {
            Intent intent = firstActivity.getIntent();
            String scheme = intent.getScheme();
            if (!TextUtils.isEmpty(scheme)
                    && scheme.equalsIgnoreCase(AliTvConfig.getInstance().getNewactivityScheme())
                    && !BundleUpdater.isBundleLoaded("com.yunos.tv.newactivity")) {
                Log.d("ApplicationInitAgent", "onAppEntry onRemotebundleDownload newactivity");
                String dataString = intent.getDataString();
                DynamicUpdateUtils.sendRemoteBundleDownload(application, "com.yunos.tv.newactivity", dataString);
            }
        }

        StageTimer stageTimer2 = StageTimer.instance;
        if (stageTimer2 != null) {
            stageTimer2.markEnd();
        }
    }

    @Override
    public void onAppFullyClosed(Activity activity) {
        Log.e("asyn-init", "onAppExit");
        if (ApplicationInitAgent.isMainProcess(processName)) {
            if (!AppEnvConfig.isLiteMode) {
                DynamicUpdateUtils.sendExitIntent(application);
            }
            // On exit in the main process, the pid config together with DMode decides whether all
            // services are stopped and the process is killed; the three named services below are
            // always handed to stopServices afterwards.
            String pidConfig = BusinessConfig.getPid();
            PlayerDataProxy.getInstance().sendAppStateMessage("shuttle_app_exit", "app_exit");
            // DMode 环境下且为指定 pid 时，退出进程
            if (!TextUtils.isEmpty(pidConfig) && "ea4fd4dee8be0f81".equals(pidConfig) && AliTvConfig.getInstance().isDModeType()) {
                CommonUtil.stopServices(application.getApplicationContext(), null);
                CommonUtil.killProcess(application.getApplicationContext());
            }
            String[] it = {"OrangeApiService", "UpgradeInitService", "StartupService"};
            CommonUtil.stopServices(application.getApplicationContext(), it);
        }
    }

    @Override
    public void onAppBackground(Activity activity) {
        Log.e("asyn-init", "onAppBackground");

        // Cleared first and in every process, before the main-process-only steps below.
        BusinessConfigInit.setAppForeground(false);
        ProcessManager.clearForegroundFlag(agent.mAppContext);

        PreVerifiedExclude.exclude();

        if (ApplicationInitAgent.isMainProcess(processName)) {
            PlayerDataProxy.getInstance().sendAppStateMessage("shuttle_app_onbackground", "app_onbackground");

            // notify backgound
            try {
                // The run_background action goes out as a local broadcast; any failure is only
                // logged, so the later background steps still run.
                Intent bootIntent = new Intent();
                bootIntent.setAction("com.yunos.tv.yingshi.run_background");
                LocalBroadcastManager.getInstance(OneService.getAppCxt()).sendBroadcast(bootIntent);
                Log.d("ApplicationInitAgent", "notifyRunBackground success!");
            } catch (Exception e) {
                Log.w("ApplicationInitAgent", "notifyRunBackground error", e);
            }
            FinalReplaceInitJob.ayncScanLANInfos();

            // 释放播放器内存
            String releaseMemPro = SystemProUtils.getComplianceSystemProperties("yingshi_release_ts_mem", "true");
            Log.i("ApplicationInitAgent", "onAppBackground release ts memory:" + releaseMemPro);
            // 非 DMode 且开关为 true 时才释放内存
            if (!AliTvConfig.getInstance().isDModeType() && "true".equalsIgnoreCase(releaseMemPro)) {
                // Created once and stored on the agent so that onAppForeground can remove this
                // same instance from the handler.
                if (agent.mClearTsMemoryRunnable == null) {
                    agent.mClearTsMemoryRunnable = new ReleaseTsMemoryRunnable(this);
                }
                String delayPro = SystemProUtils.getComplianceSystemProperties("yingshi_release_ts_mem_delay", "");

                String activityName = "";
                if (activity instanceof BaseActivity) {
                    activityName = ((BaseActivity) activity).getPageName();
                }

                // Delay in seconds is 60 by default and 10 in lite mode when the backgrounded page
                // is Page_desk_home; any integer in yingshi_release_ts_mem_delay overrides both,
                // and a value that does not parse is printed and ignored. For example, the
                // property "5" posts the release after 5000 ms.
                int delay = 60;
                if (AppEnvConfig.isLiteMode) {
                    Log.i("ApplicationInitAgent", "onAppBackground activity:" + activityName);
                    if ("Page_desk_home".equals(activityName)) {
                        delay = 10;
                        Log.i("ApplicationInitAgent", "onAppBackground activity release");
                    }
                }

                if (!TextUtils.isEmpty(delayPro)) {
                    try {
                        delay = Integer.parseInt(delayPro);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.i("ApplicationInitAgent", "mClearTsMemoryRunnable:" + delay);
                ApplicationInitAgent.getHandler().postDelayed(agent.mClearTsMemoryRunnable, delay * 1000);
            }

            // A failed install of the player plugin kills the process at once; failed installs of
            // other plugins do nothing here. The update branch is skipped whenever any install has
            // failed, and otherwise a pending update schedules a kill after 15 s or after the
            // aplugin_update_killself_delay value.
            if (AgilePluginManager.instance().hasInstallFail()) {
                if (AgilePluginManager.instance().getInstallFailPlugins().containsKey("com.youku.ott.player.plugin")) {
                    Log.e("APlugin", "plugin has install fail, kill self.");
                    CommonUtil.stopServices(agent.mApplication, null);
                    CommonUtil.killProcess(agent.mApplication);
                }
            } else if (AgilePluginManager.instance().hasUpdate()) {
                Log.e("APlugin", "plugin has update, delay 15s to kill self.");
                if (agent.mKillSelfRunnable == null) {
                    agent.mKillSelfRunnable = new KillSelfRunnable(this);
                }
                String delayPro = SystemProUtils.getComplianceSystemProperties("aplugin_update_killself_delay", "");
                int delay = 15;
                if (!TextUtils.isEmpty(delayPro)) {
                    try {
                        delay = Integer.parseInt(delayPro);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ApplicationInitAgent.getHandler().postDelayed(agent.mKillSelfRunnable, delay * 1000);
            }

            // Killing on background is opt-in: the property defaults to "false", and the kill
            // waits 30 s unless yingshi_kill_on_bg_delay parses as an integer.
            boolean killOnBg = "true".equalsIgnoreCase(SystemProUtils.getComplianceSystemProperties("yingshi_kill_on_bg", "false"));
            if (killOnBg) {
                Log.i("ApplicationInitAgent", "onAppBackground send kill self msg");

                // Reuses any runnable already stored, so if the plugin-update branch above created
                // a KillSelfRunnable, that runnable is posted again and this activity is not
                // captured.
                if (agent.mKillSelfRunnable == null) {
                    agent.mKillSelfRunnable = new KillSelfActivityRunnable(this, activity);
                }

                String delayPro = SystemProUtils.getComplianceSystemProperties("yingshi_kill_on_bg_delay", "");
                int delay = 30;
                if (!TextUtils.isEmpty(delayPro)) {
                    try {
                        delay = Integer.parseInt(delayPro);
                    } catch (Exception e) {
                        Log.i("ApplicationInitAgent", "parseInt failed: " + e.toString());
                    }
                }
                ApplicationInitAgent.getHandler().postDelayed(agent.mKillSelfRunnable, delay * 1000);
            }

            // 首页切后台时释放首页资源
            if (AppEnvConfig.isLiteMode && activity instanceof BaseActivity) {
                String activityName = ((BaseActivity) activity).getPageName();
                if ("Page_desk_home".equals(activityName)) {
                    IHomeActivityProcess homeAppCompatActivityProcess = (IHomeActivityProcess) ComponentRouter.getInstance().getService(com.calbetra.agileplugin.redirect.Class.getSimpleName(IHomeActivityProcess.class));
                    if (null != homeAppCompatActivityProcess) {
                        homeAppCompatActivityProcess.homePageRelease(activity);
                    }
                }
            }

        }

        // remove background will post later event
        EventKit.getGlobalInstance().cancelPost("event_app_background");
        // post background event
        EventKit.getGlobalInstance().post(new EventDef2.AppBackgroundEvent(true), false);

        AppLaunchState.onAppBackground(activity);
        agent.utSendAppLaunchEvent(activity, "UT1010");

        // 后台阻塞stop
        if (ConfigProxy.getProxy().getIntValue("check_async_stop", 1) == 1) {
            Log.i("ApplicationInitAgent", "onAppBackground commonApi 5 begin");
            OTTPlayerProxy.getInstance().commonApi(5, 5000);
            Log.i("ApplicationInitAgent", "onAppBackground commonApi 5 end");
        }

        // 切后台清除图片内存缓存并触发GC
        Log.i("ApplicationInitAgent", "onAppBackground clear cache and gc");
        // Runs last and in every process, not only the main one.
        ImageLoader.clearMemoryCache();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onAppForeground(Activity firstActivity) {
        Log.e("asyn-init", "onAppForeground");

        // Clears the flag that ThirdPluginReceiver sets and the kill runnables check, so a plugin
        // seen during the previous background stay does not block later kills.
        ProcessManager.markForeground(agent.mAppContext);
        agent.mThirdPluginOnForeground = false;
        PreVerifiedExclude.exclude();
        if (ApplicationInitAgent.isMainProcess(processName)) {

            // removeCallbacks drops every pending post of these runnables, so coming back before
            // the delay ends cancels both the memory release and the kill.
            if (agent.mClearTsMemoryRunnable != null) {
                ApplicationInitAgent.getHandler().removeCallbacks(agent.mClearTsMemoryRunnable);
            }

            if (agent.mKillSelfRunnable != null) {
                ApplicationInitAgent.getHandler().removeCallbacks(agent.mKillSelfRunnable);
            }

            // isFirstFg suppresses this message on the first foreground only; it is cleared below
            // after the launch event, so every later return sends it.
            if (!agent.isFirstFg) {
                PlayerDataProxy.getInstance().sendAppStateMessage("shuttle_app_onforeground", "app_onforeground");
            }
        }
        AppLaunchState.onAppForeground(firstActivity);
        agent.utSendAppLaunchEvent(firstActivity, "AppLaunch");
        LocalBroadcastManager.getInstance(OneService.getAppCxt())
                .sendBroadcast(new Intent("com.yunos.tv.yingshi.run_foreground"));

        if (agent.isFirstFg) {
            agent.isFirstFg = false;
        }

        BusinessConfigInit.setAppForeground(true);

        // remove background will post later event
        EventKit.getGlobalInstance().cancelPost("event_app_background");
        // post background event
        EventKit.getGlobalInstance().post(new EventDef2.AppBackgroundEvent(false), false);
    }

    @Override
    public void onStateChanged(int count) {
        // Publishes the started-activity count to both shared holders, with the same value in
        // each.
        Log.d("ApplicationInitAgent", "onStartedActivityCountChange: " + count);
        SharedIntHolder.getInstance().setValue(count);
        SharedIntHolderFacade.getInstance().setValue(count);
    }

    @Override
    public void onActivityStateChanged(Activity activity, int state) {
        // Only state 1 triggers the child-lock check; any Throwable from it is printed and
        // swallowed, so the check cannot break this callback.
        if (state == 1) {
            try {
                agent.checkIfChildLocked(activity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
