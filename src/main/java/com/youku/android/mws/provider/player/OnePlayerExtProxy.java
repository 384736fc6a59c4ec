package com.youku.android.mws.provider.player;

/**
 * Holds the OnePlayerExt that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class OnePlayerExtProxy {

    public static OnePlayerExt sProxy;

    public static Class sProxyClass;

    public static void setProxy(OnePlayerExt proxy) {
        sProxy = proxy;
    }

    /** The registered implementation; the app's own (ShuttlePreload based) one when none was registered. */
    public static OnePlayerExt getProxy() {
        lazyInit();
        if (sProxy == null) {
            sProxy = new com.youku.tv.mws.impl.provider.player.OnePlayerExtImpl();
        }
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement OnePlayerExt.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(OnePlayerExt.class, provider)) {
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
            synchronized (OnePlayerExtProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (OnePlayerExt) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
