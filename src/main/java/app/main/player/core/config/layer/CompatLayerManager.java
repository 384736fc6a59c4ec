/*
 * Changes how LMViewGroupLayerManager adds a layer. createLayer loads the configured class by
 * reflection. When the class implements ILMLayer and has a (Context, LMLayerInfo) constructor, it
 * is built with mContext and a fresh LMLayerInfo. The new layer goes into mLayers after every
 * layer of equal or lower priority, and its container goes into mRoot at the same index, so higher
 * priority ends up on top. Any failure falls back to the superclass.
 */
package app.main.player.core.config.layer;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayer;
import com.alibaba.layermanager.LMViewGroupLayerManager;
import com.alibaba.layermanager.bean.LMLayerInfo;
import com.alibaba.layermanager.load.ILMLoader;
import com.alibaba.layermanager.utils.LMUtilLog;

import java.lang.reflect.Constructor;

/**
 * Layer manager of the picture-book player: a configured view class that is itself a layer (such
 * as a ParentViewGroupLayer, built from the context and its config entry) becomes the layer, and
 * its container is stacked in the root by priority; any other class is handled as a plain
 * ViewGroup layer.
 */
public class CompatLayerManager extends LMViewGroupLayerManager {

    public CompatLayerManager(Context context, ILMLoader loader, ViewGroup root) {
        super(context, loader, root);
    }

    @Override
    protected ILMLayer<ViewGroup> addLayer(String id, String viewClass, int priority) {
        ILMLayer<ViewGroup> layer = createLayer(id, viewClass, priority);
        // A layer without a container has nothing to stack, so it goes the superclass way too.
        if (layer == null || layer.getUIContainer() == null) {
            return super.addLayer(id, viewClass, priority);
        }
        ViewGroup container = layer.getUIContainer();
        if (container.getLayoutParams() == null) {
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int index = 0;
        // Example: with priorities [1, 5, 5, 9], a new 5 gets index 3, after both 5s, so equal
        // priorities keep their insertion order.
        while (index < mLayers.size() && mLayers.get(index).getPriority() <= priority) {
            index++;
        }
        mLayers.add(index, layer);
        if (mRoot != null) {
            // Clamped because mRoot may hold fewer children than mLayers has entries, and addView
            // does not accept an index past the child count.
            mRoot.addView(container, Math.min(index, mRoot.getChildCount()));
        }
        return layer;
    }

    /** The configured class as a layer, when it is one with a (Context, LMLayerInfo) constructor. */
    @SuppressWarnings("unchecked")
    private ILMLayer<ViewGroup> createLayer(String id, String viewClass, int priority) {
        if (TextUtils.isEmpty(viewClass)) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(viewClass);
            if (!ILMLayer.class.isAssignableFrom(cls)) {
                return null;
            }
            LMLayerInfo info = new LMLayerInfo();
            info.setPluginId(id);
            info.setViewClass(viewClass);
            info.setPriority(priority);
            Constructor<?> c = cls.getConstructor(Context.class, LMLayerInfo.class);
            return (ILMLayer<ViewGroup>) c.newInstance(mContext, info);
        } catch (Exception e) {
            LMUtilLog.debugLog(CompatLayerManager.class, "layer class " + viewClass + " not usable: " + e);
            return null;
        }
    }
}
