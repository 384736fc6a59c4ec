/*
 * Lazily created singleton that records the app identity once and registers three stage
 * dispatchers under fixed names. init is synchronized and guarded by inited, so a second call
 * changes nothing, even with other values. isInited reads the flag without taking the lock.
 */
package app.analytics.apm.core;

import android.app.Application;

import app.perf.monitor.impl.logger.ApmLogger;
import app.perf.monitor.stage.dispatcher.FragmentStageDispatcher;
import app.perf.monitor.stage.dispatcher.ImageStageDispatcher;
import app.perf.monitor.stage.dispatcher.NetworkStageDispatcher;
import app.perf.monitor.stage.registry.DispatcherRegistry;

/**
 * The performance monitor: set up once with the app's identity, it registers the stage
 * dispatchers that the trackers of network, image and fragment work report to.
 */
public class ApmManager {
    public static final String NETWORK_STAGE_DISPATCHER = "NETWORK_STAGE_DISPATCHER";
    public static final String IMAGE_STAGE_DISPATCHER = "IMAGE_STAGE_DISPATCHER";
    public static final String FRAGMENT_LIFECYCLE_DISPATCHER = "FRAGMENT_LIFECYCLE_DISPATCHER";

    public Application application;
    public String appName;
    public String appKey;
    public String appVersion;
    public String ttid;
    public String userNick;
    /**
     * Volatile, so readers of isInited that do not take the lock still see the value that init
     * wrote.
     */
    public volatile boolean inited = false;

    public static ApmManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void init(Application application, String appName, String appKey, String appVersion,
                                  String ttid, String userNick) {
        if (inited) {
            return;
        }
        this.application = application;
        this.appName = appName;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.ttid = ttid;
        this.userNick = userNick;
        // Each dispatcher is given the same name it is registered under.
        DispatcherRegistry.register(NETWORK_STAGE_DISPATCHER, new NetworkStageDispatcher(NETWORK_STAGE_DISPATCHER));
        DispatcherRegistry.register(IMAGE_STAGE_DISPATCHER, new ImageStageDispatcher(IMAGE_STAGE_DISPATCHER));
        DispatcherRegistry.register(FRAGMENT_LIFECYCLE_DISPATCHER, new FragmentStageDispatcher(FRAGMENT_LIFECYCLE_DISPATCHER));
        // Set last, so a true isInited means every field and all three registrations are already
        // in place.
        inited = true;
        ApmLogger.d("ApmManager", "init appName=" + appName + " version=" + appVersion + " ttid=" + ttid);
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance, and class loading makes its
     * creation thread-safe.
     */
    private static class InstanceHolder {
        public static final ApmManager INSTANCE = new ApmManager();
    }
}
