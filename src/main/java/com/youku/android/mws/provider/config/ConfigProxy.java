/*
 * Keeps one shared Config for the program, built lazily from the class passed to inject; getProxy
 * returns null until a class is injected or an instance is assigned.
 */
package com.youku.android.mws.provider.config;

/**
 * Holds the Config that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class ConfigProxy {

    public static Config sProxy;

    public static Class sProxyClass;

    public static Config getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement Config.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(Config.class, provider)) {
            return;
        }
        sProxyClass = provider;
    }

    /**
     * Needs a public no-argument constructor; on failure the stack trace is printed and getProxy
     * keeps returning null.
     */
    public static void lazyInit() {
        // The unlocked null check keeps calls after creation free of locking; the second check
        // under the class lock stops a thread that waited on the lock from building a second
        // instance.
        if (sProxy == null && sProxyClass != null) {
            synchronized (ConfigProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (Config) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
