/*
 * Upgrade button handler of the open-VIP fragment. It finds the cashier desk fragment by its
 * simple-class-name tag, switches it to its initial tab and sends a button.upgrade click.
 */
package app.cashier.fastpay.listener;

import android.app.Fragment;
import android.util.Pair;
import android.view.View;

public class UpgradeClickListener implements android.view.View.OnClickListener {
    public final CashierOpenVipFragment activity;

    public UpgradeClickListener(CashierOpenVipFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The desk fragment must have been added with its simple class name as tag. Otherwise no
        // tab switches, but the click is still sent.
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(com.calbetra.agileplugin.redirect.Class.getSimpleName(VipCashierDeskFragment.class));
        if (fragment instanceof VipCashierDeskFragment) {
            ((VipCashierDeskFragment) fragment).showInitialTab();
        }
        activity.sendSpm("click", "button.upgrade", new Pair[0]);
    }
}
