/*
 * Clears the owning manager's loginDialog field when a dialog is dismissed, so the manager stops
 * holding a dialog that is already gone.
 */
package app.message.config;

import android.content.DialogInterface;

import com.youku.tv.uiutils.log.Log;

public class DialogDismissListener implements DialogInterface.OnDismissListener{

    public final EventDefManager owner;

    public DialogDismissListener(EventDefManager owner){
        this.owner=owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Log.d(EventDefManager.getTag(), "dync dialog dismiss");
        owner.loginDialog =null;
    }
}
