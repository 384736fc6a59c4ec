/*
 * Reacts to the app moving between foreground and background. It registers itself with a
 * ChildAppLifeManager built on the application, toggles child mode and duration tracking, posts or
 * cancels delayed main-thread tasks, and holds a screen-dim wake lock while the app is in front.
 * The three delayed tasks are posted on background only for the edu package and are removed on the
 * next foreground, so coming back before a delay ends cancels that task.
 */
package child.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;

import analytics.log.ReportContext;
import app.account.AppInfo2;
import app.account.DeviceInfo;
import child.limit.ChildDurationManager;
import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;
import app.core.context.AppContext;
import app.core.context.EyeProtectionManager;
import app.childmode.ChildModeStatus;
import app.childmode.ChildModeUtils;

import com.youku.android.mws.provider.scheduler.IdleSchedulerProxy;
import com.youku.child.tv.app.HomeKeyReceiver;

/**
 * 应用前后台切换的回调，维护儿童模式状态、Home键监听和WakeLock
 */
public class ChildAppLifeCallback implements ChildAppLifeManager.AppLifeListener {
    public final String TAG = "ChildAppLifeCallback";

    public static ChildAppLifeCallback instance;

    public ChildAppLifeManager dispatcher;

    /**
     * Each task is built once and reused, which is what lets removeMainCallbacks find the exact
     * Runnable that was posted.
     */
    public Runnable hideDialogTask = new KillProcessTask(this);

    public Runnable idleCheckTask = new ReleaseMemoryTask(this);

    public Runnable screenOffTask = new UnregisterHomeKeyTask(this);

    /**
     * Created lazily on the first foreground and kept for the life of this object.
     */
    public PowerManager.WakeLock wakeLock;

    public HomeKeyReceiver homeKeyReceiver;

    public ChildAppLifeCallback() {
        this.dispatcher = new ChildAppLifeManager(AppContext.getApplication());
        this.dispatcher.addListener(this);

        this.homeKeyReceiver = new HomeKeyReceiver();
    }

    public static HomeKeyReceiver getHomeKeyReceiver(ChildAppLifeCallback callback) {
        return callback.homeKeyReceiver;
    }

    public static void init() {
        ChildAppLifeCallback.getInstance();
    }

    /**
     * Creates the instance on the first call, which also registers it as a listener; later calls
     * return the same object.
     */
    public static ChildAppLifeCallback getInstance() {
        if (ChildAppLifeCallback.instance == null) {
            ChildAppLifeCallback.instance = new ChildAppLifeCallback();
        }
        return ChildAppLifeCallback.instance;
    }

    public ChildAppLifeManager getDispatcher() {
        return this.dispatcher;
    }

    public final void scheduleCleanup() {
        ThreadUtils.submitMediaTask(new EyeProtectBackgroundTask(this));
    }

    public final void scheduleIdleCheck() {
        ThreadUtils.submitMediaTask(new EyeProtectForegroundTask(this));
    }

    @Override
    public void onAppEnter(Activity activity) {
        LogFacade.debug(this.TAG, "onAppEntry:" + activity);
    }

    @Override
    public void onActivityCountChanged(int count) {
    }

    @Override
    public void onAppExit(Activity activity) {
        LogFacade.debug(this.TAG, "onAppExit:" + activity);
    }

    @Override
    public void onHomeResumed(Activity activity) {
        LogFacade.debug(this.TAG, "onHomeActivityResumed:" + activity);
    }

    @Override
    public void onAppBackground(Activity activity) {
        LogFacade.debug(this.TAG, "onAppBackground:" + activity);
        scheduleCleanup();
        // Child mode is switched off, and the duration manager is unsuspended and reset, each time
        // the app goes to the background.
        ChildModeStatus.getInstance().setChildMode(false);
        ChildDurationManager.getInstance().setSuspended(false);
        ChildDurationManager.getInstance().reset();

        if (AppInfo2.isEduPackage()) {
            // The delays are 1 s, 5 s and 600000 ms (10 minutes) after going to the background.
            ThreadUtils.postToMainDelayed(idleCheckTask, 1 * 1000);
            ThreadUtils.postToMainDelayed(screenOffTask, 5 * 1000);
            ThreadUtils.postToMainDelayed(hideDialogTask, 60000 * 10);
            ReportContext.getCache().clear();
            Runtime.getRuntime().gc();
        }
        // The null check is needed because the lock exists only after a first foreground.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public void onAppForeground(Activity activity) {
        LogFacade.debug(this.TAG, "onAppForeground:" + activity);
        // 从后台回到前台，需要注册home键
        if (AppInfo2.isEduPackage()) {
            // Pending background tasks are cancelled before the home key receiver is registered
            // again for the close-system-dialogs broadcast.
            ThreadUtils.removeMainCallbacks(hideDialogTask);
            ThreadUtils.removeMainCallbacks(idleCheckTask);
            ThreadUtils.removeMainCallbacks(screenOffTask);
            LogFacade.debug(this.TAG, "register mHomeKeyReceiver");
            ChildModeUtils.getApplication().registerReceiver(this.homeKeyReceiver, new IntentFilter(
                    "android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        }
        ChildModeStatus.getInstance().setChildMode(true);
        this.scheduleIdleCheck();

        // LifeTask runs 2 s after each foreground, and a ClearCallbackTask is handed to the idle
        // scheduler.
        ThreadUtils.postToMainDelayed(new LifeTask(this), 2000);
        IdleSchedulerProxy.getProxy().scheduleTask(new ClearCallbackTask(this));
        DeviceInfo.saveLastHomeMode();

        // The wake lock is a SCREEN_DIM lock tagged with this class's simple name, and it is
        // acquired on every foreground.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) AppContext.getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                    com.calbetra.agileplugin.redirect.Class.getSimpleName(ChildAppLifeCallback.class));
        }
        wakeLock.acquire();
    }

    /**
     * Forwards the event string to the dispatcher's finishOtherActivities.
     */
    public void dispatchEvent(String event) {
        this.dispatcher.finishOtherActivities(event);
    }

    /**
     * Asks the dispatcher to finish all activities, then sends the Haier child broadcast with
     * false.
     */
    public void resetState() {
        this.dispatcher.finishAllActivities();
        EyeProtectionManager.sendHaierChildBroadcast(false);
    }

    /** Leaving the children's app for the launcher closes it and ends child mode. */
    public void exitApp() {
        resetState();
    }
}
