/*
 * Contract of a layer manager that is generic over the container type T: loadLayersByConfig builds
 * layers from a configuration, getLayerById finds or creates a layer, showLayer and hideLayer
 * switch one by id, and removeAllLayers and release take them all down.
 */
package com.alibaba.layermanager;

import android.content.Context;

import com.alibaba.layermanager.exception.LMLayerConfigException;
import com.alibaba.layermanager.exception.LMLayerDataSourceException;

import java.util.List;

/**
 * Stacks layers (one container per plug-in) in a root container, in the order of their
 * priorities, as configured by a layer configuration.
 */
public interface ILMLayerManager<T> {

    /** Builds the layers the loaded configuration lists. */
    void loadLayersByConfig() throws LMLayerConfigException, LMLayerDataSourceException;

    /**
     * The layer with this id (or configured view class); one is created on top when the
     * configuration has none.
     */
    ILMLayer<T> getLayerById(String layerId, Context context) throws LMLayerDataSourceException;

    T getRootUIContainer();

    void showLayer(String layerId) throws LMLayerDataSourceException;

    void hideLayer(String layerId) throws LMLayerDataSourceException;

    void removeAllLayers();

    void release();

    void setDebugLogEnable(boolean enable);
}
