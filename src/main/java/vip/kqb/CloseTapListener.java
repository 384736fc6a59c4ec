/*
 * Click handler that dismisses its KqbQrDialog; the dialog sets it on the root view so outside
 * taps close it.
 */
package vip.kqb;

import android.view.View;

public class CloseTapListener implements View.OnClickListener {

    public final KqbQrDialog dialog;

    public CloseTapListener(KqbQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
