package com.youku.vip.ottsdk.entity;

import java.io.Serializable;

/**
 * A user of a gift: the friend who gave it or who receives it.
 */
public class UserVOBean implements UserInfoInterFace, Serializable {
    public String ytid;
    public String nick;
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
