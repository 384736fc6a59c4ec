/*
 * Static holder for one shared ILogo: setProxy stores it, getProxy returns the last stored value
 * or null.
 */
package com.youku.uikit.logo;

import com.youku.uikit.logo.interfaces.ILogo;

public class Logo {
    public static final String TAG = "Logo";

    public static ILogo proxy;

    public static void setProxy(ILogo p) {
        proxy = p;
    }

    public static ILogo getProxy() {
        return proxy;
    }
}
