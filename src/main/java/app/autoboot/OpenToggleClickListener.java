/*
 * Toggles the dialog's switch state on each click, updates the auto-boot label to match and
 * reports the new state.
 */
package app.autoboot;

import android.view.View;

public class OpenToggleClickListener implements View.OnClickListener {

    public final AppExitServerDialog dialog;

    public OpenToggleClickListener(AppExitServerDialog appExitServerDialog) {
        this.dialog = appExitServerDialog;
    }

    @Override
    public void onClick(View v) {
        // State 0 becomes 1 with the enabled label; any other value becomes 0 with the prompt to
        // turn it on.
        if (AppExitServerDialog.getSwitchState(this.dialog) == 0) {
            AppExitServerDialog.setSwitchState(this.dialog, 1);
            AppExitServerDialog.getAutoBootText(this.dialog).setText("已开启");
        } else {
            AppExitServerDialog.setSwitchState(this.dialog, 0);
            AppExitServerDialog.getAutoBootText(this.dialog).setText("立即开启");
        }
        AppExitServerDialog.reportSwitchClick(this.dialog, AppExitServerDialog.getSwitchState(this.dialog));
    }
}
