/*
 * isCacheEnabled is fixed to false, and the count is read from PelvaRaHelper on every call, so it
 * follows that setting whenever it changes.
 */
package app.fenrenix;

import app.config2.PelvaRaHelper;
import app.fenrenix.spi.provider.DraraZoConfigSpi;

/**
 * Exposes the DraraZo cache settings. No m3u8 cache runs beside this player, so the m3u8 that the
 * data carries is kept for fast play; as many history entries are taken as fast play takes.
 */
public final class DraraZoConfigAdapter implements DraraZoConfigSpi {
    @Override public boolean isCacheEnabled() {
        return false;
    }

    @Override public int getMaxCacheCount() {
        return PelvaRaHelper.getHisAllNum();
    }
}
