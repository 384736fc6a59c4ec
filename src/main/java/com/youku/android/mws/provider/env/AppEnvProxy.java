/*
 * Keeps one shared AppEnv for the program. inject only remembers the class, and the first getProxy
 * builds the instance; after that, every call hands back the same object.
 */
package com.youku.android.mws.provider.env;

/**
 * Holds the AppEnv that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class AppEnvProxy {

    public static AppEnv sProxy;

    public static Class sProxyClass;

    public static AppEnv getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement AppEnv.
     */
    public static void inject(Class provider) {
        // Once an instance exists, injecting another class has no effect, so swapping
        // implementations means reassigning sProxy itself.
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(AppEnv.class, provider)) {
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
            synchronized (AppEnvProxy.class) {
                if (sProxy == null) {
                    try {
                        // A failure here keeps sProxy null, so each later getProxy tries the
                        // constructor again.
                        sProxy = (AppEnv) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
