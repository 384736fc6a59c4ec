/*
 * Cancel handler for the quick-pay confirmation dialog: a click dismisses that dialog if it is
 * still showing and does nothing else, so no order is created.
 */
package app.vip.account.dialog;

import android.view.View;

public class DialogDismissListener implements FastPaySureDialog.CancelListener {

    public final FastPaySureDialog dialog;
    public final ProductClickListener owner;

    public DialogDismissListener(ProductClickListener owner, FastPaySureDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
