/*
 * inject stores a ServiceConfig class, and getProxy builds and caches one instance of it through
 * lazyInit on first use. A class injected after any instance exists is ignored, and that includes
 * an instance written straight to the public sProxy field. The first instance set therefore wins.
 */
package com.youku.android.mws.provider.service;

/**
 * Holds the ServiceConfig that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class ServiceConfigProxy {

    public static ServiceConfig sProxy;

    public static Class sProxyClass;

    public static ServiceConfig getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement ServiceConfig.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(ServiceConfig.class, provider)) {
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
            synchronized (ServiceConfigProxy.class) {
                if (sProxy == null) {
                    // A second null test inside the lock keeps a thread that waited from creating
                    // another instance.
                    try {
                        sProxy = (ServiceConfig) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
