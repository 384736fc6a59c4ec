/*
 * Checked exception that carries an int error code next to its message. It gives each failure a
 * chance to react through handle, which subclasses override.
 */
package com.yunos.tv.common.network;

import android.content.Context;

/**
 * A failed request: its error code and message; handle lets a page react to it (by default it
 * does nothing and reports the error as unhandled).
 */
public class BaseException extends Exception {
    public static final long serialVersionUID = 1L;

    private final int mCode;
    private final String mErrorMessage;

    public BaseException() {
        // Without arguments the code is 0 and the message is empty.
        this(0, "");
    }

    public BaseException(int code, String errorMessage) {
        super(errorMessage);
        mCode = code;
        // The message is kept a second time so getErrorMessage returns exactly what was passed,
        // the same value as getMessage.
        mErrorMessage = errorMessage;
    }

    public BaseException(int code, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        mCode = code;
        mErrorMessage = errorMessage;
    }

    public int getCode() {
        return mCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public boolean handle(Context context) {
        // The default reports the error as not handled; NoNetworkException overrides this.
        return false;
    }
}
