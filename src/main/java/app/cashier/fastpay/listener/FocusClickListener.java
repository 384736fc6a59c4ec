/*
 * On click, moves focus onto the clicked view and starts its background animation when that
 * background is Animatable.
 */
package app.cashier.fastpay.listener;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class FocusClickListener implements View.OnClickListener {
    public final SingleQrCodeBuyFragment.BaseProductHolder callback;

    public final SingleQrCodeBuyFragment owner;

    public FocusClickListener(SingleQrCodeBuyFragment.BaseProductHolder holder, SingleQrCodeBuyFragment fragment) {
        this.callback = holder;
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view == null)
            return;
        // Focus is requested only when the view lacks it; a null view has already been ignored
        // above.
        if (!view.hasFocus())
            view.requestFocus();
        Drawable drawable = view.getBackground();
        // A null background, or one that is not Animatable, is left alone.
        if (drawable instanceof Animatable)
            ((Animatable)drawable).start();
    }
}
