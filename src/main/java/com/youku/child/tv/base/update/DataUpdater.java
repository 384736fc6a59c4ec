/*
 * start queues a new DataUpdater through ThreadUtils.submitBackgroundTask. run only delegates to
 * DataUpdate_1.migrateIfNeeded, so start returns without waiting.
 */
package com.youku.child.tv.base.update;

import app.core.thread.ThreadUtils;

/**
 * Brings the data of an earlier version of the app over on start (preferences, the history
 * database, the child lock password), off the main thread. Each update runs only once.
 */
public class DataUpdater implements Runnable {

    public static void start() {
        ThreadUtils.submitBackgroundTask(new DataUpdater());
    }

    @Override
    public void run() {
        DataUpdate_1.migrateIfNeeded();
    }
}
