/*
 * Dismiss listener whose callback does nothing when a dialog closes.
 */
package app.autoboot;

import android.content.DialogInterface;

public class AppExitDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
