/*
 * Decides when views are shown in grayscale, using two rule sets read from remote configuration: a
 * global set and a set limited to the home screens. Config updates and reloadConfig run
 * updateGrayRules on a low-priority background task. That method re-parses only changed text. When
 * either set is active, it has the main thread use reflection to replace the window manager's
 * root-view list with a GrayList. applyGray grays a view when the global rules are active. It also
 * grays a view when the home rules are active and the view's activity is one of two named home
 * activities.
 */
package app.gray;

import android.app.Activity;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.child.config.ChildConfig;
import app.child.config.SwitchConfig;
import app.core.context.ViewUtils2;
import app.core.thread.ThreadUtils;
import app.preload.view.ActivityResolver;
import child.lifecycle.AppConfig;

import com.taobao.orange.OConfigListener;
import com.youku.child.tv.base.gray.GrayList;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

/**
 * 灰色模式管理器
 */
public class GrayManager implements OConfigListener {

    /**
     * Set once the replacement list is installed and never reset, so later calls to
     * hookWindowManager do nothing.
     */
    public static volatile boolean hookInstalled;
    /**
     * 灰色模式的单例引用
     */
    public static volatile GrayManager instance;

    /**
     * Parsed rule sets and the text they came from. Each update compares the text, so unchanged
     * config is not parsed again.
     */
    public SwitchConfig globalGrayRules;
    public SwitchConfig homeGrayRules;
    public String globalConfigText;
    public String homeConfigText;

    public GrayManager() {
        ChildConfig.registerConfigListener(this);
    }

    /**
     * 获取灰色模式的管理器的单例引用
     *
     * @return 管理器的引用
     */
    public static GrayManager getInstance() {
        // Double-checked locking. instance is volatile, so a thread outside the lock never sees a
        // partly built manager.
        if (instance == null) {
            synchronized (GrayManager.class) {
                if (instance == null) {
                    instance = new GrayManager();
                }
            }
        }
        return instance;
    }

    public static void hookWindowManager() {
        try {
            if (!hookInstalled) {
                // WindowManagerGlobal and its mViews field are hidden platform members reached by
                // reflection. Any failure is caught below and leaves hookInstalled false, so a
                // later call tries again.
                Class<?> wmGlobalClass = Class.forName("android.view.WindowManagerGlobal");
                Method wmGlobalMethod = wmGlobalClass.getMethod("getInstance");
                Object wmGlobal = wmGlobalMethod.invoke(null);
                Field viewsField = wmGlobalClass.getDeclaredField("mViews");
                viewsField.setAccessible(true);
                ArrayList<View> views = (ArrayList<View>) viewsField.get(wmGlobal);
                viewsField.set(wmGlobal, new GrayList(views));
                viewsField.setAccessible(false);
                hookInstalled = true;
            }
        } catch (Throwable e) {
            // The exception is attached to the log only in debug builds.
            Log.d("GrayManager", "hookWindowManagerGlobal fail", AppConfig.debug ? e : null);
        }
    }

    public void reloadConfig() {
        ThreadUtils.submitLowPriorityTask(new UpdateConfigTask());
    }

    @WorkerThread
    public void updateGrayRules() {
        // A value set in AppConfig wins. The remote keys global_gray and home_gray are read only
        // when it is empty.
        String globalConfig = AppConfig.globalGrayConfig;
        if (TextUtils.isEmpty(globalConfig)) {
            globalConfig = ChildConfig.getConfigString("global_gray", null);
        }
        String homeConfig = AppConfig.homeGrayConfig;
        if (TextUtils.isEmpty(homeConfig)) {
            homeConfig = ChildConfig.getConfigString("home_gray", null);
        }
        if (AppConfig.debug) {
            Log.d("GrayManager", "global gray config:" + globalConfig + "\nhome gray config:" + homeConfig);
        }
        try {
            // The text is stored only after parse returns, so text that fails to parse is tried
            // again next time. A failure on the global text also skips the home update for this
            // call, and the previous rule sets stay in place.
            if (!TextUtils.equals(globalConfigText, globalConfig)) {
                globalGrayRules = SwitchConfig.parse(globalConfig);
                globalConfigText = globalConfig;
            }
            if (!TextUtils.equals(homeConfigText, homeConfig)) {
                homeGrayRules = SwitchConfig.parse(homeConfig);
                homeConfigText = homeConfig;
            }
        } catch (Throwable e) {
            Log.d("GrayManager", "update gray config fail", AppConfig.debug ? e : null);
        }

        // Nothing here removes the installed list when the rules stop being active.
        boolean isGlobalActive = globalGrayRules != null && globalGrayRules.isActiveNow();
        boolean isHomeActive = homeGrayRules != null && homeGrayRules.isActiveNow();
        if (isGlobalActive || isHomeActive) {
            ThreadUtils.runOnMainThread(new ClearHookTask());
        }
    }

    @Override
    public void onConfigUpdate(String namespace, Map<String, String> changes) {
        Log.d("GrayManager", "onConfigUpdate namespace:" + namespace);
        reloadConfig();
    }

    public void applyGray(View roomView) {
        if (roomView == null) {
            return;
        }
        // Global rules gray any view. Otherwise only views whose activity is one of the two named
        // home activities are grayed, and only while the home rules are active.
        if (globalGrayRules != null && globalGrayRules.isActiveNow()) {
            ViewUtils2.makeGrayscale(roomView);
        } else {
            Activity activity = ActivityResolver.resolveActivity(roomView);
            if (activity == null || homeGrayRules == null || !homeGrayRules.isActiveNow()) {
                return;
            }
            String fullName = com.calbetra.agileplugin.redirect.Class.getName(activity.getClass());
            if ("com.youku.child.tv.home.activity.ChildHomeActivity".equals(fullName)
                    || "com.youku.child.tv.home.activity.ChildLauncherActivity".equals(fullName)) {
                ViewUtils2.makeGrayscale(roomView);
            }
        }
    }

    private static class ClearHookTask implements Runnable {
        @Override
        public void run() {
            hookWindowManager();
        }
    }

    /**
     * Goes through getInstance, so it always updates the singleton.
     */
    private static class UpdateConfigTask implements Runnable {

        @Override
        public void run() {
            GrayManager.getInstance().updateGrayRules();
        }
    }
}
