/*
 * Groups the episodes that one product unlocks. quantity and showName come with the list, but
 * isValid looks only at whether the list has entries.
 */
package com.youku.business.cashier.model.base;

import java.util.List;

/**
 * The episodes of a show that one product unlocks: how many may be chosen and each episode's state.
 */
public class EpisodeComposeDTO implements BaseDTO {
    public int quantity;
    public String showName;
    public List<EpisodeDTO> videoList;

    /**
     * Valid with at least one episode.
     */
    @Override
    public boolean isValid() {
        return videoList != null && !videoList.isEmpty();
    }
}
