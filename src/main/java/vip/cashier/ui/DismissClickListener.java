/*
 * Click listener that dismisses the TaobaoGuideDialog it was built with.
 */
package vip.cashier.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final TaobaoGuideDialog dialog;

    public DismissClickListener(TaobaoGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
