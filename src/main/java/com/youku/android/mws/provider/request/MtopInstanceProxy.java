/*
 * setProxy installs an instance directly, and getProxy returns whatever sProxy holds after
 * lazyInit has had a chance to fill it from sProxyClass. With neither set, getProxy returns null.
 * Once setProxy has given a non-null instance, sProxyClass is never consulted.
 */
package com.youku.android.mws.provider.request;

/**
 * Holds the MtopInstance that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class MtopInstanceProxy {

    public static MtopInstance sProxy;

    public static Class sProxyClass;

    public static void setProxy(MtopInstance proxy) {
        sProxy = proxy;
    }

    public static MtopInstance getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Needs a public no-argument constructor; on failure the stack trace is printed and getProxy
     * keeps returning null.
     */
    public static void lazyInit() {
        if (sProxy == null && sProxyClass != null) {
            synchronized (MtopInstanceProxy.class) {
                if (sProxy == null) {
                    // Rechecked under the lock, so concurrent first calls create a single
                    // instance.
                    try {
                        sProxy = (MtopInstance) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
