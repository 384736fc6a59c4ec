/*
 * Cancel handler for a dialog that has a scheduled dismissAction: it removes that action from the
 * main thread and then restarts the player.
 */
package app.daltenix.player;

import android.content.DialogInterface;

import com.youku.child.tv.daltenix.player.RensaRoActivity;

import app.core.thread.ThreadUtils;

public class ResumeCancelListener implements DialogInterface.OnCancelListener {
    public final RensaRoActivity activity;
    public final Runnable dismissAction;

    public ResumeCancelListener(RensaRoActivity activity, Runnable dismissAction) {
        this.activity = activity;
        this.dismissAction = dismissAction;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Removing the action first keeps it from running after the user has already left the
        // dialog.
        ThreadUtils.removeMainCallbacks(dismissAction);
        RensaRoActivity.getPlayerContext(activity).getPlayer().start();
    }
}
