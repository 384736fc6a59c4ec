/*
 * Static setters that hand app implementations to the framework's registries.
 */
package com.youku.raptor.protocol;

import com.youku.raptor.framework.multitheme.IMultiTheme;
import com.youku.raptor.framework.multitheme.MultiThemeRegister;

/**
 * Entry point through which the app installs its adapters (implementations) into the raptor
 * framework.
 */
public final class AdapterManager {
    /**
     * Private constructor, so only the static methods are used.
     */
    private AdapterManager() {
    }

    /** Installs the multi-theme (registered with MultiThemeRegister); null is ignored. */
    public static void setMultiTheme(IMultiTheme multiTheme) {
        MultiThemeRegister.getInstance().register(multiTheme);
    }

}
