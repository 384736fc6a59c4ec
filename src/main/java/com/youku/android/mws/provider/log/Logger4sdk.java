/*
 * A bare static LogProvider slot with no fallback: getProxy returns null until setProxy runs.
 */
package com.youku.android.mws.provider.log;

/**
 * The log that the SDKs write to; the program hands it the app's LogProvider.
 */
public class Logger4sdk {

    public static LogProvider sProxy;

    public static void setProxy(LogProvider proxy) {
        sProxy = proxy;
    }

    public static LogProvider getProxy() {
        return sProxy;
    }
}
