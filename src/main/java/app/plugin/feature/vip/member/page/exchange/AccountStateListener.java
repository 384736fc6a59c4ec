/*
 * On any account change it refreshes the exchange page in order: the user name first, then a new
 * code task for the auth code.
 */
package app.plugin.feature.vip.member.page.exchange;

import com.youku.android.mws.provider.account.Account;
import com.yunos.tv.yingshi.boutique.bundle.member.VipExchangeActivity;

/**
 * A login or logout while the page is up: the user's name and the page's auth code are fetched
 * again.
 */
public class AccountStateListener implements Account.OnAccountStateChangedListener {
    public final VipExchangeActivity activity;

    public AccountStateListener(VipExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountStateChanged() {
        // A closing page is left alone, so no views or tasks of a finishing activity are touched.
        if (activity.isFinishing()) {
            return;
        }
        VipExchangeActivity.updateUsernameFor(activity);
        VipExchangeActivity.startCodeTaskFor(activity);
    }
}
