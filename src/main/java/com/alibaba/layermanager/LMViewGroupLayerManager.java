/*
 * Turns a parsed layer configuration into a stack of full-size child containers of a root
 * ViewGroup. loadLayersByConfig gets the data source from the loader, parses it with
 * LMXmlLayerParser, sorts the entries by priority and adds one layer for each through addLayer.
 * mLayers records the layers in ascending priority, which is the order their containers are
 * inserted into the root. Lookups go by id first, then by view class, and getLayerById appends an
 * unknown id on top; removeAllLayers and release detach every container and empty the list.
 */
package com.alibaba.layermanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.layermanager.bean.LMLayerInfo;
import com.alibaba.layermanager.exception.LMLayerConfigException;
import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.alibaba.layermanager.load.ILMLoader;
import com.alibaba.layermanager.load.datasource.ILMDataSource;
import com.alibaba.layermanager.parser.LMXmlLayerParser;
import com.alibaba.layermanager.utils.LMUtilLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Layer manager over a ViewGroup root: every layer is a full-size container (a FrameLayout, or
 * the configured ViewGroup class when it can be built from a Context) added to the root, lower
 * priorities first so higher ones lie on top.
 */
public class LMViewGroupLayerManager implements ILMLayerManager<ViewGroup> {

    /** A layer backed by a ViewGroup. */
    public static class ViewGroupLayer implements ILMLayer<ViewGroup> {
        private final String mId;
        private final String mViewClass;
        private final int mPriority;
        /**
         * The container is created once and kept for the life of the layer; show and hide only
         * change its visibility and never detach it.
         */
        private final ViewGroup mContainer;

        public ViewGroupLayer(String id, String viewClass, int priority, ViewGroup container) {
            mId = id;
            mViewClass = viewClass;
            mPriority = priority;
            mContainer = container;
        }

        @Override
        public String getLayerId() {
            return mId;
        }

        @Override
        public String getViewClass() {
            return mViewClass;
        }

        @Override
        public int getPriority() {
            return mPriority;
        }

        @Override
        public ViewGroup getUIContainer() {
            return mContainer;
        }

        @Override
        public void show() {
            mContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void hide() {
            // GONE also takes the layer out of layout; isShown reports false for any visibility
            // other than VISIBLE.
            mContainer.setVisibility(View.GONE);
        }

        @Override
        public boolean isShown() {
            return mContainer.getVisibility() == View.VISIBLE;
        }
    }

    protected final Context mContext;
    protected final ILMLoader mLoader;
    /**
     * May be null: layers are then still created and tracked, but no view is added to or removed
     * from a root.
     */
    protected final ViewGroup mRoot;
    /**
     * Sorted by ascending priority, with equal priorities in insertion order; addLayer relies on
     * this order to find where a new layer goes.
     */
    protected final List<ILMLayer<ViewGroup>> mLayers = new ArrayList<ILMLayer<ViewGroup>>();

    public LMViewGroupLayerManager(Context context, ILMLoader loader, ViewGroup root) {
        mContext = context;
        mLoader = loader;
        mRoot = root;
    }

    @Override
    public void loadLayersByConfig() throws LMLayerConfigException, LMLayerDataSourceException {
        // A missing loader counts as a configuration error and a missing data source as a
        // data-source error; both throw before the current layers are touched.
        if (mLoader == null) {
            throw new LMLayerConfigException("no layer config loader");
        }
        ILMDataSource<?> source = mLoader.getDataSource();
        if (source == null) {
            throw new LMLayerDataSourceException("no layer config data");
        }
        List<LMLayerInfo> infos = new LMXmlLayerParser().load(source).getParsedPlugins();
        // A null list means the parse failed; this throw comes before removeAllLayers, so the
        // current layers stay in place.
        if (infos == null) {
            throw new LMLayerConfigException("layer config could not be parsed");
        }
        // The entries are sorted on a copy, so the parser's list is left as it is;
        // Collections.sort is stable, so entries of equal priority keep their configuration order.
        List<LMLayerInfo> sorted = new ArrayList<LMLayerInfo>(infos);
        Collections.sort(sorted, new Comparator<LMLayerInfo>() {
            @Override
            public int compare(LMLayerInfo a, LMLayerInfo b) {
                // Ascending order: lower priorities are added first and end up underneath.
                return a.getPriority() - b.getPriority();
            }
        });
        // A reload replaces every layer, including the ones getLayerById added for ids that were
        // not configured.
        removeAllLayers();
        for (LMLayerInfo info : sorted) {
            // Null entries in the configuration are skipped.
            if (info != null) {
                addLayer(info.getPluginId(), info.getViewClass(), info.getPriority());
            }
        }
        LMUtilLog.debugLog(LMViewGroupLayerManager.class, "layers loaded: " + mLayers.size());
    }

    /** Creates a layer and adds it to the root above the layers of lower or equal priority. */
    protected ILMLayer<ViewGroup> addLayer(String id, String viewClass, int priority) {
        ViewGroup container = createContainer(viewClass);
        // MATCH_PARENT on both axes makes each layer cover the whole root, so stacking order alone
        // decides which layer is on top.
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroupLayer layer = new ViewGroupLayer(id, viewClass, priority, container);
        int index = 0;
        // The search stops at the first layer with a higher priority; the <= test puts a new layer
        // after every existing layer of equal priority. Example: with priorities [1, 5, 5, 9], a
        // new 5 gets index 3, above both 5s and below the 9.
        while (index < mLayers.size() && mLayers.get(index).getPriority() <= priority) {
            index++;
        }
        mLayers.add(index, layer);
        if (mRoot != null) {
            // The index is clamped to the root's child count, because ViewGroup.addView throws for
            // an index past the end when the root holds fewer children than mLayers has entries.
            mRoot.addView(container, Math.min(index, mRoot.getChildCount()));
        }
        return layer;
    }

    /** The configured ViewGroup class when it has a (Context) constructor, else a FrameLayout. */
    protected ViewGroup createContainer(String viewClass) {
        // A null or empty class name goes straight to the FrameLayout.
        if (!TextUtils.isEmpty(viewClass)) {
            try {
                Class<?> cls = Class.forName(viewClass);
                // A class that is not a ViewGroup falls through to the FrameLayout without an
                // exception.
                if (ViewGroup.class.isAssignableFrom(cls)) {
                    Constructor<?> c = cls.getConstructor(Context.class);
                    return (ViewGroup) c.newInstance(mContext);
                }
            } catch (Exception e) {
                // A class that cannot be found, a missing public (Context) constructor, or a
                // constructor that throws is only logged, and the layer still gets a FrameLayout.
                LMUtilLog.debugLog(LMViewGroupLayerManager.class, "layer class " + viewClass + " not usable: " + e);
            }
        }
        return new FrameLayout(mContext);
    }

    @Override
    public ILMLayer<ViewGroup> getLayerById(String layerId, Context context) {
        // Every layer is checked by id before any is checked by view class, so a layer whose id
        // matches wins over another whose view class matches.
        for (ILMLayer<ViewGroup> layer : mLayers) {
            if (TextUtils.equals(layer.getLayerId(), layerId)) {
                return layer;
            }
        }
        for (ILMLayer<ViewGroup> layer : mLayers) {
            if (TextUtils.equals(layer.getViewClass(), layerId)) {
                return layer;
            }
        }
        // An unknown id gets a priority one above the current top layer, or 0 when there are no
        // layers. Example: a top priority of 9 gives 10, so the new layer sits above all others.
        int top = mLayers.isEmpty() ? 0 : mLayers.get(mLayers.size() - 1).getPriority() + 1;
        LMUtilLog.debugLog(LMViewGroupLayerManager.class, "layer " + layerId + " not configured, added on top");
        // The new layer goes into both mLayers and the root, so later lookups find it by id; it
        // has no view class.
        return addLayer(layerId, null, top);
    }

    @Override
    public ViewGroup getRootUIContainer() {
        return mRoot;
    }

    @Override
    public void showLayer(String layerId) {
        ILMLayer<ViewGroup> layer = find(layerId);
        if (layer != null) {
            layer.show();
        }
    }

    @Override
    public void hideLayer(String layerId) {
        ILMLayer<ViewGroup> layer = find(layerId);
        if (layer != null) {
            layer.hide();
        }
    }

    private ILMLayer<ViewGroup> find(String layerId) {
        for (ILMLayer<ViewGroup> layer : mLayers) {
            // Unlike getLayerById, this accepts an id or a view class match on each layer in list
            // order and never creates a layer, so an unknown id makes show and hide do nothing.
            if (TextUtils.equals(layer.getLayerId(), layerId) || TextUtils.equals(layer.getViewClass(), layerId)) {
                return layer;
            }
        }
        return null;
    }

    @Override
    public void removeAllLayers() {
        if (mRoot != null) {
            for (ILMLayer<ViewGroup> layer : mLayers) {
                // Only the layer containers are removed; other children of the root stay.
                mRoot.removeView(layer.getUIContainer());
            }
        }
        mLayers.clear();
    }

    @Override
    public void release() {
        // Only the layers are detached; the loader and the root are kept, so loadLayersByConfig
        // can be called again afterwards.
        removeAllLayers();
    }

    @Override
    public void setDebugLogEnable(boolean enable) {
        // The switch is static in LMUtilLog, so it applies to every manager and to every class
        // that logs through it.
        LMUtilLog.setDebugLogEnable(enable);
    }
}
