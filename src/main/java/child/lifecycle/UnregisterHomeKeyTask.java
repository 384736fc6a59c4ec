/*
 * Runnable that removes the callback's home key receiver from the application returned by
 * ChildModeUtils, and logs under the callback's tag only when the removal succeeds.
 */
package child.lifecycle;

import app.childmode.ChildModeUtils;
import app.core.log.LogFacade;

/**
 * Runs a few seconds after the app goes to the background: the home key receiver registered on
 * the way to the foreground is removed again.
 */
public class UnregisterHomeKeyTask implements Runnable {
    public final ChildAppLifeCallback callback;

    public UnregisterHomeKeyTask(ChildAppLifeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, so a repeat run is swallowed below and logs nothing.
            ChildModeUtils.getApplication().unregisterReceiver(ChildAppLifeCallback.getHomeKeyReceiver(callback));
            LogFacade.debug(callback.TAG, "unregister mHomeKeyReceiver");
        } catch (IllegalArgumentException e) {
            // Not registered: the app went to the background before it registered the receiver.
        }
    }
}
