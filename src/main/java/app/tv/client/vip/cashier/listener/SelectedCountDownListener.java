/*
 * Hides the whole countdown block of a selected product card once its timer reports the end: the
 * background, the icon, the prefix text, the countdown text and their group.
 */
package app.tv.client.vip.cashier.listener;

import android.view.View;

import com.yunos.tv.yingshi.vip.widget.CashierProductView;
import com.yunos.tv.yingshi.vip.widget.CountDownTxt;

/**
 * The offer's countdown on a selected product ran out: the countdown and its marks are hidden.
 */
public class SelectedCountDownListener implements CountDownTxt.CountDownListener {
    public final CashierProductView.SelectedViewHolder holder;

    public SelectedCountDownListener(CashierProductView.SelectedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCountDownFinish() {
        // INVISIBLE rather than GONE keeps the space these views take, so the card layout does not
        // shift.
        holder.countDownBgView.setVisibility(View.INVISIBLE);
        holder.countDownIconView.setVisibility(View.INVISIBLE);
        holder.preCountView.setVisibility(View.INVISIBLE);
        holder.countDownView.setVisibility(View.INVISIBLE);
        holder.countDownGroup.setVisibility(View.INVISIBLE);
    }
}
