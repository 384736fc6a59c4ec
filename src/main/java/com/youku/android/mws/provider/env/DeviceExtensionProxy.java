/*
 * Keeps one shared DeviceExtension for the program. inject records an implementing class, the
 * first getProxy creates the instance, and every later call returns that same object; while
 * nothing is registered, getProxy returns null.
 */
package com.youku.android.mws.provider.env;

/**
 * Holds the DeviceExtension that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class DeviceExtensionProxy {

    public static DeviceExtension sProxy;

    public static Class sProxyClass;

    public static DeviceExtension getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement DeviceExtension.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(DeviceExtension.class, provider)) {
            return;
        }
        // Until the first getProxy, a later inject replaces this class; after creation, inject
        // returns early.
        sProxyClass = provider;
    }

    /**
     * Needs a public no-argument constructor; on failure the stack trace is printed and getProxy
     * keeps returning null.
     */
    public static void lazyInit() {
        // The unlocked check lets every call after creation return without taking the lock.
        if (sProxy == null && sProxyClass != null) {
            synchronized (DeviceExtensionProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (DeviceExtension) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
