/*
 * On dismissal, calls the dialog's outside dismiss listener if there is one, then unregisters the
 * dialog from its anchor so layout changes stop moving a closed tip.
 */
package app.child.guide;

import android.content.DialogInterface;

import app.core.log.LogFacade;

public class TipsDismissListener implements DialogInterface.OnDismissListener{
    public final ChildTipsDialog tipsDialog;

    public TipsDismissListener(ChildTipsDialog tipsDialog) {
        this.tipsDialog = tipsDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogFacade.verbose("ChildTipsDialog", "onDismiss");
        if (ChildTipsDialog.getDismissListener(tipsDialog) != null) {
            ChildTipsDialog.getDismissListener(tipsDialog).onDismiss(dialog);
        }
        if (ChildTipsDialog.getAnchorView(tipsDialog) != null) {
            ChildTipsDialog.getAnchorView(tipsDialog).removeOnLayoutChangeListener(tipsDialog);
        }
    }
}
