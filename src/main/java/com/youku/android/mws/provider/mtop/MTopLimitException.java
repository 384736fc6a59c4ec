/*
 * Fixes the code to ERROR_CODE_LIMIT, so the message reads "[1000] " followed by the given text.
 */
package com.youku.android.mws.provider.mtop;

/**
 * The gateway refused the request because the api is being limited (flow control).
 */
public class MTopLimitException extends MTopException {
    public static final long serialVersionUID = 1L;

    public static final int ERROR_CODE_LIMIT = 1000;

    public MTopLimitException(String errorMessage) {
        super(ERROR_CODE_LIMIT, errorMessage);
    }
}
