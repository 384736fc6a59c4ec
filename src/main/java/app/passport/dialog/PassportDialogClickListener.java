/*
 * Handles a click on the passport dialog. It calls the account login with the dialog's activity,
 * reports click_login through the dialog, and then dismisses it.
 */
package app.passport.dialog;

import android.view.View;

import com.youku.android.mws.provider.account.AccountProxy;

/**
 * A click on the passport dialog (touch or IOT devices, which have no confirm key) does what the
 * confirm key does: starts the login, then closes the dialog.
 */
public class PassportDialogClickListener implements View.OnClickListener {

    public final PassportDialog dialog;

    public PassportDialogClickListener(PassportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AccountProxy.getProxy().login(dialog.activity, "flypig");
        dialog.reportClick("click_login");
        // Dismissing comes last, after the login call and the report.
        dialog.dismiss();
    }
}
