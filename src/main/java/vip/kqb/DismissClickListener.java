/*
 * Click handler that dismisses its OrderQrDialog; the dialog puts it on the root view so taps
 * outside the content close it.
 */
package vip.kqb;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final OrderQrDialog dialog;

    public DismissClickListener(OrderQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
