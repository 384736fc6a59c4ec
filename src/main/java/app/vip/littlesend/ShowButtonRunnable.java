/*
 * Runnable for DetailPanel that shows the input container only while the panel's activity exists
 * and is not destroyed, without moving focus.
 */
package app.vip.littlesend;

import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;

import app.vip.util.ActivityStateUtils;

public class ShowButtonRunnable implements Runnable {
    public final DetailPanel owner;

    public ShowButtonRunnable(DetailPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (DialogFragment.getActivity(owner) != null && !ActivityStateUtils.isDestroyed(DialogFragment.getActivity(owner))) {
            owner.inputContainer.setVisibility(View.VISIBLE);
        }
    }
}
