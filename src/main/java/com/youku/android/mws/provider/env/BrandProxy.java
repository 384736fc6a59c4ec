/*
 * Keeps one shared Brand for the program. inject records an implementing class, the first getProxy
 * instantiates it, and the same object is returned from then on; before any registration, getProxy
 * returns null.
 */
package com.youku.android.mws.provider.env;

/**
 * Holds the Brand that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class BrandProxy {

    public static Brand sProxy;

    public static Class sProxyClass;

    public static Brand getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement Brand.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(Brand.class, provider)) {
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
            synchronized (BrandProxy.class) {
                if (sProxy == null) {
                    // The cast holds for any class that passed inject, but sProxyClass is public;
                    // a class assigned there that is not a Brand throws ClassCastException, which
                    // the catch treats like any other failure.
                    try {
                        sProxy = (Brand) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
