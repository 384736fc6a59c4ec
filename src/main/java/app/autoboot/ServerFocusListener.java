/*
 * When the watched view loses focus, resets the focus styling of the dialog's exit and continue
 * buttons. Gaining focus changes nothing here.
 */
package app.autoboot;

import android.view.View;

public class ServerFocusListener implements View.OnFocusChangeListener {

    public final AppExitServerDialog dialog;

    public ServerFocusListener(AppExitServerDialog appExitServerDialog) {
        this.dialog = appExitServerDialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            AppExitServerDialog.applyButtonFocus(this.dialog, AppExitServerDialog.getExitButton(this.dialog), hasFocus);
            AppExitServerDialog.applyButtonFocus(this.dialog, AppExitServerDialog.getContinueButton(this.dialog), hasFocus);
        }
    }
}
