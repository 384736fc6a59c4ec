/*
 * Holds a single process-wide flag, volatile so that a change made on one thread is seen by
 * readers on any other.
 */
package app.yingshi.core.feature;

/**
 * Whether the D-mode features (login in the app's own flows) are on; the login set-up turns it
 * on.
 */
public class DmodeFeature {
    public static volatile boolean enabled = false;
}
