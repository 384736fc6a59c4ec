package app.cashier.fastpay.listener;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Clicking an item moves focus to it and starts its background animation when the drawable is
 * Animatable.
 */
public class FocusAnimClickListener implements View.OnClickListener {
    public final CashierFragment.ItemViewHolder holder;
    public final CashierFragment cashierFragment;

    public FocusAnimClickListener(CashierFragment.ItemViewHolder holder, CashierFragment cashierFragment) {
        this.holder = holder;
        this.cashierFragment = cashierFragment;
    }

    @Override
    public void onClick(View view) {
        // A null view is ignored.
        if (view == null)
            return;
        view.requestFocus();
        Drawable background = view.getBackground();
        if ((background instanceof Animatable))
            ((Animatable) background).start();
    }
}
