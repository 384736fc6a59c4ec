/*
 * Keeps one process-wide Account. A caller either stores an instance in sProxy or injects an
 * implementing class, and getProxy creates that class's instance on first use.
 */
package com.youku.android.mws.provider.account;

/**
 * Holds the Account that the program registers, either set directly or created on first use from
 * an injected class.
 */
public class AccountProxy {

    public static Account sProxy;

    public static Class sProxyClass;

    public static Account getProxy() {
        lazyInit();
        return sProxy;
    }

    /**
     * Ignored once an instance exists, and ignored for classes that do not implement Account.
     */
    public static void inject(Class provider) {
        if (sProxy != null) {
            return;
        }
        if (!com.calbetra.agileplugin.redirect.Class.isAssignableFrom(Account.class, provider)) {
            return;
        }
        // A later valid inject replaces an earlier class as long as no instance has been made yet.
        sProxyClass = provider;
    }

    /**
     * Needs a public no-argument constructor; on failure the stack trace is printed and getProxy
     * keeps returning null.
     */
    public static void lazyInit() {
        if (sProxy == null && sProxyClass != null) {
            // The lock stops two first callers from each creating an instance; the inner check
            // sees one made in the meantime.
            synchronized (AccountProxy.class) {
                if (sProxy == null) {
                    try {
                        sProxy = (Account) sProxyClass.newInstance();
                    } catch (Exception e) {
                        // sProxyClass is kept, so every later getProxy tries the creation again.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
