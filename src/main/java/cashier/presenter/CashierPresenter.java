/*
 * Presenter for scene type 1 that binds CashierDTO results and chooses the extra broadcast that
 * destroy will send.
 */
package cashier.presenter;

import com.youku.business.cashier.model.base.ButtonDTO;
import com.youku.business.cashier.model.base.CashierDTO;

public class CashierPresenter extends BaseCashierPresenter<CashierDTO> {
    @Override
    public int getSceneType() {
        return 1;
    }

    @Override
    public void handleButton(ButtonDTO button) {

    }

    @Override
    public void handleResult(Object obj) {
        if (obj instanceof CashierDTO) {
            notifyCashier((CashierDTO) obj);
        }
    }

    /**
     * Closes the activity when it is still usable and records cashier.pay.success; a later back
     * press overwrites it with cashier.pay.back.
     */
    @Override
    public void onPaySuccess() {
        if (view != null && !view.isActivityUnavailable()) {
            view.finishActivity();
        }
        finishBroadcastAction = "cashier.pay.success";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!isReady()) return;
        finishBroadcastAction = "cashier.pay.back";
    }
}
