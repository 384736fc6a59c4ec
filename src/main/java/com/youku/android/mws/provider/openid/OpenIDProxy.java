/*
 * Creation is deferred: inject keeps the class, and the first getProxy after that builds one
 * OpenID inside lazyInit and caches it. getProxy returns null when no class was injected or when
 * creation failed, so callers check for it.
 */
package com.youku.android.mws.provider.openid;

/**
 * Holds the OpenID that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class OpenIDProxy {

    public static OpenID sProxy;

    public static Class sProxyClass;

    public static OpenID getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement OpenID.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        // Done before storing the class, so the (OpenID) cast in lazyInit can't fail on a class of
        // the wrong type.
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(OpenID.class, provider)) {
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
            synchronized (OpenIDProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (OpenID) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
