/*
 * Holds the host Application for the whole process: init stores the first non-null application and
 * then notifies AgilePluginManager once through onHostReady.
 */
package com.calbetra.agileplugin;

import android.app.Application;

/**
 * Holds the host application that the plugin framework installs plugins into.
 */
public class AgileHostRuntime {
    private static volatile Application sApplication;

    /**
     * Repeat calls keep the first application. Installs that waited for the runtime run now.
     */
    public static void init(Application application) {
        // Null is ignored, and every call after the first returns before notifying the manager
        // again.
        if (application == null || sApplication != null) {
            return;
        }
        sApplication = application;
        AgilePluginManager.instance().onHostReady(application);
    }

    public static Application getApplication() {
        return sApplication;
    }
}
