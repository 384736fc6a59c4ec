/*
 * Resolves a layout id to a view by trying three sources in turn: views pre-created by a
 * ViewFactory, builders registered in builderMap, and the MultiThemeInflater. The factory reads
 * this object's enabled flag through PreCacheViewFactory's defaultLitePreCreate. Ids whose
 * resource name contains this app's package followed by ":id" are not inflated and yield null.
 */
package app.inflate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.utils.ViewFactory;

import java.util.HashMap;
import java.util.Map;

public class PreCacheInflater implements CacheableInflater {
    public MultiThemeInflater androidInflater;
    public Map<Integer, ViewBuilder> builderMap;
    public Context context;
    public boolean enabled;
    public String factoryName;
    public ViewFactory viewFactory;

    public PreCacheInflater(Context context, boolean enable, String factoryName) {
        this.enabled = true;
        this.builderMap = new HashMap();
        this.viewFactory = new PreCacheViewFactory(this);
        this.context = context;
        // This overwrites the true set above. The factory reads the field through its owner each
        // time it is asked, so it sees this value.
        this.enabled = enable;
        this.factoryName = factoryName;
        this.viewFactory.setFactoryName(factoryName);
        this.androidInflater = new MultiThemeInflater(context, factoryName);
    }

    // Lookup order: pre-created cache, registered builders, then the Android inflater.
    public View inflate(int layoutId) {
        // The result is not used; the lookups below use layoutId directly, which is the same
        // value.
        toCacheKey(layoutId);
        View view = (View) this.viewFactory.getView(layoutId);
        if (view != null) {
            if (DebugConfig.isDebug()) {
                Log.v("PreCacheInflater", "Hit The PreCache:" + describeResource(layoutId));
            }
            return view;
        }
        if (DebugConfig.isDebug()) {
            Log.v("PreCacheInflater", "NOT Hit The PreCache:" + describeResource(layoutId));
        }
        // builderMap starts empty and nothing in this class adds to it, so this step finds a
        // builder only if other code fills the public map.
        ViewBuilder viewBuilder = this.builderMap.get(new Integer(layoutId));
        if (viewBuilder != null) {
            if (DebugConfig.isDebug()) {
                Log.v("PreCacheInflater", "Hit The Builder Maps:" + describeResource(layoutId));
            }
            return viewBuilder.inflate(layoutId);
        }
        if (DebugConfig.isDebug()) {
            Log.v("PreCacheInflater", "NOT Hit By Builder Maps :" + describeResource(layoutId));
        }
        if (shouldUseAndroidInflate(layoutId)) {
            if (DebugConfig.isDebug()) {
                Log.v("PreCacheInflater", "NOT Hit By Builder Maps SO Android Inflate  :" + describeResource(layoutId));
            }
            return this.androidInflater.inflate(layoutId);
        }
        if (DebugConfig.isDebug()) {
            Log.v("PreCacheInflater", "NOT Android LayoutId So Skip Inflate  :" + describeResource(layoutId));
        }
        return null;
    }

    /**
     * Returns true when the name is empty or lacks "<package>:id". With package com.app,
     * "com.app:layout/main" is inflated but "com.app:id/title" is not. A failed lookup leaves the
     * name empty, so inflation is still tried.
     */
    public final boolean shouldUseAndroidInflate(int layoutId) {
        String resName = "";
        try {
            resName = Resources.getResourceName(this.context.getResources(), layoutId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(resName) || !resName.contains(Raptor.getAppCxt().getPackageName() + ":id");
    }

    public final int toCacheKey(int layoutId) {
        return layoutId;
    }

    /**
     * Uses the same label format as MultiThemeInflater.describeResource.
     */
    public final String describeResource(int layoutId) {
        String resourceName = "" + layoutId;
        try {
            resourceName = Resources.getResourceName(this.context.getResources(), layoutId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(this.factoryName)) {
            return " ResName = " + resourceName + " resId = " + layoutId + " ";
        }
        return "Factory Name = " + this.factoryName + " ResName = " + resourceName + " resId = " + layoutId + " ";
    }
}
