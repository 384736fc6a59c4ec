/*
 * Handles a click by exiting the cashier through CashierExitHelper with the application context
 * from BusinessConfig. The held fragment is never consulted, so the click works whether or not the
 * fragment is attached.
 */
package app.cashier.fastpay.listener;

import android.view.View;

import app.vip.cashier.helpers.CashierExitHelper;
import com.yunos.tv.config.BusinessConfig;

public class ApplicationContextClickListener implements View.OnClickListener {
    public final BuySuccessFragment fragment;

    public ApplicationContextClickListener(BuySuccessFragment buySuccessFragment) {
        this.fragment = buySuccessFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        CashierExitHelper.exitCashier(BusinessConfig.getApplicationContext());
    }
}
