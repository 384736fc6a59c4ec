/*
 * getProxy first lets lazyInit build an instance from sProxyClass when that public field is set,
 * and otherwise creates OnePlayerExtImpl and stores it. From then on getProxy never returns null
 * and every call reuses the same object. sProxy and sProxyClass are set only by assigning the
 * public fields directly.
 */
package com.youku.android.mws.provider.player;

/**
 * Holds the OnePlayerExt that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class OnePlayerExtProxy {

    public static OnePlayerExt sProxy;

    public static Class sProxyClass;

    /** The registered implementation; the app's own (ShuttlePreload based) one when none was registered. */
    public static OnePlayerExt getProxy() {
        lazyInit();
        // Reached when nothing was configured or when reflective creation failed. A failing
        // sProxyClass is therefore tried once and then replaced by the fallback for good.
        if (sProxy == null) {
            sProxy = new com.youku.tv.mws.impl.provider.player.OnePlayerExtImpl();
        }
        return sProxy;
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
