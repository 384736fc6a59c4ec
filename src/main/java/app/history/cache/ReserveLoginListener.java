/*
 * Account changes other than a login are ignored. A pending program reservation wins over a
 * pending live one, so one login event resumes at most one of them.
 */
package app.history.cache;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;

/**
 * A reservation asked for before the login goes on once the user is logged in; the pending flag
 * is cleared by the reservation itself, so it runs once.
 */
public class ReserveLoginListener implements Account.OnAccountStateChangedListener {
    public final ReserveController owner;

    public ReserveLoginListener(ReserveController owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountStateChanged() {
        if (!AccountProxy.getProxy().isLogin()) {
            return;
        }
        // The flags are read from the owner when the event arrives, not captured when the listener
        // was made.
        if (owner.noLoginProgram) {
            owner.scheduleReserveProgram(true);
        } else if (owner.noLoginLive) {
            owner.executeReserveLive();
        }
    }
}
