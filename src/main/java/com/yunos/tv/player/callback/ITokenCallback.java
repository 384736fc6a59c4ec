/*
 * One query, with no arguments, that the player makes for the session token.
 */
package com.yunos.tv.player.callback;

/**
 * Gives the player the signed-in user's session token.
 */
public interface ITokenCallback {
    String getSToken();
}
