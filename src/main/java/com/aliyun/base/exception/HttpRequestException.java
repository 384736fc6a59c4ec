/*
 * Checked exception that carries only a message and no cause, so callers must catch or declare it.
 */
package com.aliyun.base.exception;

/**
 * An HTTP request failed (bad status, server error, unreadable response).
 */
public class HttpRequestException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpRequestException(String message) {
        super(message);
    }

}
