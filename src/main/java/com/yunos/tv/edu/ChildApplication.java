/*
 * Application entry point: runs the plugin framework's own onCreate first, then the child app's
 * one-time global initialization.
 */
package com.yunos.tv.edu;

import com.calbetra.agileplugin.component.AgilePluginApplication;
import com.yunos.tv.edu.boottask.ChildGlobalInitJob;

public class ChildApplication extends AgilePluginApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ChildGlobalInitJob.init(this);
    }

}
