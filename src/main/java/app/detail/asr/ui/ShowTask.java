/*
 * Runnable that calls playPrevOrNext(true) on the owning directive's presenter.
 */
package app.detail.asr.ui;

public class ShowTask implements Runnable {

    public final DetailAsrPlayDirective owner;

    public ShowTask(final DetailAsrPlayDirective directive) {
        this.owner = directive;
    }

    @Override
    public void run() {
        this.owner.presenter.playPrevOrNext(true);
    }
}
