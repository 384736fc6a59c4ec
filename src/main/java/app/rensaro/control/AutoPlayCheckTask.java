package app.rensaro.control;

/**
 * Runnable that reports no next page when the player sits in state 3 without being prepared.
 */
public class AutoPlayCheckTask implements Runnable {
    public final PageTurnPlayer host;

    public AutoPlayCheckTask(PageTurnPlayer host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (PageTurnPlayer.getModelOfPlayer(this.host).state == 3 && !this.host.isPrepared()) {
            // Passes true, so the event is marked as coming from an automatic turn.
            PageTurnPlayer.getModelOf(this.host).onNoNextPage(true);
        }
    }
}
