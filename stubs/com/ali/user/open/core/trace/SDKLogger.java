// Stand-in for the member (sign-in) SDK's logger: writes to the Android log.
package com.ali.user.open.core.trace;

import android.util.Log;

public class SDKLogger {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
