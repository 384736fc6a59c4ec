/*
 * Forwards a confirm click to the dialog's confirm listener and then tells the dialog's exit
 * manager.
 */
package app.autoboot;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final AppExitServerDialog dialog;

    public ConfirmClickListener(AppExitServerDialog appExitServerDialog) {
        this.dialog = appExitServerDialog;
    }

    @Override
    public void onClick(View v) {
        if (AppExitServerDialog.getConfirmListener(this.dialog) != null) {
            AppExitServerDialog.readConfirmListener(this.dialog).onClick(v);
            // The manager is told only after the listener has run, so when no confirm listener is
            // set neither of them is called.
            if (AppExitServerDialog.getAppExitManager(this.dialog) != null) {
                AppExitServerDialog.getAppExitManager(this.dialog).onConfirmClick();
            }
        }
    }
}
