/*
 * Keeps one shared Cache for the whole program. inject only records an implementing class; the
 * first getProxy builds an instance from it, and every later call returns that same object.
 */
package com.youku.android.mws.provider.cache;

/**
 * Holds the Cache that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class CacheProxy {

    public static Cache sProxy;

    public static Class sProxyClass;

    public static Cache getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement Cache.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(Cache.class, provider)) {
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
            synchronized (CacheProxy.class) {
                if (sProxy == null) {
                    try {
                        // While construction keeps failing, sProxy stays null and sProxyClass
                        // stays set, so every later getProxy retries the constructor and prints
                        // the trace again.
                        sProxy = (Cache) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
