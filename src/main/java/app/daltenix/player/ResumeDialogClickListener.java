/*
 * Click handler for a two-button player dialog. Both buttons first cancel the pending
 * dismissAction. Positive dismisses the dialog and navigates to a tab, and negative dismisses it
 * and replays from layer 0. Each choice records a click event tagged with source.
 */
package app.daltenix.player;

import android.content.DialogInterface;

import com.youku.child.tv.daltenix.player.RensaRoActivity;

import app.analytics.ut.UtHelper;
import app.core.thread.ThreadUtils;

public class ResumeDialogClickListener implements DialogInterface.OnClickListener {
    public final RensaRoActivity activity;
    public final Runnable dismissAction;
    public final String source;

    public ResumeDialogClickListener(RensaRoActivity activity, Runnable action, String source) {
        this.activity = activity;
        this.dismissAction = action;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The removal happens before which is checked, so any button press, even one with another
        // which value, cancels the timed action.
        ThreadUtils.removeMainCallbacks(dismissAction);
        if (DialogInterface.BUTTON_POSITIVE == which) {
            activity.dismissDialog(dialog);
            RensaRoActivity.navigateToTabFromStatic(activity);
            UtHelper.commitClickEvent(activity, source, "getintoanotherpage", null);

        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
            activity.dismissDialog(dialog);
            RensaRoActivity.getPlayerContext(activity).getPlayer().start();
            // setLayer(0) follows start, so playback runs again from the first layer; this is the
            // choice logged as "repeat".
            RensaRoActivity.getPlayerContext(activity).getPlayer().setLayer(0);
            UtHelper.commitClickEvent(activity, source, "repeat", null);

        }
    }
}
