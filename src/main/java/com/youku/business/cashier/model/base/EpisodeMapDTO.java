/*
 * Maps "productId_skuId" keys to episode groups and looks a group up by its two ids.
 */
package com.youku.business.cashier.model.base;

import java.util.HashMap;

/**
 * The episode groups of a cashier tab, by "productId_skuId" of the product that unlocks them.
 */
public class EpisodeMapDTO implements BaseDTO {
    public HashMap<String, EpisodeComposeDTO> episodeMap;

    /**
     * Valid with at least one group.
     */
    @Override
    public boolean isValid() {
        return episodeMap != null && !episodeMap.isEmpty();
    }

    public EpisodeComposeDTO getEpisodeComposeDTO(String productId, String skuId) {
        // The key joins the two ids with an underscore, so ("p1", "s2") looks up "p1_s2". A null
        // id becomes the text "null" in the key. A missing map or a missing key gives null.
        return episodeMap == null ? null : episodeMap.get(productId + "_" + skuId);
    }
}
