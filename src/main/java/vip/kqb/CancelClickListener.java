/*
 * Click handler that dismisses its KqbQrDialog; the dialog binds it to its button when no action
 * URL is set.
 */
package vip.kqb;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final KqbQrDialog dialog;

    public CancelClickListener(KqbQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
