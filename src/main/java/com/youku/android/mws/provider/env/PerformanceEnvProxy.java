/*
 * Keeps one shared PerformanceEnv for the program. inject records an implementing class, the first
 * getProxy builds an instance, and every later call returns that same object.
 */
package com.youku.android.mws.provider.env;

/**
 * Holds the PerformanceEnv that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class PerformanceEnvProxy {

    public static PerformanceEnv sProxy;

    public static Class sProxyClass;

    public static PerformanceEnv getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement PerformanceEnv.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(PerformanceEnv.class, provider)) {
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
            synchronized (PerformanceEnvProxy.class) {
                // Checked again under the lock, so a thread that waited while another thread
                // created the instance does not build a second one.
                if (sProxy == null) {
                    try {
                        // A failure leaves sProxyClass set, so each later getProxy retries and
                        // prints the trace again.
                        sProxy = (PerformanceEnv) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
