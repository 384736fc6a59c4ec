/*
 * Reacts when a product in the cashier list gains focus. It forwards the product by its concrete
 * type, shows or hides the bottom cover, and logs a behavior event. Events for losing focus, and
 * indexes past the list end, are ignored.
 */
package app.cashier.fastpay.listener;

import android.view.View;

import app.report.ErrorReporter;
import app.vip.account.dialog.ProductAdapter;

import com.youku.vip.ottsdk.pay.external.CashierIProduct;
import com.youku.vip.ottsdk.pay.external.FamilyPayProduct;
import com.youku.vip.ottsdk.product.IProduct;
import com.youku.vip.ottsdk.product.IProductInfo;

public class GoodsSelectionListener implements ProductAdapter.OnItemFocusListener {
	public final CashierOpenVipFragment bar;

	public GoodsSelectionListener(CashierOpenVipFragment bar) {
		this.bar = bar;
	}

	@Override
	public void onItemFocusChange(int index, View itemView, boolean hasFocus) {
		if (hasFocus && bar.products != null
				&& bar.products.size() > index) {
			IProductInfo iProduct = bar.products.get(index);
			// Products that are neither type are not forwarded, but they still update the cover
			// and are reported.
			if (iProduct instanceof CashierIProduct) {
				bar.forwardCashierProduct((CashierIProduct) iProduct);
			} else if (iProduct instanceof FamilyPayProduct) {
				bar.forwardFamilyPayProduct((FamilyPayProduct) iProduct);
			}
			// The cover is shown only for lists of four or more when the focused item is not the
			// last. For example, with five products, index 2 shows it and index 4 hides it; with
			// three products it is always hidden.
			if (index != bar.products.size() - 1 && bar.products.size() >= 4) {
				bar.bottomCover.setVisibility(View.VISIBLE);
			} else {
				bar.bottomCover.setVisibility(View.INVISIBLE);
			}
			// Failures while building or sending the report are swallowed, so reporting never
			// breaks focus handling.
			try {
				ErrorReporter.report("OTT-VIP-CASHIER-USER-BEHAVIOR", "goods_selected", iProduct.getInfo("productId") + "_" + iProduct.getInfo("skuId"));
			} catch (Exception e) {}
		}
	}
}
