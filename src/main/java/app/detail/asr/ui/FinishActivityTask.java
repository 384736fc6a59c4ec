/*
 * Runnable that finishes the activity reached through the owner's presenter and view, checking
 * each link in that chain for null before calling finish.
 */
package app.detail.asr.ui;

public class FinishActivityTask implements Runnable {


    public final DetailAsrUiControl owner;

    public FinishActivityTask(DetailAsrUiControl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.presenter != null && owner.presenter.getView() != null && owner.presenter.getView().getActivity() != null) {
            owner.presenter.getView().getActivity().finish();
        }
    }
}
