/*
 * Reacts to a dialog's init result. On success it shows the controller's current dialog and then
 * releases the held activity. On failure it only reports a show failure for the current message
 * with ExitCodes.code106.
 */
package app.message.ui.popup;

import android.util.Log;

import app.message.config.MessageUtReporter;
import app.exit.data.ExitCodes;

import com.youku.uikit.dialog.ItemContainerDialog;

public class DialogInitHandler implements ItemContainerDialog.DialogInitListener {
    public final OttMessageUiController controller;
    
    public DialogInitHandler(OttMessageUiController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onInitSucceed() {
        Log.d("OttMessageUIController", "onInitSucceed");
        // The dialog is read from the controller at callback time, so it must be set before init
        // completes. The activity is released only after the show call returns.
        OttMessageUiController.getDialog(this.controller).showDialog();
        OttMessageUiController.releaseActivity(this.controller);
    }
    
    @Override
    public void onInitFailed() {
        // Nothing is reset on this path; the failure report is the only effect.
        Log.d("OttMessageUIController", "onInitFailed");
        MessageUtReporter.reportShowFail(
            OttMessageUiController.getCurrentMessage(this.controller),
            OttMessageUiController.getMessageItem(this.controller),
            ExitCodes.code106
        );
    }
}
