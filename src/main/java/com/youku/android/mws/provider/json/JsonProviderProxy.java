/*
 * Holds one process-wide JsonProvider in static fields. A provider is either set directly through
 * setProxy or registered as a class through inject and then created on the first getProxy call,
 * which runs lazyInit before returning the current instance.
 */
package com.youku.android.mws.provider.json;

public class JsonProviderProxy {

    public static JsonProvider sProxy;

    public static Class sProxyClass;

    /**
     * An instance set here takes precedence: lazyInit skips creation and inject stops recording
     * classes while sProxy is non-null.
     */
    public static void setProxy(JsonProvider proxy) {
        sProxy = proxy;
    }

    public static JsonProvider getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Records the class only while no instance exists and only if the helper check against
     * JsonProvider passes; otherwise the call is ignored silently, and a later successful inject
     * overwrites an earlier class.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(JsonProvider.class, provider)) {
            return;
        }
        sProxyClass = provider;
    }

    /**
     * Creates the instance through the class's no-argument constructor; if that throws, the trace
     * is printed and sProxy stays null, so the next getProxy tries again.
     */
    public static void lazyInit() {

        if (sProxy == null && sProxyClass != null) {
            try {
                sProxy = (JsonProvider) sProxyClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
