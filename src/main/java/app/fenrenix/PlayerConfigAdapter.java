/*
 * Exposes PelvaRaHelper's blocked flag and history count through PlayerConfigSpi, forwarding each
 * call unchanged.
 */
package app.fenrenix;

import app.fenrenix.spi.provider.PlayerConfigSpi;
import app.config2.PelvaRaHelper;

public final class PlayerConfigAdapter implements PlayerConfigSpi {
    @Override public boolean isPelvaRaBlocked() {
        return PelvaRaHelper.isPelvaRaBlocked();
    }

    @Override public int getHisAllNum() {
        return PelvaRaHelper.getHisAllNum();
    }
}
