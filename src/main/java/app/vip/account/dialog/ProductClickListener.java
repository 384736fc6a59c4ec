/*
 * Click handler for product items that reads the IProduct stored in the view's tag. A product with
 * a clickAction is opened as a link through the adapter's callback; otherwise a product flagged
 * for password-free payment gets a FastPaySureDialog whose confirm and cancel buttons are wired to
 * QuickPayConfirmListener and DialogDismissListener.
 */
package app.vip.account.dialog;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import app.res4.StyleRes;

import com.youku.vip.ottsdk.product.IProduct;

import app.cashier.util.PriceFormatter;

public class ProductClickListener implements View.OnClickListener {

    public final ProductAdapter owner;

    public ProductClickListener(ProductAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // An item clicked without focus is given focus first, and an animatable background is
        // started as click feedback.
        if (!v.hasFocus()) {
            v.requestFocus();
        }
        Drawable d = v.getBackground();
        if (d instanceof Animatable) {
            ((Animatable) d).start();
        }

        Object tag = v.getTag();
        // Views whose tag is not an IProduct stop after the feedback above; a product with neither
        // a clickAction nor the payment flag also does nothing.
        if (tag instanceof IProduct) {
            IProduct product = (IProduct) tag;
            String clickAction = product.getInfo("clickAction");
            if (!TextUtils.isEmpty(clickAction)) {
                owner.callback.openLink(clickAction);
            } else {
                // 免密支付：先弹出确认框
                String payWithPasswordFree = product.getInfo("payWithPasswordFree");
                // Only the exact string "true" opens the confirmation; the dialog shows the
                // formatted pay price, the product title and a fixed account label, and the
                // product tag is passed on to the confirm listener.
                if (!TextUtils.isEmpty(payWithPasswordFree) && "true".equals(payWithPasswordFree)) {
                    FastPaySureDialog dialog = new FastPaySureDialog(owner.activity, StyleRes.vip_xuanji_style);
                    String text = String.format("是否确认支付%s元？", PriceFormatter.formatPrice(product.getPayPrice(false)));
                    String goodsText = String.format("购买商品：%s", product.getTitle());
                    String account = String.format("付款帐号：%s", "快捷支付账号");
                    dialog.setTexts(text, goodsText, account);
                    dialog.setSureListener(new QuickPayConfirmListener(this, dialog, tag));
                    dialog.setCancelListener(new DialogDismissListener(this, dialog));
                    dialog.show();
                }
            }
        }
    }
}
