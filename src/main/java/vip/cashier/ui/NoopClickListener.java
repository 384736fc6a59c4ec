/*
 * Click listener whose onClick does nothing; the guide dialog puts it on an image view.
 */
package vip.cashier.ui;

import android.view.View;

public class NoopClickListener implements View.OnClickListener {
    public final TaobaoGuideDialog dialog;

    public NoopClickListener(TaobaoGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    }
}
