/*
 * End action of hidePanelNow's slide-out animation: it moves focus to the phone field and sets the
 * keypad panel to GONE.
 */
package app.vip.littlesend;

import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;
import app.vip.util.ActivityStateUtils;

public class FocusInputRunnable implements Runnable {
    public final VipPhoneInputDialog dialog;

    public FocusInputRunnable(VipPhoneInputDialog outerInstance) {
        this.dialog = outerInstance;
    }

    @Override
    public void run() {
        // Nothing is done when the activity is gone or finishing, because the animation can end
        // after the host has closed.
        if (DialogFragment.getActivity(dialog) != null && !ActivityStateUtils.isFinishing(DialogFragment.getActivity(dialog))) {
            dialog.phoneEditText.requestFocus();
            dialog.inputPanel.setVisibility(View.GONE);
        }
    }
}
