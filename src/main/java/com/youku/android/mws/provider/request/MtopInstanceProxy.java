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
     * Ignored once an instance exists, and ignored for classes that do not implement MtopInstance.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(MtopInstance.class, provider)) {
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
            synchronized (MtopInstanceProxy.class) {
                if (sProxy == null) {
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
