/*
 * Exits the cashier through CashierExitHelper with the application context on every click,
 * whatever page was passed in.
 */
package app.cashier.fastpay.listener;

import android.view.View;

import com.yunos.tv.config.BusinessConfig;

import app.vip.cashier.helpers.CashierExitHelper;

public class ContextClickListener implements View.OnClickListener {

    public final CashierPage owner;

    public ContextClickListener(CashierPage cashierPage) {
        owner = cashierPage;
    }

    @Override
    public void onClick(View v) {
        CashierExitHelper.exit(BusinessConfig.getApplicationContext());
    }
}
