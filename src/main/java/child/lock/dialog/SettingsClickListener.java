/*
 * Button handler of the network alert: opens system settings, then dismisses the alert; if opening
 * settings throws, the exception is logged and the alert stays open.
 */
package child.lock.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.core.context.AppContext;
import app.core.log.LogFacade;

public final class SettingsClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public SettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            AppContext.openSettings(context);
            dialog.dismiss();
        } catch (Exception e) {
            LogFacade.warn("NetworkAlertDialog", "showDialog, onClick", e);
        }
    }
}
