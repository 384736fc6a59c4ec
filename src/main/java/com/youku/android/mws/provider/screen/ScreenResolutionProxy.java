/*
 * The first getProxy after inject creates a ScreenResolution from the stored class and keeps it in
 * sProxy. Every later getProxy returns that same object without locking, because the outer check
 * in lazyInit sees it is already set. With no injected class and no directly assigned instance,
 * the result is null.
 */
package com.youku.android.mws.provider.screen;

/**
 * Holds the ScreenResolution that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class ScreenResolutionProxy {

    public static ScreenResolution sProxy;

    public static Class sProxyClass;

    public static ScreenResolution getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement ScreenResolution.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        // Rejecting the class here keeps the (ScreenResolution) cast in lazyInit from throwing.
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(ScreenResolution.class, provider)) {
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
            synchronized (ScreenResolutionProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (ScreenResolution) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
