/*
 * Listens for focus changes in the cashier's product list. Moving focus onto a product rebinds the
 * view's QR block with that product's QR data and passes the product's QR url to the presenter's
 * showToast.
 */
package app.cashier.view;

import android.view.View;

import cashier.product.listener.AdapterListener;

import com.youku.business.cashier.model.base.ProductDTO;
import com.youku.business.cashier.view.BaseCashierView;

/**
 * A product that takes focus becomes the one on offer: its QR block is shown and its buy link goes
 * to the presenter, which draws the code.
 */
public class CashierEventListener implements AdapterListener {
    public final BaseCashierView view;

    public CashierEventListener(BaseCashierView view) {
        this.view = view;
    }

    @Override
    public void onItemFocused(View itemView, int prePosition, int curPosition) {
        // Refocusing the same position, a missing adapter or list, or an index outside the list is
        // ignored. For example, with two products a move to position 2 does nothing.
        if (prePosition == curPosition || view.adapter == null || view.adapter.products == null
                || curPosition < 0 || curPosition >= view.adapter.products.size()) {
            return;
        }
        ProductDTO product = view.adapter.products.get(curPosition);
        // Products without QR data leave the current QR block as it is.
        if (product == null || product.qrDTO == null) {
            return;
        }
        if (view.qrView != null) {
            // The QR block is unbound before the new data is bound, so nothing from the previous
            // product remains.
            view.qrView.unbindData();
            view.qrView.bindData(product.qrDTO);
        }
        if (view.presenter != null) {
            view.presenter.showToast(product.qrDTO.url);
        }
    }
}
