/*
 * Adapts a dialog click listener to a view click listener, so clicking an AliceAlertDialog button
 * calls the listener with the dialog and the button id supplied by updateButton. It does nothing
 * else, such as dismissing the dialog.
 */
package app.blacklist;

import android.content.DialogInterface;
import android.view.View;

public class ButtonClickListener implements View.OnClickListener {
    public final AliceAlertDialog dialog;
    public final DialogInterface.OnClickListener listener;
    public final int buttonId;

    public ButtonClickListener(AliceAlertDialog dialog, DialogInterface.OnClickListener listener, int buttonId) {
        this.dialog = dialog;
        this.listener = listener;
        this.buttonId = buttonId;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the click a no-op.
        if (listener != null) {
            listener.onClick(dialog, buttonId);
        }
    }
}
