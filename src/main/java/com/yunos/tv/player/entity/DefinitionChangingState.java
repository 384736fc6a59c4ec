/*
 * The values carried as the state of a DefinitionChangingInfo.
 */
package com.yunos.tv.player.entity;

/**
 * The steps of a change of definition.
 */
public enum DefinitionChangingState {
    START,
    COMPLETE,
    FAILED,
    CANCEL
}
