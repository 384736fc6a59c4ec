/*
 * Receives signal events from Doom and logs every event id under CybeVio's tag. For ids 6 and 11
 * it also marks the gc signal error in memory and saves it to CybeVio's error prefs.
 */
package cybevio.listener;

import com.doom.Doom;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.ott.ottarchsuite.cybevio.biz.main.CybeVio;

public class DoomSigListener implements Doom.SigListener {

    public final CybeVio cybeVio;

    public DoomSigListener(CybeVio cybeVio) {
        this.cybeVio = cybeVio;
    }

    @Override
    public void onSigEvent(int eventId) {
        LogEx.e(CybeVio.tagOf(cybeVio), "doom sig event: " + eventId);
        // Other ids are only logged.
        if (6 == eventId || 11 == eventId) {
            // remember the signal error persistently
            CybeVio.setGcSigErr(cybeVio, true);
            // Written after the in-memory flag so the stored value agrees with it.
            CybeVio.getErrPrefs(cybeVio).startEdit()
                    .putBoolean("gc_sig_err", true)
                    .stopEditAndCommitIf();
        }
    }
}
