/*
 * On dismissal, calls the callback that PayDialog.getDismissCallback returns for the stored
 * dialog, and skips the call when none is set; the DialogInterface argument is ignored.
 */
package app.vip.cashier.helpers;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PayDialog dialog;

    public DialogDismissListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(PayDialog.getDismissCallback(this.dialog) != null){
            PayDialog.getDismissCallback(this.dialog).onDismissed();
        }
    }
}
