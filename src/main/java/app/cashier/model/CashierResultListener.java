/*
 * Relays order-repository events to a CashierModel. Event 4 with a non-null result triggers a
 * payment check of the model's current scene, and event 6 carrying a UserOrderInfo is forwarded to
 * the model's callback as message 6.
 */
package app.cashier.model;

import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;

public class CashierResultListener implements BaseRepository.OnResultChangeListener {

    public final CashierModel model;

    public CashierResultListener(CashierModel model) {
        this.model = model;
    }

    @Override
    public void onResultChangeListener(int msg, Object result) {
        // The two checks are independent; events other than 4 and 6 are ignored, and event 4 is
        // skipped while the model has no scene.
        if (msg == 4
                && result != null
                && model.floatPresenter != null
                && CashierModel.getPayScene(model) != null) {
            model.floatPresenter.checkProductPay(CashierModel.getPayScene(model));
        }
        if (msg == 6 && result instanceof UserOrderInfo) {
            model.sendMessage(6, result);
        }
    }
}
