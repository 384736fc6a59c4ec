/*
 * Ends the process through its callback, with a log line, a reset of the callback's state and then
 * the kill.
 */
package child.lifecycle;

import android.os.Process;

import app.core.log.LogFacade;

/**
 * Runs after the app has stayed in the background for a long time: its activities close and the
 * process ends, so the next start begins afresh.
 */
public class KillProcessTask implements Runnable {
    public final ChildAppLifeCallback callback;

    public KillProcessTask(ChildAppLifeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LogFacade.debug(callback.TAG, "background too long, kill process");
        // The reset must come first, because nothing in this process runs after killProcess.
        callback.resetState();
        Process.killProcess(Process.myPid());
    }
}
