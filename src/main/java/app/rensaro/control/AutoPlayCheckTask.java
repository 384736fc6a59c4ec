package app.rensaro.control;

/**
 * Runnable that reports no next page when the player sits in state 3 without being prepared.
 */
public class AutoPlayCheckTask implements Runnable {
    public final MastheadReceiver host;

    public AutoPlayCheckTask(MastheadReceiver host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (MastheadReceiver.getModelOfPlayer(this.host).state == 3 && !this.host.isPrepared()) {
            // Passes true, so the event is marked as coming from an automatic turn.
            MastheadReceiver.getModelOf(this.host).onNoNextPage(true);
        }
    }
}
