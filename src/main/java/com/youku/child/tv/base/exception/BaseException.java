/*
 * Checked exception that carries an optional string error code next to its message. It can be
 * built from an ErrorInfo, from a code and message, or around a cause. toString prints the simple
 * class name, the code and the message together.
 */
package com.youku.child.tv.base.exception;

import app.exception.ErrorInfo;

public class BaseException extends Exception {
    public String mErrorCode;

    public BaseException() {
    }

    public String getCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        // mErrorCode stays null for constructors that take no code, which prints as "code:null".
        return String.format("[%s] code:%s message:%s", getClass().getSimpleName(), mErrorCode, getMessage());
    }

    public BaseException(ErrorInfo errorInfo) {
        super(errorInfo.getMessage());
        // A numeric ErrorInfo code is turned into a string, so code 500 is stored as "500".
        mErrorCode = String.valueOf(errorInfo.getCode());
    }

    public BaseException(ErrorInfo errorInfo, String errorMsg) {
        super(errorMsg);
        mErrorCode = String.valueOf(errorInfo.getCode());
    }

    public BaseException(String errorMsg) {
        super(errorMsg);
    }

    public BaseException(String code, String errorMsg) {
        // Sets the message through the message-only constructor, then assigns the code.
        this(errorMsg);
        mErrorCode = code;
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseException(String code, String message, Throwable cause) {
        super(message, cause);
        mErrorCode = code;
    }

    public BaseException(Throwable cause) {
        super(cause);
    }

}
