/*
 * Bridges the player's ad preview controller to BusinessConfig, which holds a preview id per ad
 * code.
 */
package app.fenrenix;

import com.yunos.tv.config.BusinessConfig;

import app.player.core.AdPrevController;

public final class AdPreviewIdAdapter implements AdPrevController {
    @Override public void putAdPrevValue(String adCode) {
        // A put through this adapter clears the stored preview id for adCode, and nothing is
        // saved.
        BusinessConfig.clearAdPreviewId(adCode);
    }

    @Override public String getAdPrevValue(String adCode) {
        return BusinessConfig.getAdPreviewId(adCode);
    }
}
