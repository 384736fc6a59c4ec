/*
 * Checked LMLayerException for configuration read or parse failures; the constructor places the
 * given message inside a fixed formatted text.
 */
package com.alibaba.layermanager.exception;

/**
 * 配置解析异常.
 */
public class LMLayerConfigException extends LMLayerException {

    /**
     * Plugin Configuration exception.
     */
    public static final long serialVersionUID = 1L;

    public LMLayerConfigException(String msg) {
        super(String.format("读取解析: %s 失败!", msg));
    }
}
