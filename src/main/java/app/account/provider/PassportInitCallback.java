/*
 * Handed to AccountManager by the AccountProvider constructor. Turns the passport init outcome
 * into a true or false notifyInitResult call, which reaches every registered init listener.
 */
package app.account.provider;

import app.passport.InitListener2;

import com.youku.tv.uiutils.log.Log;

public class PassportInitCallback implements InitListener2 {

    private static final String TAG = "AccountProviderImpl";

    public final AccountProvider provider;

    public PassportInitCallback(AccountProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onFailure() {
        Log.w(TAG, "PassportAccountManager init, onFailure===");
        AccountProvider.notifyInitResult(provider, false);
    }

    @Override
    public void onSuccess() {
        Log.d(TAG, "PassportAccountManager init, onSuccess===");
        AccountProvider.notifyInitResult(provider, true);
    }
}
