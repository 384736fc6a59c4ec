/*
 * Runnable that calls playPrevOrNext(false) on the owning directive's presenter.
 */
package app.detail.asr.ui;

public class DismissTask implements Runnable {

    public final DetailAsrPlayDirective owner;

    public DismissTask(final DetailAsrPlayDirective directive) {
        this.owner = directive;
    }

    @Override
    public void run() {
        this.owner.presenter.playPrevOrNext(false);
    }
}
