/*
 * Read through ProviderRegistry.getDraraZoConfigProvider, which returns null until an
 * implementation is registered.
 */
package app.fenrenix.spi.provider;

/**
 * The DraraZo cache settings: whether the m3u8 cache is on (the inline m3u8 of fetched data is then
 * dropped), and how many history entries it takes.
 */
public interface DraraZoConfigSpi {
    boolean isCacheEnabled();

    int getMaxCacheCount();
}
