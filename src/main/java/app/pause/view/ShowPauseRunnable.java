/*
 * Deferred step of showPause: when run, it resizes the plugin's VIP and buy buttons if the stored
 * flag is true.
 */
package app.pause.view;

public class ShowPauseRunnable implements Runnable {
    public final PauseActionPlugin owner;
    public final boolean visible;

    public ShowPauseRunnable(PauseActionPlugin p, boolean vis) {
        owner = p;
        visible = vis;
    }

    @Override
    public void run() {
        PauseActionPlugin.resizeButtonsFor(owner, visible);
    }
}
