/*
 * Application subclass that registers itself with AgileHostRuntime after the framework's own
 * onCreate, so the plugin runtime gets the process's application.
 */
package com.calbetra.agileplugin.component;

import android.app.Application;

import com.calbetra.agileplugin.AgileHostRuntime;

/**
 * Application base of the app: hands itself to the plugin host runtime when it is created.
 */
public class AgilePluginApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AgileHostRuntime.init(this);
    }
}
