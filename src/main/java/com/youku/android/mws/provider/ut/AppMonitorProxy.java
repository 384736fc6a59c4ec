/*
 * Resolves one shared AppMonitor. inject records an implementing class, and the first getProxy
 * call creates an instance of it through lazyInit under a class lock; later calls return that
 * instance. Injection has to happen before that first successful creation, because inject returns
 * early once an instance exists.
 */
package com.youku.android.mws.provider.ut;

/**
 * Holds the AppMonitor that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class AppMonitorProxy {

    public static AppMonitor sProxy;

    public static Class sProxyClass;

    public static AppMonitor getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement AppMonitor.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(AppMonitor.class, provider)) {
            return;
        }
        sProxyClass = provider;
    }

    /**
     * Needs a public no-argument constructor; on failure the stack trace is printed and getProxy
     * keeps returning null.
     */
    public static void lazyInit() {
        // The unlocked test skips locking once an instance exists. The test is repeated inside the
        // lock so that a thread that waited does not create a second instance.
        if (sProxy == null && sProxyClass != null) {
            synchronized (AppMonitorProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (AppMonitor) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
