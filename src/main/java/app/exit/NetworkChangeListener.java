/*
 * Calls AppExitDataManager.updateAdvert with false and 2000 only when the network goes from
 * disconnected to connected; every other transition is ignored.
 */
package app.exit;

import com.youku.android.mws.provider.env.Network;
import com.youku.message.ui.manager.MessageAdManager;

/**
 * 网络监听器
 * 
 */
public class NetworkChangeListener implements Network.INetworkListener {

	public final MessageAdManager manager;

	public NetworkChangeListener(MessageAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void onNetworkChanged(boolean isNetworkConnected, boolean wasNetworkConnected) {
		if (isNetworkConnected && !wasNetworkConnected) {
			// 网络从无到有
			AppExitDataManager.getInstance().updateAdvert(false,2000);
		}
	}
}
