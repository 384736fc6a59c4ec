/*
 * Confirm handler for the quick-pay dialog: it closes the dialog, shows a loading message on the
 * adapter's activity and starts order creation for the product.
 */
package app.vip.account.dialog;

import android.view.View;

import com.youku.vip.ottsdk.product.IProduct;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.OrderRepository;

public class QuickPayConfirmListener implements FastPaySureDialog.SureListener {

    public final FastPaySureDialog dialog;
    public final Object product;
    public final ProductClickListener owner;

    public QuickPayConfirmListener(ProductClickListener owner, FastPaySureDialog dialog, Object product) {
        this.owner = owner;
        this.dialog = dialog;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The product arrives as the view tag that ProductClickListener already checked to be an
        // IProduct, so the cast in the order call holds on that path.
        owner.owner.activity.showLoading("快捷支付中，请稍等...");
        ((OrderRepository) BaseRepository.getInstance(90000)).createOrder((IProduct) product, true, 10000);
    }
}
