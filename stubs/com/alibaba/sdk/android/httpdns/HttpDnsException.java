// Stand-in for the HTTPDNS SDK's error: a failed lookup with the server's error code.
package com.alibaba.sdk.android.httpdns;

public class HttpDnsException extends Exception {
    private final int errorCode;

    public HttpDnsException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
