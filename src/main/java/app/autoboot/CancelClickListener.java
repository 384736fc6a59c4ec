package app.autoboot;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final AppExitServerDialog dialog;

    public CancelClickListener(AppExitServerDialog appExitServerDialog) {
        this.dialog = appExitServerDialog;
    }

    @Override
    public void onClick(View v) {
        // The click is forwarded only when a secondary listener is set; the exit manager is
        // notified after it.
        if (AppExitServerDialog.getSecondaryClickListener(this.dialog) != null) {
            AppExitServerDialog.getSecondaryFocusListener(this.dialog).onClick(v);
            if (AppExitServerDialog.getAppExitManager(this.dialog) != null) {
                AppExitServerDialog.getAppExitManager(this.dialog).onCancelClick();
            }
        }
    }
}
