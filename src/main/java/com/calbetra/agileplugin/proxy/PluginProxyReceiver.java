/*
 * Acts as a host-registered BroadcastReceiver that stands in for a receiver class inside a plugin.
 * If the plugin is ready, the constructor loads the plugin's receiver class at once; otherwise it
 * installs the plugin through PluginProxy and loads the class later on the main thread. Broadcasts
 * that arrive before then are stored as ReceiveTask entries and replayed by init in arrival order.
 * Once init has succeeded, each broadcast is passed on with the plugin's Application as context
 * instead of the context the system supplied.
 */
package com.calbetra.agileplugin.proxy;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import agile.plugin.core.env.PluginEnvironment;
import agile.plugin.core.log.PluginLog;
import agile.plugin.core.utils.IntentUtils;
import agile.plugin.core.utils.TagUtils;

import com.calbetra.agileplugin.AgilePluginManager;
import com.calbetra.agileplugin.runtime.PluginClassLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class PluginProxyReceiver extends BroadcastReceiver {
    public String TAG = "APlugin";

    public BroadcastReceiver mRealReceiverObject;
    public boolean mInitSuccess = false;
    public List<ReceiveTask> mReceiveTasks = new ArrayList<ReceiveTask>();

    public PluginProxyReceiver() {
        // Runs before TAG is formatted and before the skip check, so it logs under the default
        // tag, and getReceiverName must already work during construction.
        PluginLog.debug(TAG, "init receiver: " + getReceiverName());
        // Unlike the provider proxy, this hook runs even when the environment is skipped.
        initBeforeConstructor();

        if (PluginEnvironment.shouldSkip()) {
            return;
        }

        TAG = TagUtils.format(getPluginName());
        if (isPluginReady()) {
            init();
        } else {
            PluginProxy pluginProxy = new PluginProxy(getPluginName());
            pluginProxy.startAndDoInit(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            });
        }
    }

    public void init() {
        try {
            PluginClassLoader pluginClassLoader = AgilePluginManager.instance().getPlugin(getPluginName()).getClassLoader();
            String clsName = getReceiverName();
            Class<?> cls;
            // With opt start-up, the name rewritten by getOptComponentName is loaded through
            // loadClass; otherwise the plain name goes to loadOwnClass.
            if (AgilePluginManager.instance().getPlugin(getPluginName()).isOptStartUp()) {
                clsName = PluginProxy.getOptComponentName(getPluginName(), getReceiverName());
                cls = pluginClassLoader.loadClass(clsName);
            } else {
                cls = pluginClassLoader.loadOwnClass(clsName);
            }
            // Queued broadcasts are replayed only after the instance exists and mInitSuccess is
            // set, and the queue is then emptied so no entry runs twice.
            if (cls != null) {
                mRealReceiverObject = (BroadcastReceiver) cls.newInstance();
                mInitSuccess = true;
                Application application = AgilePluginManager.instance().getPlugin(getPluginName()).getApplication();
                for (ReceiveTask task : mReceiveTasks) {
                    task.execute(mRealReceiverObject, application, pluginClassLoader);
                }
                mReceiveTasks.clear();
            } else {
                PluginLog.debug(TAG, "receiver init fail, can not found class: " + clsName);
            }
        } catch (Exception e) {
            // The failure is printed and mInitSuccess stays false, so later broadcasts keep being
            // queued.
            e.printStackTrace();
            mInitSuccess = false;
        }
    }

    public boolean isPluginReady() {
        return AgilePluginManager.instance().isPluginReady(getPluginName());
    }

    public void initBeforeConstructor() {
    }

    public abstract String getPluginName();

    public abstract String getReceiverName();

    @Override
    public void onReceive(Context context, Intent intent) {
        PluginLog.debug(TAG, "receiver intent: " + intent + " at " + getReceiverName());
        if (mInitSuccess) {
            // Applied before onReceive so the plugin receiver reads the intent through its own
            // class loader.
            IntentUtils.fixClassLoader(intent, mRealReceiverObject.getClass().getClassLoader());
            Application application = AgilePluginManager.instance().getPlugin(getPluginName()).getApplication();
            mRealReceiverObject.onReceive(application, intent);
        } else {
            PluginLog.debug(TAG, "receiver intent: " + intent + " at " + getReceiverName() + ", but plugin not init complete.");
            // Queued while init is pending; init later replays the entry with the plugin
            // Application as context.
            mReceiveTasks.add(ReceiveTask.create(context, intent));
        }
    }

    private static class ReceiveTask {
        public Intent mIntent;
        public Context mContext;

        public ReceiveTask() {
        }

        public static ReceiveTask create(Context context, Intent intent) {
            ReceiveTask task = new ReceiveTask();
            task.mIntent = intent;
            task.mContext = context;
            return task;
        }

        /**
         * Applies the given class loader to the stored intent, then delivers it with the context
         * that init passes in.
         */
        public void execute(BroadcastReceiver broadcastReceiver, Context context, ClassLoader classLoader) {
            PluginLog.debug(TagUtils.format("ReceiveTask"), "execute delay receive task for receiver: " + broadcastReceiver);
            IntentUtils.fixClassLoader(mIntent, classLoader);
            broadcastReceiver.onReceive(context, mIntent);
        }
    }
}
