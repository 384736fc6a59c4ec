/*
 * Reacts to login changes for NetReservationData. On logout it clears the in-memory list and, when
 * storage is enabled, the table, and it notifies listeners. On login it calls loadData to fetch
 * the list again. A null list makes it ignore the event.
 */
package app.history.cache;

import android.util.Log;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;

public class NetReservationAccountListener implements Account.OnAccountStateChangedListener {

    public NetReservationAccountListener(NetReservationData data){
        this.data = data;
    }

    private final NetReservationData data;

    @Override
    public void onAccountStateChanged() {
        if (data.getReservations() == null) {
            return;
        }
        if(LogProviderProxy.isLoggable(Log.DEBUG))LogProviderProxy.d(TAG, "onAccountStateChanged==" + data.getReservations().size());
        if (!AccountProxy.getProxy().isLogin()) {
            data.clearData();
        } else {
            data.loadData();
        }
    }

    private static final String TAG = "NetReservationData";
}
