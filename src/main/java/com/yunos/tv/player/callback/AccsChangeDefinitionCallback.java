/*
 * A one-method callback interface; implementers receive an int argument with each push-driven
 * definition change.
 */
package com.yunos.tv.player.callback;

/**
 * Told when a push message asks the player to change its definition.
 */
public interface AccsChangeDefinitionCallback {
    void accsChangeDefinition(int filled);
}
