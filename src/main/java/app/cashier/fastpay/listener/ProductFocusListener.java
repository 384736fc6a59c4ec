/*
 * Drives a product tile's look when its focus changes. It records the focused position on the
 * adapter, starts or stops an animated background, forwards to a wrapped listener and tells the
 * adapter the focused product. It also toggles the buyDesc prompt and title marquees, bolds the
 * text and shows or hides the more tip. The adapter's selectedIndex and the holder's ready flag
 * are shared state written here.
 */
package app.cashier.fastpay.listener;

import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.youku.vip.ottsdk.product.IProduct;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.widget.HMarqueeTextView;

public class ProductFocusListener implements View.OnFocusChangeListener {
    public final View.OnFocusChangeListener delegate;
    public final SingleQrCodeBuyFragment.ProductHolder holder;
    public final int position;
    public final IProduct product;

    public ProductFocusListener(SingleQrCodeBuyFragment.ProductHolder productHolder, int i, View.OnFocusChangeListener onFocusChangeListener, IProduct iProduct) {
        this.holder = productHolder;
        this.position = i;
        this.delegate = onFocusChangeListener;
        this.product = iProduct;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus updates selectedIndex, so losing focus leaves the last focused
        // position recorded.
        if (hasFocus) {
            this.holder.adapter.selectedIndex = this.position;
        }
        Drawable background = this.holder.itemView.getBackground();
        if (background instanceof Animatable) {
            // The background animation starts only on a focus gain while ready is true, and ready
            // is cleared at once, so a later focus gain stops it until ready is set again.
            if (!hasFocus || !this.holder.ready) {
                ((Animatable) background).stop();
            } else {
                this.holder.ready = false;
                ((Animatable) background).start();
            }
        }
        System.currentTimeMillis();
        // The wrapped listener runs after the background handling and before the product and
        // prompt updates.
        if (this.delegate != null) {
            this.delegate.onFocusChange(view, hasFocus);
        }
        if (hasFocus) {
            this.holder.adapter.isProductChanged(this.product);
        }
        // The prompt and title marquees stop and the prompt hides on focus loss or when the
        // product has no buyDesc.
        if (!hasFocus || TextUtils.isEmpty(this.product.getInfo("buyDesc"))) {
            this.holder.promptText.stopMarquee();
            this.holder.promptText.setVisibility(View.GONE);
            if (this.holder.titleText instanceof HMarqueeTextView) {
                ((HMarqueeTextView) this.holder.titleText).stopMarquee();
            }
        } else {
            this.holder.promptText.setVisibility(View.VISIBLE);
            this.holder.promptText.setText(this.product.getInfo("buyDesc"));
            this.holder.promptText.startMarquee();
            if ((this.holder.titleText instanceof HMarqueeTextView) && !TextUtils.isEmpty(this.holder.titleText.getText())) {
                // The title only scrolls when its text is wider than 400dp
                boolean titleTooWide = false;
                if (this.holder.titleText.getMeasuredWidth() > ResUtils.getDimensionPixelFromDip(400.0f)) {
                    titleTooWide = true;
                }
                // When a paint is available, its text measurement replaces the measured-width
                // result. For example, if 400dp converts to 800 pixels, a 900-pixel text marks the
                // title too wide even if the view measures narrower.
                if (this.holder.titleText.getPaint() != null) {
                    titleTooWide = this.holder.titleText.getPaint().measureText(this.holder.titleText.getText().toString()) > ((float) ResUtils.getDimensionPixelFromDip(400.0f));
                }
                if (((HMarqueeTextView) this.holder.titleText).isNeedMarquee() && titleTooWide) {
                    ((HMarqueeTextView) this.holder.titleText).startMarquee();
                }
            }
        }
        try {
            this.holder.oldPriceText.setTypeface(!hasFocus ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
            this.holder.titleText.setTypeface(!hasFocus ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        } catch (Exception unused) {
        }
        // The more tip shows only when the open-VIP button exists and is GONE and the product has
        // a clickAction, the link a click on the tile opens.
        if (this.holder.adapter.openVipButton == null || this.holder.adapter.openVipButton.getVisibility() != View.GONE || TextUtils.isEmpty(this.product.getInfo("clickAction"))) {
            this.holder.adapter.showMoreTip.setVisibility(View.INVISIBLE);
        } else {
            this.holder.adapter.showMoreTip.setVisibility(View.VISIBLE);
        }
    }
}
