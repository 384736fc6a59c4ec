/*
 * Focus handler for a product item that first forwards the change to a wrapped listener, then
 * animates the item view and finally reports the change to the adapter's focusListener. Gaining
 * focus scales the item up over 150 ms and, on API 21 and later, raises a cashier item's elevation
 * to 16; losing focus returns both to their resting values.
 */
package app.vip.account.dialog;

import android.support.v4.view.ViewPropertyAnimatorCompat;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.yunos.tv.yingshi.vip.widget.VipCashierView;

import app.res4.base.ItemViewHolder;

public class FocusScaleListener implements View.OnFocusChangeListener {

    public final ItemViewHolder holder;
    public final View.OnFocusChangeListener listener;
    public final int position;
    public final ProductAdapter owner;

    public FocusScaleListener(ProductAdapter owner, View.OnFocusChangeListener listener, ItemViewHolder holder, int position) {
        this.owner = owner;
        this.listener = listener;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        listener.onFocusChange(v, hasFocus);
        // 获得焦点时放大条目
        float scaleFactor = hasFocus ? 1.04f : 1.0f;
        // Example: a 200 px wide item is drawn 208 px wide while focused (factor 1.04) and goes
        // back to 200 px when focus leaves.
        ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        animation.scaleX(scaleFactor);
        animation.scaleY(scaleFactor);
        animation.setDuration(150L);
        animation.start();

        if (holder.itemView instanceof VipCashierView && Build.VERSION.SDK_INT >= 21) {
            ((VipCashierView) holder.itemView).setElevation(hasFocus ? 16 : 0);
        }
        // The position reported is the one fixed at construction; it is not looked up again on
        // each focus change.
        if (owner.focusListener != null) {
            owner.focusListener.onItemFocusChange(position, holder.itemView, hasFocus);
        }
    }
}
