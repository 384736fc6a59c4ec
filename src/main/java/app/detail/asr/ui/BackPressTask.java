/*
 * Runnable that invokes onBackPressed on the activity reached through the owner's presenter and
 * view, doing nothing when any link in that chain is null.
 */
package app.detail.asr.ui;

public class BackPressTask implements Runnable {


    public final DetailAsrUiControl owner;

    public BackPressTask(DetailAsrUiControl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.presenter != null && owner.presenter.getView() != null && owner.presenter.getView().getActivity() != null) {
            owner.presenter.getView().getActivity().onBackPressed();
        }
    }
}
