/*
 * Contract of the idle controller: queue tasks, let them run after start, and report key input.
 */
package app.ott.arch.suite.idlectrl.api;

import android.view.KeyEvent;

/**
 * Runs idle tasks one at a time when the main thread is idle, once started; user key input puts
 * them off for a moment.
 */
public interface IdleCtrl {
    void scheduleTask(IdleTask task);

    void start();

    void onKeyEvent(KeyEvent event);
}
