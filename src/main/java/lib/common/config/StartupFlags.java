/*
 * Holds a process-wide flag written at start and read by the application init; it is volatile so a
 * write on one thread is seen on others.
 */
package lib.common.config;

/**
 * Flags of the current process start, set by the start code before the application init runs.
 */
public final class StartupFlags {
    private StartupFlags() {
    }

    /**
     * True when this start went through the safe-mode check (frequent crashes were found and the
     * safe-mode handling ran before the normal start); copied to HECinemaApplication by the
     * application init task.
     */
    public static volatile boolean safeModeChecked = false;
}
