/*
 * Receives the episode DTO after the picker writes the user's selection into it.
 */
package app.cashier.unlock;

import com.youku.business.cashier.model.base.EpisodeComposeDTO;

public interface UnlockSelectListener {
    void onEpisodeSelected(EpisodeComposeDTO episodeComposeDTO);
}
