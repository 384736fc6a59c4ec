/*
 * Root checked exception of the layer manager; subclasses such as LMLayerConfigException format
 * their own messages, while these constructors pass message and cause straight to Exception.
 */
package com.alibaba.layermanager.exception;

/**
 * Layer Manager 根异常.
 */

public class LMLayerException extends Exception {

    /**
     * Serial Version UID.
     */
    public static final long serialVersionUID = 1L;

    public LMLayerException() {
    }

    public LMLayerException(String msg) {
        super(msg);
    }

    public LMLayerException(Throwable cause) {
        super(cause);
    }

    public LMLayerException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
