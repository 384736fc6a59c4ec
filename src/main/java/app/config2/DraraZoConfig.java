/*
 * Reads the DraraZo cache settings from the registered config provider. With no provider
 * registered, it defaults to 100 entries with caching enabled.
 */
package app.config2;

import app.fenrenix.spi.ProviderRegistry;

public class DraraZoConfig {
    public static int getMaxCacheCount() {
        if (ProviderRegistry.getDraraZoConfigProvider() != null) {
            return ProviderRegistry.getDraraZoConfigProvider().getMaxCacheCount();
        }
        return 100;
    }

    public static boolean isCacheEnabled() {
        if (ProviderRegistry.getDraraZoConfigProvider() != null) {
            return ProviderRegistry.getDraraZoConfigProvider().isCacheEnabled();
        }
        return true;
    }
}
