/*
 * Immutable outcome of one plugin install, handed to the listener. toString prints the name, the
 * success flag and the message for logs.
 */
package agile.plugin.core.info;

/**
 * Outcome of a plugin install handed to the PluginInitListener.
 */
public class PluginInitResult {
    public final String pluginName;
    public final boolean success;
    public final String message;

    public PluginInitResult(String pluginName, boolean success, String message) {
        this.pluginName = pluginName;
        this.success = success;
        this.message = message;
    }

    @Override
    public String toString() {
        return "PluginInitResult{" + pluginName + ", success=" + success + ", " + message + "}";
    }
}
