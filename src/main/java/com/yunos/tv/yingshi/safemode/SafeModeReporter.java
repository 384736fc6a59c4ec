/*
 * Builds one custom analytics event named safe_mode_run and hands it to the global UTReporter. Its
 * properties are the tag, the exception code and the user id, each null turned into an empty
 * string, plus the app's package name.
 */
package com.yunos.tv.yingshi.safemode;

import android.content.Context;

import com.youku.raptor.foundation.reporter.UTReporter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Reports that the app ran in safe mode, with the tag of the run (for example
 * "RunSafeMode_2_" plus the abnormal quit code), the device's exception code and the user id.
 */
public class SafeModeReporter {
    public static final String EVENT = "safe_mode_run";

    public static void send(Context ctx, String tag, String exceptionCode, String userId) {
        // ConcurrentHashMap rejects null values, which is why each value is defaulted to an empty
        // string before it is put.
        ConcurrentHashMap<String, String> props = new ConcurrentHashMap<>();
        props.put("tag", tag == null ? "" : tag);
        props.put("exception_code", exceptionCode == null ? "" : exceptionCode);
        props.put("user_id", userId == null ? "" : userId);
        props.put("package", ctx.getPackageName());
        UTReporter.getGlobalInstance().reportCustomizedEvent(EVENT, props, "SafeMode", null);
    }
}
