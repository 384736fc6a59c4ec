/*
 * Runnable built from a network broadcast receiver. Running it triggers a compliance update on the
 * manager that owns that receiver.
 */
package app.compliance;

import com.yunos.tv.compliance.TVComplianceManager;

public class NetReceiverRunnable implements Runnable {

    public final TVComplianceManager.NetBroadcastReceiver receiver;

    public NetReceiverRunnable(TVComplianceManager.NetBroadcastReceiver receive) {
        this.receiver = receive;
    }

    @Override
    public void run() {
        // this$0 is the manager that owns the receiver
        receiver.this$0.updateCompliance();
    }

}
