/*
 * Wraps the given Uri or InputStream in an LMInputStreamSource and keeps it in dataSource; each
 * load replaces the previous source, and getDataSource returns the latest one, or null before any
 * load.
 */
package com.alibaba.layermanager.load;

import android.net.Uri;

import com.alibaba.layermanager.exception.LMLayerConfigException;
import com.alibaba.layermanager.load.datasource.LMInputStreamSource;

import java.io.InputStream;

/**
 * 加载器.
 */
public class LMLayerLoader implements ILMLoader {

    /**
     * 维护数据源.
     */
    public LMInputStreamSource dataSource;

    /**
     * 获取要加载的图层.
     */
    @Override
    public void load(Uri uri) throws LMLayerConfigException {
        try {
            dataSource = new LMInputStreamSource(uri);
        } catch (Exception e) {
            // Any failure in the constructor becomes a config exception that carries only the
            // message; the cause is not kept.
            throw new LMLayerConfigException(e.getMessage());
        }
    }

    /**
     * 数据源.
     */
    public LMInputStreamSource getDataSource() {
        return dataSource;
    }

    /**
     * Unlike the Uri form, this overload declares no checked exception.
     */
    public void load(InputStream inputStream) {
        dataSource = new LMInputStreamSource(inputStream);
    }

}
