/*
 * Routes clicks on the fast pay dialog's two buttons, by view id, to the dialog's sure or cancel
 * listener.
 */
package app.vip.account.dialog;

import android.view.View;

import app.res4.ResourceIds;

public class FastPayClickListener implements View.OnClickListener {

    public final FastPaySureDialog dialog;

    public FastPayClickListener(FastPaySureDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Any other id is ignored, and a button whose listener was never set does nothing on
        // click.
        int id = view.getId();
        if (id == ResourceIds.dialog_sure_button) {
            if (FastPaySureDialog.getSureListener(dialog) != null) {
                FastPaySureDialog.getSureListener(dialog).onClick(view);
            }
        } else if (id == ResourceIds.dialog_cancel_button) {
            if (FastPaySureDialog.getCancelListener(dialog) != null) {
                FastPaySureDialog.getCancelListener(dialog).onClick(view);
            }
        }
    }
}
