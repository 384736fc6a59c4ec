/*
 * Runnable that, when run, hands its host to MastheadReceiver.releaseResourcesOf and does nothing
 * else.
 */
package app.rensaro.control;

public class HostRefreshTask implements Runnable {
    public final MastheadReceiver host;

    public HostRefreshTask(MastheadReceiver host) {
        this.host = host;
    }

    @Override
    public void run() {
        MastheadReceiver.releaseResourcesOf(this.host);
    }
}
