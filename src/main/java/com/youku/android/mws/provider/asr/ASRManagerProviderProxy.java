/*
 * Keeps one process-wide ASRManagerProvider, either stored directly in sProxy or created by
 * getProxy from a class handed to inject.
 */
package com.youku.android.mws.provider.asr;

/**
 * Holds the ASRManagerProvider that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class ASRManagerProviderProxy {

    public static ASRManagerProvider sProxy;

    /**
     * Read only while sProxy is null; once an instance exists, neither this field nor inject
     * matters.
     */
    public static Class sProxyClass;

    public static ASRManagerProvider getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement ASRManagerProvider.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(ASRManagerProvider.class, provider)) {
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
            // Locking on the class serializes creation on first use; the second null check avoids
            // making a second instance.
            synchronized (ASRManagerProviderProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (ASRManagerProvider) sProxyClass.newInstance();
                    } catch (Exception e) {
                        // After a failure getProxy returns null, and each later call retries
                        // newInstance.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
