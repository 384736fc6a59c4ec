/*
 * Builds a layer manager from a layer configuration XML read from a raw resource or a URI.
 * createManager loads the stream into a layer loader and picks one of two manager classes by the
 * running application's package name. It then gives the manager a new full-size FrameLayout as its
 * container and loads the configured layers. Config and data source errors are logged, not thrown,
 * and the stream is closed in every case.
 */
package c.o.l.c.config;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.RawRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.context.AppContext;

import com.alibaba.layermanager.ILMLayerManager;
import com.alibaba.layermanager.LMViewGroupLayerManager;
import com.alibaba.layermanager.exception.LMLayerConfigException;
import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.alibaba.layermanager.load.ILMLoader;
import com.alibaba.layermanager.load.LMLayerLoader;
import com.calbetra.agileplugin.redirect.Resources;

import app.main.player.core.config.layer.CompatLayerManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * 外接图层解析类，解析完成并创建图层管理器。
 */
public class PluginLayerLoader {
    public Context context;
    public Uri configUri;

    public PluginLayerLoader(Context ctx) {
        context = ctx;
        // Default source is the raw resource rensaro_default_layer_config in the application
        // package; loadFromUri falls back to it for a null uri.
        configUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/rensaro_default_layer_config");
    }

    public ILMLayerManager<ViewGroup> loadFromResource(@RawRes int resId) {
        return createManager(Resources.openRawResource(context.getResources(), resId));
    }

    /**
     * A non-null argument replaces the stored URI. A later call with null therefore reuses the
     * last URI given, not the default one.
     */
    public ILMLayerManager<ViewGroup> loadFromUri(Uri configUri1) {
        if (configUri1 != null) {
            configUri = configUri1;
        }
        Log.v(
                "PluginConfigLoader", "load config form " + configUri.toString());
        // openConfigStream returns null on failure, and that null is passed on to the layer
        // loader.
        return createManager(ConfigStreams.openConfigStream(context, configUri));
    }

    /**
     * Takes ownership of the stream. An error thrown before a manager is constructed returns null.
     * An error thrown by loadLayersByConfig returns the manager already constructed.
     */
    public final ILMLayerManager<ViewGroup> createManager(InputStream stream) {
        ILMLayerManager<ViewGroup> layerManager = null;
        try {
            ILMLoader loader = new LMLayerLoader();
            //加载外接图层数据
            loader.load(stream);
            // The package name comes from the global AppContext, not from the context this loader
            // holds.
            String packageName = AppContext.getContext().getPackageName();
            // The two listed package names get LMViewGroupLayerManager, and every other package
            // gets CompatLayerManager.
            boolean useCompat = !TextUtils.equals("com.example.kidsapp.android", packageName)
                    && !TextUtils.equals("com.example.kidsapp.picbook.preview", packageName);
            if (useCompat) {
                layerManager = new CompatLayerManager(context, loader, createLayout(context));
            } else {
                layerManager = new LMViewGroupLayerManager(context, loader, createLayout(context));
            }
            layerManager.setDebugLogEnable(true);
            layerManager.loadLayersByConfig();
        } catch (LMLayerConfigException e) {
            e.printStackTrace();
            Log.e("PluginConfigLoader", "loadXmlLayers loader.load  LMLayerConfigException: " + e);
        } catch (LMLayerDataSourceException e) {
            Log.e("PluginConfigLoader", "loadLayers LMLayerException: " + e);
        } finally {
            try {
                if (null != stream) {
                    stream.close();
                }
            } catch (IOException e1) {
                // ignore close failure
            }
        }

        return layerManager;
    }

    /**
     * 获取图层数据对应的播放器布局
     */
    public final ViewGroup createLayout(Context context) {
        // A new container is created on each call, sized to match its parent in both directions.
        FrameLayout player = new FrameLayout(context);
        player.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return player;
    }
}
