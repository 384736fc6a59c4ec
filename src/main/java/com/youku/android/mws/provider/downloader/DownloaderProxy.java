/*
 * Keeps one shared Downloader for the program. inject records the implementing class, the first
 * getProxy creates the instance from it, and every later call returns that same object, or null
 * when nothing was registered.
 */
package com.youku.android.mws.provider.downloader;

/**
 * Holds the Downloader that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class DownloaderProxy {

    /**
     * Public, so an instance can be assigned here; once it is non-null, inject returns at once and
     * lazyInit skips creation.
     */
    public static Downloader sProxy;

    public static Class sProxyClass;

    public static Downloader getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement Downloader.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(Downloader.class, provider)) {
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
            synchronized (DownloaderProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (Downloader) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
