/*
 * Holds one layout view id as a compile-time constant.
 */
package app.player.res;

/**
 * View ids of the player's layouts (the same numbers as in the app's other id classes).
 */
public final class PlayerViewIds {
    public static final int snapshot_listview = 2131297449;
}
