/*
 * Keeps one shared Network for the program. An instance can be placed with setProxy, or inject can
 * record a class that the first getProxy instantiates; later calls return the same object.
 */
package com.youku.android.mws.provider.env;

/**
 * Holds the Network that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class NetworkProxy {

    public static Network sProxy;

    public static Class sProxyClass;

    /**
     * Assigns unconditionally, replacing any instance lazyInit built; passing null lets the next
     * getProxy build again from sProxyClass if a class was injected.
     */
    public static void setProxy(Network proxy) {
        sProxy = proxy;
    }

    public static Network getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement Network.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(Network.class, provider)) {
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
            synchronized (NetworkProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (Network) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
