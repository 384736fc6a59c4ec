/*
 * Keeps one process-wide IUniConfig behind static methods: getProxy builds a UniConfigImpl on
 * first use under a class lock, and setProxy replaces it at any time.
 */
package com.youku.uikit.uniConfig;

import com.youku.uikit.uniConfig.impl.UniConfigImpl;
import com.youku.uikit.uniConfig.interfaces.IUniConfig;

public class UniConfig {

    public static final boolean DEBUG = false;
    public static final String TAG = "UniConfig";

    public static IUniConfig proxy;

    public static IUniConfig getProxy() {
        if (proxy == null) {
            synchronized (UniConfig.class) {
                if (proxy == null) {
                    proxy = new UniConfigImpl();
                }
            }
        }
        return proxy;
    }

    public static void setProxy(IUniConfig proxy) {
        UniConfig.proxy = proxy;
    }

}
