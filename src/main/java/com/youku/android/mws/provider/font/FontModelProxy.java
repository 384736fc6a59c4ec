/*
 * Keeps one shared FontModel for the program. inject stores an implementing class, and the first
 * getProxy instantiates it for every later call to share.
 */
package com.youku.android.mws.provider.font;

/**
 * Holds the FontModel that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class FontModelProxy {

    public static FontModel sProxy;

    public static Class sProxyClass;

    public static FontModel getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement FontModel.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(FontModel.class, provider)) {
            return;
        }
        sProxyClass = provider;
    }

    /**
     * Needs a public no-argument constructor; on failure the stack trace is printed and getProxy
     * keeps returning null.
     */
    public static void lazyInit() {
        // The unlocked check lets every call after creation skip the class lock.
        if (sProxy == null && sProxyClass != null) {
            synchronized (FontModelProxy.class) {
                if (sProxy == null) {
                    try {
                        // While this keeps failing, sProxy stays null with sProxyClass set, so
                        // each getProxy retries and prints the trace again.
                        sProxy = (FontModel) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
