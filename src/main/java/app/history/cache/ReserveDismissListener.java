package app.history.cache;

import android.content.DialogInterface;
import android.util.Log;

/**
 * When one dialog is dismissed, the owner's dialog handle is dismissed too.
 */
public class ReserveDismissListener implements DialogInterface.OnDismissListener {
    public final UserReserveManager owner;

    public ReserveDismissListener(UserReserveManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Log.d("UserReserveManager", "onDismiss");
        if (UserReserveManager.getDialogHandle(this.owner) != null) {
            UserReserveManager.getDialogHandle(this.owner).dismiss();
        }
    }
}
