package app.rensaro.control;

import c.o.l.c.callback.PlayerController;

/**
 * Runnable that reports no next page when the player sits in STATE_STARTED without being prepared.
 */
public class AutoPlayCheckTask implements Runnable {
    public final MastheadReceiver host;

    public AutoPlayCheckTask(MastheadReceiver host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (MastheadReceiver.getModelOfPlayer(this.host).state == PlayerController.STATE_STARTED && !this.host.isPrepared()) {
            // Passes true, so the event is marked as coming from an automatic turn.
            MastheadReceiver.getModelOf(this.host).onNoNextPage(true);
        }
    }
}
