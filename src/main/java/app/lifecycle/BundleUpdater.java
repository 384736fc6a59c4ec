/*
 * Sends the dynamic update service its start and exit intents through DynamicUpdateUtils. release
 * sends its exit intent with the context that init stored, so init has to run first; the
 * foreground, background and home hooks send nothing.
 */
package app.lifecycle;

import android.content.Context;

/**
 * Keeps the dynamic update service in step with the app: started when the first activity starts
 * (its init also registers the listener that passes foreground and background on to the service),
 * and told to exit when the last activity is gone.
 */
public class BundleUpdater {
    public Context context;

    public void init(Context context) {
        // Keeping the application context, not the caller's, means no activity is held past its
        // end.
        this.context = context.getApplicationContext();
        DynamicUpdateUtils.sendInitIntent(this.context);
    }

    /**
     * Nothing to send: DynamicUpdateUtils.appStatListener already tells the service.
     */
    public void onForeground() {
    }

    /**
     * Nothing to send: DynamicUpdateUtils.appStatListener already tells the service.
     */
    public void onBackground() {
    }

    /**
     * The update service needs no home event.
     */
    public void onHomeResumed() {
    }

    public void release() {
        DynamicUpdateUtils.sendExitIntent(context);
    }
}
