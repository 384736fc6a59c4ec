package com.youku.vip.info.provider;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;

/**
 * The login state for the VIP user service, from the app's account provider: a change of the
 * account state is told to the listener as a login or a logout.
 */
public class Proxy$PassportProxy {

    public interface IPassportListener {
        void onUserLogin();

        void onUserLogout();
    }

    public boolean isLogin() {
        Account account = AccountProxy.getProxy();
        return account != null && account.isLogin();
    }

    public void registerListener(final IPassportListener listener) {
        Account account = AccountProxy.getProxy();
        if (account == null || listener == null) {
            return;
        }
        account.registerLoginChangedListener(new Account.OnAccountStateChangedListener() {
            private boolean lastLogin = isLogin();

            @Override
            public void onAccountStateChanged() {
                boolean login = isLogin();
                // A change of user also comes here: each state change while logged in is a login.
                if (login) {
                    listener.onUserLogin();
                } else if (lastLogin) {
                    listener.onUserLogout();
                }
                lastLogin = login;
            }
        });
    }
}
