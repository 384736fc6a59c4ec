/*
 * Runnable that keeps the lifecycle callback that created it; running it only starts the timer of
 * the ChildDurationManager singleton, and it never reads the callback.
 */
package child.lifecycle;

import child.limit.ChildDurationManager;

/**
 * Runs shortly after the app comes to the foreground: the play-duration timer starts counting
 * this session, and a limit with no time left is enforced at once.
 */
public class LifeTask implements Runnable {
    public final ChildAppLifeCallback callback;

    public LifeTask(ChildAppLifeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ChildDurationManager.getInstance().startTimer();
    }
}
