/*
 * A checked exception carrying an int code. The message is also passed to Exception, so getMessage
 * and getErrorMessage return the same text; both fields are final.
 */
package com.yunos.tv.player.error;

/**
 * A failure of the player's own video-info request, with the code and message to show.
 */
public class ErrorDetail extends Exception {
    private final int code;
    private final String errorMessage;

    public ErrorDetail(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
