/*
 * Clears the manager's dialog and activity when the dialog closes, so later showPassDialog calls
 * are dropped until showPassportDialog supplies a new activity.
 */
package app.exit;

import android.content.DialogInterface;
import android.util.Log;

public class PassportDismissListener implements DialogInterface.OnDismissListener {
    public final PassportDialogManager manager;

    public PassportDismissListener(PassportDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        Log.d("PassportDialogManager", "mPassportDialog dimiss=");
        manager.dialog = null;
        manager.activity = null;
    }
}
