/*
 * Receives episode selections from the unlock dialog and forwards them to the owning
 * SinglePayCashierView as an "unlock.select" button carrying the encoded selection. A selection is
 * sent only when its encoding differs from the last one sent. Every non-null choice is stored as
 * pending on the owner.
 */
package app.cashier.view;

import com.youku.business.cashier.model.base.ButtonDTO;
import com.youku.business.cashier.model.base.EpisodeComposeDTO;

import app.cashier.unlock.UnlockSelectListener;

/**
 * 剧集选择监听器
 */
public class EpisodeSelectListener implements UnlockSelectListener {

    public final SinglePayCashierView owner;

    public EpisodeSelectListener(SinglePayCashierView owner) {
        this.owner = owner;
    }

    @Override
    public void onEpisodeSelected(EpisodeComposeDTO episodeComposeDTO) {
        // A null selection is ignored and changes no pending state.
        if (episodeComposeDTO == null) return;

        ButtonDTO buttonDTO = new ButtonDTO();
        buttonDTO.type = "unlock.select";
        buttonDTO.title = "选择剧集完毕";
        String episodeData = SinglePayCashierView.encodeEpisodes(owner, episodeComposeDTO);

        // Duplicate suppression: choosing the same locked episodes twice sends only once. A
        // selection with no locked episode encodes to "", which is not sent while the pending data
        // is also "".
        if (!episodeData.equals(SinglePayCashierView.getPendingEpisodeData(owner))) {
            SinglePayCashierView.setPendingEpisodeData(owner, episodeData);
            buttonDTO.putExtra("episodeData", episodeData);
            owner.sendButton(buttonDTO);
        }

        // Stored even when nothing was sent, so a reopened dialog shows this choice.
        SinglePayCashierView.setPendingEpisode(owner, episodeComposeDTO);
    }
}
