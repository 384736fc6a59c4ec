/*
 * On click, moves focus to the clicked view and starts its background animation when the
 * background drawable is Animatable.
 */
package app.cashier.fastpay.listener;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class FocusAnimClickListener implements View.OnClickListener {
    public final SingleCashierFragment.QinqingfuHolder holder;
    public final SingleCashierFragment cashierFragment;

    public FocusAnimClickListener(SingleCashierFragment.QinqingfuHolder holder, SingleCashierFragment cashierFragment) {
        this.holder = holder;
        this.cashierFragment = cashierFragment;
    }

    @Override
    public void onClick(View view) {
        if (view == null)
            return;
        view.requestFocus();
        Drawable background = view.getBackground();
        // A background that is not Animatable is skipped, so such a view only receives the focus.
        if ((background instanceof Animatable))
            ((Animatable) background).start();
    }
}
