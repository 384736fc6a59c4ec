/*
 * Wraps a host context so that every call goes to that context except getClassLoader, which
 * returns the plugin's loader; code that loads classes through this context therefore gets the
 * plugin's loader.
 */
package com.calbetra.agileplugin.runtime;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context given to a plugin's components: the host context with the plugin's class loader.
 */
public class PluginContext extends ContextWrapper {
    public final PluginClassLoader mClassLoader;

    public PluginContext(Context base, PluginClassLoader classLoader) {
        super(base);
        this.mClassLoader = classLoader;
    }

    @Override
    public ClassLoader getClassLoader() {
        return mClassLoader;
    }
}
