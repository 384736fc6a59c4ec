/*
 * Maps a Throwable to an error code and a message.
 */
package com.alibaba.sdk.android.httpdns.d;

import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.HttpDnsException;

import java.net.SocketTimeoutException;

public class ErrorUtils {

    public static int getDefaultErrorCode() {
        return 0;
    }

    public static int getErrorCode2(Throwable t) {
        // An HttpDnsException keeps its own code; a timeout gives 10001, and anything else, null
        // included, gives 10000.
        if (t instanceof HttpDnsException) {
            return ((HttpDnsException) t).getErrorCode();
        }

        if (t instanceof SocketTimeoutException) {
            return 10001;
        }

        return 10000;
    }

    public static String getErrorMessage(Throwable t) {
        // A non-empty message wins; otherwise a timeout gets a fixed text and everything else,
        // null included, gets "default error".
        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
            return t.getMessage();
        }

        if (t instanceof SocketTimeoutException) {
            return "time out exception";
        }

        return "default error";
    }
}
