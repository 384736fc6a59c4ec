package com.youku.cloudview.Interfaces;

/**
 * EL解析器
 *
 */
public interface IELParser {

    /**
     * @param data 原始数据
     * @return 根据EL表达式处理后的数据
     */
    Object getValueFromEL(Object data);

    /**
     * 设置EL表达式
     * @param el
     * @return true if EL compile successfully
     */
    boolean compile(String el);

    /**
     * @return 获取EL表达式
     */
    String getValue();
}
