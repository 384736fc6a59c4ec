/*
 * Maps each received broadcast action to one of the service's notify methods and ignores any other
 * action.
 */
package vip.info.core.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.youku.vip.info.VipUserService;

/**
 * The service's broadcasts: a payment in a web page or a change of what was bought refreshes the
 * powers; the network coming back refreshes everything.
 */
public class BroadcastReceiverImpl extends BroadcastReceiver {
    public final VipUserService service;

    public BroadcastReceiverImpl(VipUserService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent yields no action and so matches nothing.
        String action = intent != null ? intent.getAction() : null;
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            // Only a live connection triggers a refresh; a broadcast about losing the network does
            // nothing.
            if (info != null && info.isConnected()) {
                service._notifyNetworkChanged();
            }
        } else if ("com.youku.action.H5_PAY".equals(action) || "com.yunos.update.buystats".equals(action)) {
            service._notifyPowerChanged();
        }
    }
}
