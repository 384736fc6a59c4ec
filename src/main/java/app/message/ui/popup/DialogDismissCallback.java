/*
 * Clears the controller's dialog reference when a dialog is dismissed, so the controller stops
 * holding a dialog that has already closed.
 */
package app.message.ui.popup;

import android.content.DialogInterface;
import android.util.Log;

import app.passport.dialog.IMessageDialog;

public class DialogDismissCallback implements DialogInterface.OnDismissListener {
    public final OttMessageUiController controller;
    
    public DialogDismissCallback(OttMessageUiController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onDismiss(DialogInterface d) {
        Log.d("OttMessageUIController", "dync dialog dismiss");
        OttMessageUiController.setDialog(this.controller, (IMessageDialog)null);
    }
}
