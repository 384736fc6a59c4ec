/*
 * There are two ways in: setProxy installs a ready IdleScheduler, while inject records a class
 * that lazyInit instantiates on the next getProxy. setProxy can override the instance at any time,
 * but inject is dropped once any instance exists, so a setProxy before it turns later injects into
 * no-ops.
 */
package com.youku.android.mws.provider.scheduler;

/**
 * Holds the IdleScheduler that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class IdleSchedulerProxy {

    public static IdleScheduler sProxy;

    public static Class sProxyClass;

    public static void setProxy(IdleScheduler proxy) {
        sProxy = proxy;
    }

    public static IdleScheduler getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement IdleScheduler.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(IdleScheduler.class, provider)) {
            return;
        }
        sProxyClass = provider;
    }

    /**
     * Needs a public no-argument constructor; on failure the stack trace is printed and getProxy
     * keeps returning null.
     */
    public static void lazyInit() {
        if (sProxy == null && sProxyClass != null) {
            synchronized (IdleSchedulerProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (IdleScheduler) sProxyClass.newInstance();
                    } catch (Exception e) {
                        // Nothing is cached on failure, so the next getProxy repeats the
                        // newInstance attempt.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
