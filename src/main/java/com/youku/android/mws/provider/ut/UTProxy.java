/*
 * Resolves one shared UT. setProxy installs an instance directly; otherwise an instance of
 * sProxyClass is created on the first getProxy call. Once any instance is set, sProxyClass is no
 * longer used.
 */
package com.youku.android.mws.provider.ut;

/**
 * Holds the UT that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class UTProxy {

    public static UT sProxy;

    public static Class sProxyClass;

    public static void setProxy(UT proxy) {
        sProxy = proxy;
    }

    public static UT getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Needs a public no-argument constructor; on failure the stack trace is printed and getProxy
     * keeps returning null.
     */
    public static void lazyInit() {
        // The test is repeated inside the lock so that a thread that waited does not create a
        // second instance.
        if (sProxy == null && sProxyClass != null) {
            synchronized (UTProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (UT) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
