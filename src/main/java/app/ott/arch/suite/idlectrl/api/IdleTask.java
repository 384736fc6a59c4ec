/*
 * Base for idle work: run holds the work, priority places it in the queue, and name labels it in
 * failure logs.
 */
package app.ott.arch.suite.idlectrl.api;

import com.youku.ott.ottarchsuite.idlectrl.api.IdleCtrlPublic;

/**
 * Work that the idle controller runs on the main thread while it has nothing else to do.
 */
public abstract class IdleTask implements Runnable {
    public String name() {
        return getClass().getName();
    }

    public abstract IdleCtrlPublic.IdleTaskPriority priority();
}
