/*
 * Relays account login-state changes to OpenIDProvider, which then calls each registered non-null
 * OpenID state listener. OpenIDProvider's constructor registers it.
 */
package app.openid;

import com.youku.android.mws.provider.account.Account;

public class AccountChangeListener implements Account.OnAccountStateChangedListener {
    public final OpenIDProvider owner;

    public AccountChangeListener(OpenIDProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountStateChanged() {
        OpenIDProvider.notifyAccountChanged(this.owner);
    }
}
