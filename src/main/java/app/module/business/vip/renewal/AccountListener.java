/*
 * Account-state listener for the renewal page: any login change asks VipRenewalManagerActivity to
 * refresh the page.
 */
package app.module.business.vip.renewal;

import com.youku.android.mws.provider.account.Account;
import com.youku.business.vip.renewal.VipRenewalManagerActivity;

/**
 * The renewal belongs to the logged-in user: a change of account reloads the page.
 */
public class AccountListener implements Account.OnAccountStateChangedListener {
    public final VipRenewalManagerActivity activity;

    public AccountListener(VipRenewalManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountStateChanged() {
        // A finishing activity is skipped, so a late account event does not reload a closing page.
        if (!activity.isFinishing()) {
            VipRenewalManagerActivity.refreshActivity(activity);
        }
    }
}
