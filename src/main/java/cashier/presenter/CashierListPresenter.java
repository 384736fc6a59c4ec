/*
 * Presenter for scene type 0 that binds only CashierListDTO results to the view; button presses
 * and pay success are ignored, and null or other result types are dropped.
 */
package cashier.presenter;

import com.youku.business.cashier.model.base.ButtonDTO;
import com.youku.business.cashier.model.base.CashierListDTO;

public final class CashierListPresenter extends BaseCashierPresenter<CashierListDTO> {
    @Override
    public int getSceneType() {
        return 0;
    }

    @Override
    public void handleButton(ButtonDTO button) {

    }

    @Override
    public void handleResult(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof CashierListDTO) {
            notifyCashier((CashierListDTO) obj);
        }
    }

    @Override
    public void onPaySuccess() {

    }
}
