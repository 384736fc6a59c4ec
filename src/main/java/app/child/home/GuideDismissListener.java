/*
 * Runs when the guide page closes. It tells an attached host whether the guide was entered and
 * that it was dismissed, clears the presenter's guide field, then schedules the warm tips.
 */
package app.child.home;

import android.content.DialogInterface;

public class GuideDismissListener implements DialogInterface.OnDismissListener{
    public final ChildDialogPresenter presenter;

    public GuideDismissListener(ChildDialogPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onGuideEntered is called only while a host is attached, like the check used just below.
        if(ChildDialogPresenter.getGuideDialog(presenter).isEntered()
                && ChildDialogPresenter.getHost(presenter) != null){
            ChildDialogPresenter.getHost(presenter).onGuideEntered();
        }

        if(ChildDialogPresenter.getHost(presenter) != null){
            ChildDialogPresenter.getHost(presenter).onGuideDismissed();
        }

        // This must follow the isEntered check above, which reads the dialog through this same
        // field.
        ChildDialogPresenter.setGuideDialog(presenter, null);

        // Posted even when host is null, because ShowWarmTipsTask checks host again when it runs.
        presenter.postWarmTips();
    }
}
