/*
 * Falls back to the given context when it has no application context. If neither is an
 * Application, the plug-in runtime is not set up, and nothing signals it.
 */
package app.feature.host;

import android.app.Application;
import android.content.Context;

import com.calbetra.agileplugin.AgileHostRuntime;

/**
 * Makes the application the host of the plug-in framework before the other start work, so that
 * plug-in installs asked for early run as soon as it is there.
 */
public class HostInitializer {

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app instanceof Application) {
            AgileHostRuntime.init((Application) app);
        }
    }
}
