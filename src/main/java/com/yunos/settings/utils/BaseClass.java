package com.yunos.settings.utils;

import android.content.Context;

/**
 * 
 * used to implement som methods if add some new cmodular
 *
 */
public abstract class BaseClass {

    /**
     * set the current setting_activity context
     * 
     * @param context
     */
    public abstract void setContext(Context context);

    /**
     * Both log helpers forward tag and message to YunOSUtils unchanged.
     */
    public static void log(String tag, String msg) {
        YunOSUtils.log(tag, msg);
    }

    public static void loge(String tag, String msg) {
        YunOSUtils.loge(tag, msg);
    }


    /**
     * Logs a warning and prints the stack of the caller without throwing, so the call still goes
     * on.
     */
    public static void deprecatedWarning() {
        log("Deprecated", "should not call the deprecated API.");
        new Throwable().printStackTrace();
    }
}
