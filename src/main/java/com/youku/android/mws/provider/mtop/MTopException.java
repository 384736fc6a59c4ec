/*
 * Keeps the numeric code and the server text as public finals and builds the exception message
 * from both. Code 5 with text "busy" gives the message "[5] busy".
 */
package com.youku.android.mws.provider.mtop;

/**
 * A failed mtop request: the error code and the server's error text.
 */
public class MTopException extends Exception {
    public static final long serialVersionUID = 1L;

    public final int errorCode;
    public final String errorMessage;

    public MTopException(int errorCode, String errorMessage) {
        super("[" + errorCode + "] " + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the same errorCode as getErrorCode.
     */
    public int getCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
