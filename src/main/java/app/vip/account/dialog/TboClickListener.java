/*
 * Routes clicks on the continue dialog's left and right buttons, by view id, to the dialog's left
 * or right listener; other ids are ignored.
 */
package app.vip.account.dialog;

import android.view.View;

import app.res4.ResourceIds;

public class TboClickListener implements View.OnClickListener {

    public final TboContinueSelectDialog dialog;

    public TboClickListener(TboContinueSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        if (view == null) {
            return;
        }

        final int id = view.getId();
        if (id == ResourceIds.tbo_continue_left) {
            // The left button closes the dialog before its listener runs, while the right button
            // leaves it open for its listener to handle.
            dialog.dismiss();
            if (TboContinueSelectDialog.getLeftListener(dialog) != null) {
                TboContinueSelectDialog.getLeftListener(dialog).onClick(view);
            }
        } else if (id == ResourceIds.tbo_continue_right) {
            if (TboContinueSelectDialog.getRightListener(dialog) != null) {
                TboContinueSelectDialog.getRightListener(dialog).onClick(view);
            }
        }
    }
}
