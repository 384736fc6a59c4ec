package com.alibaba.layermanager.load.datasource;

/**
 * @param <T> 数据源类型.
 *
 *            数据源接口.
 */
public interface ILMDataSource<T> {

    /**
     * Scheme File TAG.
     */
    public static final String SCHEME_FILE_TAG = "file";

    /**
     * Scheme Http TAG.
     */
    public static final String SCHEME_HTTP_TAG = "http";

    /**
     * Scheme Https TAG.
     */
    public static final String SCHEME_HTTPS_TAG = "https";


    /**
     * 数据源 data.
     */
    T data();

    /**
     * 释放.
     */
    void release();

}
