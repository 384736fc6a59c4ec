/*
 * One value whose meaning depends on the action that owns it, read through getValue.
 */
package com.youku.child.tv.base.entity;

/**
 * The extra of an ActionInfo: the url for JUMP_TO_URL, the show id for JUMP_TO_SHOW.
 */
public class ActionExtraInfo implements IEntity {

    public String value;

    public String getValue() {
        return value;
    }
}
