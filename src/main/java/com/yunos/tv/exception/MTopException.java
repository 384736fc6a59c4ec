/*
 * Signals a failed mtop request by error code and optionally carries the server's answer text,
 * which getErrorMessage prefers over the code's message.
 */
package com.yunos.tv.exception;

import com.yunos.tv.error.ErrorCodes;

/**
 * A failed mtop request, by error code; the message, when given, is the server's answer.
 */
public class MTopException extends SourceException {
    public static final long serialVersionUID = 1L;

    private String mResponse;

    public MTopException(ErrorCodes errorCode) {
        super(errorCode);
    }

    public MTopException(ErrorCodes errorCode, String response) {
        super(errorCode);
        mResponse = response;
    }

    /**
     * The server's answer when one was given, else the message of the error code.
     */
    @Override
    public String getErrorMessage() {
        // A null or empty response falls back. For example, new MTopException(code, "") reports
        // the code's message.
        return mResponse != null && mResponse.length() > 0 ? mResponse : super.getErrorMessage();
    }
}
