/*
 * Keeps one shared DeviceEnv for the program. inject records an implementing class, and the first
 * getProxy creates the instance that every later call returns.
 */
package com.youku.android.mws.provider.env;

/**
 * Holds the DeviceEnv that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class DeviceEnvProxy {

    public static DeviceEnv sProxy;

    public static Class sProxyClass;

    public static DeviceEnv getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement DeviceEnv.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(DeviceEnv.class, provider)) {
            return;
        }
        sProxyClass = provider;
    }

    /**
     * Needs a public no-argument constructor; on failure the stack trace is printed and getProxy
     * keeps returning null.
     */
    public static void lazyInit() {
        // Checking without the lock first means calls after creation never wait on the class lock.
        if (sProxy == null && sProxyClass != null) {
            synchronized (DeviceEnvProxy.class) {
                if (sProxy == null) {
                    try {
                        // If this throws, sProxy stays null and sProxyClass stays set, so each
                        // later getProxy retries construction and prints the trace again.
                        sProxy = (DeviceEnv) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
