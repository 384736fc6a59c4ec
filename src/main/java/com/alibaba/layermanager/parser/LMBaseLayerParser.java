/*
 * Base for layer parsers: load stores a data source and returns this for chaining, then
 * getParsedPlugins runs the subclass's parse and keeps the list. The data source is released at
 * the end of every getParsedPlugins call, so a new one must be loaded before parsing again.
 */
package com.alibaba.layermanager.parser;

import com.alibaba.layermanager.bean.LMLayerInfo;
import com.alibaba.layermanager.exception.LMLayerConfigException;
import com.alibaba.layermanager.load.datasource.ILMDataSource;
import com.alibaba.layermanager.utils.LMUtilLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础解析.
 */
public abstract class LMBaseLayerParser {

    /**
     * 解析.
     */
    public abstract List<LMLayerInfo> parse() throws LMLayerConfigException;

    /**
     * 数据源.
     */
    public ILMDataSource<?> mDataSource;

    /**
     * 插件列表.
     */
    public List<LMLayerInfo> plugins = new ArrayList<LMLayerInfo>();



    /**
     * 获取解析完成之后的插件列表.
     *
     */
    public List<LMLayerInfo> getParsedPlugins() {
        try {
            // A non-empty list is returned as it is; an empty or null list triggers parse again,
            // which finds mDataSource already released.
            if (plugins != null && plugins.size() > 0) {
                return plugins;
            }

            LMUtilLog.debugLog(LMBaseLayerParser.class, "Begin parse()...");
            plugins = parse();
            LMUtilLog.debugLog(LMBaseLayerParser.class, "Finish parse()...");
        } catch (LMLayerConfigException e) {
            // The error is only printed, and the list that was held before the call is returned.
            e.printStackTrace();
        } finally {
            // Runs even on the early return of a cached list.
            releaseDataSource();
        }
        return plugins;
    }



    /**
     * 提供一种暂释放当前数据源的方法.
     */
    public void releaseDataSource() {
        LMUtilLog.debugLog(LMBaseLayerParser.class, "Release datasource.");

        if (mDataSource != null) {
            mDataSource.release();
        }
        mDataSource = null;
    }


    /**
     * 加载数据源.
     *
     * @param dataSource <code>ILMDataSource</code>.
     */
    public LMBaseLayerParser load(ILMDataSource<?> dataSource) {
        // Usage: parser.load(source).getParsedPlugins().
        this.mDataSource = dataSource;
        return this;
    }

    /**
     * 释放所有资源.
     */
    public void release() {
        releaseDataSource();
    }

}
