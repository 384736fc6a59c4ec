/*
 * Starts the UniConfig proxy at once when the network is connected; otherwise it registers a
 * listener built around this job to react to a later network state change.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;
import app.boot.init.UniConfigNetworkListener;

import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.uikit.uniConfig.UniConfig;

public class UniConfigInitJob extends BootTask {
    @Override
    public void run() {
        if (NetworkProxy.getProxy().isNetworkConnected()) {
            UniConfig.getProxy().start();
        } else {
            NetworkProxy.getProxy().registerStateChangedListener(new UniConfigNetworkListener(this));
        }
    }
}
