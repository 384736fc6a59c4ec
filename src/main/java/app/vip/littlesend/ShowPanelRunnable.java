/*
 * Start action of showPanelNow's slide-in animation. When the animation starts it sets the keypad
 * panel to VISIBLE again, but only while the activity exists and is not finishing.
 */
package app.vip.littlesend;

import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;
import app.vip.util.ActivityStateUtils;

public class ShowPanelRunnable implements Runnable {
    public final VipPhoneInputDialog dialog;

    public ShowPanelRunnable(VipPhoneInputDialog outerInstance) {
        this.dialog = outerInstance;
    }

    @Override
    public void run() {
        if (DialogFragment.getActivity(dialog) != null && !ActivityStateUtils.isFinishing(DialogFragment.getActivity(dialog))) {
            dialog.inputPanel.setVisibility(View.VISIBLE);
        }
    }
}
