/*
 * Empty marker type; PlayerManager stores an instance via setPlayerPlugin.
 */
package app.player.core;

public interface PlayerPlugin {
}
