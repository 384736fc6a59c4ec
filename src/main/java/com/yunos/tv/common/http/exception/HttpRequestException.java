/*
 * Checked exception for a failed HTTP request, so callers must catch or declare it. It offers the
 * four standard constructors.
 */
package com.yunos.tv.common.http.exception;

/**
 * An HTTP request made through HttpRequestManager failed (connection, status or read error).
 */
public class HttpRequestException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpRequestException() {
    }

    public HttpRequestException(String message) {
        super(message);
    }

    public HttpRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public HttpRequestException(Throwable cause) {
        super(cause);
    }
}
