/*
 * Reacts to account state changes by clearing NetLiveReserveManager's data on logout or reloading
 * it on login. It does nothing while the manager's reservations are null.
 */
package app.history.cache;

import android.util.Log;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;

public class NetLiveReserveAccountListener implements Account.OnAccountStateChangedListener {

    public final NetLiveReserveManager manager;

    public NetLiveReserveAccountListener(NetLiveReserveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAccountStateChanged() {
        // Also guards the size() call in the debug log below.
        if (NetLiveReserveManager.getReservations(manager) == null) {
            return;
        }

        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("NetLiveReserveManager", "onAccountStateChanged==" + NetLiveReserveManager.getReservations(manager).size());
        }

        if (!AccountProxy.getProxy().isLogin()) {
            NetLiveReserveManager.clearData(manager);
        } else {
            NetLiveReserveManager.reloadData(manager);
        }
    }
}
