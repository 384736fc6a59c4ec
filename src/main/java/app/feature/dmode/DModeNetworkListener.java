/*
 * Watches network connectivity so that a device UUID can be generated once a connection exists.
 */
package app.feature.dmode;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tv.common.network.NetworkManager;
import com.yunos.tv.dmode.DModeManager;

public class DModeNetworkListener implements NetworkManager.INetworkListener{

    public final DModeManager manager;
    public DModeNetworkListener(DModeManager modeManager){
        manager = modeManager;
    }

    @Override
    public void onNetworkChanged(boolean isNetCon, boolean lastNetCon) {
        if (LogProviderProxy.isLoggable(android.util.Log.DEBUG)) {
            LogProviderProxy.d("DModeManager", "onNetworkChanged" + " isConnected:" + isNetCon + ", lastConnected:"
                    + lastNetCon);
        }
        // Disconnect events are ignored. On a connect event, generation starts only while
        // DModeManager still reports the default UUID; otherwise the listener removes itself at
        // once. Exceptions are printed and swallowed, so a failed attempt leaves the listener
        // registered.
        if(isNetCon){
            try {
                if(DModeManager.getInstance().isDefaultUUID()){
                    if (LogProviderProxy.isLoggable(android.util.Log.DEBUG)) {
                        LogProviderProxy.d("DModeManager", "onNetworkChanged asyncInitDModeUUID...");
                    }
                    UuidManager.getInstance().initUUID(NetworkManager.instance().getApplicationContext(), new DModeNetworkCallback(this));
                } else {
                    NetworkManager.instance().unregisterStateChangedListener(manager.networkListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
