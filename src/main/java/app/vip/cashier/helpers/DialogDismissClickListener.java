/*
 * Click handler bound to one PayDialog that dismisses it on any click, whichever view was clicked.
 */
package app.vip.cashier.helpers;

import android.view.View;

/**
 * 点击时关闭对话框
 */
public class DialogDismissClickListener implements View.OnClickListener {

    public final PayDialog dialog;

    public DialogDismissClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
