/*
 * Completion callback for a UUID generation started by DModeNetworkListener.
 */
package app.feature.dmode;

import com.yunos.tv.common.network.NetworkManager;
import com.yunos.tv.dmode.DModeManager;

public class DModeNetworkCallback implements UuidManager.UuidCallback {
    public final DModeNetworkListener listener;
    public DModeNetworkCallback(DModeNetworkListener listener){
        this.listener = listener;
    }

    @Override
    public void onUuidReady(boolean isSuc) {
        // The UUID is refreshed whatever isSuc says, and then the manager's network listener is
        // removed so later connectivity changes start no further generation.
        DModeManager.getInstance().updateUUID();
        NetworkManager.instance().unregisterStateChangedListener(listener.manager.networkListener);
    }
}
