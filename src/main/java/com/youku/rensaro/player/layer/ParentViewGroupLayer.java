/*
 * Gives subclasses the shared plumbing of a layer backed by a ViewGroup. The config entry supplies
 * the id, view class and priority, with fallbacks when it is null. Until a subclass assigns
 * rootViewGroup, getUIContainer returns null, show and hide do nothing, and isShown is false.
 */
package com.youku.rensaro.player.layer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayer;
import com.alibaba.layermanager.bean.LMLayerInfo;

/**
 * A layer whose container is a ViewGroup that the subclass builds and stores in rootViewGroup;
 * id, view class and priority come from the layer's config entry.
 */
public abstract class ParentViewGroupLayer implements ILMLayer<ViewGroup> {
    protected Context mContext;
    protected LMLayerInfo mLayerInfo;
    protected ViewGroup rootViewGroup;

    public ParentViewGroupLayer(Context context, LMLayerInfo layerInfo) {
        mContext = context;
        mLayerInfo = layerInfo;
    }

    @Override
    public String getLayerId() {
        return mLayerInfo != null ? mLayerInfo.getPluginId() : null;
    }

    @Override
    public String getViewClass() {
        // Without a config entry the runtime class name stands in, so a subclass reports its own
        // name, not this class's.
        return mLayerInfo != null ? mLayerInfo.getViewClass() : getClass().getName();
    }

    @Override
    public int getPriority() {
        return mLayerInfo != null ? mLayerInfo.getPriority() : 0;
    }

    @Override
    public ViewGroup getUIContainer() {
        return rootViewGroup;
    }

    @Override
    public void show() {
        if (rootViewGroup != null) {
            rootViewGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (rootViewGroup != null) {
            // GONE rather than INVISIBLE, so the hidden container takes no room in its parent's
            // layout.
            rootViewGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShown() {
        // Only the container's own visibility counts; unlike View.isShown, hidden ancestors do not
        // make this false.
        return rootViewGroup != null && rootViewGroup.getVisibility() == View.VISIBLE;
    }
}
