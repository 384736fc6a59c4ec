/*
 * Keeps one shared FontCache. inject records a class that implements it, getProxy creates the
 * instance on first use and then returns that same object each time, and null comes back while
 * nothing is registered.
 */
package com.youku.android.mws.provider.cache;

/**
 * Holds the FontCache that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class FontCacheProxy {

    public static FontCache sProxy;

    public static Class sProxyClass;

    public static FontCache getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement FontCache.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(FontCache.class, provider)) {
            return;
        }
        // Before the first getProxy, a later inject overwrites this class, so the last class
        // injected is the one that gets built.
        sProxyClass = provider;
    }

    /**
     * Needs a public no-argument constructor; on failure the stack trace is printed and getProxy
     * keeps returning null.
     */
    public static void lazyInit() {
        if (sProxy == null && sProxyClass != null) {
            synchronized (FontCacheProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (FontCache) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
