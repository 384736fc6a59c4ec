/*
 * When a dialog is shown, logs it and calls show on the owner's dialog handle if the owner has
 * one.
 */
package app.history.cache;

import android.content.DialogInterface;
import android.util.Log;

public class ReserveShowListener implements DialogInterface.OnShowListener {
    public final ReserveController owner;

    public ReserveShowListener(ReserveController owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Log.d("UserReserveManager", "show");
        if (ReserveController.getDialogHandle(this.owner) != null) {
            ReserveController.getDialogHandle(this.owner).show();
        }
    }
}
