/*
 * Acts as a host-declared ContentProvider that stands in for a provider class living inside a
 * plugin. Subclasses supply the plugin name and the real provider class name. If the plugin is
 * ready, onCreate builds the real provider at once; otherwise it installs the plugin through
 * PluginProxy and builds the provider later on the main thread. Until init succeeds, every data
 * operation returns null or 0 and openFile throws FileNotFoundException; after that, every call
 * goes straight to the real provider.
 */
package com.calbetra.agileplugin.proxy;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import agile.plugin.core.env.PluginEnvironment;
import agile.plugin.core.log.PluginLog;
import agile.plugin.core.utils.TagUtils;

import com.calbetra.agileplugin.AgilePluginManager;
import com.calbetra.agileplugin.runtime.PluginClassLoader;
import com.calbetra.agileplugin.runtime.PluginContext;

import java.io.FileNotFoundException;

public abstract class PluginProxyProvider extends ContentProvider {
    /**
     * Set only by init; every forwarding method checks it before touching mRealProviderObject.
     */
    public boolean mInitSuccess = false;
    public ProviderInfo mProviderInfo = null;
    public String TAG = "APlugin";
    public ContentProvider mRealProviderObject;

    public PluginProxy mPluginProxy;
    public PluginProxyProvider() {
        // When the environment asks to skip, both the hook and tag setup are bypassed and TAG
        // keeps its default.
        if (PluginEnvironment.shouldSkip()) {
            return;
        }
        // Subclass hook that runs before getPluginName is first called here.
        initBeforeConstructor();
        TAG = TagUtils.format(getPluginName());
    }

    public void initBeforeConstructor() {
    }

    public abstract String getPluginName();

    public abstract String getProviderName();

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // Stored before super so that init can later attach the real provider with the same
        // ProviderInfo.
        this.mProviderInfo = info;
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        if (PluginEnvironment.shouldSkip()) {
            return true;
        }
        // Returns true on every path, even while the real provider has not been built yet.
        if (isPluginReady()) {
            init();
        } else {
            mPluginProxy = new PluginProxy(getPluginName());
            mPluginProxy.startAndDoInit(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            });
        }
        return true;
    }

    public void init() {
        try {
            PluginClassLoader pluginClassLoader = AgilePluginManager.instance().getPlugin(getPluginName()).getClassLoader();
            PluginContext context = AgilePluginManager.instance().getPlugin(getPluginName()).getPluginContext();
            // With opt start-up, the possibly renamed class from getOptComponentName is loaded
            // through loadClass; otherwise the plain name goes to loadOwnClass.
            if (AgilePluginManager.instance().getPlugin(getPluginName()).isOptStartUp()) {
                mRealProviderObject = (ContentProvider) pluginClassLoader.loadClass(PluginProxy.getOptComponentName(getPluginName(), getProviderName())).newInstance();
            } else {
                mRealProviderObject = (ContentProvider) pluginClassLoader.loadOwnClass(getProviderName()).newInstance();
            }
            // ContentProvider.attachInfo also triggers the real provider's onCreate, and that
            // happens before mInitSuccess is set.
            mRealProviderObject.attachInfo(context, mProviderInfo);
            mInitSuccess = true;
        } catch (Exception e) {
            // Any failure, including a null plugin from getPlugin or a ClassCastException, is only
            // logged and leaves the proxy in its not-ready state.
            PluginLog.error(TAG, "provider init fail: ", e);
            mInitSuccess = false;
        }
    }

    public boolean isPluginReady() {
        return AgilePluginManager.instance().isPluginReady(getPluginName());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (mInitSuccess) {
            return mRealProviderObject.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        if (mInitSuccess) {
            return mRealProviderObject.getType(uri);
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (mInitSuccess) {
            return mRealProviderObject.insert(uri, values);
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (mInitSuccess) {
            return mRealProviderObject.delete(uri, selection, selectionArgs);
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        if (mInitSuccess) {
            return mRealProviderObject.update(uri, values, selection, selectionArgs);
        }
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode,
                                         CancellationSignal signal) throws FileNotFoundException {
        // The CancellationSignal is dropped; the real provider is called through its two-argument
        // openFile.
        if (!mInitSuccess) {
            throw new FileNotFoundException("No files supported by provider at " + uri);
        }
        return mRealProviderObject.openFile(uri, mode);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!mInitSuccess) {
            throw new FileNotFoundException("No files supported by provider at " + uri);
        }
        return mRealProviderObject.openFile(uri, mode);
    }
}
