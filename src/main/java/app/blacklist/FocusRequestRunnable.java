/*
 * Moves focus to the dialog's focus target when run, and does nothing if there is none.
 */
package app.blacklist;

public class FocusRequestRunnable implements Runnable {
    public final QuitRetainDialog host;
    public FocusRequestRunnable(QuitRetainDialog host) {
        this.host = host;
    }
    @Override
    public void run() {
        if (host.getFocusTarget() != null) {
            host.getFocusTarget().requestFocus();
        }
    }
}
