/*
 * Click handler that keeps a PayDialog reference but does nothing when clicked.
 */
package app.vip.cashier.helpers;

import android.view.View;

/**
 * 点击时不做任何处理
 */
public class NoOpClickListener implements View.OnClickListener {

    public final PayDialog dialog;

    public NoOpClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

    }
}
