/*
 * Broadcast receiver that NetworkManager2 registers while it has listeners. On each connectivity
 * broadcast it refreshes the owner's current and previous connection flags and passes both to
 * every listener.
 */
package app.env;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import java.util.ArrayList;

import com.youku.android.mws.provider.env.Network;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public final NetworkManager2 owner;

    public NetworkChangeReceiver(NetworkManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // The old value must be saved before the refresh, or listeners would get the new
                // state twice and could not see a change such as connected to disconnected.
                this.owner.lastConnectedState = this.owner.networkConnected;
                this.owner.networkConnected = this.owner.isNetworkConnected();

                // A copy taken under the same lock as register and unregister is iterated, so a
                // listener may change the set from its callback.
                synchronized (this.owner.listeners) {
                    for (Network.INetworkListener l : new ArrayList<Network.INetworkListener>(this.owner.listeners)) {
                        l.onNetworkChanged(this.owner.networkConnected, this.owner.lastConnectedState);
                    }
                }
            }
        } catch (Throwable e) {
            // A throw from any listener is only logged here, and the listeners after it in the
            // loop are not called for this broadcast.
            Log.d(NetworkManager2.TAG, "onReceive", e);
        }
    }
}
