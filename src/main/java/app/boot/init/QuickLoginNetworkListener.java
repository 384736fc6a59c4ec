/*
 * Retries the quick login for a stored member id through the owning connection's init job. It acts
 * only when pre is true and after is false; any other change is ignored and the listener stays
 * registered.
 */
package app.boot.init;

import com.yunos.tv.common.network.NetworkManager;

public class QuickLoginNetworkListener implements NetworkManager.INetworkListener {

    public final String memberId;
    public final HaierServiceConnection owner;

    public QuickLoginNetworkListener(HaierServiceConnection owner, String memberId) {
        this.owner = owner;
        this.memberId = memberId;
    }

    @Override
    public void onNetworkChanged(boolean pre, boolean after) {
        if (pre && !after) {
            owner.initJob.quickLogin(memberId);
        }
    }
}
