/*
 * Secondary upgrade button handler of the open-VIP fragment. It finds the cashier desk fragment by
 * its simple-class-name tag and switches it to its upgrade tab.
 */
package app.cashier.fastpay.listener;

import android.app.Fragment;
import android.util.Pair;
import android.view.View;

public class UpgradeSecondaryClickListener implements android.view.View.OnClickListener {
    public final CashierOpenVipFragment activity;

    public UpgradeSecondaryClickListener(CashierOpenVipFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(com.calbetra.agileplugin.redirect.Class.getSimpleName(VipCashierDeskFragment.class));
        if (fragment instanceof VipCashierDeskFragment) {
            ((VipCashierDeskFragment) fragment).showUpgradeTab();
        }
        // The same button.upgrade spm is sent as in UpgradeClickListener, so this report alone
        // does not distinguish the two buttons.
        activity.sendSpm("click", "button.upgrade", new Pair[0]);
    }
}
