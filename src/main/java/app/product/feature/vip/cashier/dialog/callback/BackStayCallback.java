/*
 * Passes the retain request's result to the cashier desk: success gives showBackStayFrom the data
 * and failure gives it null, so the desk handles both outcomes in one place.
 */
package app.product.feature.vip.cashier.dialog.callback;

import com.yunos.tv.yingshi.vip.cashier.entity.BackStayData;
import com.yunos.tv.yingshi.vip.cashier.qrcodebuy.VipBPlanCashierDeskActivity;

import app.common.net.base.concurrent.CashierManager;

/**
 * Hands the answer of the retain request to the cashier desk; without an answer there is nothing
 * to retain, and the desk closes.
 */
public class BackStayCallback implements CashierManager.Callback<BackStayData> {
    public final VipBPlanCashierDeskActivity activity;

    public BackStayCallback(VipBPlanCashierDeskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BackStayData result) {
        VipBPlanCashierDeskActivity.showBackStayFrom(activity, result);
    }

    @Override
    public void onFailure(Throwable error) {
        // The error itself is dropped; only the lack of data reaches the desk.
        VipBPlanCashierDeskActivity.showBackStayFrom(activity, null);
    }
}
