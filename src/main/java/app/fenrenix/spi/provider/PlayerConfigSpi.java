/*
 * Implemented by the app and kept in the sPlayerConfigProvider slot of ProviderRegistry.
 */
package app.fenrenix.spi.provider;

/**
 * The player's fast-play settings: whether fast play is blocked, and how many history entries it
 * caches.
 */
public interface PlayerConfigSpi {
    boolean isPelvaRaBlocked();

    int getHisAllNum();
}
