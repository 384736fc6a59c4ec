/*
 * Holds one process-wide Nav in static fields, set directly through setProxy or registered as a
 * class through inject and instantiated on the first getProxy call.
 */
package com.youku.android.mws.provider.nav;

public class NavProxy {

    public static Nav sProxy;

    public static Class sProxyClass;

    public static void setProxy(Nav proxy) {
        sProxy = proxy;
    }

    public static Nav getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Records the class only while no instance exists and only if the helper check against Nav
     * passes; rejected classes are dropped silently and a later accepted class replaces an earlier
     * one.
     */
    public static void inject(Class schemeChecker) {

        if (sProxy != null) {
            return;
        }

        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(Nav.class, schemeChecker)) {
            return;
        }
        sProxyClass = schemeChecker;
    }

    /**
     * Uses the no-argument constructor; on failure the trace is printed, sProxy stays null and
     * each later getProxy retries creation.
     */
    public static void lazyInit() {

        if (sProxy == null && sProxyClass != null) {
            try {
                sProxy = (Nav) sProxyClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
