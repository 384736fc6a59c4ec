/*
 * Keeps one shared DMode for the program. inject stores an implementing class, the first getProxy
 * turns it into an instance, and later calls reuse that object; with nothing registered, getProxy
 * returns null.
 */
package com.youku.android.mws.provider.dmode;

/**
 * Holds the DMode that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class DModeProxy {

    public static DMode sProxy;

    public static Class sProxyClass;

    public static DMode getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement DMode.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(DMode.class, provider)) {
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
            synchronized (DModeProxy.class) {
                if (sProxy == null) {
                    try {
                        // Class.newInstance passes on any exception the constructor throws,
                        // checked ones included, and the catch takes them all; an Error, such as
                        // one from a failing static initializer, is not caught.
                        sProxy = (DMode) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
