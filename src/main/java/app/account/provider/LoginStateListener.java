/*
 * Forwards LoginManager account-change events to AccountProvider, which notifies every listener
 * registered through registerLoginChangedListener.
 */
package app.account.provider;

import com.yunos.tv.app.tools.LoginManager;

public class LoginStateListener implements LoginManager.OnAccountStateChangedListener {

    public final AccountProvider provider;

    public LoginStateListener(AccountProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAccountStateChanged() {
        AccountProvider.notifyLoginChanged(provider);
    }
}
