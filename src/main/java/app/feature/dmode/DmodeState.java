/*
 * A single volatile flag, so a write on the boot task's thread is seen elsewhere without locking.
 */
package app.feature.dmode;

/**
 * Whether the player SDK has been set up by its boot task.
 */
public class DmodeState {
    public static volatile boolean initialized = false;
}
