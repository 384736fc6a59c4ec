/*
 * Closes the blacklist activity whenever the dialog it is attached to is dismissed, by any path.
 */
package app.child.limit.tasks;

import android.content.DialogInterface;

import com.youku.child.tv.app.activity.ChildBlackListActivity;

public class ChildBlackListDismissListener implements DialogInterface.OnDismissListener {
    public final ChildBlackListActivity activity;

    public ChildBlackListDismissListener(ChildBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Finishing here ends the screen as well as removing the dialog.
        activity.finish();
    }
}
