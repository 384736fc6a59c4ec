package app.history.cache;

import android.content.DialogInterface;
import android.util.Log;

/**
 * When the dialog is shown, the owner's dialog handle is shown too, if there is one.
 */
public class ReserveShowListener implements DialogInterface.OnShowListener {
    public final UserReserveManager owner;

    public ReserveShowListener(UserReserveManager owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Log.d("UserReserveManager", "show");
        if (UserReserveManager.getDialogHandle(this.owner) != null) {
            UserReserveManager.getDialogHandle(this.owner).show();
        }
    }
}
