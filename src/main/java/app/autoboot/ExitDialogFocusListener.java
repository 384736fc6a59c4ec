/*
 * Keeps the dialog's auto-boot button styled to match the focus of the view it watches.
 */
package app.autoboot;

import android.view.View;

public class ExitDialogFocusListener implements View.OnFocusChangeListener {

    public final AppExitServerDialog dialog;

    public ExitDialogFocusListener(AppExitServerDialog appExitServerDialog) {
        this.dialog = appExitServerDialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            AppExitServerDialog.getAutoBootButton(this.dialog).clearFocus();
        }
        // Styling always goes to the auto-boot button, whichever view v reported the change; on
        // focus loss that button's focus is cleared first.
        AppExitServerDialog.applyButtonFocus(this.dialog, AppExitServerDialog.getAutoBootButton(this.dialog), hasFocus);
    }
}
