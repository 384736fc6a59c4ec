/*
 * Runnable for DetailPanel that, only while its activity exists and is not destroyed, moves focus
 * to the phone field and hides the input container.
 */
package app.vip.littlesend;

import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;

import app.vip.util.ActivityStateUtils;

public class FocusEditRunnable implements Runnable {
    public final DetailPanel owner;

    public FocusEditRunnable(DetailPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (DialogFragment.getActivity(owner) != null && !ActivityStateUtils.isDestroyed(DialogFragment.getActivity(owner))) {
            owner.phoneEditText.requestFocus();
            owner.inputContainer.setVisibility(View.GONE);
        }
    }
}
