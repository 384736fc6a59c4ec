/*
 * Exposes nick, relation and icon through UserInfoInterFace, so list code can take it without
 * knowing the bean.
 */
package com.youku.vip.ottsdk.entity;

import java.io.Serializable;

/**
 * A user of a gift: the friend who gave it or who receives it.
 */
public class UserVOBean implements UserInfoInterFace, Serializable {
    /** The user's Youku id; 0 when the gift has no such user. */
    public long ytid;
    public String nick;
    /**
     * Has no getter and is not part of the interface, so it is read only through the field.
     */
    public String phone;
    public String relation;
    public String userIcon;

    @Override
    public String getNick() {
        return nick;
    }

    @Override
    public String getRelation() {
        return relation;
    }

    @Override
    public String getUserIcon() {
        return userIcon;
    }
}
