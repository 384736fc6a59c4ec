/*
 * Contract for turning a Uri or an InputStream into a data source, which getDataSource then hands
 * to LMBaseLayerParser.load.
 */
package com.alibaba.layermanager.load;

import android.net.Uri;

import com.alibaba.layermanager.exception.LMLayerConfigException;
import com.alibaba.layermanager.load.datasource.ILMDataSource;

import java.io.InputStream;

/**
 * 加载器.
 */
public interface ILMLoader {
    void load(Uri uri) throws LMLayerConfigException;

    void load(InputStream inputstream) throws LMLayerConfigException;

    ILMDataSource<?> getDataSource();

}
