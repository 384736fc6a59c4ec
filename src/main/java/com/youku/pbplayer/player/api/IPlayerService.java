package com.youku.pbplayer.player.api;

/**
 * A service that a plugin registers on the picture-book player's context by name, for the other
 * plugins to look up.
 */
public interface IPlayerService {
}
