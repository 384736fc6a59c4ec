/*
 * Refreshes the catalog toolbar whenever the account state changes. It logs the event and then
 * asks the activity to fetch its toolbar data again.
 */
package app.tv.catalog.page.handlers;

import android.util.Log;

import com.youku.android.mws.provider.account.Account;
import com.youku.tv.catalog.activity.CatalogListActivity;

public class AccountStateListener implements Account.OnAccountStateChangedListener {

    public final CatalogListActivity activity;

    public AccountStateListener(CatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountStateChanged() {
        Log.d("CatalogListActivity", "mOnAccountStateChangedListener login");
        activity.fetchToolBarData();
    }
}
