/*
 * Adapters that link the VIP user service to the app's own providers: the debug flag, the account
 * provider's login state, ACCS push delivery, and a JS bridge whose registration methods do
 * nothing. Each nested class is made on its own. AccsProxy hooks itself to ACCS in its
 * constructor. PassportProxy wraps each listener it is given in a separate account-state listener
 * that tracks the last login state.
 */
package com.youku.vip.info.provider;

import com.taobao.accs.ACCSManager;
import com.taobao.accs.base.AccsDataListener;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.yunos.tv.config.BusinessConfig;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the VIP user service asks of the app: its debug flag, the login, push messages and the web pages' JS bridge. */
public final class Proxy {
    /**
     * The push messages (ACCS) of the VIP service: the pushes of the service id that the push-only
     * channel binds ("powermsg-youku", AccsInitJob) come to onData as text, which tells every
     * registered listener.
     */
    public static class AccsProxy {

        public interface IAccsListener {
            void onData(String accsData);
        }

        /**
         * Copy-on-write lets onData loop over the listeners while another thread adds one, without
         * a ConcurrentModificationException.
         */
        private final List<IAccsListener> mListeners = new CopyOnWriteArrayList<>();

        public AccsProxy() {
            ACCSManager.registerDataListener(BusinessConfig.getApplicationContext(), "powermsg-youku", new AccsDataListener() {
                @Override
                public void onData(String serviceId, String userId, String dataId, byte[] data) {
                    // The payload bytes are decoded as UTF-8; serviceId, userId and dataId are
                    // dropped.
                    AccsProxy.this.onData(new String(data, StandardCharsets.UTF_8));
                }
            });
        }

        public void registerListener(IAccsListener listener) {
            // Null and duplicate listeners (by equals) are ignored; there is no way to remove one,
            // so a listener is kept for the proxy's lifetime.
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }

        public void onData(String accsData) {
            // Listeners are told in the order they were registered, on the thread that delivered
            // the push.
            for (IAccsListener listener : mListeners) {
                listener.onData(accsData);
            }
        }
    }

    /**
     * What the VIP user service asks of the app itself.
     */
    public static class AppProxy {
        public boolean isDebug() {
            return BusinessConfig.DEBUG;
        }
    }

    /**
     * The login state for the VIP user service, from the app's account provider: a change of the
     * account state is told to the listener as a login or a logout.
     */
    public static class PassportProxy {

        public interface IPassportListener {
            void onUserLogin();

            void onUserLogout();
        }

        public boolean isLogin() {
            Account account = AccountProxy.getProxy();
            // If there is no account provider, the user counts as logged out.
            return account != null && account.isLogin();
        }

        public void registerListener(final IPassportListener listener) {
            Account account = AccountProxy.getProxy();
            if (account == null || listener == null) {
                return;
            }
            account.registerLoginChangedListener(new Account.OnAccountStateChangedListener() {
                // The starting state is taken when the listener is registered, so the first change
                // is compared with that.
                private boolean lastLogin = isLogin();

                @Override
                public void onAccountStateChanged() {
                    // Logged in gives a login every time; true to false gives one logout; false to
                    // false gives nothing.
                    boolean login = isLogin();
                    // A change of user also comes here: each state change while logged in is a login.
                    if (login) {
                        listener.onUserLogin();
                    } else if (lastLogin) {
                        listener.onUserLogout();
                    }
                    // Remembering the state keeps repeated logged-out changes from reporting
                    // logout more than once.
                    lastLogin = login;
                }
            });
        }
    }

    /**
     * The web pages' JS bridge of the VIP service. No web container of this build calls the VIP
     * service's plugin, so registered listeners and plugins are not kept.
     */
    public static class WAProxy {

        public interface IWAResult {
            void success(String result);

            void error(String result);
        }

        public interface IWAListener {
            boolean onExecute(String action, String params, IWAResult callback);
        }

        public void registerListener(IWAListener listener) {
        }

        public void registerPlugin(String name) {
        }
    }
}
