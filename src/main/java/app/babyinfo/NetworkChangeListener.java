/*
 * Starts a server sync of baby info when the listener reports the network available with
 * isNetChanged false; every other combination does nothing, and the sync still returns early when
 * logged out.
 */
package app.babyinfo;

import com.youku.android.mws.provider.env.Network;

public class NetworkChangeListener implements Network.INetworkListener{

    public final BabyInfoManager manager;

    public NetworkChangeListener(BabyInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNetworkChanged(boolean isAvailable, boolean isNetChanged) {
        if (!isNetChanged && isAvailable) {
            // when network connected
            manager.syncBabyInfoFromServer(null);
        }
    }
}
