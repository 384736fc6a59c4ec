/*
 * Forwards a cancel click to the dialog's cancel listener and then tells the dialog's exit
 * manager.
 */
package app.autoboot;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final AppExitServerDialog dialog;

    public CancelClickListener(AppExitServerDialog appExitServerDialog) {
        this.dialog = appExitServerDialog;
    }

    @Override
    public void onClick(View v) {
        if (AppExitServerDialog.getCancelListener(this.dialog) != null) {
            AppExitServerDialog.readCancelListener(this.dialog).onClick(v);
            // The manager is told only after the listener has run, so when no cancel listener is
            // set neither of them is called.
            if (AppExitServerDialog.getAppExitManager(this.dialog) != null) {
                AppExitServerDialog.getAppExitManager(this.dialog).onCancelClick();
            }
        }
    }
}
