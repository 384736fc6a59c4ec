/*
 * Handles connectivity broadcasts for a NetworkMonitor. It snapshots the old network type, has the
 * monitor refresh it, and tells every registered listener the new and old connected states. When
 * the network comes back it also hides the no-network dialog.
 */
package app.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import child.lock.dialog.NetworkAlertDialog2;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public final NetworkMonitor monitor;

    public NetworkChangeReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            final boolean oldConnected;
            final boolean currentConnected;
            // The old type must be read before the refresh, because refreshNetworkState overwrites
            // the same field.
            final int oldNetworkType = NetworkMonitor.readNetworkType(monitor);
            NetworkMonitor.refreshNetworkState(monitor);
            final int currentNetworkType = NetworkMonitor.readNetworkType(monitor);
            // Connected means any type other than NETWORK_NONE. A switch between two connected
            // types therefore still notifies listeners, with true for both states.
            if (currentNetworkType != NetworkMonitor.NETWORK_NONE) {
                currentConnected = true;
            } else {
                currentConnected = false;
            }
            if (oldNetworkType != NetworkMonitor.NETWORK_NONE) {
                oldConnected = true;
            } else {
                oldConnected = false;
            }
            for (final NetworkMonitor.INetworkListener listener : NetworkMonitor.getListeners(monitor)) {
                // The arguments are the new state first, then the old state.
                listener.onNetworkChanged(currentConnected, oldConnected);
            }

            // The dialog is hidden only on connect. Losing the connection does not show it here;
            // checkNetworkOrPrompt does that.
            if (currentConnected && NetworkAlertDialog2.isShowing()) {
                NetworkAlertDialog2.hide();
            }
        }
    }
}
