/*
 * Stores the injected class in sProxyClass and turns it into one cached PluginMode the first time
 * getProxy runs lazyInit. inject returns early once sProxy is non-null, so the first instance
 * stays unless sProxy is reset. That holds whether the instance was created here or assigned
 * directly to the public field.
 */
package com.youku.android.mws.provider.plugin;

/**
 * Holds the PluginMode that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class PluginModeProxy {

    public static PluginMode sProxy;

    public static Class sProxyClass;

    public static PluginMode getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement PluginMode.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(PluginMode.class, provider)) {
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
            // The outer check skips locking once an instance exists; the lock is taken only while
            // one is still missing.
            synchronized (PluginModeProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (PluginMode) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
