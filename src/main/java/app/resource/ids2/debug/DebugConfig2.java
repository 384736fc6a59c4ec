/*
 * Debug flag for the pay screens, copied from the app's own setting.
 */
package app.resource.ids2.debug;

import child.lifecycle.AppConfig;

/**
 * The pay screens' debug switch (it turns their trace logs on): the app's own switch, as AppConfig
 * holds it once the app has set it up.
 */
public final class DebugConfig2 {

    /**
     * Copied once when this class loads, so a later change to AppConfig.isDebug is not seen here.
     */
    public static boolean isDebug = AppConfig.isDebug;

    private DebugConfig2() {
    }
}
