/*
 * An immutable value handed to IVideoListener.onDefinitionChanging. All three fields are final,
 * set once by the constructor and exposed only through getters. The constructor does no checks, so
 * a null state or picture name passes through.
 */
package com.yunos.tv.player.entity;

/**
 * A step of a change of definition: the state, the definition played before it and the name of
 * the picture quality it goes to.
 */
public class DefinitionChangingInfo {
    private final DefinitionChangingState state;
    private final int lastDefinition;
    private final String toPicture;

    public DefinitionChangingInfo(DefinitionChangingState state, int lastDefinition, String toPicture) {
        this.state = state;
        this.lastDefinition = lastDefinition;
        this.toPicture = toPicture;
    }

    public DefinitionChangingState getState() {
        return state;
    }

    public int getLastDefinition() {
        return lastDefinition;
    }

    public String getToPicture() {
        return toPicture;
    }
}
