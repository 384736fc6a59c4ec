/*
 * Works once per process. The first initDaemon call gives the application context to the daemon
 * monitor when it is a FirebrickDaemonManager and has it start the daemon service. It then binds
 * to DaemonService, so that losing the connection calls the monitor's onDaemonDead. Later calls
 * return at once because the connection field is already set.
 */
package com.yunos.tv.yingshi.boutique.init;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calbetra.firebrick.daemon.DaemonService;

import daemon.DaemonMonitor;
import daemon.FirebrickDaemonManager;

/**
 * Starts the daemon service and binds to it; when the daemon process dies the monitor is told,
 * which starts it again from the main process.
 */
public class DaemonUtil {
    private static ServiceConnection sConnection;

    public static synchronized void initDaemon(Context context) {
        // sConnection doubles as the done-once flag. The method is synchronized so two callers
        // can't both start and bind.
        if (sConnection != null) {
            return;
        }
        // The application context is used, not the caller's, so the long-lived binding and the
        // manager hold no activity.
        final Context appCtx = context.getApplicationContext();
        final DaemonMonitor monitor = DaemonMonitor.Holder.get();
        if (monitor instanceof FirebrickDaemonManager) {
            FirebrickDaemonManager manager = (FirebrickDaemonManager) monitor;
            manager.context = appCtx;
            manager.startDaemonService(appCtx);
        }
        sConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Android calls this when the bound service's process goes away, not on an
                // ordinary unbind, so it fires only for a daemon that died.
                monitor.onDaemonDead();
            }
        };
        appCtx.bindService(new Intent(appCtx, DaemonService.class), sConnection, Context.BIND_AUTO_CREATE);
    }
}
