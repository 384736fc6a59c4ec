/*
 * inject only records a class. The instance is made later, when getProxy calls lazyInit, and is
 * then cached in sProxy for every later call. A second inject before that first call replaces the
 * recorded class, and a value written straight into sProxy takes precedence over any injected
 * class.
 */
package com.youku.android.mws.provider.mtop;

/**
 * Holds the MTop that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class MTopProxy {

    public static MTop sProxy;

    public static Class sProxyClass;

    public static MTop getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement MTop.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(MTop.class, provider)) {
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
            synchronized (MTopProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (MTop) sProxyClass.newInstance();
                    } catch (Exception e) {
                        // sProxyClass stays set after a failure, so every later getProxy tries
                        // newInstance again.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
