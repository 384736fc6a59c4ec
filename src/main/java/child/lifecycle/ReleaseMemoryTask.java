/*
 * Runnable that passes a UI-hidden memory trim to the application held by AppContext; run() does
 * not read the stored callback.
 */
package child.lifecycle;

import android.app.Application;
import android.content.ComponentCallbacks2;

import app.core.context.AppContext;

/**
 * Runs soon after the app goes to the background: the app and its components are told that
 * their UI is hidden, so caches held for the screen can be released.
 */
public class ReleaseMemoryTask implements Runnable {
    public final ChildAppLifeCallback callback;

    public ReleaseMemoryTask(ChildAppLifeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Application application = AppContext.getApplication();
        // When AppContext returns no application, the task does nothing instead of throwing a
        // NullPointerException.
        if (application != null) {
            application.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        }
    }
}
