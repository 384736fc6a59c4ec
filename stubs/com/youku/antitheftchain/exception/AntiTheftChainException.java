package com.youku.antitheftchain.exception;

/**
 * Stand-in for the anti-theft-chain SDK's failure: an error code and a message.
 */
public class AntiTheftChainException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int errorCode;

    public AntiTheftChainException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public AntiTheftChainException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

}
