/*
 * Passes a click on to the holder's view by calling performClick on it. The holder must be a
 * TipCardAdapter.TipViewHolder, since the cast is unchecked and any other type throws.
 */
package app.cashier.qrcode;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.cashier.fastpay.TipCardAdapter;

public class ViewHolderClickListener implements View.OnClickListener {
    public final TipCardAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public ViewHolderClickListener(TipCardAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ((TipCardAdapter.TipViewHolder) holder).view.performClick();
    }
}
