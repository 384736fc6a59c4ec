/*
 * Wraps another focus listener for a family-pay item: it forwards each focus change, hands the
 * focused product to the holder's fragment, swaps the item image between its focused and normal
 * variants, and starts or stops the item background animation.
 */
package app.cashier.fastpay.listener;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.vip.ottsdk.pay.external.FamilyPayProduct;
import com.yunos.tv.bitmap.ImageLoader;

public class ItemFocusChangeListener implements View.OnFocusChangeListener {
    public final SingleCashierFragment.QinqingfuHolder holder;
    public final View.OnFocusChangeListener listener;
    public final FamilyPayProduct product;

    public ItemFocusChangeListener(SingleCashierFragment.QinqingfuHolder holder, View.OnFocusChangeListener listener, FamilyPayProduct product) {
        this.holder = holder;
        this.listener = listener;
        this.product = product;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (this.listener != null) {
            // The wrapped listener runs before the updates below; a null wrapper is allowed and
            // simply skipped.
            this.listener.onFocusChange(view, hasFocus);
        }
        if (hasFocus)
            this.holder.fragment.pushFamilyPayProduct(this.product);
        // Loading needs both a product and an attached activity; if either is missing the current
        // image stays.
        if ((this.product != null) && (Fragment.getActivity(this.holder.fragment) != null))
            ImageLoader.create(Fragment.getActivity(this.holder.fragment)).load(hasFocus ? this.product.getInfo("focusComponentImage") : this.product.getInfo("componentImage")).into(this.holder.imageView).start();
        Drawable background = this.holder.itemView.getBackground();
        // Since the flag is cleared after the first start, later focus gains take the stop branch:
        // first focus starts the animation, blur stops it, a second focus stops it again.
        if ((background instanceof Animatable)) {
            // start the background animation once while the holder's flag is set, then clear it
            if ((hasFocus) && (this.holder.enabled)) {
                this.holder.enabled = false;
                ((Animatable) background).start();
            } else {
                ((Animatable) background).stop();
            }
        }
    }
}
