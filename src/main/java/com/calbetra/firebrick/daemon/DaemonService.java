/*
 * A bindable service that keeps running and does no work of its own.
 */
package com.calbetra.firebrick.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The daemon service, run in the ":daemon" process. The main process binds to it, so that it
 * learns when the daemon process dies and can start it again (FirebrickDaemonManager).
 */
public class DaemonService extends Service {
    /**
     * A plain Binder with no methods; binding to it only gives the client a live link to this
     * process.
     */
    private final Binder mBinder = new Binder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after its process is killed,
        // calling again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
