package app.rensaro.control;

/**
 * Runnable that releases the host player's resources when run.
 */
public class HostRefreshTask implements Runnable {
    public final PageTurnPlayer host;

    public HostRefreshTask(PageTurnPlayer host) {
        this.host = host;
    }

    @Override
    public void run() {
        PageTurnPlayer.releaseResourcesOf(this.host);
    }
}
