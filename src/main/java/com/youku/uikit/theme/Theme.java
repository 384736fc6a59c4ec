/*
 * Holds the process-wide ITheme used by UI code. setProxy installs an implementation and getProxy
 * returns it; if nothing was set first, getProxy logs an error and falls back to an empty
 * implementation.
 */
package com.youku.uikit.theme;

import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.theme.impl.FackThemeImpl;
import com.youku.uikit.theme.interfaces.ITheme;

/**
 * 主题能力
 * 1、统一的获取代理类提供
 * 2、设置代理类获取方式
 */
public class Theme {
    public static final String TAG = "Theme";
    public static final boolean DEBUG = true;
    public static ITheme proxy;

    /**
     * Once the fallback is created it stays in place until setProxy is called, so a later setProxy
     * replaces it for all following callers.
     */
    public static ITheme getProxy() {
        if (proxy == null) {
            synchronized (Theme.class) {
                if (proxy == null) {
                    Log.e(TAG, "there is no proxy init , Please invoke setProxy");
                    proxy = new FackThemeImpl();
                }
            }
        }
        return proxy;
    }

    public static void setProxy(ITheme proxy) {
        Theme.proxy = proxy;
    }
}
