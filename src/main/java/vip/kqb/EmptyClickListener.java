/*
 * Click handler that does nothing; OrderQrDialog sets it on its content view so taps there are
 * consumed instead of closing the dialog.
 */
package vip.kqb;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public final OrderQrDialog dialog;

    public EmptyClickListener(OrderQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    }
}
