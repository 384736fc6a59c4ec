/*
 * getProxy triggers lazyInit, which turns the class given to inject into one SP and stores it, so
 * later calls return the same object. Until a class is injected or sProxy is assigned, getProxy
 * returns null, and a failed construction is retried on each call.
 */
package com.youku.android.mws.provider.sp;

/**
 * Holds the SP that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class SPProxy {

    public static SP sProxy;

    public static Class sProxyClass;

    public static SP getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement SP.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        // Checked before storing, so the cast to SP in lazyInit can't fail on a class of the wrong
        // type.
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(SP.class, provider)) {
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
            synchronized (SPProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (SP) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
