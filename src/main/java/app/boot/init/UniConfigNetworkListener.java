/*
 * One-shot network listener. The first change reporting the network available starts UniConfig and
 * then unregisters this listener, so later changes do nothing. Changes to unavailable are ignored
 * and keep it registered.
 */
package app.boot.init;

import com.calbetra.boottask.UniConfigInitJob;
import com.youku.android.mws.provider.env.Network;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.uikit.uniConfig.UniConfig;

/**
 * 网络广播 Listener
 */
public class UniConfigNetworkListener implements Network.INetworkListener {
    public final UniConfigInitJob initJob;

    public UniConfigNetworkListener(UniConfigInitJob job) {
        this.initJob = job;
    }


    @Override
    public void onNetworkChanged(boolean isAvailable, boolean wasAvailable) {
        if (isAvailable) {
            UniConfig.getProxy().start();
            NetworkProxy.getProxy().unregisterStateChangedListener(this);
        }
    }
}
