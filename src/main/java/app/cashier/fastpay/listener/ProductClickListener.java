/*
 * Opens a product tile's clickAction link through the holder's adapter when the tile is clicked; a
 * product without that info does nothing.
 */
package app.cashier.fastpay.listener;

import android.text.TextUtils;
import android.view.View;

import com.youku.vip.ottsdk.product.IProduct;

public class ProductClickListener implements View.OnClickListener {
    public final SingleQrCodeBuyFragment.ProductHolder holder;
    public final IProduct product;

    public ProductClickListener(SingleQrCodeBuyFragment.ProductHolder productHolder, IProduct iProduct) {
        this.holder = productHolder;
        this.product = iProduct;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        IProduct iProduct = this.product;
        // The instanceof test is false only when product is null, so it acts as a null check.
        if (iProduct instanceof IProduct) {
            String info = iProduct.getInfo("clickAction");
            if (!TextUtils.isEmpty(info)) {
                this.holder.adapter.openLink(info);
            }
        }
    }
}
