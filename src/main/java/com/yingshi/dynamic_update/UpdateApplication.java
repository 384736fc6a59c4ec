package com.yingshi.dynamic_update;

import android.app.Application;

import com.taobao.update.datasource.UpdateDataSource;

/**
 * The dynamic update module's start: asks the update data source for a background update run, which
 * fetches the remote .so libraries that the app leaves out of its package. Runs once a process.
 */
public class UpdateApplication {

    private static boolean sRemoteSoInited = false;

    /**
     * Synchronized so two threads cannot both pass the check and start two runs.
     */
    public static synchronized void initRemoteSo(Application application) {
        if (application == null || sRemoteSoInited) {
            return;
        }
        // Set before starting, so a failing start is not retried in this process; a null
        // application leaves it false.
        sRemoteSoInited = true;
        // The context is stored before the instance is fetched and the run is started.
        UpdateDataSource.sContext = application;
        UpdateDataSource.getInstance().startUpdate(true, false);
    }
}
