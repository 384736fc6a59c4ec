/*
 * Runnable that calls refreshView on the owning directive's presenter.
 */
package app.detail.asr.ui;

public class RefreshViewTask implements Runnable {
    public final DetailAsrPlayDirective owner;

    public RefreshViewTask(DetailAsrPlayDirective directive) {
        this.owner = directive;
    }

    @Override
    public void run() {
        this.owner.presenter.refreshView();
    }
}
