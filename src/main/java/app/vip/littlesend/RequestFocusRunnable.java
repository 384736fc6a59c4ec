/*
 * Runnable for DetailPanel that, only while its activity exists and is not destroyed, gives focus
 * to number1Button and shows the input container, the reverse of FocusEditRunnable.
 */
package app.vip.littlesend;

import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;

import app.vip.util.ActivityStateUtils;

public class RequestFocusRunnable implements Runnable {
    public final DetailPanel owner;

    public RequestFocusRunnable(DetailPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (DialogFragment.getActivity(owner) != null && !ActivityStateUtils.isDestroyed(DialogFragment.getActivity(owner))) {
            owner.number1Button.requestFocus();
            owner.inputContainer.setVisibility(View.VISIBLE);
        }
    }
}
