/*
 * Boot task that only calls TagPropertyManager.init(), without catching exceptions.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;

import com.yunos.tv.manager.TagPropertyManager;

public class TagPropertyInitJob extends BootTask {
    @Override
    public void run() {
        TagPropertyManager.init();
    }
}
