/*
 * Holds an optional Dialog, and isShowing and dismiss delegate to it, returning false or doing
 * nothing while none is set. The lifecycle, event and key methods are empty, and onKeyEvent
 * reports every key as unhandled.
 */
package app.talvelix;

import android.app.Dialog;
import android.view.KeyEvent;

public class DialogWrapper {
    public Dialog dialog;

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onEvent(int code, int bundle) {

    }

    public void onEvent(int code, int event, Object bundle) {

    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

}
