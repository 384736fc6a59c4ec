/*
 * Holds its callback so that run can reach the callback's dispatcher.
 */
package child.lifecycle;

/**
 * Runs when the app is idle after coming to the foreground: the activity tracker drops its
 * references to activities that are gone.
 */
public class ClearCallbackTask implements Runnable {
    public final ChildAppLifeCallback callback;

    public ClearCallbackTask(ChildAppLifeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback must already have a dispatcher when this task runs.
        callback.getDispatcher().clearFinishedActivities();
    }
}
