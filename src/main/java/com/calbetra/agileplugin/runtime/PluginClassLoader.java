/*
 * Class loader tagged with the plugin's name; it adds no lookup of its own, so every class it
 * loads is found through the parent loader passed in.
 */
package com.calbetra.agileplugin.runtime;

/**
 * Class loader of a plugin. The plugins of this app are built into the host, so their own classes
 * are the ones that the host loader finds.
 */
public class PluginClassLoader extends ClassLoader {
    /**
     * Kept only as a label for the plugin this loader serves.
     */
    public final String pluginName;

    public PluginClassLoader(String pluginName, ClassLoader parent) {
        super(parent);
        this.pluginName = pluginName;
    }

    /**
     * Loads a class of the plugin itself, under its plain name.
     */
    public Class<?> loadOwnClass(String name) throws ClassNotFoundException {
        return loadClass(name);
    }
}
