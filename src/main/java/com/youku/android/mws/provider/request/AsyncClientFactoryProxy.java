/*
 * setProxy stores an instance outright. Otherwise getProxy runs lazyInit, which builds one from
 * sProxyClass if that public field has been assigned. Once sProxy holds a value it is returned as
 * is, so setProxy can replace it at any time; setting it back to null allows lazy creation again.
 */
package com.youku.android.mws.provider.request;

/**
 * Holds the AsyncClientFactory that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class AsyncClientFactoryProxy {

    public static AsyncClientFactory sProxy;

    public static Class sProxyClass;

    public static void setProxy(AsyncClientFactory proxy) {
        sProxy = proxy;
    }

    public static AsyncClientFactory getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Needs a public no-argument constructor; on failure the stack trace is printed and getProxy
     * keeps returning null.
     */
    public static void lazyInit() {
        if (sProxy == null && sProxyClass != null) {
            synchronized (AsyncClientFactoryProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (AsyncClientFactory) sProxyClass.newInstance();
                    } catch (Exception e) {
                        // The failure leaves sProxy null, so callers of getProxy need a null
                        // check.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
