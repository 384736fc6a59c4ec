/*
 * Connects host-side proxy components to plugin loading in AgilePluginManager. An instance wraps
 * one plugin, identified either by name or by a full PluginInfo. startAndDoInit installs that
 * plugin with a listener that runs a caller-supplied runnable on the main thread once the install
 * succeeds; failure and suspension callbacks do nothing, so in those cases the runnable never
 * runs. The static helpers call getActivityType and initCallback on activities by reflection, and
 * look up component names in a loaded plugin's PackageInfo, which getOptComponentName relies on.
 */
package com.calbetra.agileplugin.proxy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import agile.plugin.core.info.PluginInitResult;
import agile.plugin.core.info.PluginInfo;
import agile.plugin.core.PluginInitListener;

import com.calbetra.agileplugin.AgilePlugin;
import com.calbetra.agileplugin.AgilePluginManager;

import java.lang.reflect.Method;

public class PluginProxy {
    /**
     * Bound to the main looper, so every runnable posted through it runs on the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    // init listener
    public PluginInitListener mPluginInitListener;

    public String mPluginName = null;
    public PluginInfo mPluginInfo = null;

    public PluginProxy(String name) {
        this.mPluginName = name;
    }

    /**
     * The name is read from the PluginInfo, so a null pluginInfo throws NullPointerException here.
     */
    public PluginProxy(PluginInfo pluginInfo) {
        this.mPluginInfo = pluginInfo;
        this.mPluginName = this.mPluginInfo.name;
    }

    public void startAndDoInit(Runnable initRunnable) {
        // Defaults to sync, which lets a callback that already arrives on the main thread run the
        // runnable inline.
        startAndDoInit(initRunnable, true);
    }

    public void startAndDoInit(final Runnable initRunnable, final boolean sync) {
        mPluginInitListener = new PluginInitListener() {
            @Override
            public void onInitSuccess(PluginInitResult pluginInitResult) {
                // The runnable runs inline only when sync is true and the callback comes on the
                // main thread; every other case posts it to mHandler, so it always ends up on the
                // main thread.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    if (sync) {
                        initRunnable.run();
                    } else {
                        mHandler.post(initRunnable);
                    }
                } else {
                    mHandler.post(initRunnable);
                }
            }

            @Override
            public void onInitFailure(PluginInitResult pluginInitResult) {

            }

            @Override
            public void onInitSuspend(PluginInitResult pluginInitResult) {

            }
        };
        // When a full PluginInfo is known, install uses it rather than the bare name.
        if (mPluginInfo != null) {
            AgilePluginManager.instance().install(mPluginInfo, mPluginInitListener, null);
        } else {
            AgilePluginManager.instance().install(mPluginName, mPluginInitListener, null);
        }
    }

    public void removeRunnable() {
        // Uses the listener created by the most recent startAndDoInit call; before any such call
        // the field is still null.
        AgilePluginManager.instance().removePluginInitListener(mPluginName, mPluginInitListener);
    }

    public boolean isPluginReady(String name) {
        return AgilePluginManager.instance().isPluginReady(name);
    }

    public static boolean isProxyActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            // A missing public method, a non-Integer result or any other reflection failure lands
            // in the empty catch and yields false.
            int type = (Integer) (activity.getClass().getMethod("getActivityType").invoke(activity));
            // 2 marks a proxy activity
            if (type == 2) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isPluginActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            // Same reflective lookup as isProxyActivity; only the accepted value differs.
            int type = (Integer) (activity.getClass().getMethod("getActivityType").invoke(activity));
            // 1 marks a plugin activity
            if (type == 1) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static void initCallback(ActivityInfo activityInfo, Activity proxyActivity, Activity pluginActivity, boolean live) {
        if (proxyActivity == null) {
            return;
        }
        try {
            // getMethod finds only public methods, inherited ones included; any failure is printed
            // and otherwise ignored.
            Method method = proxyActivity.getClass().getMethod("initCallback", ActivityInfo.class, Activity.class, boolean.class);
            method.setAccessible(true);
            method.invoke(proxyActivity, activityInfo, pluginActivity, live);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasComponentInfo(String pluginName, String componentName) {
        try {
            // Any exception thrown by the manager lookup or while scanning the component arrays is
            // swallowed and reported as false.
            AgilePlugin agilePlugin = AgilePluginManager.instance().getPlugin(pluginName);
            if (agilePlugin == null) {
                return false;
            }
            PackageInfo packageInfo = agilePlugin.getPackageInfo();
            if (packageInfo == null) {
                return false;
            }
            // activity type
            for (ActivityInfo info : packageInfo.activities) {
                if (info.name.equals(componentName)) {
                    return true;
                }
            }
            // service type
            for (ServiceInfo info : packageInfo.services) {
                if (info.name.equals(componentName)) {
                    return true;
                }
            }
            // receiver type
            for (ActivityInfo info : packageInfo.receivers) {
                if (info.name.equals(componentName)) {
                    return true;
                }
            }
            // provider type
            for (ProviderInfo info : packageInfo.providers) {
                if (info.name.equals(componentName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    public static String getOptComponentName(String pluginName, String componentName) {
        // The result starts as the full name plus a trailing underscore, e.g. a.B$C becomes
        // a.B$C_.
        String optName = componentName + "_";
        // Each pass strips the last $ segment, and if the shorter name is itself a plugin
        // component, every occurrence of it gets an underscore; with a.B registered, a.B$C_
        // becomes a.B_$C_, while an unregistered a.B leaves it unchanged.
        while (componentName.contains("$")) {
            componentName = componentName.substring(0, componentName.lastIndexOf("$"));
            if (hasComponentInfo(pluginName, componentName)) {
                optName = optName.replace(componentName, componentName + "_");
            }
        }
        return optName;
    }
}
