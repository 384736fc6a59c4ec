/*
 * Checked LMLayerException for data source setup failures; the constructor places the given
 * message inside a fixed formatted text.
 */
package com.alibaba.layermanager.exception;

/**
 *
 * 数据文本解析数据源异常.
 */
public class LMLayerDataSourceException extends LMLayerException {

    /**
     * Datasource exception.
     */
    public static final long serialVersionUID = 1L;

    public LMLayerDataSourceException(String msg) {
        super(String.format("数据源初始化失败: %s !", msg));
    }
}
