/*
 * getProxy always runs lazyInit first. The class stored by inject becomes an instance on the first
 * call after injection, and that same instance is returned every time afterwards. Until inject
 * runs, and while nothing is assigned to the public sProxy field, getProxy returns null.
 */
package com.youku.android.mws.provider.minapp;

/**
 * Holds the MiniAppEnv that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class MiniAppEnvProxy {

    public static MiniAppEnv sProxy;

    public static Class sProxyClass;

    public static MiniAppEnv getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement MiniAppEnv.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(MiniAppEnv.class, provider)) {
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
            synchronized (MiniAppEnvProxy.class) {
                // Checked again under the lock, so a thread that waited on it reuses the instance
                // the first thread built.
                if (sProxy == null) {
                    try {
                        sProxy = (MiniAppEnv) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
