/*
 * Each start with a non-empty url spawns a new thread named BundleUpgrade that runs
 * BundleUpgradeTask, so two starts run two upgrades side by side; an intent without a url does
 * nothing.
 */
package com.yunos.tv.yingshi.boutique;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import app.lifecycle.BundleUpgradeTask;

/**
 * Started with the update URL of a bundle in the "url" extra; runs the bundle upgrade off the main
 * thread.
 */
public class BundleUpgradeService extends Service {
    public static final String EXTRA_URL = "url";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            new Thread(new BundleUpgradeTask(this, url), "BundleUpgrade").start();
        }
        // Not sticky: if the process dies, the system does not restart the service with a null
        // intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
