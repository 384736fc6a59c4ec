/*
 * Decides whether plugin init is skipped, judged only by whether the host runtime has an
 * application set.
 */
package agile.plugin.core.env;

import com.calbetra.agileplugin.AgileHostRuntime;

/**
 * Tells the proxies whether plugin init can run in this process.
 */
public class PluginEnvironment {
    /**
     * True while the host runtime has no application: plugins can then not be installed.
     */
    public static boolean shouldSkip() {
        return AgileHostRuntime.getApplication() == null;
    }
}
