/*
 * Runnable for VipPhoneInputDialog: if its activity exists and is not destroyed, it focuses
 * number1Button and makes inputPanel visible, so the panel appears with that button focused.
 */
package app.vip.littlesend;

import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;

import app.vip.util.ActivityStateUtils;

public class ShowFocusRunnable implements Runnable {
    public final VipPhoneInputDialog owner;

    public ShowFocusRunnable(VipPhoneInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (DialogFragment.getActivity(owner) != null && !ActivityStateUtils.isDestroyed(DialogFragment.getActivity(owner))) {
            owner.number1Button.requestFocus();
            owner.inputPanel.setVisibility(View.VISIBLE);
        }
    }
}
