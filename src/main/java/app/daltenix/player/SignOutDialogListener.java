/*
 * Click handler for a QuitRetainDialog. Positive dismisses the dialog and restarts the player;
 * negative dismisses it and finishes the activity. Each choice records a click event with the
 * given source.
 */
package app.daltenix.player;

import android.content.DialogInterface;

import app.blacklist.QuitRetainDialog;
import app.analytics.ut.UtHelper;

import com.youku.child.tv.daltenix.player.RensaRoActivity;

public class SignOutDialogListener implements DialogInterface.OnClickListener {
    public final RensaRoActivity activity;
    public final QuitRetainDialog callback;
    public final String source;

    public SignOutDialogListener(RensaRoActivity activity, QuitRetainDialog dialog, String source) {
        this.activity = activity;
        this.callback = dialog;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            activity.dismissDialog(callback);
            RensaRoActivity.getPlayerContext(activity).getPlayer().start();
            UtHelper.commitClickEvent(activity, source, "goon", null);

        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
            activity.dismissDialog(dialog);
            // finish only schedules the activity's teardown, so the activity can still be passed
            // to the click log right after it.
            activity.finish();
            UtHelper.commitClickEvent(activity, source, "signout", null);

        }
    }
}
