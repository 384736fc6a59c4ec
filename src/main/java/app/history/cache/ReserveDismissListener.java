/*
 * When a dialog is dismissed, logs it and dismisses the owner's dialog handle if the owner has
 * one.
 */
package app.history.cache;

import android.content.DialogInterface;
import android.util.Log;

public class ReserveDismissListener implements DialogInterface.OnDismissListener {
    public final ReserveController owner;

    public ReserveDismissListener(ReserveController owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Log.d("UserReserveManager", "onDismiss");
        if (ReserveController.getDialogHandle(this.owner) != null) {
            ReserveController.getDialogHandle(this.owner).dismiss();
        }
    }
}
