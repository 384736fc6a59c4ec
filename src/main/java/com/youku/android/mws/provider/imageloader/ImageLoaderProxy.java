/*
 * Keeps one shared ImageLoader for the program. inject records an implementing class, the first
 * getProxy builds the instance, and every later call returns that same object, or null when
 * nothing was registered.
 */
package com.youku.android.mws.provider.imageloader;

/**
 * Holds the ImageLoader that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class ImageLoaderProxy {

    /**
     * Public, so an instance can be assigned here; once it is non-null, inject and lazyInit leave
     * it untouched.
     */
    public static ImageLoader sProxy;

    public static Class sProxyClass;

    public static ImageLoader getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement ImageLoader.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(ImageLoader.class, provider)) {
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
            synchronized (ImageLoaderProxy.class) {
                // Checked again under the lock, so a thread that waited while another thread built
                // the instance does not make a second one.
                if (sProxy == null) {
                    try {
                        sProxy = (ImageLoader) sProxyClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
