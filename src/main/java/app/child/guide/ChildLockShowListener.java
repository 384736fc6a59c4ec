/*
 * Sends a pop_setchildlock exposure event through the host's page tracker each time the child-lock
 * dialog is shown.
 */
package app.child.guide;

import android.content.DialogInterface;

import app.analytics.ut.UtHelper;

public class ChildLockShowListener implements DialogInterface.OnShowListener {
    public final ChildLockDialog dialog;

    public ChildLockShowListener(ChildLockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        UtHelper.fillShowContentSpm(ChildLockDialog.getHost(this.dialog).getPageTrack(), "pop_setchildlock", null, null);
    }
}
